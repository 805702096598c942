/*
 * Contract for producing a value of T from a reflective Type.
 */
package com.app.core;

import java.lang.reflect.Type;

public interface TypeResolver<T> {T resolve(Type type);}
// 定义类型解析接口
