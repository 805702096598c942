package com.app.core;

/**
 * Has no members. It declares no constants despite its name.
 */
public final class AppConstants {}
