/*
 * Hosts the main screen: a drawer layout around a toolbar, a list of download entries, a banner
 * slot and a save-location notice. onCreateView builds the binding and a multi-type list adapter,
 * subscribes the fragment to the event bus, and feeds the shared download view model's list into
 * the adapter through ListObserver. onActivityCreated, which needs that binding, then prunes the
 * toolbar menu, sets up the drawer and tutorial view, and shows the banner and location bar. Later
 * bus events refresh the banner, close the drawer, re-check the location bar or refresh list rows,
 * and each is ignored once the fragment is detached.
 */
package com.app.core

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import cn.jzvd.Jzvd
import com.drasavik.lib_base.activity.FeedBackActivity
import com.drasavik.lib_base.activity.PrivacyPolicyActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MainFragment : UserVisibilityFragment() {

  private lateinit var binding: FragmentMainBinding
  private var viewModel: DownloadViewModel? = null
  /**
   * Read by ListObserver to push each new list; it is null until onCreateView runs.
   */
  private var adapter: MultiTypeAdapter? = null

  /**
   * Handles every toolbar menu click and always returns true, so the click counts as consumed even
   * for ids not matched below.
   */
  private fun onMenuItemSelected(item: MenuItem): Boolean {
    val itemId = item.itemId
    when {
      itemId == R.id.menu_privacy -> {
        startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
      }

      // Turns on immersive mode for the host activity; the cast fails if the host is not an
      // AppCompatActivity.
      itemId == R.id.menu_fullscreen -> {
        DisplayHelper.setImmersive(activity as AppCompatActivity, true)
      }

      itemId == R.id.menu_feedback -> {
        startActivity(Intent(activity, FeedBackActivity::class.java))
      }

      itemId == R.id.menu_share -> {
        // Sends a plain-text chooser carrying a store link built from this app's package name.
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        val downloadUrl =
          "https://play.google.com/store/apps/details?id=${requireActivity().packageName}"
        shareIntent.putExtra(Intent.EXTRA_TEXT, downloadUrl)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_family_app)))
      }

      itemId == R.id.menu_history -> {
        CachedAd.instance.openBurstDialog()
        AnalyticsHelper.logSimpleEvent("ad_history_toolbar")
      }

      itemId == R.id.menu_facebook -> {
        PackageUtils.launchApp("com.facebook.katana")
      }
    }
    return true
  }

  private fun isTutorialVisible(): Boolean {
    val service = RemoteConfig.getService("tutorial_service")!! as ViewFactory
    return service.isEnabled
  }

  /**
   * Shows a bar with the download save path unless the user closed it before, which is kept as a
   * flag in default shared preferences. It is also skipped when the path does not lie under the
   * external storage root.
   */
  private fun showLocationBar() {
    val context = requireContext()
    val sp = PreferenceManager.getDefaultSharedPreferences(context)
    val closed = sp.getBoolean("com.fbvideodownloader.sp.key.location_closed", false)
    if (closed) {
      return
    }
    val savePath = StorageUtils.getSavePath(requireContext(), "Download")
    val sdcardPath = Environment.getExternalStorageDirectory().toString()
    if (!savePath.startsWith(sdcardPath)) {
      return
    }
    ViewUtils2.show(binding.fragmentHistory2.locationBar)
    binding.fragmentHistory2.locationText.text = savePath
    // Closing hides the bar and saves the flag, so later calls return early.
    binding.fragmentHistory2.locationCloseButton.setOnClickListener {
      ViewUtils2.hide(binding.fragmentHistory2.locationBar)
      sp.edit().putBoolean("com.fbvideodownloader.sp.key.location_closed", true).apply()
    }
  }

  /**
   * Places a full-width, horizontally centered banner in the container; the default null unit id
   * is passed on unchanged.
   */
  private fun showBanner(adUnitId: String? = null) {
    val params = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    params.gravity = Gravity.CENTER_HORIZONTAL
    BannerAdManager.getAd(AppConfig.itemNames, binding.fragmentHistory2.bannerContainer, params, adUnitId)
  }

  // Closes the open drawer; returns true when it was open.
  override fun isInteractionLocked(): Boolean {
    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
      binding.drawerLayout.closeDrawer(
        GravityCompat.START
      )
      return true
    }
    return false
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val toolbar = binding.fragmentHistory2.toolbar
    toolbar.setTitle(R.string.title_main)
    toolbar.inflateMenu(R.menu.main)
    // With the policy flag on, the history item goes and the social app item stays only if that
    // app is installed; with it off, the social app item is removed. A disallowed region removes
    // that item in every case.
    if (AppConfig.isPolicyEnabled()) {
      toolbar.menu.removeItem(R.id.menu_history)
      if (!PackageUtils.isPackageInstalled("com.facebook.katana")) {
        toolbar.menu.removeItem(R.id.menu_facebook)
      }
    } else {
      toolbar.menu.removeItem(R.id.menu_facebook)
    }
    if (!AppUtils2.isRegionAllowed()) {
      toolbar.menu.removeItem(R.id.menu_facebook)
    }
    if (DisplayHelper.isImmersive(requireActivity())) {
      // The choice kept from an earlier screen applies to this one too.
      DisplayHelper.setImmersive(requireActivity(), true)
      toolbar.menu.removeItem(R.id.menu_fullscreen)
    }
    toolbar.setOnMenuItemClickListener { item ->
      this.onMenuItemSelected(item)
    }
    // The same remote service decides three things: a drawer locked closed with no toggle when it
    // is enabled, the tutorial view's visibility, and the optional view added to the supported-app
    // container.
    val service = RemoteConfig.getService("tutorial_service")!! as ViewFactory
    if (service.isEnabled) {
      binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    } else {
      val toggle = DrawerToggle(
        activity,
        binding.drawerLayout,
        toolbar,
        R.string.drawer_open,
        R.string.drawer_close
      )
      binding.drawerLayout.addDrawerListener(toggle)
      toggle.syncState()
    }
    if (isTutorialVisible()) {
      ViewUtils2.show(binding.fragmentHistory2.tutorialView)
    } else {
      ViewUtils2.hide(binding.fragmentHistory2.tutorialView)
    }
    val appContainer = binding.fragmentHistory2.supportedAppContainer
    val appView = service.createView(appContainer)
    if (appView != null) {
      binding.fragmentHistory2.supportedAppContainer.addView(appView)
    }
    showBanner()
    showLocationBar()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onBannerLoaded(event: AdLoadedEvent) {
    if (!isAdded) {
      return
    }
    // Re-requests the banner only when the loaded unit is one of the configured item names.
    if (AppConfig.itemNames.contains(event.adUnitId)) {
      showBanner(event.adUnitId)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCloseDrawer(event: DrawerEvent) {
    if (!isAdded) {
      return
    }
    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
      // event.animate chooses whether the close is animated.
      binding.drawerLayout.closeDrawer(GravityCompat.START, event.animate)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated with the fragment's layoutInflater rather than the inflater parameter.
    val binding = FragmentMainBinding.inflate(layoutInflater, container, false)
    val content = binding.fragmentHistory2
    val adapter = MultiTypeAdapter()
    adapter.register(String::class.java, TextAdapter())
    adapter.register(CalendarEvent::class.java, HistoryListAdapter(true))
    adapter.register(ParsingEntity::class.java, ParseTaskBinder())
    adapter.register(VideoTaskItem::class.java, M3u8MediaBinder(true))
    this.adapter = adapter
    val recyclerView = content.recyclerView
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(SpacingDecoration())
    // With no item animator, full-list refreshes redraw rows without animation.
    recyclerView.itemAnimator = null
    // The view model is scoped to the activity, so the download list outlives this view and is
    // shared with other fragments of that activity.
    val viewModel = ViewModelProvider(requireActivity()).get(DownloadViewModel::class.java)
    val data = viewModel.downloadLiveData
    data.observe(viewLifecycleOwner, ListObserver(content, this))
    this.viewModel = viewModel
    this.binding = binding
    // Pairs with the unregister call in onDestroyView, so subscriptions last only as long as the
    // view.
    BusPoster.register(this)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    BusPoster.unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onPermissionChanged(event: PlaceholderHolder3) {
    if (isAdded) {
      showLocationBar()
    }
  }

  override fun onResume() {
    super.onResume()
    Jzvd.Oooo00O()
  }

  /**
   * A positive index refreshes that single row; zero or a negative value refreshes the whole list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)fun onVideoClicked(event: ValueHolder2) {
    if (!isAdded) {
      return
    }
    if (event.value > 0) {
      adapter?.notifyItemChanged(event.value)
    } else {
      adapter?.notifyDataSetChanged()
    }
  }

  /**
   * Casts each emitted value to a list, detaches the header view, toggles the empty view, and
   * replaces the adapter's items; the cast fails if the value is not a list.
   */
  private class ListObserver<T>(
    private val content: DataBindingBase,
    private val mainFragment: MainFragment
  ) : Callback5<T> {
    override fun accept(list: T) {
      val data = list as List<*>
      ViewUtils2.removeFromParent(content.headerView)
      if (data.isEmpty()) {
        ViewUtils2.show(content.emptyView)
      } else {
        ViewUtils2.hide(content.emptyView)
      }
      mainFragment.adapter?.setItems(data)
      mainFragment.adapter?.notifyDataSetChanged()
    }
  }

  companion object
}
