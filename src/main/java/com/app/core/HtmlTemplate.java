/*
 * Returns a fixed HTML page as its description: a non-scalable viewport, inline CSS and one link
 * row in the body. In the .box row, an absolutely positioned anchor covers the whole box, so a tap
 * anywhere in it follows the link. The title sits in the larger black line and the URL in the
 * small gray line below it. Both lines stay on one line and clip with an ellipsis.
 */
package com.app.core;

public class HtmlTemplate implements Describable {

    @Override
    public String getDescription() {
        // Nothing here fills ${TITLE} or ${URL}; both stay literally in the returned text, and
        // ${URL} appears in the href and in the visible line.
        return "<!DOCTYPE html>\n" + "<html xmlns=http://www.w3.org/1999/xhtml>\n" + "\n" + "<head>\n" + "    <meta content=en-us http-equiv=Content-Language />\n" + "    <meta content='text/html; charset=utf-8' http-equiv=Content-Type />\n" + "    <meta name=viewport content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>\n" + "    <title>\n" + "\n" + "    </title>\n" + "</head>\n" + "<style>\n" + "    body,\n" + "    html {\n" + "        margin: 0px;\n" + "        padding: 0px;\n" + "    }\n" + "    \n" + "    .box {\n" + "        vertical-align: middle;\n" + "        position: relative;\n" + "        display: block;\n" + "        margin: 0px;\n" + "        padding-left: 14px;\n" + "        padding-right: 14px;\n" + "        padding-top: 9px;\n" + "        padding-bottom: 9px;\n" + "        background-color: #fff;\n" + "        border-bottom: 1px solid #d2d2d2;\n" + "        font-family: Arial;\n" + "        color: #444;\n" + "        font-size: 12px;\n" + "    }\n" + "    \n" + "    .box a {\n" + "        width: 100%;\n" + "        height: 100%;\n" + "        position: absolute;\n" + "        left: 0;\n" + "        top: 0;\n" + "    }\n" + "    \n" + "    .black {\n" + "        color: black;\n" + "        font-size: 15px;\n" + "        font-family: Arial;\n" + "        white-space: nowrap;\n" + "        overflow: hidden;\n" + "        margin: auto;\n" + "        text-overflow: ellipsis;\n" + "        -o-text-overflow: ellipsis;\n" + "        -ms-text-overflow: ellipsis;\n" + "    }\n" + "    \n" + "    .font {\n" + "        color: gray;\n" + "        font-size: 10px;\n" + "        font-family: Arial;\n" + "        white-space: nowrap;\n" + "        overflow: hidden;\n" + "        margin: auto;\n" + "        text-overflow: ellipsis;\n" + "        -o-text-overflow: ellipsis;\n" + "        -ms-text-overflow: ellipsis;\n" + "    }\n" + "\n" + "</style>\n" + "\n" + "<body>\n" + "    <div id=\"content\">\n" + "\n" + "        <div id=repeated class=box>\n" + "            <a href='${URL}'></a>\n" + "            <p id='title' class='black'>${TITLE}</p>\n" + "            <p id='url' class='font'>${URL}</p>\n" + "        </div>\n" + "\n" + "    </div>\n" + "</body>\n" + "\n" + "</html>\n";
    }
}
