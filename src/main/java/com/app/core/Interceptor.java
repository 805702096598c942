/*
 * Hook that may build an HttpRequest from a chain and options; NO_OP always returns null.
 */
package com.app.core;

import java.io.IOException;

public interface Interceptor {
  Interceptor NO_OP = (chain, options) -> null;

  HttpRequest intercept(Chain chain, RequestOptions options) throws IOException;
}
