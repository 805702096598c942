package com.app.core;

/**
 * Names which protobuf syntax level applies.
 */
public enum ProtoSyntax {

  /**
   * proto2 syntax.
   */
  PROTO2,

  /**
   * proto3 syntax.
   */
  PROTO3;
}
