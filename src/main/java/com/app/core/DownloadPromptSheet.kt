/*
 * Shows a prompt styled from RemoteConfig that either opens a store listing or closes the hosting
 * activity. onCreateView inflates the binding, and onActivityCreated attaches the handlers and,
 * only when a title is configured, restyles the views. Both buttonDownload and videoDownloader end
 * in onLaterClicked, because videoDownloader forwards its click. The back key and the quit text
 * finish the whole activity, not just the sheet.
 */
package com.app.core

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.downloadlab.facebook.video.downloader.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DownloadPromptSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DownloadSheetBinding

    /**
     * Opens the listing for the package name from RemoteConfig. dismissAllowingStateLoss still
     * dismisses if the activity state has already been saved.
     */
    private fun onLaterClicked(view: View) {
        MarketLinks.openInMarket(RemoteConfig.INSTANCE.alertDownloadPackageName)
        dismissAllowingStateLoss()
    }

    private fun onDownloadButtonClicked(view: View) {
        // performClick runs buttonDownload's listener, so both views share one action.
        binding.buttonDownload.performClick()
    }

    private fun expandBottomSheet() {
        if (dialog == null) {
            return
        }
        // design_bottom_sheet is the Material container that carries the sheet's behavior; the !!
        // throws if it is absent.
        val frameLayout = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(frameLayout!!)
        // 3 = expanded
        behavior.setState(3)
    }

    // 4 = KEYCODE_BACK
    private fun onBackKeyPressed(di: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        // Other keys return false so the dialog handles them normally. The back key's down and up
        // events both arrive here, and the first one finishes the activity.
        if (i != 4) {
            return false
        }
        // Finishes the activity, which also takes the sheet with it.
        requireActivity().finish()
        return true
    }

    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.buttonDownload.setOnClickListener(View.OnClickListener { view: View -> onLaterClicked(view) })
        binding.videoDownloader.setOnClickListener(View.OnClickListener { view: View -> onDownloadButtonClicked(view) })
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { obj, i, keyEvent ->
            onBackKeyPressed(obj, i, keyEvent)
        })
        binding.tvQuit.setOnClickListener(View.OnClickListener { view: View -> onCloseClicked(view) })
        // The views keep their layout defaults unless the title is non-empty.
        val c = RemoteConfig.INSTANCE
        val title = c.alertDownloadTitle
        if (!TextUtils.isEmpty(title)) {
            // Color.parseColor throws on a string it cannot read, so each configured colour must
            // be a valid colour string once a title is set.
            val colors = intArrayOf(
                Color.parseColor(c.alertDownloadColorStart),
                Color.parseColor(c.alertDownloadColorEnd)
            )
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            binding.videoDownloader.background = gradientDrawable
            binding.videoDownloader.text = title
            binding.justSupportFacebook.text = c.alertDownloadContent1
            binding.downloadFromWebsite.text = c.alertDownloadContent2
            binding.buttonDownload.setText(getString(R.string.download) + " " + title)
            binding.buttonDownload.setTextColor(Color.parseColor(c.alertDownloadColorButton))
            // The cast requires the layout to give buttonDownload a GradientDrawable background,
            // such as a shape drawable. The stroke is 1dp in the configured button colour.
            val background = binding.buttonDownload.getBackground() as GradientDrawable
            background.setStroke(DensityUtils.dpToPx(1.0f), Color.parseColor(c.alertDownloadColorButton))
            binding.buttonDownload.background = background
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DownloadSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener { expandBottomSheet() }
    }

    companion object {
    }
}
