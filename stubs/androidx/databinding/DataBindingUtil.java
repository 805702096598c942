// Stand-in for Android data binding (the runtime): inflates a layout and makes its binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private static final String MAPPER_CLASS = "androidx.databinding.DataBinderMapperImpl";
    private static volatile DataBinderMapper mapper;
    private static Object defaultComponent;

    private DataBindingUtil() {
    }

    /**
     * Nothing in this stub sets defaultComponent, so this always gives null, unlike the library,
     * whose setDefaultComponent stores one.
     */
    public static Object getDefaultComponent() {
        return defaultComponent;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate answers the parent: the layout's root is its last child.
        View root = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : view;
        T binding = (T) mapper().getDataBinder(bindingComponent, root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("No data binding for layout " + layoutId);
        }
        return binding;
    }

    static DataBinderMapper mapper() {
        DataBinderMapper m = mapper;
        if (m == null) {
            try {
                m = (DataBinderMapper) Class.forName(MAPPER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No " + MAPPER_CLASS + " in the app", e);
            }
            mapper = m;
        }
        return m;
    }
}
