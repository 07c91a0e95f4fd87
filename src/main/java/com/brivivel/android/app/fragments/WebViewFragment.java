/*
 * Shows either a remote page or a string of inline HTML, as chosen by the fragment arguments, with
 * a ProgressLayout that shows progress, content or error. Empty content leads straight to the
 * error state. In URL mode the address may get a scheme added, downloads are handed to another
 * app, and a custom client drives the progress states and onPageLoaded. In HTML mode the content
 * state is set at once and the markup is loaded with no base URL. Subclasses react to finished
 * pages by overriding onPageLoaded.
 */
package com.brivivel.android.app.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

public class WebViewFragment extends BaseAppFragment {

    /**
     * Argument keys. PARAM_URL_CONTENT holds either a URL or raw HTML, depending on PARAM_IS_URL.
     */
    public final static String PARAM_IS_URL = "WebViewFragment.PARAM_IS_URL";
    public final static String PARAM_TITLE = "WebViewFragment.PARAM_TITLE";
    public final static String PARAM_URL_CONTENT = "WebViewFragment.PARAM_URL_CONTENT";

    @InjectView(R.id.web_view) WebView webView;
    @InjectView(R.id.progress_layout) ProgressLayout progressLayout;

    public static WebViewFragment newInstance(String title, String url, boolean isUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_URL_CONTENT, url);
        bundle.putBoolean(PARAM_IS_URL, isUrl);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);

        return webViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        boolean isUrl = args.getBoolean(PARAM_IS_URL);
        String urlContent = args.getString(PARAM_URL_CONTENT);
        // Null or "" content shows the error state and nothing is loaded.
        if (TextUtils.isEmpty(urlContent)) {
            progressLayout.switchState(ProgressLayout.State.ERROR);
        } else {
            if (isUrl && !urlContent.startsWith("http") && !urlContent.startsWith("file")) {
                urlContent = "http://" + urlContent;
            }

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            if (isUrl) {
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                                String mimeType, long contentLength) {
                        // The download's URL is opened in another app. If no app is installed for
                        // it, the exception is swallowed and nothing happens.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // No installed app can open this link; the download is skipped.
                        }
                    }
                });
                // This client is installed only in URL mode, so only URL mode moves through the
                // progress states and calls onPageLoaded.
                webView.setWebViewClient(new WebViewFragmentWebViewClient(this));
                webView.loadUrl(urlContent);
            } else {
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                // No client is installed in HTML mode, so the content state is set here by hand,
                // and onPageLoaded is never called for inline HTML.
                progressLayout.switchState(ProgressLayout.State.CONTENT);
                webView.loadDataWithBaseURL(null, urlContent, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Called by the client after each page finishes, in URL mode only.
     */
    protected void onPageLoaded(String loadedUrl) {
        // An override place
    }

    @Override public void onDestroyView() {
        // The WebView is destroyed when its view is torn down, and it must not be used after this.
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }
}
