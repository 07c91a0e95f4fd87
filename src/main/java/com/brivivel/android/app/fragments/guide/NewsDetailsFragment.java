/*
 * Shows one news entry. The static factory stores the feature title, entry title, link, display
 * time and HTML content in the fragment's arguments, and onViewCreated reads them back to fill the
 * views bound by the injector. The time row is hidden when it is empty, and the title becomes one
 * tappable link when a link is given. The content is spliced into an asset HTML template and
 * loaded into the web view. getTitle hands Utils.nullSafeResult a lookup of the feature title
 * together with the news string resource.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

public class NewsDetailsFragment extends BaseAppFragment {

    /**
     * These argument keys are written by newInstance and read by onViewCreated and getTitle, so
     * both sides must use the same constants.
     */
    private static final String PARAM_FEATURE_TITLE = "AboutDetailsFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_TITLE = "AboutDetailsFragment.PARAM_TITLE";
    private static final String PARAM_LINK = "AboutDetailsFragment.PARAM_LINK";
    private static final String PARAM_TIME = "AboutDetailsFragment.PARAM_TIME";
    private static final String PARAM_CONTENT = "AboutDetailsFragment.PARAM_CONTENT";

    WebView webView;
    TextView timeText;
    TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_details;
    }

    /**
     * date is shown exactly as given, so callers pass it already formatted for display, or pass an
     * empty string to hide the time row.
     */
    public static NewsDetailsFragment newInstance(String featureTitle, String title, String link, String date, String content) {
        final NewsDetailsFragment fragment = new NewsDetailsFragment();
        final Bundle args = new Bundle();

        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_LINK, link);
        args.putString(PARAM_TIME, date);
        args.putString(PARAM_CONTENT, content);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String content = getArguments().getString(PARAM_CONTENT);
        String title = getArguments().getString(PARAM_TITLE);
        String time = getArguments().getString(PARAM_TIME);
        String link = getArguments().getString(PARAM_LINK);

        // A null or empty time hides the row with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText(time);
        }

        if (!TextUtils.isEmpty(link)) {
            // Make the whole title a clickable link to the entry
            Spanned sp = Html.fromHtml(title);
            SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
            URLSpan urlSpan = new URLSpan(link);

            // The span runs over the decoded text, so "A &amp; B" covers 5 characters, not 9.
            ssb.setSpan(urlSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the URLSpan is drawn as a link, but tapping it does
            // nothing.
            titleText.setMovementMethod(LinkMovementMethod.getInstance());
            titleText.setText(ssb);
        } else {
            // With no link, the title is still decoded from HTML, so entities and tags in it
            // render the same way in both branches.
            titleText.setText(Html.fromHtml(title));
        }


        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Insert the entry's HTML into the asset template
        String data = Utils.loadAssetTextAsString(getBaseActivity(), "base.html");
        // replace swaps every occurrence of the marker for the entry's raw HTML, so the template
        // decides the styling around the content.
        data = data.replace("###CONTENT###", content);

        // The encoding is given here as well as in the settings above, so non-ASCII text in the
        // content keeps its characters.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public String getTitle(Context context) {
        return Utils.nullSafeResult(() -> getArguments().getString(PARAM_FEATURE_TITLE), context.getString(R.string.news));
    }
}
