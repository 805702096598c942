/*
 * Builder that collects a ComponentModule and creates a ResultProviderImpl from it. build throws
 * IllegalStateException when setModule was never called or was given null.
 */
package com.app.core;

public final class ComponentBuilder {
    private ComponentModule module;

    ComponentBuilder(BuilderToken cannotInstantiate) {}

    public final ComponentBuilder setModule(ComponentModule module) {
        this.module = module;
        return this;
    }

    public final ResultProvider build() {
        if (module == null) {
            throw new IllegalStateException(String.valueOf(ComponentModule.class.getCanonicalName()).concat(" must be set"));
        } else {
            return new ResultProviderImpl(module, (BuilderToken)null);
        }
    }
}
