/*
 * Specialises its parent parser by overriding only the site id and display name, passing the web
 * view URL up unchanged.
 */
package com.app.core;

public class XvideosSite extends XnxxParser {
    public XvideosSite(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "webViewUrl");
    }

    @Override // com.app.core.XnxxParser
    public int getSiteId() {
        return ResourceIdsA.resourceId10;
    }

    @Override // com.app.core.XnxxParser
    public String getSiteName() {
        return "Xvideos";
    }
}
