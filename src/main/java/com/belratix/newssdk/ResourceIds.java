/*
 * Compile-time id table the SDK uses when NewsAgent.as equals NewsAgent.getId, grouped by resource
 * type in nested classes whose values come from the app's R class. Each field name matches the
 * name that the other path passes to ResourceUtil.getResId, so both paths reach the same view,
 * layout, drawable or style. Renaming a resource means changing the field here and the string
 * lookups together.
 */
package com.belratix.newssdk;

import com.torterex.hjtx.R;

/**
 * The SDK's resource ids as compiled into the app (see NewsAgent.as).
 */
public final class ResourceIds {

    /**
     * Ids of views found with findViewById, such as content_web in ContentViewActivity and the
     * text box and send button of CommentDialog.
     */
    public static final class IdRes {
        public static final int ProgressBar = R.id.ProgressBar;
        public static final int action_comment_count = R.id.action_comment_count;
        public static final int action_favor = R.id.action_favor;
        public static final int action_repost = R.id.action_repost;
        public static final int action_view_comment = R.id.action_view_comment;
        public static final int belratix_comment_edit = R.id.belratix_comment_edit;
        public static final int belratix_comment_send = R.id.belratix_comment_send;
        public static final int btn_camera_pop_album = R.id.btn_camera_pop_album;
        public static final int btn_camera_pop_cancel = R.id.btn_camera_pop_cancel;
        public static final int content_web = R.id.content_web;
        public static final int img_waiting = R.id.img_waiting;
        public static final int iv_searchcontent_back = R.id.iv_searchcontent_back;
        public static final int linear_share = R.id.linear_share;
        public static final int ll_webview_content = R.id.ll_webview_content;
        public static final int lv_listview = R.id.lv_listview;
        public static final int p = R.id.p;
        public static final int replay_comment_layout = R.id.replay_comment_layout;
        public static final int rl_clickback = R.id.rl_clickback;
        public static final int rl_clickshare = R.id.rl_clickshare;
        public static final int rl_main = R.id.rl_main;
        public static final int tv_content_after = R.id.tv_content_after;
        public static final int tv_content_title = R.id.tv_content_title;
        public static final int tv_title = R.id.tv_title;
        public static final int write_comment_layout = R.id.write_comment_layout;
        public static final int wv_advert_activity = R.id.wv_advert_activity;
    }

    /**
     * Layouts inflated by the SDK's screens and dialogs, including the one CommentDialog inflates.
     */
    public static final class LayoutRes {
        public static final int belratix_activity_ad_share = R.layout.belratix_activity_ad_share;
        public static final int belratix_activity_collection = R.layout.belratix_activity_collection;
        public static final int belratix_activity_comment_rey = R.layout.belratix_activity_comment_rey;
        public static final int belratix_advert_activity = R.layout.belratix_advert_activity;
        public static final int belratix_customcomment_content = R.layout.belratix_customcomment_content;
        public static final int belratix_dialog_comment = R.layout.belratix_dialog_comment;
        public static final int belratix_pop_menu = R.layout.belratix_pop_menu;
        public static final int belratix_sharecomment_content = R.layout.belratix_sharecomment_content;
    }

    /**
     * A name missing from the app's resources stops this table from compiling, while the name
     * lookup only yields 0 at run time.
     */
    public static final class DrawableRes {
        public static final int belratix_loading = R.drawable.belratix_loading;
        public static final int belratix_shoucang_false = R.drawable.belratix_shoucang_false;
        public static final int belratix_shoucang_true = R.drawable.belratix_shoucang_true;
    }

    /**
     * The only style the SDK reads through this table.
     */
    public static final class StyleRes {
        public static final int AnimBottom = R.style.AnimBottom;
    }
}
