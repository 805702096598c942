/*
 * An empty final class that implements Marker7 and declares no members.
 */
package com.app.core;

public final class EmptySubscription implements Marker7 {
}
