/*
 * Enumerates two constants: run as non-expedited work, or drop the request.
 */
package com.app.core;

public enum  WorkQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST,
}
