/*
 * Maps one SessionState to another through a single package-private method.
 */
package com.app.core;

interface SessionTransformer {
  SessionState transform(SessionState sessionState);
}
