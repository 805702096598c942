/*
 * Declares two typed attribute keys, for a SecurityLevel and for nested Attributes, each created
 * from a fixed name.
 */
package com.app.core;

public final class GrpcAttributeKeys {
    public static final Attributes.Key<SecurityLevel> SECURITY_LEVEL =
            Attributes.Key.create("io.grpc.internal.GrpcAttributes.securityLevel");

    public static final Attributes.Key<Attributes> CLIENT_EAG_ATTRS =
            Attributes.Key.create("io.grpc.internal.GrpcAttributes.clientEagAttrs");
}
