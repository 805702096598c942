/*
 * Builds an HTTP Basic authorization header value from a user name and password joined by a colon.
 */
package com.app.core;

import java.io.UnsupportedEncodingException;

/**
 * 对身份验证头值进行编码的实用程序。
 */
public final class AuthHeaders {
    public static String basicAuthHeader(String userName, String password) {
        try {
            String usernameAndPassword = userName + ":" + password;
            byte[] bytes = usernameAndPassword.getBytes("ISO-8859-1");
            String encoded = ByteString.of(bytes).base64();
            return "Basic " + encoded;
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java runtime must support, so this branch cannot run.
            throw new AssertionError();
        }
    }
}
