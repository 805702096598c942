package com.app.core;

public final class ReservedTypeA {
}
