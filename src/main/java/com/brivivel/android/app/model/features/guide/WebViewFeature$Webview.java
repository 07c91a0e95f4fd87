package com.brivivel.android.app.model.features.guide;

public class WebViewFeature$Webview {

    /**
     * May lack the scheme; the web view fragment adds "http://" then.
     */
    public String url;
}
