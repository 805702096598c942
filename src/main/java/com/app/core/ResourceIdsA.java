package com.app.core;

/**
 * Resource ids of the site parsers and the detected-resource sheet: site marks and colours.
 */
public final class ResourceIdsA {
    public static final int resourceId1 = R.color.resource_id1;
    public static final int resourceId2 = R.color.resource_id2;
    public static final int resourceId4 = R.color.resource_id4;
    public static final int resourceId10 = R.color.resource_id10;
    public static final int vimeoResultType = R.drawable.ic_vimeo;
    public static final int youJizzResultType = R.drawable.ic_others;

    private ResourceIdsA() {
    }
}
