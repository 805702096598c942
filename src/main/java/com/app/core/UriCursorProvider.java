/*
 * Declares a package-private single-method contract that maps a Uri to a database Cursor.
 */
package com.app.core;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorProvider {
    Cursor query(Uri uri);
}
