/*
 * Shows one about entry. newInstance packs a feature title, an entry title and HTML content into
 * the arguments, and onViewCreated reads them back. It fills the title view and renders the
 * content inside the base.html asset in a web view. The feature title is not shown in the layout;
 * getTitle returns it instead.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

public class AboutDetailsFragment extends BaseAppFragment {

    private static final String PARAM_TITLE = "AboutDetailsFragment.PARAM_TITLE";
    private static final String PARAM_CONTENT = "AboutDetailsFragment.PARAM_CONTENT";
    private static final String PARAM_FEATURE_TITLE = "AboutDetailsFragment.PARAM_FEATURE_TITLE";

    TextView titleView;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_details;
    }

    /**
     * Any of the three values may be null. Null content is rendered as an empty body, and the
     * title goes to Utils.setValueOrHide as it is.
     */
    public static AboutDetailsFragment newInstance(String featureTitle, String aboutTitle, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_FEATURE_TITLE, featureTitle);
        bundle.putString(PARAM_TITLE, aboutTitle);
        bundle.putString(PARAM_CONTENT, content);

        AboutDetailsFragment fragment = new AboutDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String aboutContent = getArguments().getString(PARAM_CONTENT);

        String title = getArguments().getString(PARAM_TITLE);
        Utils.setValueOrHide(title, titleView);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Links open in the external browser instead of inside the web view
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                IntentUtils.openBrowser(view.getContext(),url);
                // Returning true stops the web view from also loading the url itself after it has
                // been handed to the browser.
                return true;
            }
        });
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // String.replace rejects a null replacement, so null or empty content becomes an empty
        // string before it is put in place of the template's ###CONTENT### marker.
        String wrappedAndFormattedContent = Utils.loadAssetTextAsString(getBaseActivity(), "base.html")
                .replace("###CONTENT###", TextUtils.isEmpty(aboutContent) ? "" : aboutContent);

        // utf-8 here matches the default text encoding set on the settings above, so the template
        // and content decode the same way.
        webView.loadDataWithBaseURL(null, wrappedAndFormattedContent, "text/html", "utf-8", null);
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }
}
