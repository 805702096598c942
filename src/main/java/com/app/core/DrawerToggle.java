/*
 * Keeps a drawer-arrow indicator in step with the start-side drawer of a DrawerLayout and shows it
 * in either a Toolbar or the activity's action bar. The target is reached through an
 * ActionBarDelegate chosen in the constructor. As a DrawerListener, the class maps slide offsets
 * and open/close events to the arrow's progress and updates the accessibility description.
 * syncState pushes the current drawer state after setup. Clicking a toolbar's navigation icon
 * toggles the drawer while animationEnabled is true; otherwise the click goes to
 * toolbarNavigationClickListener.
 */
package com.app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Ties a {@link DrawerLayout} to the action bar or a {@link Toolbar}: the navigation icon shows a
 * {@link DrawerArrowDrawable} that follows the drawer's position, and clicking the toolbar's
 * navigation icon toggles the drawer.
 *
 * <p>Call {@link #syncState()} to bring the indicator in line with the current drawer state.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {

    /**
     * Chosen once in the constructor; every indicator and description change goes through it.
     */
    private final ActionBarDelegate actionBarDelegate;

    private final DrawerLayout        drawerLayout;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    /**
     * Its progress follows the drawer: 0 when closed and 1 when open, with values in between
     * during a slide.
     */
    private       DrawerArrowDrawable drawerArrowDrawable;

    /**
     * When false, onDrawerSlide pins the arrow at position 0 whatever the offset.
     */
    private       boolean drawerIndicatorEnabled = true;
    /**
     * Gates the description updates, installing the indicator in syncState, and whether a toolbar
     * click toggles the drawer.
     */
    boolean animationEnabled         = true;
    private Drawable homeAsUpIndicator;
    /**
     * Consulted only when a toolbar was given and animationEnabled is false.
     */
    View.OnClickListener toolbarNavigationClickListener;

    /**
     * Ensures the missing-navigation warning is logged at most once per instance.
     */
    private boolean warningShown = false;

    /**
     * Construct a new DrawerToggle.
     *
     * @param activity             Activity associated with this {@link DrawerToggle}.
     * @param drawerLayout         {@link DrawerLayout} that this {@link DrawerToggle} manages.
     * @param toolbar              {@link Toolbar} whose navigation icon is used, or null to use
     *                             the activity's action bar.
     * @param openDrawerContentDescRes A {@link String} resource to describe the "open drawer"
     *                             action for accessibility
     * @param closeDrawerContentDescRes A {@link String} resource to describe the "close drawer"
     *                             action for accessibility
     */
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                        int openDrawerContentDescRes,  int closeDrawerContentDescRes) {
        // Reorders the arguments for the package-private constructor and passes no slider, so a
        // new DrawerArrowDrawable is created.
        this(activity, toolbar, drawerLayout, null, openDrawerContentDescRes,
                closeDrawerContentDescRes);
    }

    void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        // Fires only for a delegate whose isNavigationVisible is false; the toolbar delegate
        // always reports true, so it never warns.
        if (!warningShown && !actionBarDelegate.isNavigationVisible()) {
            warningShown = true;
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon"
                    + " is not visible. You may need to call"
                    + " actionbar.setDisplayHomeAsUpEnabled(true);");
        }
        actionBarDelegate.setActionBarUpIndicator(upDrawable, contentDescRes);
    }

    void setActionBarDescription(int contentDescRes) {
        actionBarDelegate.setActionBarDescription(contentDescRes);
    }

    Drawable getThemeUpIndicator() {
        return actionBarDelegate.getThemeUpIndicator();
    }

    private void setPosition(float position) {
        // Mirroring changes only at the exact ends, so during a slide the arrow keeps the
        // orientation from the last end it reached.
        if (position == 1f) {
            drawerArrowDrawable.setVerticalMirror(true);
        } else if (position == 0f) {
            drawerArrowDrawable.setVerticalMirror(false);
        }
        drawerArrowDrawable.setProgress(position);
    }

    /**
     * Reads the drawer state and sets the arrow position. When animationEnabled is true, it also
     * installs the icon with a description. An open drawer yields position 1 and the close
     * description, because the next click would close it.
     */
    public void syncState() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            setPosition(1);
        } else {
            setPosition(0);
        }

        if (animationEnabled) {
            setActionBarUpIndicator(drawerArrowDrawable,
                drawerLayout.isDrawerOpen(GravityCompat.START) ?
                    closeDrawerContentDescRes : openDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (!drawerIndicatorEnabled) {
            setPosition(0);
        } else {
            // The offset is clamped into [0, 1]; for example 1.2 becomes 1 and -0.1 becomes 0.
            setPosition(Math.min(1f, Math.max(0, slideOffset)));
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Setting exactly 1 also turns vertical mirroring on, as onDrawerClosed's 0 turns it off.
        setPosition(1);
        if (animationEnabled) {
            setActionBarDescription(closeDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0);
        if (animationEnabled) {
            setActionBarDescription(openDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    void toggleDrawer() {
        // A visible drawer closes unless it is locked open; any other case opens it unless it is
        // locked closed. For example, a hidden drawer locked closed stays shut.
        final int lockMode = drawerLayout.getDrawerLockMode(GravityCompat.START);
        if (drawerLayout.isDrawerVisible(GravityCompat.START)
                && (lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    DrawerToggle(Activity activity, Toolbar toolbar, DrawerLayout drawerLayout,
                 DrawerArrowDrawable slider, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // With a toolbar, the toolbar delegate is used and the navigation click is taken over.
        // Without one, an activity that provides a delegate supplies it; otherwise the activity's
        // own action bar is used.
        if (toolbar != null) {
            actionBarDelegate = new ToolbarActionBarDelegate(toolbar);
            // This replaces any navigation click listener already on the toolbar;
            // toolbarNavigationClickListener is the way to keep custom click handling.
            toolbar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (animationEnabled) {
                                toggleDrawer();
                            } else if (toolbarNavigationClickListener != null) {
                                toolbarNavigationClickListener.onClick(v);
                            }
                        }
                    });
        } else {
            if (activity instanceof ActionBarDelegateProvider) {
                actionBarDelegate = ((ActionBarDelegateProvider) activity).getDelegate();
            } else {
                actionBarDelegate = new ActivityActionBarDelegate(activity);
            }
        }

        this.drawerLayout = drawerLayout;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;

        // The slider is built from the delegate's themed context, so the delegate must be assigned
        // before this point.
        if (slider == null) {
            drawerArrowDrawable = new DrawerArrowDrawable(actionBarDelegate.getThemedContext());
        } else {
            drawerArrowDrawable = slider;
        }
        homeAsUpIndicator = getThemeUpIndicator();
    }

    /**
     * Drives the activity's framework ActionBar; each setter does nothing when the activity has no
     * action bar.
     */
    private static class ActivityActionBarDelegate implements ActionBarDelegate {
        private final Activity activity;

        ActivityActionBarDelegate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Drawable getThemeUpIndicator() {
            // Resolves homeAsUpIndicator from the action bar style in the themed context; the
            // Drawable is read before the TypedArray is recycled.
            TypedArray a = getThemedContext().obtainStyledAttributes(null,
                    new int[]{android.R.attr.homeAsUpIndicator},
                    android.R.attr.actionBarStyle, 0);
            Drawable result = a.getDrawable(0);
            a.recycle();
            return result;
        }

        @Override
        public Context getThemedContext() {
            final ActionBar actionBar = activity.getActionBar();
            // Falls back to the activity itself when there is no action bar.
            return actionBar != null ? actionBar.getThemedContext() : activity;
        }

        @Override
        public boolean isNavigationVisible() {
            ActionBar actionBar = activity.getActionBar();
            // Navigation counts as visible only if the action bar exists and has
            // DISPLAY_HOME_AS_UP set.
            return actionBar != null
                && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(upDrawable);
                actionBar.setHomeActionContentDescription(contentDescRes);
            }
        }

        @Override
        public void setActionBarDescription(int contentDescRes) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(contentDescRes);
            }
        }
    }

    /**
     * Drives a Toolbar's navigation icon and description, remembering the icon and description the
     * toolbar had when it was wrapped.
     */
    static class ToolbarActionBarDelegate implements ActionBarDelegate {
        final Toolbar toolbar;
        final Drawable defaultNavigationIcon;
        final CharSequence defaultContentDescription;

        ToolbarActionBarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
            defaultNavigationIcon = toolbar.getNavigationIcon();
            defaultContentDescription = toolbar.getNavigationContentDescription();
        }

        @Override
        public Drawable getThemeUpIndicator() {
            // Here the theme indicator is the toolbar's original navigation icon, captured in the
            // constructor.
            return defaultNavigationIcon;
        }

        @Override
        public Context getThemedContext() {
            return toolbar.getContext();
        }

        @Override
        public boolean isNavigationVisible() {
            // Always true, so no visibility warning is logged for toolbars.
            return true;
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            setActionBarDescription(contentDescRes);
        }

        @Override
        public void setActionBarDescription(int contentDescRes) {
            // A resource ID of 0 restores the toolbar's original description instead of loading a
            // resource.
            if (contentDescRes == 0) {
                toolbar.setNavigationContentDescription(defaultContentDescription);
            } else {
                toolbar.setNavigationContentDescription(contentDescRes);
            }
        }
    }

    /**
     * Abstracts where the indicator lives, so the toggle logic works the same for a Toolbar and
     * for an action bar.
     */
    public interface ActionBarDelegate {
        Drawable getThemeUpIndicator();

        Context getThemedContext();

        boolean isNavigationVisible();

        void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);

        void setActionBarDescription(int contentDescRes);
    }

    /**
     * When no toolbar is given, an activity implementing this supplies the delegate, taking
     * precedence over its action bar.
     */
    public interface ActionBarDelegateProvider {
        ActionBarDelegate getDelegate();
    }

}
