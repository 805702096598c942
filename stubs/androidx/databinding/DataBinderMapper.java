// Stand-in for Android data binding (the runtime): finds the binding class of an inflated layout.
package androidx.databinding;

import android.view.View;

/**
 * The app's generated mapper, androidx.databinding.DataBinderMapperImpl, extends this; DataBindingUtil
 * loads it by that name.
 */
public abstract class DataBinderMapper {
    /** The binding for a layout's root view, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);
}
