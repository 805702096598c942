/*
 * Concrete ComponentBase implementation that declares no fields or methods of its own.
 */
package com.app.core;

public class DefaultComponent implements ComponentBase {

}
