/*
 * Field accessor with no receiver whose get runs resolve and then throws, since throwing null
 * raises a NullPointerException.
 */
package com.app.core;

public class UnsupportedFieldAccessor extends FieldAccessor { public UnsupportedFieldAccessor(Class clazz, String field, String signature, int flags) { super(ReferenceBase.NO_RECEIVER, clazz, field, signature, flags); } @Override public Object get(Object obj) { resolve(); throw null; } }
