/*
 * Bottom sheet that lists the apps a user can pick, four to a row; tapping one posts a
 * TutorialClickEvent with its URL and closes the sheet. The view binding is inflated in
 * onCreateView, and the grid is built and attached in onActivityCreated, which runs after it. Two
 * entries are added only when ads are enabled. The last entry depends on the device country and a
 * preference.
 */
package com.app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.ArrayList
import java.util.Locale

class SupportedAppsDialog : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogSupportedAppsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSupportedAppsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val supportedAppContainer = binding.supportedAppContainer
        // The list is inflated without being attached, so it has to be added to the container on
        // the next line.
        val view: View = populateApps(supportedAppContainer)
        binding.supportedAppContainer.addView(view)
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun populateApps(supportedAppContainer: ViewGroup): View {
        val inflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(R.layout.dialog_supported_apps_list, supportedAppContainer, false)
        val listContainer = view as ViewGroup
        val apps: MutableList<SupportedApp> = ArrayList()

        if (AppUtils2.isAdsEnabled()) {
            apps.add(SupportedApp("Facebook", R.drawable.facebook, "https://www.facebook.com/"))
            apps.add(SupportedApp("Instagram", R.drawable.instagram, "https://www.instagram.com/"))
        }
        apps.add(SupportedApp("Vimeo", R.drawable.vimeo, "https://vimeo.com/watch"))
        apps.add(SupportedApp("Pinterest", R.drawable.pinterest, "https://www.pinterest.com/"))
        apps.add(SupportedApp("BuzzVideo", R.drawable.buzzvideo, "https://www.buzzvideos.com/"))
        // The country check ignores case. The alternative entry is added only outside the US when
        // the preference allows it; otherwise the other entry is added.
        if (!Locale.getDefault().country.equals("US", true) && AppPreferences.getInstance().isOthersEnabled ) {
            apps.add(SupportedApp("Others", R.drawable.globe, "https://www.google.com/"))
        } else {
            apps.add(SupportedApp("Google", R.drawable.google, "https://www.google.com/"))
        }

        var rowView: ViewGroup? = null
        var counter = 0
        var slotCount = 0

        // Four apps per row
        for (app in apps) {
            // counter is post-incremented, so a new row starts at app indices 0, 4 and 8, and
            // rowView is already set by the time any slot is added.
            if (counter++ % 4 == 0) {
                rowView = inflater.inflate(R.layout.dialog_supported_apps_row, listContainer, false) as ViewGroup
                listContainer.addView(rowView)
            }

            val slotView: View = inflater.inflate(R.layout.dialog_supported_apps_slot, rowView, false)

            val iconView = slotView.findViewById<ImageView>(R.id.app_icon)
            iconView?.setImageResource(app.icon);

            val nameView = slotView.findViewById<TextView>(R.id.app_name)
            nameView?.text = app.name

            // Position of this app within its row, 0 to 3, kept after the loop so the last row can
            // be padded.
            slotCount = (counter - 1) % 4

            slotView.visibility = View.VISIBLE
            rowView?.addView(slotView)
            // Each listener captures its own app, so a tap reports that app's URL.
            slotView.setOnClickListener { onAppClicked(app, it) }
        }


        // Fill the last row with empty slots
        while (3 - slotCount != 0) {
            // Adds 3 - slotCount blank slots, with no content or listener. Example: six apps leave
            // the last one at position 1, so two blanks fill the row to four; eight apps add none.
            val slotView: View = inflater.inflate(R.layout.dialog_supported_apps_slot, rowView, false)
            slotCount++

            rowView?.addView(slotView)
        }
        return view
    }

    /**
     * The view argument is not used; the event carries only the URL.
     */
    private fun onAppClicked(app: SupportedApp, view: View) {
        BusPoster.post(TutorialClickEvent(app.url))
        dismiss()
    }


}
