package com.app.core;

import java.io.File;

/**
 * Builds a message naming a file, an optional other file and an optional reason.
 */
public final class FileLabel {

	/**
	 * The file must not be null. For example, a, b and "gone" give "a -> b: gone".
	 */
	private static String buildLabel(File file, File dest, String msg) {
		
		StringBuilder sb  = new StringBuilder(file.toString());
		if (dest != null) sb.append(" -> " + dest);
		if (msg != null) sb.append(": " + msg);
		return sb.toString();
		
	}

	public static final String label(File file, File dest, String msg) {
		return buildLabel(file, dest, msg);
	}

}
