package com.app.core;

/** The data-binding component the generated row bindings take; the app supplies none (null). */
public interface bv {
}
