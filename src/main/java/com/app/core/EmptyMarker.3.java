package com.app.core;

public class EmptyMarker {
}
