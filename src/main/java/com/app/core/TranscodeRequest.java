/*
 * Empty concrete Glide TransitionOptions subclass, typed to itself as the child options type.
 */
package com.app.core;

public final class TranscodeRequest<TranscodeType> extends com.bumptech.glide.TransitionOptions<TranscodeRequest<TranscodeType>, TranscodeType> {
}
