/*
 * Stores a ViewModelStoreProvider on a view under the SingleResourceId.RESOURCE_ID tag key.
 */
package com.app.core;

import android.view.View;

public class ViewTags {
    public static void bindTag(View view, ViewModelStoreProvider provider) {
        view.setTag(SingleResourceId.RESOURCE_ID, provider);
    }
}
