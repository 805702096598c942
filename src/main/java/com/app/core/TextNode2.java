/*
 * Abstract leaf node whose value field holds either a single String, standing for the entry keyed
 * by the node's own name, or an Attributes map. Reads of the node's own key and writes to it while
 * still in string form work on the string directly. Any other key, removal, or getObject first
 * calls ensureLoaded, which moves the string into a new Attributes under getNodeName(). The node
 * has no children: getChildCount returns 0 and getChildren throws.
 */
package com.app.core;

import java.util.List;

abstract class TextNode2 extends ElementHandle {
    // Either a single String value or, once loaded, an Attributes instance
    Object value;

    /**
     * Runs the conversion only while the value is not yet Attributes, so repeat calls do nothing;
     * a null string yields an empty Attributes.
     */
    private void ensureLoaded() {
        if (!isObjectValue()) {
            Object strVal = value;
            value = new Attributes();
            if (strVal != null) {
                Attributes attrs = (Attributes) value;
                attrs.put(getNodeName(), (String) strVal);
            }
        }
    }

    @Override
    public String getTextForKey(String str) {
        ensureLoaded();
        return super.getTextForKey(str);
    }

    @Override
    public ElementHandle putValue(String key, String val) {
        // For example, with node name "href" holding "a", putValue("href","b") just replaces the
        // string, but putValue("title","t") first converts to Attributes {href=a} and then adds
        // title.
        if (!isObjectValue() && key.equals(getNodeName())) {
            value = val;
        } else {
            ensureLoaded();
            super.putValue(key, val);
        }
        return this;
    }

    @Override
    public final Attributes getObject() {
        ensureLoaded();
        return (Attributes) value;
    }

    @Override
    public String getValueForKey(String str) {
        Validate.notNull(str);
        // In string form only the node's own key has a value; any other key returns the empty
        // string without forcing conversion.
        if (!isObjectValue()) {
            return str.equals(getNodeName()) ? (String) value : "";
        }
        return super.getValueForKey(str);
    }

    @Override
    public boolean removeKey(String str) {
        ensureLoaded();
        return super.removeKey(str);
    }

    String getStringValue() {
        return getValueForKey(getNodeName());
    }

    @Override
    public String toText() {
        return hasKey() ? parentNode().toText() : "";
    }

    @Override
    protected final boolean isObjectValue() {
        return value instanceof Attributes;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    protected List<ElementHandle> getChildren() {
        throw new UnsupportedOperationException("Leaf Nodes do not have child nodes.");
    }

    @Override
    protected void onKeyAdded(String key) {
    }
}
