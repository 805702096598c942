/*
 * Passes each request down the chain and rewrites only 403 responses as 401 with the message
 * Unauthorized; all other responses return unchanged.
 */
package com.app.core;

import java.io.IOException;

public class UnauthorizedInterceptor implements RequestInterceptor {

    @Override
    public ServerResponse intercept(RequestInterceptor.Chain chain) throws IOException {
        ServerResponse response = chain.proceed(chain.request());
        if (response.code() == 403) {

            return response.newBuilder()
                    .code(401)
                    .message("Unauthorized")
                    .build();
        }

        return response;
    }

}
