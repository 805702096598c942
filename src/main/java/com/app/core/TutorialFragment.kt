/*
 * Drives a tutorial screen with a toolbar, an optional navigation drawer, ad slots, a grid of
 * supported-app shortcuts and an in-layout link dialog. onCreateView inflates the binding and
 * registers with the default EventBus, and onDestroyView unregisters. onActivityCreated then fills
 * the screen in a fixed order, reading targetUrl before showCpbUrlDialog passes it on. Ad-load,
 * drawer and link events arrive on the main thread through the @Subscribe methods, and those that
 * touch the screen first check isAdded. Remote config and AdPolicy flags decide between the drawer
 * and an up arrow, which menu items stay, and whether the native ad or the copy-link tutorial is
 * shown.
 */
package com.app.core

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixtetro.gone
import com.ixtetro.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TutorialFragment : UserVisibilityFragment() {
    companion object {
    }

    private lateinit var binding: TutorialBinding
    private var targetUrl: String? = null
    /**
     * Resolved once, when the fragment object is constructed, from the application-level context
     * rather than the fragment's, so it is ready before the fragment is attached;
     * showCopyLinkTutorial fills it with one argument.
     */
    private val copyLinkFormat: String =
        AppContextHolder.getContext().resources.getString(ThemeResourceIds.appClickCopyLink)

    /**
     * Called without an argument, the ad manager receives a null unit id. onAdmobAdLoaded instead
     * passes the id of an ad that has just loaded, so the banner can be refilled with it.
     */
    private fun showNativeAd(adUnitId: String? = null) {
        val adLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        BannerAdManager.getAd(
            AdConfig.getEntries(),
            binding.fragmentTutorial.adContainer,
            adLayoutParams,
            adUnitId
        )
    }

    private fun closeActivity(view: View) {
        activity?.finish()
    }

    /**
     * Fills the copy-link hint, the tutorial image, the description and the save-folder text, then
     * requests the banner ad. It runs whenever the native-ad branch of onActivityCreated is not
     * taken.
     */
    private fun showCopyLinkTutorial() {
        val copyLinkText = getString(ThemeResourceIds.tutorialCopyLink)
        val copyLinkHint = String.format(copyLinkFormat, copyLinkText)
        // The span covers exactly the substituted text. For a format "Tap %s" and text "Copy
        // link", startIndex is 4 and the span ends at 13, giving those characters a fixed
        // foreground colour.
        val startIndex = copyLinkHint.indexOf(copyLinkText)
        val spannableText = SpannableString(copyLinkHint)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF5F56"))
        spannableText.setSpan(
            colorSpan, startIndex, startIndex + copyLinkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.fragmentTutorial.copyLinkText.text = spannableText
        binding.fragmentTutorial.tutorialImage.setImageResource(DrawableIds.TUTORIAL_IMAGE)
        // The image's laid-out width is unknown until layout has run, so its height is adjusted in
        // a one-shot global layout listener.
        binding.fragmentTutorial.tutorialImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first because the layoutParams change below triggers
                // another layout pass, which would otherwise re-enter this listener.
                binding.fragmentTutorial.tutorialImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Scale the image's height to its laid-out width, keeping the bitmap's aspect ratio
                try {
                    val drawable = binding.fragmentTutorial.tutorialImage.drawable
                    // A drawable that is not a BitmapDrawable throws here, and the outer catch
                    // reports it to Crashlytics while the image keeps its current height. Example:
                    // a 1000×500 bitmap in a view laid out 720px wide gives a ratio of 0.5 and a
                    // height of 360.
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    val aspectRatio = bitmap.height.toDouble() / bitmap.width.toDouble()
                    val params = binding.fragmentTutorial.tutorialImage.layoutParams
                    try {
                        params.height = (binding.fragmentTutorial.tutorialImage.width * aspectRatio).toInt()
                        binding.fragmentTutorial.tutorialImage.layoutParams = params
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        })
        // Html.fromHtml turns the markup in the description resource into styled text.
        binding.fragmentTutorial.descriptionText.text = Html.fromHtml(getString(ThemeResourceIds.tutorialDescription))
        // The save-path lookup runs on the IO scheduler, and its single value is delivered on the
        // main thread, where the link and hint texts can be set.
        val demoLinkObservable = Observable.create<String> { emitter ->
            emitter.onNext(StorageUtils.getSavePath(AppContextHolder.getContext(), "Download"))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        demoLinkObservable.subscribe(
            { demoLink ->
                binding.fragmentTutorial.linkText.text = demoLink
                val hintText = getString(ThemeResourceIds.tutorialHint)
                    .replace("4", "3")
                binding.fragmentTutorial.hintText.text = hintText
            }
        )
        showNativeAd()
    }

    /**
     * Builds a grid of app shortcut cells, four per row, inside a newly inflated container that is
     * returned for the caller to attach. parentView only supplies layout params for inflation and
     * is not attached to. When the list is empty, which happens whenever AppUtils2.isAdsEnabled()
     * is false, the method hides the section header and returns null.
     */
    private fun addSupportedApps(parentView: ViewGroup): View? {
        val inflater = LayoutInflater.from(activity)
        val containerView = inflater.inflate(TutorialLayouts.supportedAppsLayout, parentView, false)
        val supportedApps = arrayListOf<SupportedApp>()
        if (AppUtils2.isAdsEnabled()) {
            supportedApps.add(SupportedApp("Facebook", DrawableIds.FACEBOOK_ICON, "com.facebook.katana"))
            supportedApps.add(SupportedApp("Instagram", DrawableIds.INSTAGRAM_ICON, "com.instagram.android"))
        }
        if (supportedApps.isEmpty()) {
            binding.fragmentTutorial.supportedAppsHeader.gone()
            return null
        }
        var supportedAppRowView: ViewGroup? = null
        var i = 0
        for ((index, supportedApp) in supportedApps.withIndex()) {
            // Each index that is a multiple of four starts a new row inside the container, and the
            // following items join that row. With two apps, index 0 creates the row and index 1
            // joins it, leaving i at 1.
            i = index % 4
            if (i == 0) {
                supportedAppRowView = inflater.inflate(TutorialLayouts.supportedAppRow, containerView as ViewGroup, false) as ViewGroup
                (containerView as ViewGroup).addView(supportedAppRowView)
            }
            val supportedAppItemView = inflater.inflate(TutorialLayouts.supportedAppItem, supportedAppRowView, false)
            supportedAppItemView?.findViewById<ImageView>(TutorialIds.appIcon)?.setImageResource(supportedApp.icon)
            supportedAppItemView?.findViewById<TextView>(TutorialIds.appName)?.text = supportedApp.name
            supportedAppItemView?.visibility = View.VISIBLE
            supportedAppRowView?.addView(supportedAppItemView)
            supportedAppItemView?.setOnClickListener { innerView ->
                openSupportedApp(supportedApp, innerView)
            }
        }
        // Pad the last row with empty cells
        while (3 - i != 0) {
            // Continuing the two-app example, i goes from 1 to 2 to 3, adding two blank cells so
            // the row holds four. If the last index mod 4 was already 3, nothing is added. Blank
            // cells get no icon, name or click listener.
            val emptyItemView = inflater.inflate(TutorialLayouts.supportedAppItem, supportedAppRowView, false)
            supportedAppRowView?.addView(emptyItemView)
            i++
        }
        return containerView
    }

    private fun openSupportedApp(supportedApp: SupportedApp, view: View) {
        // Only the package name stored in url is used; the clicked view is ignored.
        PackageUtils.launchApp(supportedApp.url)
    }

    /**
     * Always returns true, so every menu click is reported as consumed, even for ids this method
     * does not handle.
     */
    private fun onToolbarMenuItemClick(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == TutorialIds.historyMenuItem) {
            CachedAd.openBurstDialog()
            Analytics.logSimpleEvent("ad_history_toolbar")
        } else if (itemId == TutorialIds.facebookMenuItem) {
            PackageUtils.launchApp("com.facebook.katana")
        }
        return true
    }

    /**
     * Shows the link-detected fragment inside this fragment's cpbUrlContainer as a child fragment,
     * not as a floating window. It does nothing when the policy flag is off or when the layout has
     * no such container.
     */
    private fun showCpbUrlDialog() {
        if (!AdPolicy.isDownloadByDialogEnabled()) {
            AppLogger.log("TutorialFragment", "download by dialog is disabled")
            return
        }
        if (requireView().findViewById<FrameLayout>(TutorialIds.cpbUrlContainer) != null) {
            var isParsing = false
            // If an earlier instance exists under the same tag, its parsing state is carried into
            // the replacement, so a parse in progress is reported again instead of starting over
            // as false.
            val previousDialog = childFragmentManager.findFragmentByTag("tutorial_cpb_url_detected")
            if (previousDialog is CpbUrlDetectedFragment) {
                isParsing = previousDialog.isParsing()
            }
            val dialogFragment = CpbUrlDetectedFragment().apply {
                arguments = Bundle().apply {
                    putString("com.drasavik.extra.target_url", targetUrl)
                    putBoolean("com.drasavik.extra.parsing", isParsing)
                }
            }
            childFragmentManager.beginTransaction()
                .replace(TutorialIds.cpbUrlContainer, dialogFragment, "tutorial_cpb_url_detected")
                .commit()
            // Runs the replace synchronously, so the new fragment is in place, and can be found by
            // its tag, before this method returns.
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Returns true only when the start drawer was open, after starting its animated close. With
     * the drawer closed, nothing changes and the result is false.
     */
    override fun isInteractionLocked(): Boolean {
        var isLocked = false
        if (binding.drawerLayout?.isDrawerOpen(Gravity.START) == true) {
            binding.drawerLayout.closeDrawer(Gravity.START, true)
            isLocked = true
        }
        return isLocked
    }

    /**
     * Requires fragment arguments and a tutorial_service config entry that is a ViewFactory;
     * requireArguments and the non-null cast both throw otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.fragmentTutorial.toolbar.title = getString(ThemeResourceIds.tutorialTitle)
        targetUrl = requireArguments().getString("com.drasavik.extra.target_url")
        // When the service is enabled, the toolbar becomes the activity's action bar with an up
        // arrow that finishes the activity, and the drawer is locked closed. Otherwise an
        // ActionBarDrawerToggle ties the toolbar's navigation icon to the drawer, and syncState
        // matches the icon to the drawer's current state.
        if ((RemoteConfig.getService("tutorial_service")!! as ViewFactory).isEnabled()) {
            (activity as AppCompatActivity).setSupportActionBar(binding.fragmentTutorial.toolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.fragmentTutorial.toolbar.setNavigationOnClickListener {
                closeActivity(it)
            }
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            val actionBarToggle = ActionBarDrawerToggle(
                activity, binding.drawerLayout, binding.fragmentTutorial.toolbar,
                ThemeResourceIds.navigationDrawerOpen, ThemeResourceIds.navigationDrawerClose
            )
            binding.drawerLayout.addDrawerListener(actionBarToggle)
            actionBarToggle.syncState()
        }
        // After pruning, the history item stays only when social apps are disabled. The Facebook
        // item stays only when social apps are enabled, the Facebook app is installed and the
        // region is allowed.
        binding.fragmentTutorial.toolbar.inflateMenu(TutorialMenus.toolbar)
        if (AdPolicy.isSocialAppsEnabled()) {
            binding.fragmentTutorial.toolbar.menu.removeItem(TutorialIds.historyMenuItem)
            if (!PackageUtils.isPackageInstalled("com.facebook.katana")) {
                binding.fragmentTutorial.toolbar.menu.removeItem(TutorialIds.facebookMenuItem)
            }
        } else {
            binding.fragmentTutorial.toolbar.menu.removeItem(TutorialIds.facebookMenuItem)
        }
        if (!AppUtils2.isRegionAllowed()) {
            binding.fragmentTutorial.toolbar.menu.removeItem(TutorialIds.facebookMenuItem)
        }
        // Exactly one ad path runs. With ads enabled and download-by-url on, the native ad fills
        // naAdLayout, bannerAdView is shown only if populateAdView reports success, and
        // admobAdView is hidden. In every other case showCopyLinkTutorial runs, and it requests
        // the banner ad.
        if (AdPolicy.isAdEnabled()) {
            if (DownloadManager3.INSTANCE.isDownByUrl()) {
                var isAdAdded = NativeAdHelper.populateAdView(
                    this,
                    binding.fragmentTutorial.naAdLayout,
                    NativeAdSource.getAd(AdConfig.getStatusText())
                )
                if (isAdAdded) {
                    binding.fragmentTutorial.bannerAdView.visible()
                }
                binding.fragmentTutorial.admobAdView.gone()
            } else {
                showCopyLinkTutorial()
            }
        } else {
            showCopyLinkTutorial()
        }
        val supportedAppsContainer = binding.fragmentTutorial.supportedApp
        val supportedAppsView = addSupportedApps(supportedAppsContainer)
        if (supportedAppsView != null) {
            binding.fragmentTutorial.supportedApp.addView(supportedAppsView)
        }
        binding.fragmentTutorial.toolbar.setOnMenuItemClickListener { item ->
            onToolbarMenuItemClick(item)
        }
        // Runs last, after targetUrl has been read from the arguments, because the dialog receives
        // that value.
        showCpbUrlDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdmobAdLoaded(event: AdLoadedEvent) {
        if (!isAdded) {
            return
        }
        // A load for an id in AdConfig.getEntries() refills the banner only while admobAdView is
        // visible, so the banner stays hidden after the native-ad path has hidden it. A load for
        // the status-text id fills the native ad only while bannerAdView is still GONE, for
        // example after populateAdView failed in onActivityCreated.
        if (AdConfig.getEntries().contains(event.adUnitId)) {
            if (binding.fragmentTutorial.admobAdView.visibility == View.VISIBLE) {
                showNativeAd(event.adUnitId)
            }
        } else if (AdConfig.getStatusText() == event.adUnitId && AdPolicy.isAdEnabled()) {
            if (binding.fragmentTutorial.bannerAdView.visibility == View.GONE) {
                binding.fragmentTutorial.bannerAdView.visible()
                NativeAdHelper.populateAdView(
                    this,
                    binding.fragmentTutorial.naAdLayout,
                    NativeAdSource.getAd(AdConfig.getStatusText())
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseDrawer(event: CloseDrawerEvent) {
        if (!isAdded) {
            return
        }
        // The event's animate flag decides whether the drawer closes with an animation.
        if (binding.drawerLayout != null && binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START, event.animate)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parentView: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Pairs with the unregister in onDestroyView, so event delivery follows the lifetime of
        // this fragment's view.
        EventBus.getDefault().register(this)
        binding = TutorialBinding.inflate(inflater, parentView, false)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCpbUrlDetectedDialogDismiss(event: CpbUrlDialogDismissEvent) {
    }

    /**
     * A link no parser takes, handed on by the clipboard prompt or the link dialog: the landing
     * sheet loads its page, and its button lists what the page loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenUrl(event: OpenUrlEvent) {
        // The URL is passed under the origin_url key, and showDialog drops the request when the
        // fragment is not added.
        showDialog(WebResourceLandingDialogFragment(), "landing", Bundle().apply { putString("com.drasavik.extra.origin_url", event.url) })
    }

    /** Stories the page would not show: the dialog that leads to the Instagram login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivacyPage(event: PrivacyPageEvent) {
        showDialog(NeedLoginDialogFragment(), "need_login", Bundle().apply { putParcelable("com.drasavik.extra.parsing_entity", event.parsingEntity) })
    }

    /** Events can arrive while the fragment is not attached; they show nothing then. */
    private fun showDialog(dialog: DialogFragment, tag: String, args: Bundle) {
        if (!isAdded) {
            return
        }
        dialog.arguments = args
        // Showing it through childFragmentManager makes the dialog a child of this fragment,
        // findable there by its tag.
        dialog.show(childFragmentManager, tag)
    }
}
