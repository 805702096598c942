/*
 * Exposes a ViewGroup's children alpha as an animatable Property. The last value is stored in a
 * view tag and pushed to every current child.
 */
package com.app.core;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> childrenAlphaProperty = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String str) {
        super(Float.class, str);
    }

    @Override // android.util.Property
    public Float get(ViewGroup viewGroup) {
        Float f = (Float) viewGroup.getTag(IdRes.childrenAlphaTagId);
        if (f != null) {
            return f;
        }
        // No stored value means the children were never faded, so the getter reports fully opaque.
        return Float.valueOf(1.0f);
    }

    @Override // android.util.Property
    public void set(ViewGroup viewGroup, Float f) {
        float floatValue = f.floatValue();
        // The tag is the only record of the value, and only children present now get the alpha, so
        // a child added later keeps its own.
        viewGroup.setTag(IdRes.childrenAlphaTagId, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
