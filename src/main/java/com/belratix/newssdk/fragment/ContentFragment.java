/*
 * Builds a WebView for one tab, attaches the list bridge with the tab's menu id and the runtime
 * class of the host's content object, then loads the list URL.
 */
package com.belratix.newssdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.itf.CPlusBJsLbmInterface;

/**
 * One tab of the news list (ContentPagerAdapter): the list page (NewsAgent.getWebviewUrl()) in a
 * WebView whose items open in the host's article page class. Argument "mid": the tab's menu id.
 */
public class ContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        String mid = getArguments() == null ? "" : getArguments().getString("mid", "");
        // Precondition: the host has put an object under NewsAgent.contentName; without one, get
        // returns null and getClass throws.
        Object content = NewsAgent.getContentMap().get(NewsAgent.contentName);
        new CPlusBJsLbmInterface(NewsAgent.getWebviewUrl(), getActivity(), webView, content.getClass(), mid, null);
        webView.loadUrl(NewsAgent.getWebviewUrl());
        return webView;
    }
}
