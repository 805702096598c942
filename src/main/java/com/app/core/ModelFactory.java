/*
 * Declares a factory that builds a Mapper from a ResponseData instance.
 */
package com.app.core;

public interface ModelFactory {
  Mapper create(ResponseData response);
}
