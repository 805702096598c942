/*
 * Builds drawer ad rows from the remote ad drawer config. The JSON is parsed with Gson into
 * DrawerAdBean entries, and each entry becomes an inflated row. The row's title view shows the ad
 * title with a resolved icon on its left, and a click launches the ad's package. The three
 * resource fields are written only by the update methods.
 */
package com.app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.google.gson.Gson

object DrawerAdInflater {

    private var adLayoutRes = 0
    private var adTextRes = 0
    private var adIconRes = 0

    // iconName is dot-separated: the second part is the resource type, the third the resource name
    private fun resolveIconResId(iconName: String): Int {
        // For "a.drawable.icon" this gives type "drawable" and name "icon", and getIdentifier
        // returns 0 when no such resource exists, which shows no left drawable.
        val parts = iconName.split(".")
        return AppContextHolder.context.resources.getIdentifier(
            parts[2], parts[1], AppContextHolder.context.packageName
        )
    }

    private fun onAdClicked(ad: DrawerAdBean, view: View) {
        PackageUtils.launchApp(ad.packageName)
    }

    fun inflateAdView(inflater: LayoutInflater, parent: ViewGroup) {
        val json = RemoteConfig.INSTANCE.adDrawerConfig
        // When Gson returns null, as it does for an empty config string, the parent is left
        // untouched.
        val ads = Gson().fromJson<List<DrawerAdBean>>(json, AdListTypeToken().type) ?: return

        ads.forEach { ad ->
            val itemView = inflater.inflate(LayoutIds3.drawerAdItem, parent, false)
            itemView.setOnClickListener { onAdClicked(ad, it) }
            itemView.findViewById<TextView>(ViewTagKeys.adTitle)!!.apply {
                text = ad.title
                setCompoundDrawablesWithIntrinsicBounds(resolveIconResId(ad.icon), 0, 0, 0)
            }
            parent.addView(itemView)
        }
    }

    fun updateAdTextRes(res: Int) {
        adTextRes = res
    }

    fun updateAdLayoutRes(res: Int) {
        adLayoutRes = res
    }

    fun updateAdIconRes(res: Int) {
        adIconRes = res
    }
}
