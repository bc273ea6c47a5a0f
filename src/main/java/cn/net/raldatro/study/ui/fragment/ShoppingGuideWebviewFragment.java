/*
 * Shows one shopping-guide page in a WebView built in code. Arguments set by newInstance choose
 * between inline html and a url. The same view is exposed to ScrollableHelper so the surrounding
 * scroll container can scroll it.
 */
package cn.net.raldatro.study.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.net.raldatro.study.widgets.ScrollableHelper;

/**
 * 购买指南的一页介绍：网页，有 html 时显示 html，否则打开 url
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    private WebView webView;

    /**
     * @param model 介绍页的模板名，本页不用
     */
    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        // Only html and url are stored, so model never reaches onCreateView.
        args.putString("html", html);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is created on every onCreateView and replaces the field, so
        // getScrollableView always returns the current one.
        webView = new WebView(getActivity());
        String html = getArguments().getString("html");
        // Non-empty html wins. A missing or empty html falls back to the url argument.
        if (TextUtils.isEmpty(html)) {
            webView.loadUrl(getArguments().getString("url"));
        } else {
            // With a null base URL, relative links and resources in the html have nothing to
            // resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        return webView;
    }

    @Override
    public View getScrollableView() {
        // Returns null before onCreateView has run.
        return webView;
    }
}
