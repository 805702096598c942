/*
 * Re-exposes view ids from the generated R.id class as public static final int fields, each a copy
 * of one R.id entry, so other code can refer to those views through this class. Nothing here
 * creates, inflates or looks up views; the fields only carry the ids. The values are assigned by
 * the resource build and can change between builds, so code should store and compare these fields
 * rather than their numbers, and should never persist an id across app versions. Renaming or
 * removing an id in a layout breaks compilation here, so this class must be updated together with
 * the layouts that declare the ids.
 */
package com.app.core;

public final class ResourceIds7 {
    public static final int resId2131296318 = R.id.scrollbar;
    /**
     * The three dialog_ ids are separate entries; each must exist in some layout for its field to
     * compile.
     */
    public static final int resId2131296300 = R.id.dialog_button;
    public static final int resId2131296301 = R.id.dialog_container;
    public static final int resId2131296302 = R.id.dialog_custom;
    public static final int resId2131296310 = R.id.message;
    public static final int resId2131296315 = R.id.progress_bar;
    public static final int resId2131296313 = R.id.pane_summary;
    public static final int resId2131296316 = R.id.rb_flip_image;
    public static final int resId2131296317 = R.id.recyclerView;
    /**
     * seek_bar_extra_subtitle is distinct from seek_bar, seek_bar_subtitle and seek_bar_timeline
     * further down; each is a separate view id.
     */
    public static final int resId2131296326 = R.id.seek_bar_extra_subtitle;
    public static final int resId2131296327 = R.id.separator;
    public static final int resId2131296328 = R.id.separator_subtitle;
    public static final int resId2131296357 = R.id.speed_top_up_message;
    public static final int resId2131296335 = R.id.spread;
    public static final int resId2131296358 = R.id.subtitle_decrease;
    /**
     * The subtitle_ori_ and subtitle_translate_ ids form parallel sets of background color, text
     * size and color entries, with extra url, update and selection ids alongside.
     */
    public static final int resId2131296360 = R.id.subtitle_ori_bgcolor;
    public static final int resId2131296362 = R.id.subtitle_ori_text_size;
    public static final int resId2131296361 = R.id.subtitle_ori_color;
    public static final int resId2131296365 = R.id.subtitle_selection1;
    public static final int resId2131296376 = R.id.subtitle_translate_bgcolor;
    public static final int resId2131296373 = R.id.subtitle_translate_text_size;
    public static final int resId2131296372 = R.id.subtitle_translate_color;
    public static final int resId2131296374 = R.id.subtitle_translate_url;
    public static final int resId2131296375 = R.id.subtitle_translate_url_prefix;
    public static final int resId2131296378 = R.id.subtitle_update_user;
    public static final int resId2131296377 = R.id.subtitle_update_time;
    public static final int resId2131296389 = R.id.surface_frame;
    public static final int resId2131296396 = R.id.switch_download_play_desc;
    /**
     * switch_download_play and switch_download_play_desc are two ids, so the switch and its
     * description can be addressed separately.
     */
    public static final int resId2131296392 = R.id.switch_download_play;
    public static final int resId2131296398 = R.id.switch_play;
    public static final int resId2131296407 = R.id.tcl_layout;
    public static final int resId2131296476 = R.id.view_bottom_detection_bin;
    public static final int resId2131296439 = R.id.summary;
    public static final int resId2131296421 = R.id.start_offset;
    public static final int resId2131296427 = R.id.start_time_left;
    public static final int resId2131296434 = R.id.stop_offset;
    public static final int resId2131296441 = R.id.submit;
    public static final int resId2131296452 = R.id.tablayout_idx;
    public static final int resId2131296460 = R.id.tcs_img;
    public static final int resId2131296453 = R.id.talk_content;
    public static final int resId2131296461 = R.id.tcs_info;
    public static final int resId2131296468 = R.id.thumb_container;
    public static final int resId2131296486 = R.id.tvEnsureDownload;
    public static final int resId2131296481 = R.id.tv_setting;
    public static final int resId2131296477 = R.id.tv_cancel;
    public static final int resId2131296483 = R.id.tv_rate_tips_desc;
    public static final int resId2131296492 = R.id.tv_video_stream_lab;
    public static final int resId2131296510 = R.id.user_setting_btn;
    public static final int resId2131296536 = R.id.vr_screen_mode;
    public static final int resId2131296540 = R.id.vr_screen_mode_hint;
    public static final int resId2131296552 = R.id.wechat_timeline_share_btn_view;
    public static final int resId2131296555 = R.id.wheelview;
    public static final int resId2131296556 = R.id.wholeDuration;
    /**
     * wind_window has mute, pip and downlist companions, each its own id.
     */
    public static final int resId2131296558 = R.id.wind_window;
    public static final int resId2131296560 = R.id.wind_window_mute;
    public static final int resId2131296564 = R.id.wind_window_pip;
    public static final int resId2131296582 = R.id.fl_video_layer;
    public static final int resId2131296688 = R.id.image;
    public static final int resId2131296645 = R.id.del;
    public static final int resId2131296696 = R.id.image_view;
    public static final int resId2131296697 = R.id.imageview;
    public static final int resId2131296860 = R.id.weinxin_img_big;
    public static final int resId2131296843 = R.id.store;
    public static final int resId2131296855 = R.id.view_pager;
    public static final int resId2131296859 = R.id.webview;
    public static final int resId2131296915 = R.id.wind_window_downlist;
    public static final int resId2131296872 = R.id.textViewSubtitleDelay;
    public static final int resId2131296920 = R.id.wxShare;
    public static final int resId2131296842 = R.id.stop_assisting_view;
    public static final int resId2131296509 = R.id.user_icon;
    public static final int resId2131296742 = R.id.screen_mode;
    public static final int resId2131296747 = R.id.seek_bar;
    public static final int resId2131296750 = R.id.seek_bar_subtitle;
    public static final int resId2131296753 = R.id.seek_bar_timeline;
    /**
     * The speed_ ids are declared in two places in this class, and all of them remain separate
     * fields.
     */
    public static final int resId2131296801 = R.id.speed_pro;
    public static final int resId2131296800 = R.id.speed_progress_layout;
    public static final int resId2131296797 = R.id.speed_close_timg;
    public static final int resId2131296838 = R.id.sub_ori_bg_height_layout;
    public static final int resId2131296836 = R.id.style;
    public static final int resId2131296810 = R.id.sponsor_view;
    public static final int resId2131296831 = R.id.stop_switch_on_view;
    public static final int resId2131296698 = R.id.imageviewer_message;
    public static final int resId2131296807 = R.id.speed_layout;
    public static final int resId2131296808 = R.id.speed_layout_timg;
    public static final int resId2131296809 = R.id.speed_pro_title;
    public static final int resId2131296799 = R.id.speed_cricle_timg;
    public static final int resId2131296837 = R.id.sub_ori_bg_height_rl;
    public static final int resId2131296724 = R.id.show_two_button_text;
}
