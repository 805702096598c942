/*
 * Runs the download screen: a drawer layout whose content holds a toolbar, a banner container, a
 * supported-app container and a list fed by the activity-scoped DownloadViewModel. onCreateView
 * registers with the event bus, inflates the binding, builds a MultiTypeAdapter keyed by item
 * class and attaches ListObserver to the view model's parser live data, so each new list replaces
 * the adapter's items. onActivityCreated then trims the toolbar menu, sets up or locks the drawer
 * and requests the banner. Bus events arrive on the main thread and reload the banner, close the
 * drawer, refresh single rows or scroll to the top, each only while the fragment is added.
 */
package com.app.core

import android.content.Intent
import android.os.Bundle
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
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.drasavik.lib_base.activity.FeedBackActivity
import com.drasavik.lib_base.activity.PrivacyPolicyActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadingFragment : UserVisibilityFragment() {
	private lateinit var binding: DrawerLayoutBinding
	/**
	 * Null until onCreateView assigns it; the bus handlers check it for null, while ListObserver
	 * asserts it with !! because it is attached only after the assignment.
	 */
	private var adapter: MultiTypeAdapter? = null
	private lateinit var viewModel: DownloadViewModel

	companion object {
		/**
		 * Applies each live data value to the screen: the value is cast to a list, so a non-list
		 * value throws ClassCastException; the progress view is taken out of its parent; the empty
		 * view is shown only for an empty list; and the adapter's items are replaced as a whole
		 * with a full data-set notify.
		 */
		class ListObserver<T>(
			private val contentView: ContentView,
			private val fragment: DownloadingFragment
		) : Callback5<T> {
			override fun accept(t: T) {
				val data = t as List<*>

				ViewUtils2.removeFromParent(contentView.progressView)
				if (data.isEmpty()) {
					ViewUtils2.show(contentView.emptyView)
				} else {
					ViewUtils2.hide(contentView.emptyView)
				}
				fragment.adapter!!.setItems(data)
				fragment.adapter!!.notifyDataSetChanged()
			}
		}
	}

	/**
	 * Sends BannerAdManager a one-element key array built from AppConfig2.headerText, the banner
	 * container, and full-width, wrap-height, horizontally centered params, plus the key argument;
	 * both callers pass headerText.
	 */
	private fun loadBanner(key: String) {
		val params = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER_HORIZONTAL
		}
		val keys = arrayOf(AppConfig2.headerText)

		BannerAdManager.getAd(
			keys,
			binding.fragmentDownloading.bannerContainer,
			params,
			key
		)
	}

	/**
	 * Dispatches toolbar clicks by item id; every branch returns true, including ids that match
	 * nothing, so the toolbar always treats the click as handled.
	 */
	private fun handleMenuItem(fragment: DownloadingFragment, item: MenuItem): Boolean {
		val id = item.itemId
		if (id == R_id.menuPrivacyPolicy) {
			val intent = Intent(fragment.activity, PrivacyPolicyActivity::class.java)
			fragment.startActivity(intent)
		} else if (id == R_id.menuRate) {
			val value = fragment.activity as AppCompatActivity
			RateManager.INSTANCE.maybeShow(value, true)
		} else if (id == R_id.menuFeedback) {
			val intent = Intent(fragment.activity, FeedBackActivity::class.java)
			fragment.startActivity(intent)
		} else if (id == R_id.menuShare) {
			// Builds an ACTION_SEND plain-text intent whose text is a store link ending in this
			// app's package name, and shows it through a chooser titled with shareTitle.
			val shareIntent = Intent()
			shareIntent.setAction("android.intent.action.SEND")
			shareIntent.putExtra(
				"android.intent.extra.TEXT",
				"https://play.google.com/store/apps/details?id=" + fragment.requireActivity()
					.packageName
			)
			shareIntent.setType("text/plain")
			fragment.startActivity(
				Intent.createChooser(
					shareIntent,
					fragment.getString(R_string.shareTitle)
				)
			)
		} else if (id == R_id.menuAdHistory) {
			CachedAd.openBurstDialog()
			Analytics.logEvent("ad_history_toolbar")
		} else if (id == R_id.menuFacebook) {
			PackageUtils.launchApp("com.facebook.katana")
		}
		return true
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		binding.fragmentDownloading.toolbar.setTitle(R_string.toolbarTitle)
		binding.fragmentDownloading.toolbar.setTitle(R_string.toolbarTitle)
		binding.fragmentDownloading.toolbar.inflateMenu(R_menu.toolbarMenu)
		// With ads enabled, the ad history item is removed and the app-launch item stays only if
		// its package is installed; with ads disabled, the app-launch item is removed. A
		// disallowed region removes it in either case.
		if (AdPolicy.isAdsEnabled()) {
			binding.fragmentDownloading.toolbar.menu.removeItem(R_id.menuAdHistory)
			if (!PackageUtils.isPackageInstalled("com.facebook.katana")) {
				binding.fragmentDownloading.toolbar.menu.removeItem(R_id.menuFacebook)
			}
		} else {
			binding.fragmentDownloading.toolbar.menu.removeItem(R_id.menuFacebook)
		}
		if (!AppUtils2.isRegionAllowed()) {
			binding.fragmentDownloading.toolbar.menu.removeItem(R_id.menuFacebook)
		}
		val activity = requireActivity()
		if (RateManager.INSTANCE.isEligible(activity)) {
			binding.fragmentDownloading.toolbar.menu.removeItem(R_id.menuRate)
		}
		binding.fragmentDownloading.toolbar.setOnMenuItemClickListener { item: MenuItem ->
			handleMenuItem(
				this,
				item
			)
		}
		// The remote config value is force-unwrapped and cast, so a missing or differently typed
		// tutorial_service value throws here. If it is enabled, the drawer is locked closed;
		// otherwise a DrawerToggle links the drawer to the toolbar, and syncState matches its
		// indicator to the drawer's current state.
		val config = RemoteConfig.getValue("tutorial_service")!! as TutorialService
		if (config.isEnabled) {
			binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
			binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		} else {
			val toggle = DrawerToggle(
				this.activity,
				binding.drawerLayout,
				binding.fragmentDownloading.toolbar,
				DrawerStrings.drawerOpen,
				DrawerStrings.drawerClose
			)
			binding.drawerLayout.addDrawerListener(toggle)
			toggle.syncState()
		}
		ViewUtils2.hide(binding.fragmentDownloading.loadingView)
		// createView may return null; in that case the container is left empty.
		val view =
			config.createView(binding.fragmentDownloading.supportedAppContainer)
		if (view != null) {
			binding.fragmentDownloading.supportedAppContainer.addView(view)
		}
		loadBanner(AppConfig2.headerText)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onBannerLoaded(event: AdLoadedEvent) {
		// Reloads only for events whose key equals headerText, and only while the fragment is
		// attached.
		if (isAdded && AppConfig2.headerText == event.key) {
			loadBanner(event.key)
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCloseDrawer(event: CloseDrawerEvent) {
		if (isAdded && binding.drawerLayout != null) {
			if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
				binding.drawerLayout.closeDrawer(GravityCompat.START, event.animate)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Pairs with unregister in onDestroyView, so bus events reach this fragment only while its
		// view exists.
		BusPoster.register(this)
		binding = DrawerLayoutBinding.inflate(layoutInflater, container, false)
		val contentView = binding.fragmentDownloading
		val adapter =
			MultiTypeAdapter()
		// Rows are bound by each item's class, so the view model's list can mix strings, parsing
		// entries, history entries and video tasks.
		adapter.register(String::class.java, TextAdapter())
		adapter.register(ParsingEntity::class.java, ParsingBinder())
		adapter.register(CalendarEvent::class.java, HistoryListAdapter())
		adapter.register(VideoTaskItem::class.java, M3u8MediaBinder(false))
		this.adapter = adapter
		val recyclerView = contentView.recyclerView
		recyclerView.adapter = adapter
		recyclerView.addItemDecoration(SpacingDecoration())
		// With no item animator, the frequent notifyItemChanged calls from progress events rebind
		// rows in place without change animations.
		recyclerView.itemAnimator = null
		// Scoped to the activity, so the view model outlives this view, and other fragments of the
		// same activity get the same instance.
		val viewModelProvider =
			ViewModelProvider(requireActivity()).get(
				DownloadViewModel::class.java
			)
		val view = viewModelProvider
		view as DownloadViewModel
		val liveDataData =
			view.parserLiveData
		// Observing with viewLifecycleOwner stops delivery when the view is destroyed; each new
		// view attaches a fresh observer.
		liveDataData.observe(
			viewLifecycleOwner,
			ListObserver<Any?>(
				contentView,
				this
			)
		)
		viewModel = view
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		BusPoster.unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onM3U8MergeProgress(event: M3u8MergeEvent) {
		if (isAdded) {
			val adapter = adapter
			if (adapter != null) {
				val data = adapter.items
				// Locates the changed task among the adapter items and rebinds only that row; a
				// task not in the list gives an index below zero and is ignored.
				val i = Collections2.indexOf(data, event.videoTaskItem)
				if (i >= 0) {
					adapter.notifyItemChanged(i)
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onM3U8ProgressChanged(event: VideoTaskHolder) {
		if (isAdded) {
			val adapter = adapter
			if (adapter != null) {
				val data = adapter.items
				// Same lookup as onM3U8MergeProgress, driven by progress events instead of merge
				// events.
				val i = Collections2.indexOf(data, event.videoTaskItem)
				if (i >= 0) {
					adapter.notifyItemChanged(i)
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onParsingStarted(event: ParsingStartedEvent) {
		if (isAdded) {
			val recyclerView = binding.fragmentDownloading.recyclerView
			// The scroll to position 0 is posted on the list's own message queue and runs 200 ms
			// later, not at once.
			recyclerView.postDelayed({ scrollToTop(recyclerView) }, 200L)
		}
	}

	override fun onResume() {
		super.onResume()
		Jzvd.Oooo00O()
	}

	private fun scrollToTop(recyclerView: RecyclerView) {
		recyclerView.scrollToPosition(0)
	}
}
