// Stand-in for com.weavey.loading.lib.LoadingLayout: a FrameLayout that shows either its content child or one
// of the status pages (empty, error, no network, loading), styled by the global getConfig().
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    /** Status numbers: 0 content, 1 empty, 2 error, 3 no network, 4 loading. */
    private static final int SUCCESS = 0;
    private static final int EMPTY = 1;
    private static final int ERROR = 2;
    private static final int NO_NETWORK = 3;
    private static final int LOADING = 4;

    private static final Config config = new Config();

    private View contentView;
    private View emptyPage;
    private View errorPage;
    private View noNetworkPage;
    private View loadingPage;
    private OnReloadListener listener;
    private int status = SUCCESS;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Config getConfig() {
        return config;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) contentView = getChildAt(0);
        emptyPage = tipPage(config.emptyText, config.emptyImage, false);
        errorPage = tipPage(config.errorText, config.errorImage, true);
        noNetworkPage = tipPage(config.noNetworkText, config.noNetworkImage, true);
        FrameLayout loading = new FrameLayout(getContext());
        ProgressBar bar = new ProgressBar(getContext());
        loading.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingPage = page(loading);
        setStatus(status);
    }

    public void setStatus(int status) {
        this.status = status;
        if (loadingPage == null) return;
        if (contentView != null) contentView.setVisibility(status == SUCCESS ? VISIBLE : GONE);
        emptyPage.setVisibility(status == EMPTY ? VISIBLE : GONE);
        errorPage.setVisibility(status == ERROR ? VISIBLE : GONE);
        noNetworkPage.setVisibility(status == NO_NETWORK ? VISIBLE : GONE);
        loadingPage.setVisibility(status == LOADING ? VISIBLE : GONE);
    }

    private View page(View view) {
        if (config.pageBackgroundColor != 0) {
            view.setBackgroundColor(getResources().getColor(config.pageBackgroundColor));
        }
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private View tipPage(String text, int image, boolean reload) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (image != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(image);
            box.addView(imageView);
        }
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.tipTextSize);
        if (config.tipTextColor != 0) tip.setTextColor(getResources().getColor(config.tipTextColor));
        box.addView(tip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (reload) {
            Button button = new Button(context);
            button.setText(config.reloadButtonText);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.reloadButtonTextSize);
            if (config.reloadButtonTextColor != 0) {
                button.setTextColor(getResources().getColor(config.reloadButtonTextColor));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    dpOrWrap(config.reloadButtonWidth, density), dpOrWrap(config.reloadButtonHeight, density));
            lp.topMargin = (int) (16 * density);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onReload(v);
                }
            });
            box.addView(button, lp);
        }
        return page(box);
    }

    private static int dpOrWrap(int dp, float density) {
        return dp > 0 ? (int) (dp * density) : LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /** Global look of the status pages; colours and images are resource ids, sizes are sp / dp. */
    public static class Config {
        /**
         * Texts default to empty and images to none here, whereas the library's Config starts with
         * its own built-in tip texts, images and button text.
         */
        String errorText = "";
        String emptyText = "";
        String noNetworkText = "";
        int errorImage;
        int emptyImage;
        int noNetworkImage;
        int tipTextColor;
        int tipTextSize = 14;
        String reloadButtonText = "";
        int reloadButtonTextSize = 14;
        int reloadButtonTextColor;
        int reloadButtonWidth;
        int reloadButtonHeight;
        int pageBackgroundColor;

        public Config setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setErrorImage(int id) {
            errorImage = id;
            return this;
        }

        public Config setEmptyImage(int id) {
            emptyImage = id;
            return this;
        }

        public Config setNoNetworkImage(int id) {
            noNetworkImage = id;
            return this;
        }

        public Config setAllTipTextColor(int colorId) {
            tipTextColor = colorId;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Config setReloadButtonTextSize(int sp) {
            reloadButtonTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextColor(int colorId) {
            reloadButtonTextColor = colorId;
            return this;
        }

        public Config setReloadButtonWidthAndHeight(int widthDp, int heightDp) {
            reloadButtonWidth = widthDp;
            reloadButtonHeight = heightDp;
            return this;
        }

        public Config setAllPageBackgroundColor(int colorId) {
            pageBackgroundColor = colorId;
            return this;
        }
    }
}
