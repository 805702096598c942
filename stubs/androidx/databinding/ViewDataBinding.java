// Stand-in for Android data binding (the runtime): the base class of the app's layout bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    private final View root;
    private final Object bindingComponent;
    private boolean rebindPending;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        rebindPending = false;
        if (hasPendingBindings()) executeBindings();
    }

    /** Runs the pending bindings later on the main looper; calls before that run join it. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPending) return;
            rebindPending = true;
        }
        new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
    }

    /** No property observers are kept by this stand-in: a changed property only needs a rebind. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /**
     * Collects the views of a layout into an array of numBindings slots: a view tagged "binding_N",
     * or the root tagged "layout/..._N", goes to slot N; a view whose id viewsWithIds names goes to
     * that id's slot.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(Object bindingComponent, View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (!isRoot && includes != null && text.startsWith(LAYOUT_TAG_PREFIX)) {
                // The root of an included layout (tagged "layout/<name>_0") gets its own binding.
                int i = includes.layouts.indexOf(text.substring(LAYOUT_TAG_PREFIX.length() + 1, text.lastIndexOf('_')));
                if (i >= 0) {
                    int slot = includes.indexes.get(i);
                    if (bindings[slot] == null) {
                        bindings[slot] = DataBindingUtil.mapper().getDataBinder(bindingComponent, view, includes.layoutIds.get(i));
                    }
                    return;
                }
            }
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                int underscore = text.lastIndexOf('_');
                index = underscore > 0 ? parseIndex(text, underscore + 1) : 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(text, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String text, int start) {
        try {
            return Integer.parseInt(text.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Marks the included binding as belonging to this one (this stand-in keeps no link). */
    protected void setContainedBinding(ViewDataBinding included) {
    }

    /** Runs an included binding's pending bindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    /** The layouts a binding includes: by layout name, the slot its binding fills and its layout id. */
    public static class IncludedLayouts {
        final java.util.List<String> layouts = new java.util.ArrayList<>();
        final java.util.List<Integer> indexes = new java.util.ArrayList<>();
        final java.util.List<Integer> layoutIds = new java.util.ArrayList<>();

        public IncludedLayouts(int size) {
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            for (int i = 0; i < layouts.length; i++) {
                this.layouts.add(layouts[i]);
                this.indexes.add(indexes[i]);
                this.layoutIds.add(layoutIds[i]);
            }
        }
    }
}
