/*
 * Lists the entries of an RSS feed, filtered by a search text, and opens a tapped entry in detail.
 * onCreate builds a pipeline in which each refresh request fetches the feed at the URL from the
 * arguments and picks a picture for each entry. onViewCreated sets up the adapter and combines
 * that feed stream with the parent pager's search stream, then swaps the filtered entries into the
 * adapter. Pull-to-refresh and the first load both push a request into the same subject. Item
 * clicks format the date and switch to NewsDetailsFragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.brivivel.android.app.adapters.guide.NewsAdapter;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.rss.RssFeed;
import com.brivivel.android.app.model.rss.RssFeed$RssEntry;
import com.brivivel.android.app.rest.RssClient;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NewsQueryFragment extends BaseQueryFragment implements
        SwipeRefreshLayout.OnRefreshListener, Injectable {
    /**
     * Captures the src value of an img tag quoted with either ' or "; for example, <img class="x"
     * src='a.png'> yields a.png.
     */
    private static final Pattern FIND_IMAGE_SRC_PATTERN = Pattern.compile("<img.+?src=[\\\"'](.+?)[\\\"'].*?>");

    private String mFeedUrl;
    private String mIcon;

    @Inject RssClient mRssClient;

    private Observable<RssFeed> mRssFeedObservable;
    /**
     * Each onNext is one refresh request, and the values carry no data.
     */
    private PublishSubject<Void> updateRequests = PublishSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mFeedUrl = getArguments().getString("BaseQueryFragment.PARAM_ARG");
        mIcon = getArguments().getString("BaseQueryFragment.PARAM_ICON");


        // switchMap drops a fetch that is still running when a newer request arrives, so only the
        // latest response reaches the list.
        mRssFeedObservable = updateRequests
                                .switchMap(vd -> mRssClient.getRssFeed(mFeedUrl, 50)
                                        .map(f -> f.responseData.feed))
                                .doOnNext(f -> {
                                    // Use the first image in each entry's content as its picture
                                    for (RssFeed$RssEntry entry : f.entries) {
                                        Matcher matcher = FIND_IMAGE_SRC_PATTERN.matcher(entry.content);
                                        // Entries whose content has no matching image keep their
                                        // previous imageURL.
                                        if (matcher.find()) {
                                            entry.imageURL = matcher.group(1);
                                        }
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.d("getParentFragment()" + getParentFragment());
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The adapter and subscription are always created; the first load starts only when the
        // network is available at view creation.
        boolean networkAvailable = Utils.isNetworkAvailable(getActivity());
        if (!networkAvailable) {
            progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
        }
        else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
        }
            // The adapter and subscription are set up even when offline, so a later
            // pull-to-refresh can still fill the list.
            int iconResId = FeaturesUtils.getIconResource(getActivity(), mIcon);
            NewsAdapter adapter = new NewsAdapter(getActivity(), iconResId);
            listView.setAdapter(adapter);

            // Combine the feed with the parent's search text and show the matching entries
            addSubscription(Observable
                    .combineLatest(mRssFeedObservable.doOnEach(n -> {
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                        swipeRefreshLayout.setRefreshing(false);
                    })
                    .doOnError(t -> {
                        Timber.e(t, "Error while loading News from %s", mFeedUrl);
                        Utils.showAlert(getActivity(), getString(R.string.incorrect_news_feed_url));
                    })
                    .retry(), ((PagerFragment) getParentFragment()).searchObs, (f, s) -> new Pair<RssFeed, String>(f, s))
                    .flatMap(p -> {
                        RssFeed feed = p.first;
                        String searchText = p.second;

                        return Observable
                                .from(feed.entries)
                                .filter(e -> {
                                    // Matching is a case-insensitive substring test on the title
                                    // or the snippet; for example, the search "rain" matches the
                                    // title "Heavy Rain Today". An empty search keeps every entry.
                                    return TextUtils.isEmpty(searchText) || (e.title.toLowerCase().contains(searchText.toLowerCase()) || e.contentSnippet
                                            .toLowerCase().contains(searchText.toLowerCase()));
                                })
                                .toList();
                    })
                    .subscribe(adapter::swap));

            if (networkAvailable) {
                // The first fetch is requested only after the subscription above exists, because a
                // PublishSubject does not replay a request sent before anyone subscribes.
                onRefresh();
            }
    }

    @Override
    public void onRefresh() {
        // The cast gives null a type for onNext; the switchMap in onCreate turns this into a new
        // fetch.
        updateRequests.onNext((Void) null);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RssFeed$RssEntry item = (RssFeed$RssEntry) parent.getAdapter().getItem(position);

        // When publishedDate is null the empty string is passed on, which makes the details screen
        // hide its time row.
        String date = "";


        if (item.publishedDate != null) {
            // Joins the locale's date format and time format with one space.
            date = String.format("%s %s",
                    DateFormat.getDateFormat(getBaseActivity()).format(item.publishedDate),
                    DateFormat.getTimeFormat(getBaseActivity()).format(item.publishedDate));
        }

        // The feature name argument becomes the feature title that the details screen hands to
        // nullSafeResult in getTitle.
        getBaseActivity().switchContent(NewsDetailsFragment.newInstance(getArguments().getString("BaseQueryFragment.PARAM_FEATURE_NAME"), item.title, item.link, date, item.content));
    }

    @Override
    public void onQuerySelected(KeenHelper keenHelper, String query) {
        // Passes the query with the type and id arguments to keenHelper.reportObjectDetails.
        keenHelper.reportObjectDetails(query, getArguments().getString("BaseQueryFragment.PARAM_TYPE"), getArguments().getString("BaseQueryFragment.PARAM_ID"));
    }
}
