/*
 * Fills the dependency fields of a ComponentBase, one static method per field. Each method writes
 * the given value straight into the component's field. It does no null check and keeps no state of
 * its own, so a later call for the same field replaces the earlier value. Callers run these on an
 * already built component, and the fields stay unset until the matching method is called.
 */
package com.app.core;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.view.inputmethod.InputMethodManager;

public final class ComponentInjector {

  public static void injectBookmarkStore(ComponentBase component, BookmarkStore bookmarkStore) {
    component.bookmarkStore = bookmarkStore;
  }

  public static void injectTaskDao(ComponentBase component, TaskDao taskDao) {
    component.taskDao = taskDao;
  }

  public static void injectAppConfig(ComponentBase component, AppConfig appConfig) {
    component.appConfig = appConfig;
  }

  public static void injectLoader(ComponentBase component, Loader lc) {
    component.loader = lc;
  }

  public static void injectClipboardManager(ComponentBase component, ClipboardManager clipboardManager) {
    component.clipboardManager = clipboardManager;
  }

  public static void injectDialogFactory(ComponentBase component, DialogFactory dialogFactory) {
    component.dialogFactory = dialogFactory;
  }

  /**
   * The primary and secondary scheduler fields share the SchedulerProvider type, so only the
   * method chosen decides which field receives the provider; swapping the two calls swaps the
   * schedulers silently.
   */
  public static void injectPrimarySchedulerProvider(ComponentBase component, SchedulerProvider schedulerProvider) {
    component.primarySchedulerProvider = schedulerProvider;
  }

  public static void injectHistoryStore(ComponentBase component, HistoryStore historyStore) {
    component.historyStore = historyStore;
  }

  public static void injectDownloadStore(ComponentBase component, DownloadStore downloadStore) {
    component.downloadStore = downloadStore;
  }

  public static void injectHomePage(ComponentBase component, HomePage homePage) {
    component.homePage = homePage;
  }

  public static void injectAboutPageLoader(ComponentBase component, AboutPageLoader aboutPageLoader) {
    component.aboutPageLoader = aboutPageLoader;
  }

  public static void injectInputMethodManager(ComponentBase component, InputMethodManager inputMethodManager) {
    component.inputMethodManager = inputMethodManager;
  }

  public static void injectPermissionChecker(ComponentBase component, PermissionChecker permissionChecker) {
    component.permissionChecker = permissionChecker;
  }

  /**
   * Writes the secondarySchedulerProvider field, the counterpart of injectPrimarySchedulerProvider
   * above.
   */
  public static void injectSecondarySchedulerProvider(ComponentBase component, SchedulerProvider schedulerProvider) {
    component.secondarySchedulerProvider = schedulerProvider;
  }

  public static void injectNotificationManager(ComponentBase component, NotificationManager notificationManager) {
    component.notificationManager = notificationManager;
  }

  public static void injectSettingsStore(ComponentBase component, SettingsStore settingsStore) {
    component.settingsStore = settingsStore;
  }

  public static void injectSearchEngineFactory(ComponentBase component, SearchEngineFactory searchEngineFactory) {
    component.searchEngineFactory = searchEngineFactory;
  }

  public static void injectSearchEngineRegistry(ComponentBase component, SearchEngineRegistry searchEngineRegistry) {
    component.searchEngineRegistry = searchEngineRegistry;
  }

  public static void injectThemeManager(ComponentBase component, ThemeManager themeManager) {
    component.themeManager = themeManager;
  }
}
