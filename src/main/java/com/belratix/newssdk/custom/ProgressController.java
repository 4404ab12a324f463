/*
 * Wraps a ProgressBar: start resets and shows it, and each setProgress call updates it.
 */
package com.belratix.newssdk.custom;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress on a progress bar, which hides once the page is complete.
 */
public class ProgressController {

    private final ProgressBar progressBar;

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void start() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Example: 60 keeps the bar visible, 100 or more hides it, and a later lower value shows
        // it again.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
