/*
 * Empty package-private abstract class that declares no members.
 */
package com.app.core;

abstract class BaseTab
{
}
