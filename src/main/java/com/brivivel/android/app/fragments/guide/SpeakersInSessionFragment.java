/*
 * Shows the speakers linked to one schedule session, gathered from every speakers feature in the
 * app config. newInstance stores the session id in the arguments, and onViewCreated reads it back
 * and subscribes to the config observable. Each emission collects the matching speakers, sorts
 * them and installs a fresh adapter in the ListView. The subscription is passed to
 * addOnDestroySubscription, which ties it to the fragment's destroy.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SpeakersInSessionFragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_SESSION_ID = "SpeakersInSessionFragment.PARAM_SESSION_ID";

    @Inject
    BookmarkController mBookmarkController;
    protected ListView listView;

    public static SpeakersInSessionFragment newInstance(String sessionId) {
        SpeakersInSessionFragment fragment = new SpeakersInSessionFragment();
        Bundle args = Utils.fromStringPair(PARAM_SESSION_ID, sessionId);
        fragment.setArguments(args);

        return fragment;
    }

    // Lower-cased "first last" name, used as the sort key when no priority sorting is set.
    private static String fullName(Speaker speaker) {
        return (speaker.firstName + " " + speaker.lastName).toLowerCase();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_with_dividers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on newInstance having set the arguments; otherwise getArguments() returns
        // null and this line throws.
        final String sessionId = getArguments().getString(PARAM_SESSION_ID);

        Observable<AppStageConfig> speakers = getBaseActivity()
                .getHoustonProvider()
                .getApplicationConfig();
        // The whole body runs again on every config emission, rebuilding the speaker list and the
        // adapter; nothing from an earlier emission is reused.
        Subscription subscription = speakers.subscribe(new Action1<AppStageConfig>() {
            @Override
            public void call(AppStageConfig appStageConfig) {
                List<Pair<String, Speaker>> featureSpeakers = new ArrayList<>();

                // The first matching speaker's feature decides the sort order for all speakers.
                // For example, if a speaker from feature A (sorting "x") is found before one from
                // feature B (sorting "manual"), every speaker is ordered by "x".
                String sorting = null;
                for (SpeakersFeature feature : appStageConfig.data.getFeaturesByClass(SpeakersFeature.class)) {
                    // Features with a null speakers list are skipped, and so are speakers whose
                    // scheduleSessions is null.
                    if (feature.speakers == null) {
                        continue;
                    }

                    for (Speaker speaker : feature.speakers) {
                        if (speaker.scheduleSessions != null && speaker.scheduleSessions.contains(sessionId)) {
                            // Each match keeps its feature name alongside it, and this pair list
                            // is handed to the click handler.
                            featureSpeakers.add(Pair.create(feature.name, speaker));

                            if (sorting == null) {
                                sorting = feature.sorting;
                            }
                        }
                    }
                }

                // The padding and colours are reapplied on each emission, before the new adapter
                // is set.
                listView.setPadding(0, 0, 0, 0);
                listView.setBackgroundColor(Color.WHITE);
                listView.setCacheColorHint(Color.WHITE);
                List<Speaker> sortedItems = new ArrayList<>();

                for (Pair<String, Speaker> pair : featureSpeakers) {
                    sortedItems.add(pair.second);
                }

                // TextUtils.isEmpty checks for null first, so equals never runs on null. A
                // missing, empty or "manual" sorting orders by the lower-cased "first last" name,
                // so "bob Ray" sorts after "Ann Lee" regardless of case. Any other value goes to
                // PriorityComparator.
                Comparator<Speaker> comparator = TextUtils.isEmpty(sorting) || sorting.equals("manual")
                        ? Utils.compareBy(SpeakersInSessionFragment::fullName)
                        : new DataUtils.PriorityComparator(sorting);

                Collections.sort(sortedItems, comparator);
                // A new SpeakersAdapter is wrapped in AdapterAdapter, because the target is a
                // ListView, not a RecyclerView.
                SpeakersAdapter adapter = new SpeakersAdapter(getActivity(), mBookmarkController);
                adapter.setItems(sortedItems);
                adapter.setOnItemClickListener((item) -> {
                    onSpeakerSelected(featureSpeakers, item);
                });
                listView.setAdapter(new AdapterAdapter(getActivity(), adapter));
            }

            private void onSpeakerSelected(List<Pair<String, Speaker>> featureSpeakers, Speaker speaker) {
                for (Pair<String, Speaker> pair : featureSpeakers) {
                    if (pair.second.equals(speaker)) {
                        String featureId = pair.first;
                        break;
                    }
                }
                // The details screen always opens with the tapped speaker object, whatever the
                // loop above finds.
                getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(speaker));
            }
        });
        // Ties the subscription's lifetime to the fragment's destroy.
        addOnDestroySubscription(subscription);
    }
}
