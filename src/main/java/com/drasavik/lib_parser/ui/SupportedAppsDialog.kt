/*
 * Shows a bottom sheet that lists supported apps as a grid of four-column rows. Tapping an app
 * posts an AppSelectedEvent carrying its URL through BusPoster and closes the sheet. onCreateView
 * inflates the sheet, then onActivityCreated builds the grid into its container and wires the
 * close button, so it depends on that view already existing. AppConfig, BaseConfig and the default
 * locale's country decide which entries appear.
 */
package com.drasavik.lib_parser.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasavik.lib_base.base.BaseConfig
import com.ixtetro.AppConfig
import com.ixtetro.AppSelectedEvent
import com.ixtetro.Drawables
import com.app.core.BusPoster
import com.ixtetro.Layouts
import com.ixtetro.SupportedApp
import com.ixtetro.ViewIds
import java.util.Locale

class SupportedAppsDialog : BottomSheetDialogFragment() {

    /**
     * Posts the app's URL on the bus before dismissing, so listeners get the choice while the
     * sheet closes.
     */
    private fun onAppClicked(supportedApp: SupportedApp) {
        BusPoster.post(AppSelectedEvent(supportedApp.url))
        dismiss()
    }

    private fun dismissOnClick() {
        dismiss()
    }

    /**
     * Builds a new view tree. Because attachToRoot is false, root only supplies layout params, and
     * the caller adds the result itself.
     */
    private fun createSupportedAppsView(root: ViewGroup): View? {
        val layoutInflater = LayoutInflater.from(activity)
        val inflate: View? = layoutInflater.inflate(Layouts.fragment_tutorial_items, root, false)
        val arrayList = ArrayList<SupportedApp>()
        if (AppConfig.isSocialAppsEnabled()) {
            arrayList.add(SupportedApp("Facebook", Drawables.ic_facebook, "https://www.facebook.com/"))
            arrayList.add(SupportedApp("Instagram", Drawables.ic_instagram, "https://www.instagram.com/"))
        }
        arrayList.add(SupportedApp("Vimeo", Drawables.ic_vimeo, "https://vimeo.com/watch"))
        arrayList.add(SupportedApp("Pinterest", Drawables.ic_pinterest, "https://www.pinterest.com/"))
        arrayList.add(SupportedApp("BuzzVideo", Drawables.ic_buzz, "https://www.buzzvideos.com/"))
        // The country check ignores case. "Others" appears only outside the US and when BaseConfig
        // allows it; otherwise Google takes this last slot. Both open the same URL.
        if (!"US".equals(Locale.getDefault().getCountry(), true) && BaseConfig.isOthersEnabled()) {
            arrayList.add(SupportedApp("Others", Drawables.ic_others, "https://www.google.com/"))
        } else {
            arrayList.add(SupportedApp("Google", Drawables.ic_google, "https://www.google.com/"))
        }

        // After the loop, i holds the column of the last app, which sets how much padding follows.
        var i = 0
        var viewGroup: ViewGroup? = null
        arrayList.forEachIndexed { index, supportedApp ->
            i = index % 4
            // Every four apps start a new row
            if (i == 0) {
                val container = inflate as ViewGroup
                val row = layoutInflater.inflate(
                    Layouts.layout_supported_apps, container, false
                ) as ViewGroup
                viewGroup = row
                container.addView(row)
            }
            // Each cell goes into the current row. That row always exists here, because index 0
            // starts a row.
            val view: View? = layoutInflater.inflate(Layouts.layout_supported_app, viewGroup, false)
            view?.findViewById<ImageView>(ViewIds.supported_app_icon)
                ?.setImageResource(supportedApp.icon)
            view?.findViewById<TextView>(ViewIds.supported_app_name)?.text =
                supportedApp.name
            view?.setVisibility(View.VISIBLE)
            viewGroup?.addView(view)
            view?.setOnClickListener { onAppClicked(supportedApp) }
        }
        // Pad the last row with empty cells so it has four columns
        var i2 = 0;
        // With seven apps the last column is 6 % 4 = 2, giving one filler; with five apps it is 0,
        // giving three. Fillers get no icon, name or click listener.
        var i3 = 3 - i
        while (i2 < i3) {
            val filler = layoutInflater.inflate(
                Layouts.layout_supported_app,
                viewGroup,
                false
            )
            viewGroup?.addView(filler)
            i2++
        }
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view!! relies on onCreateView having returned a view before this callback runs.
        val supportedAppContainer: FrameLayout =
            view!!.findViewById(ViewIds.supported_app_container)
        val supportedAppsView = createSupportedAppsView(supportedAppContainer)
        if (supportedAppsView != null) {
            view!!.findViewById<FrameLayout>(ViewIds.supported_app_container)
                .addView(supportedAppsView)
        }
        view!!.findViewById<ImageView>(ViewIds.close)
            .setOnClickListener { dismissOnClick() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layouts.dialog_resource_not_supported, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
