package com.app.core

import com.google.android.gms.ads.AdSize

/**
 * The ad sizes of the app's banners.
 */
class AdSizes {
    companion object {
        fun getBannerSize(): AdSize = AdSize.BANNER
    }
}
