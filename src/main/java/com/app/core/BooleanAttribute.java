package com.app.core;

import org.jsoup.nodes.Attribute;

public class BooleanAttribute extends Attribute {
        /**
         * @param name the name of this attribute
         */
        public BooleanAttribute(String name) {
                // The second Attribute argument is always null for this type.
                super(name, null);
        }

}
