/*
 * Package-private subclass of AdapterCore that adds no members of its own.
 */
package com.app.core;

class AdapterBase extends AdapterCore
{
}
