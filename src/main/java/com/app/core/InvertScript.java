/*
 * Supplies, as a string, a self-invoking JavaScript snippet that, when run in a page, toggles
 * image inversion each time it runs.
 */
package com.app.core;

public class InvertScript {

    public String getScript() {
        // window.counter persists between runs. The first run (counter 1) and every odd count add
        // an img invert(100%) rule, while even counts add an html invert(0%) rule. The rule is
        // inserted through styleSheet.cssText when the element exposes styleSheet, and as a text
        // node otherwise.
        String script = "" +
                "(function () {\n" +
                "    'use strict';\n" +
                "    \n" +
                "    var inverted = 'img {-webkit-filter: invert(100%);-moz-filter: invert(100%);-o-filter:  invert(100%);-ms-filter: invert(100%); }',\n" +
                "        normal = 'html {-webkit-filter: invert(0%); -moz-filter: invert(0%); -o-filter: invert(0%); -ms-filter: invert(0%); }',\n" +
                "        headElement = document.getElementsByTagName('head')[0],\n" +
                "        styleElement = document.createElement('style'),\n" +
                "        inversionToggle = inverted;\n" +
                "    \n" +
                "    if (!window.counter) {\n" +
                "        window.counter = 1;\n" +
                "    } else {\n" +
                "        window.counter += 1;\n" +
                "        if (window.counter % 2 === 0) {\n" +
                "            inversionToggle = normal;\n" +
                "        }\n" +
                "    }\n" +
                "    \n" +
                "    styleElement.type = 'text/css';\n" +
                "    \n" +
                "    if (styleElement.styleSheet) {\n" +
                "        styleElement.styleSheet.cssText = inversionToggle;\n" +
                "    } else {\n" +
                "        styleElement.appendChild(document.createTextNode(inversionToggle));\n" +
                "    }\n" +
                "\n" +
                "    headElement.appendChild(styleElement);\n" +
                "}());\n";
        return script;
    }
}
