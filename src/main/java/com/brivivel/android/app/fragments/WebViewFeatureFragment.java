/*
 * Extends the basic web view into a page viewer with a navigation bar for back, forward, share and
 * refresh. The bar takes its color from the app's shared preferences. Cookies are turned on when
 * the fragment is created. JavaScript and zoom are turned on after the base class has set up the
 * view and started loading the URL. Each time the base client reports a finished page through
 * onPageLoaded, the back and forward buttons are refreshed from the WebView's history.
 */
package com.brivivel.android.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import timber.log.Timber;

public class WebViewFeatureFragment extends WebViewFragment implements Injectable {

    @InjectView(R.id.navigation_bar) View navigationBarContainer;
    @InjectView(R.id.go_back) ImageButton goBackButton;
    @InjectView(R.id.go_forward) ImageButton goForwardButton;

    @Inject @ForApplication SharedPreferences mAppSharedPreferences;

    public static WebViewFeatureFragment newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WebViewFragment.PARAM_TITLE, title);
        bundle.putString(PARAM_URL_CONTENT, url);
        bundle.putBoolean(PARAM_IS_URL, true);
        WebViewFeatureFragment webViewFragment = new WebViewFeatureFragment();
        webViewFragment.setArguments(bundle);

        return webViewFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createInstance has to run before getInstance. If cookie setup throws, the error is
        // logged and the fragment carries on without cookie acceptance.
        try {
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance();
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            Timber.e(e, "cookies");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored app color is used when present. Otherwise the fixed default in this call is
        // used.
        int color = mAppSharedPreferences.getInt("app_color", -14377763);
        navigationBarContainer.setBackgroundColor(color);
        navigationBarContainer.setVisibility(View.VISIBLE);

        // These settings are applied after super.onViewCreated has already configured the view and
        // called loadUrl, and they add zoom support to that setup.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    public String getTitle(Context context) {
        // Reads the same title key that newInstance stored.
        return getArguments().getString(WebViewFragment.PARAM_TITLE);
    }

    @Override
    protected void onPageLoaded(String loadedUrl) {
        // Update navigation buttons
        if (webView.canGoBack()) {
            goBackButton.setImageResource(R.drawable.ic_web_view_back);
        } else {
            goBackButton.setImageResource(R.drawable.ic_web_view_back_disabled);
        }
        goBackButton.setEnabled(webView.canGoBack());

        if (webView.canGoForward()) {
            goForwardButton.setImageResource(R.drawable.ic_web_view_forward);
        } else {
            goForwardButton.setImageResource(R.drawable.ic_web_view_forward_disabled);
        }
        goForwardButton.setEnabled(webView.canGoForward());
    }

    @OnClick(R.id.go_back) public void onBackClick() {
        webView.goBack();
    }

    @OnClick(R.id.go_forward) public void onForwardClick() {
        webView.goForward();
    }

    @OnClick(R.id.share) public void onShareClick() {
        // The URL is null when nothing has loaded yet, and in that case the tap does nothing.
        String url = webView.getUrl();
        if (url != null) {
            // Hands the current page to another app through ACTION_VIEW. If no app can handle it,
            // startActivity throws and an alert is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), getActivity().getString(R.string.cant_find_app_to_open_link));
            }
        }
    }

    @OnClick(R.id.refresh) public void onRefreshClick() {
        webView.reload();
    }
}
