/*
 * Keeps process-wide values in public static fields that any code can read or assign, with static
 * accessors for only some of them. Nothing synchronizes access, so a write on one thread has no
 * guaranteed visibility on another. Because the fields are public, direct assignment bypasses the
 * null checks that several setters apply. The accessors do nothing beyond reading or storing their
 * field.
 */
package com.app.core;

public final class AppState {
    /**
     * Starts as null, and setServerUrl accepts null, so readers must handle a missing value;
     * accountName behaves the same way.
     */
    public static String serverUrl;
    /**
     * Starts at 0; setRetryCount stores any int unchanged, negative values included.
     */
    public static int retryCount;
    /**
     * False until setEnabled(true) is called.
     */
    public static boolean enabled;
    public static String accountName;
    /**
     * These arrays have getters but no setters, and each getter returns the shared array itself,
     * so writing an element through a returned reference changes it for every other reader.
     */
    public static String[] tagList = AdUnits.newAdUnitIdSlots();
    /**
     * Fields that start as "" stay non-null only while every write goes through a checking setter.
     */
    public static String selectedItem = "";
    public static String[] itemNames = AdUnits.newAdUnitIdSlots();
    public static String[] entries = AdUnits.newAdUnitIdSlots();
    public static String[] rowKeys = AdUnits.newAdUnitIdSlots();
    public static String lastQuery = "";
    public static String draftText = "";
    public static String tempToken = "";
    public static String backupText = "";
    public static String iconName = "";
    public static String cachedLabel = "";
    public static String searchQuery = "";
    public static String[] footerLinks = AdUnits.newAdUnitIdSlots();
    public static String[] headerLinks = AdUnits.newAdUnitIdSlots();
    public static String statusText = "";
    public static String subtitle = "";
    public static String headerText = "";
    public static String pageTitle = "";
    public static String footerText = "";

    public static final String getServerUrl() { return serverUrl; }
    public static final void setServerUrl(String value) { serverUrl = value; }
    public static final int getRetryCount() { return retryCount; }
    public static final void setRetryCount(int value) { retryCount = value; }
    public static final boolean isEnabled() { return enabled; }
    public static final void setEnabled(boolean value) { enabled = value; }
    public static final String getAccountName() { return accountName; }
    public static final void setAccountName(String value) { accountName = value; }
    public static final String[] getTagList() { return tagList; }
    public static final String getSelectedItem() { return selectedItem; }
    /**
     * Setters for the empty-string fields reject null (Intrinsics.checkNotNullParameter) before storing.
     */
    public static final void setSelectedItem(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); selectedItem = value; }
    public static final String[] getItemNames() { return itemNames; }
    public static final String[] getEntries() { return entries; }
    public static final String[] getRowKeys() { return rowKeys; }
    /**
     * A null argument throws before the assignment, so the previous lastQuery survives a failed
     * call.
     */
    public static final void setLastQuery(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); lastQuery = value; }
    public static final String getSearchQuery() { return searchQuery; }
    public static final void setSearchQuery(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); searchQuery = value; }
    public static final String[] getFooterLinks() { return footerLinks; }
    public static final String[] getHeaderLinks() { return headerLinks; }
    public static final String getStatusText() { return statusText; }
    public static final void setStatusText(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); statusText = value; }
    public static final String getPageTitle() { return pageTitle; }
    public static final void setPageTitle(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); pageTitle = value; }
    public static final void setIconName(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); iconName = value; }
    public static final String getHeaderText() { return headerText; }
    public static final void setHeaderText(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); headerText = value; }
    public static final void setSubtitle(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); subtitle = value; }
    /** Set by a build that must hide History and the Facebook shortcut; FBApp leaves it off. */
    public static boolean policyEnabled;
    /**
     * Returns false until some code assigns policyEnabled directly, since no setter for it appears
     * here.
     */
    public static final boolean isPolicyEnabled() { return policyEnabled; }
    public static final void setFooterText(String value) { Intrinsics.checkNotNullParameter(value, "<set-?>"); footerText = value; }
}
