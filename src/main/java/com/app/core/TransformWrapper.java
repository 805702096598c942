/*
 * Adapts a TopicRequest into a ValueTransformer: apply pairs the input with the delegate in a
 * BoundTransform and returns whatever TransformRunner.run produces, cast to TransformValue.
 */
package com.app.core;

public final class TransformWrapper implements ValueTransformer {
    public final TopicRequest delegate;
    
    public TransformWrapper(TopicRequest delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final TransformValue apply(TransformValue s) {
        return (TransformValue) TransformRunner.run(new BoundTransform(s, this.delegate));
    }
}
