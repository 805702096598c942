package com.app.core;

import java.io.IOException;

/**
 * Adds auth headers to requests
 */
public class AuthInterceptor implements Interceptor {

  final TokenStore tokenStore;

  /** @param tokenStore used to look up new credentials */
  public AuthInterceptor(TokenStore tokenStore) {
    this.tokenStore = tokenStore;
  }

  ZeroOffsetTask extractCredentials(Response response) {
    HttpRequest request = response.request();
    Headers headers = request.headers();
    String bearer = headers.get("Authorization");
    String guestToken = headers.get("x-guest-token");
    // Both headers must be present; a request missing either yields null rather than partial
    // credentials.
    if (bearer != null && guestToken != null) {
      // Removes every occurrence of lowercase "bearer "; other casings stay in the token.
      String token = bearer.replace("bearer ", "");
      Credentials credentials = new Credentials("bearer", token, guestToken);
      return new ZeroOffsetTask(credentials);
    }
    return null;
  }

  HttpRequest injectToken(final Response response) {
    // Only the first auth challenge is retried; later ones fall through to null.
    if (canRetry(response)) {
      ZeroOffsetTask creds = extractCredentials(response);
      AuthIdentity identity = tokenStore.find(creds);
      Credentials newCreds = identity == null ? null : identity.getToken();
      // A missing identity or token means no retry request is built.
      if (newCreds != null) {
        // Add new authorization header using new token
        return applyToken(response.request(), newCreds);
      }
    }

    // No new token available, can't retry
    return null;
  }

  HttpRequest applyToken(HttpRequest request, Credentials creds) {
    HttpRequest.Builder builder = request.newBuilder();
    AuthInterceptor2.addAuthHeaders(builder, creds);
    return builder.build();
  }

  /**
   * Returning null tells the caller there is no new request to send.
   */
  @Override public HttpRequest intercept(Chain chain, Response response) throws IOException {
    return injectToken(response);
  }

  /**
   * Caps the number of times auth can be retried.
   *
   * @return True if auth has been retried less than one time already
   */
  boolean canRetry(Response response) {
    // Counts this response plus each prior one. With no prior response the count is 1, so a retry
    // is allowed. With one prior response it is 2, so no retry.
    int count = 1;
    for (; (response = response.priorResponse()) != null; count++);
    return count < 2;
  }
}
