/*
 * Holds a single integer bound to the JSON key code.
 */
package com.app.core;

public class ResponseModel {
    @JsonKey("code")
    public int code;
}
