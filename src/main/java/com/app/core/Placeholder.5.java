package com.app.core;

public class Placeholder {
}
