/*
 * Provides a WebView set up for a chat page: JavaScript, DOM and database storage, no caching, no
 * zoom and no scrollbars, with links kept inside the view. When it is inflated from XML inside a
 * FragmentActivity it registers itself as a lifecycle observer, so the activity's destroy event
 * clears its cache and destroys it.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ChatWebView extends WebView implements LifecycleObserver {
    public ChatWebView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one layout inflation uses, registers the observer and applies the
     * settings; the other two leave the WebView at its defaults.
     */
    public ChatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initWebViewSetting();
    }

    private void init() {
        // With any other context no observer is added, and nothing here destroys the view.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity)getContext()).getLifecycle().addObserver(this);
        }
    }

    private void initWebViewSetting() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP content on API 21 and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The marker is appended directly to the default user agent string, with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "mrapp");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Together with overview mode, this fits wide pages to the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Every load goes to the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        setHorizontalScrollBarEnabled(false);//水平不显示小方块
        setVerticalScrollBarEnabled(false); //垂直不显示小方块
        setScrollbarFadingEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android O the view loads the URL itself and reports it as handled; from O
                // on, returning false lets the WebView load it. Either way, navigation stays in
                // this view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public ChatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        //清除缓存
        clearCache(true);
        // Child views are removed before destroy; after destroy the view must not be used again.
        removeAllViews();
        destroy();
    }
}
