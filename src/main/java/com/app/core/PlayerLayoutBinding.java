/*
 * Binds the player layout's views into typed final fields. These are a root FrameLayout, control
 * and info sub-bindings, an ad ViewStub, content and bottom bars, a title, a close button and a
 * VideoPlayer. inflate builds the view tree from LayoutIds.playerLayout and hands it to bind. bind
 * looks up each child by id and throws one NullPointerException naming the first view it cannot
 * find.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.drasavik.player.VideoPlayer;

public final class PlayerLayoutBinding{
    private final FrameLayout rootView;
    public final PlayerBarBinding controlsBinding;
    public final ViewStub adStub;
    public final ItemBinding infoBinding;
    public final LinearLayout contentLayout;
    public final TextView titleView;
    public final RelativeLayout bottomBar;
    public final AppCompatImageView closeButton;
    public final VideoPlayer player;

    private PlayerLayoutBinding(FrameLayout frameLayout, PlayerBarBinding playerBarBinding, ViewStub viewStub, ItemBinding itemBinding, LinearLayout linearLayout , TextView textView, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, VideoPlayer videoPlayer){
        this.rootView = frameLayout;
        this.controlsBinding = playerBarBinding;
        this.adStub = viewStub;
        this.infoBinding = itemBinding;
        this.contentLayout = linearLayout;
        this.titleView = textView;
        this.bottomBar = relativeLayout;
        this.closeButton = appCompatImageView;
        this.player = videoPlayer;
    }

    /**
     * Looks up the eight children in a fixed order: controls, adStub, info, contentLayout,
     * titleView, bottomBar, closeButton, player. It stops at the first null. controls and info are
     * wrapped by their own bind methods. Each other view is cast to its expected type, so a view
     * of another class raises ClassCastException rather than the missing-view error.
     */
    public static PlayerLayoutBinding bind(View view){
        // Starts as the controls id so a failed first lookup is named correctly. Each failing
        // branch below overwrites it with the id just tried; a missing title, for example, leaves
        // ViewIds.titleView here.
        int currentViewId = ViewIds.controls;
        View findChildViewById = ViewLookup.findChildView(view, currentViewId);
        if(findChildViewById != null){
            PlayerBarBinding bind = PlayerBarBinding.bind(findChildViewById);
            int i2 = ViewIds.adStub;
            ViewStub viewStub = (ViewStub) ViewLookup.findChildView(view, i2);
            if(viewStub != null){
                int i3 = ViewIds.info;
                View findChildViewById2 = ViewLookup.findChildView(view, i3);
                if(findChildViewById2 != null){
                    ItemBinding bind2 = ItemBinding.bind(findChildViewById2);
                    int i4 = ViewIds.contentLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildView(view, i4);
                    if(linearLayout != null){
                        int i5 = ViewIds.titleView;
                        TextView textView = (TextView) ViewLookup.findChildView(view, i5);
                        if(textView != null){
                            int i6 = ViewIds.bottomBar;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewLookup.findChildView(view, i6);
                            if(relativeLayout != null){
                                int i7 = ViewIds.closeButton;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewLookup.findChildView(view, i7);
                                if(appCompatImageView != null){
                                    int i8 = ViewIds.player;
                                    VideoPlayer videoPlayer = (VideoPlayer) ViewLookup.findChildView(view, i8);
                                    if(videoPlayer != null){
                                        // The root view itself must be a FrameLayout or this cast
                                        // fails.
                                        return new PlayerLayoutBinding((FrameLayout) view, bind, viewStub, bind2, linearLayout, textView, relativeLayout, appCompatImageView, videoPlayer);
                                    }
                                    currentViewId = i8;
                                }
                                else{
                                    currentViewId = i7;
                                }
                            }
                            else{
                                currentViewId = i6;
                            }
                        }
                        else{
                            currentViewId = i5;
                        }
                    }
                    else{
                        currentViewId = i4;
                    }
                }
                else{
                    currentViewId = i3;
                }
            }
            else{
                currentViewId = i2;
            }
        }
        // Reached only after a lookup returned null. The message appends that id's resource name
        // from the view's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentViewId)));
    }

    /**
     * Inflates without attaching. addView is called on viewGroup only when attachToParent is true.
     * The new view is bound and returned in both cases.
     */
    public static PlayerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent){
        View inflate = layoutInflater.inflate(LayoutIds.playerLayout, viewGroup, false);
        if(attachToParent){
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
