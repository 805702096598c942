package com.app.core;

/**
 * No members beyond the implicit constructor.
 */
public final class Placeholder18 {
}
