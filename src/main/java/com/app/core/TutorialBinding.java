/*
 * Inflates the tutorial layout and keeps typed references to the drawer at its root and to the
 * views of the nested fragment_tutorial block. Content looks those views up once, searching from
 * that block's own view.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * View binding of the tutorial layout: the drawer and, inside it, the tutorial content.
 */
public final class TutorialBinding {

    public final DrawerLayout drawerLayout;

    public final Content fragmentTutorial;

    private TutorialBinding(DrawerLayout drawerLayout, Content fragmentTutorial) {
        this.drawerLayout = drawerLayout;
        this.fragmentTutorial = fragmentTutorial;
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public static TutorialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the view is inflated detached and added by hand; parent must
        // not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a DrawerLayout, or ClassCastException is thrown.
        // If fragment_tutorial is absent, Content gets null and fails with NullPointerException on
        // its first lookup.
        return new TutorialBinding((DrawerLayout) root, new Content(root.findViewById(R.id.fragment_tutorial)));
    }

    /** The views of fragment_tutorial. */
    public static final class Content {
        /**
         * This is the fragment_tutorial view, not the drawer that getRoot returns.
         */
        public final View root;
        public final Toolbar toolbar;
        public final ImageView tutorialImage;
        public final TextView copyLinkText;
        public final TextView descriptionText;
        public final TextView hintText;
        public final TextView linkText;
        public final TextView supportedAppsHeader;
        public final LinearLayout supportedApp;
        public final FrameLayout adContainer;
        public final FrameLayout naAdLayout;
        public final FrameLayout admobAdView;
        public final FrameLayout bannerAdView;

        /**
         * Lookups search only inside fragment_tutorial, so any id missing from that block leaves
         * its field null instead of matching a view elsewhere in the drawer.
         */
        Content(View root) {
            this.root = root;
            toolbar = root.findViewById(R.id.toolbar);
            tutorialImage = root.findViewById(R.id.tutorial_image);
            copyLinkText = root.findViewById(R.id.copy_link_text);
            descriptionText = root.findViewById(R.id.description_text);
            hintText = root.findViewById(R.id.hint_text);
            linkText = root.findViewById(R.id.link_text);
            supportedAppsHeader = root.findViewById(R.id.supported_apps_header);
            supportedApp = root.findViewById(R.id.supported_app);
            adContainer = root.findViewById(R.id.ad_container);
            naAdLayout = root.findViewById(R.id.na_ad_layout);
            admobAdView = root.findViewById(R.id.admob_ad_view);
            bannerAdView = root.findViewById(R.id.banner_ad_view);
        }
    }
}
