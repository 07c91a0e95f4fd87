/*
 * Edits one badge. It loads the stored badge, or for a new badge the prefill data from the
 * arguments, along with the tag list, fills the form and tag toggles, lets the user pick a photo
 * that is previewed and uploaded, and saves it all back. onCreate builds one cached badge stream,
 * and the view binding, icon lookup and save all reuse it, so the badge is fetched once per
 * fragment instance. Image state moves through two subjects that emit inner observables, and the
 * latest one feeds both the photo view and the icon used on save. Saving waits for the current
 * image, then creates or updates the badge, then saves the child social panel with the id that
 * comes back.
 */
package com.brivivel.android.app.fragments.settings;

import amazon.AmazonS3Tool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.ButterKnife;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.ImagePickFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.HoustonUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.pro_show.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okio.Okio;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.ViewObservable;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Receives picked images from its ImagePickFragment child through onImageReceived and
 * onImagePickError, and forwards activity results to that child.
 */
public class BadgePanelFragment extends BaseAppFragment implements ImagePickFragment.ImagePickerReceiver, Injectable {
    private static final String IMAGE_PICKER_TAG = "IMAGE_PICKER_TAG";
    private static final String SAVE_STATE_NAME = "BadgePanelFragment.SAVE_STATE_NAME";
    private static final String SAVE_STATE_COMPANY = "BadgePanelFragment.SAVE_STATE_COMPANY";
    private static final String SAVE_STATE_POSITION = "BadgePanelFragment.SAVE_STATE_POSITION";
    public static final String DATA = "data";

    /**
     * Latest local-preview source, merged with imageObservables so a picked picture shows at once
     * while its upload is still running.
     */
    private BehaviorSubject<Observable<String>> previewImageObservables = BehaviorSubject.create();

    @InjectView(R.id.name) EditText nameField;
    @InjectView(R.id.company) EditText companyField;
    @InjectView(R.id.position) EditText positionField;
    @InjectView(R.id.phone) EditText phoneField;
    @InjectView(R.id.email) EditText emailField;
    @InjectView(R.id.website) EditText websiteField;
    @InjectView(R.id.address) EditText addressField;
    @InjectView(R.id.bio) EditText bioField;
    /**
     * Divider and title of the tag section, hidden together when no visible tags exist.
     */
    @InjectViews({R.id.badge_tags_section_divider, R.id.badge_tags_section_title})
    List<View> tagSectionViews;
    @InjectView(R.id.profile_settings_photo) ImageView photoImage;
    @InjectView(R.id.tags) FlowLayout tagsContainer;
    @InjectView(R.id.appswarm_icon) ImageView logoImage;
    @InjectView(R.id.box_divider) View dividerView;
    @InjectView(R.id.box_title) TextView titleView;
    @InjectView(R.id.box_subtitle) TextView subtitleView;

    @Inject HoustonProvider mHoustonProvider;
    @Inject OkHttpClient mOkHttpClient;
    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * Emits a single badge, or null for a new badge, then completes. Because of cache(), every
     * subscriber shares one fetch, and values arrive on the main thread.
     */
    private Observable<Badge> mBadgeObservable;
    private SocialNetworkManager mSocialNetworkManager;
    private SocialPanelFragment socialPanelFragment;

    /**
     * Set once the badge and the tag list have first arrived together.
     */
    private boolean mIsReady;
    private boolean mIsNewBadge;
    private boolean mIsSingle;
    /**
     * Current source of the badge icon URL. onCreate seeds it with the stored icon, and each
     * picked image replaces it with an upload observable. save takes the first value of whichever
     * source is current.
     */
    private BehaviorSubject<Observable<String>> imageObservables;

    /**
     * Maps tag id to the date the tag was added, and a present entry means the tag is selected. It
     * can hold ids that are absent from mAllTags; save ignores those.
     */
    private Map<String, Date> mSelectedTagsMap = new HashMap<>();
    /**
     * The visible tags in display order, replaced on every tag load.
     */
    private List<BadgeTag> mAllTags = Collections.emptyList();

    public boolean isBadgeLoaded() {
        return mIsReady;
    }

    /**
     * No DATA argument is set here, so a non-null id makes this an edit of an existing badge.
     */
    public static BadgePanelFragment newInstance(String badgeId) {
        BadgePanelFragment fragment = new BadgePanelFragment();

        Bundle args = new Bundle();
        args.putString("badgeId", badgeId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * No badgeId is set, so mIsNewBadge becomes true and the form is prefilled from data.
     */
    public static BadgePanelFragment newInstance(ProfileDataBundle data) {
        BadgePanelFragment fragment = new BadgePanelFragment();

        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        // Added only on first creation. After recreation the fragment manager restores the picker
        // under the same tag, and adding it again would make a second one.
        if (savedInstanceState == null) {
            ImagePickFragment imagePickFragment = new ImagePickFragment();
            getChildFragmentManager().beginTransaction().add(imagePickFragment, IMAGE_PICKER_TAG).commit();
        }

        final String wantedBadgeId = getArguments().getString("badgeId");
        mIsNewBadge = wantedBadgeId == null;
        mIsSingle = getArguments().getBoolean("isSingle");
        // Waits for the application config, then either emits null for a new badge or looks up the
        // badge with the wanted id in the first list from updateMyBadges. If no badge matches,
        // first() signals an error, which the load subscriber in onViewCreated reports before
        // closing the fragment.
        mBadgeObservable = mHoustonProvider
                .getApplicationConfig()
                .flatMap(cfg -> {
                    if (mIsNewBadge) {
                        return Observable.just((Badge) null);
                    } else {
                        return mReactiveDataFacade
                                .updateMyBadges()
                                .first()
                                .flatMapIterable(UtilityFunctions.identity())
                                .filter(b -> matchesBadgeId(wantedBadgeId, b));
                    }
                }).first().cache().observeOn(AndroidSchedulers.mainThread());

        // Empty or missing URLs are filtered out, and singleOrDefault turns that case into a
        // single null, so the seed still emits one value when there is no icon.
        imageObservables = BehaviorSubject.create(
                mBadgeObservable
                        .map(this::badgeIconUrl)
                        .filter(BadgePanelFragment::isNotEmpty)
                                .singleOrDefault((String) null));
    }

    static Boolean matchesBadgeId(final String wantedBadgeId, final Badge b) {
        return b.id.equals(wantedBadgeId);
    }

    /**
     * Takes the bundle icon for a new badge and the stored badge icon otherwise. For an existing
     * badge the badge is non-null, because the lookup only passes a badge whose id matches.
     */
    private String badgeIconUrl(Badge badge){
        String iconUrl = null;
        if((badge == null || mIsSingle) && mIsNewBadge) {
            final ProfileDataBundle profileDataBundle =
                    getArguments().<ProfileDataBundle>getParcelable(DATA);
            if (profileDataBundle != null) {
                iconUrl = profileDataBundle.iconUrl;
            }
        } else {
            iconUrl = badge.attrs.icon;
        }

        return iconUrl;
    }

    private static Boolean isNotEmpty(String t) {
        return !TextUtils.isEmpty(t);
    }

    /**
     * Only name, company and position survive recreation. The other fields come back only from a
     * loaded badge.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Utils.nullSafe(() -> saveNameState(outState));
        Utils.nullSafe(() -> saveCompanyState(outState));
        Utils.nullSafe(() -> savePositionState(outState));
    }

    private void saveNameState(Bundle outState) {
        outState.putString(SAVE_STATE_NAME, nameField.getText().toString());
    }

    private void saveCompanyState(Bundle outState) {
        outState.putString(SAVE_STATE_COMPANY, companyField.getText().toString());
    }

    private void savePositionState(Bundle outState) {
        outState.putString(SAVE_STATE_POSITION, positionField.getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bioField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Caps the bio at five visible lines by trimming the text back to the end of the fifth
            // line.
            @Override
            public void afterTextChanged(Editable editable) {
                if (bioField.getLineCount() > 5) {
                    int lastCursorPosition = bioField.getSelectionStart();
                    Editable spannable = bioField.getText();
                    String inputString = editable.toString();
                    int cursorPosition = lastCursorPosition;
                    while (bioField.getLayout().getLineForOffset(cursorPosition) > 4) {
                        cursorPosition--;
                        inputString = inputString.substring(0, cursorPosition);
                    }

                    // The replacement re-enters this watcher, where the line-count check ends the
                    // trimming once the text fits.
                    spannable.replace(0, editable.length(), inputString);
                    Selection.setSelection(spannable, cursorPosition);
                }
            }
        });

        final String wantedBadgeId = getArguments().getString("badgeId");
        // The social panel is added only on first creation and found again by its container id
        // after recreation.
        if (savedInstanceState == null) {
            socialPanelFragment = SocialPanelFragment.newInstance(!mIsSingle, wantedBadgeId);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.social_panel_container, socialPanelFragment)
                    .commit();
        } else {
            socialPanelFragment = (SocialPanelFragment) getChildFragmentManager()
                    .findFragmentById(R.id.social_panel_container);
        }

        // Values restored here are overwritten when the badge load reaches onBadgeAndTagsLoaded,
        // for the fields that method sets.
        if (savedInstanceState != null) {
            nameField.setText(savedInstanceState.getString(SAVE_STATE_NAME));
            companyField.setText(savedInstanceState.getString(SAVE_STATE_COMPANY));
            positionField.setText(savedInstanceState.getString(SAVE_STATE_POSITION));
        }

        Observable<BadgeTagsListResponse> tagsListObservable = mSocialProvider.badgeTagsList();
        // combineLatest fires only after both the badge and the sorted tags have emitted. A
        // failure in either shows an error and closes the fragment.
        addOnDestroyViewSubscription(
                Observable
                        .combineLatest(mBadgeObservable, tagsListObservable.map(BadgePanelFragment::sortTagsResponse), Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBadgeAndTagsLoaded, e -> {
                            Utils.userError(getActivity(), e, getString(R.string.can_not_load_badge_now), "badge fetching error");
                            closeFragment();
                        })
        );

        // Each click on the photo requests a new image for the latest profile
        addOnDestroyViewSubscription(
                mReactiveDataFacade
                        .getProfileUpdates()
                        .switchMap(profile -> {
                            return ViewObservable
                                    .clicks(photoImage, false)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .map(stub -> profile);
                        })
                        .subscribe(profile -> getImagePickFragment()
                                .requestImage(profile, mSocialNetworkManager, getActivity()),
                                e -> Utils.userError(getActivity(), e, getString(R.string.can_not_fetch_profile),
                                        "profile loading error")));

        // switchOnNext follows only the most recently emitted source from either subject. Each
        // source's error is turned into null first, because an error inside an inner observable
        // would end this whole subscription and stop later images from showing.
        addOnDestroyViewSubscription(
                Observable.switchOnNext(imageObservables.mergeWith(previewImageObservables).map(o -> o.onErrorReturn(BadgePanelFragment::nullOnError)))
                        .map(o -> TextUtils.isEmpty(o) ? null : o)
                        .subscribe(o -> {
                            Timber.d("image upladed and url=%s", o);

                            // The current drawable serves as the placeholder so the old photo
                            // stays visible while loading. On failure the default icon is shown
                            // and an alert is raised.
                            Picasso
                                    .with(getActivity())
                                    .load(o)
                                    .placeholder(photoImage.getDrawable())
                                    .error(R.drawable.bg_settings_icon)
                                    .fit()
                                    .into(photoImage, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                            Utils.showAlert(getActivity(), getString(R.string.sorry_image_processing_error));
                                        }
                                    });
                        }));
    }

    static Date tagCreatedAt(BadgeTag tag) {
        return tag.createdAt;
    }

    /**
     * Sorts the response's list in place by createdAt through Utils.compareBy and returns that
     * same list.
     */
    static List<BadgeTag> sortTagsResponse(BadgeTagsListResponse r) {
        Collections.sort(r.items, Utils.compareBy(BadgePanelFragment::tagCreatedAt));
        return r.items;
    }

    /**
     * Runs on the main thread with the cached badge and the sorted tags, and fills the form before
     * building the tag toggles.
     */
    void onBadgeAndTagsLoaded(Pair<Badge, List<BadgeTag>> pair) {
        final Badge badge = pair.first;
        final List<BadgeTag> allTags = pair.second;

        mIsReady = true;

        // This is the prefill branch. Bundle values replace field text only when they are
        // non-null, and no tags are preselected.
        if((badge == null || mIsSingle) && mIsNewBadge) {
            final ProfileDataBundle dataBundle =
                    getArguments().<ProfileDataBundle>getParcelable(DATA);
            if (dataBundle != null) {
                if (dataBundle.name != null) {
                    nameField.setText(dataBundle.name);
                }
                if (dataBundle.position != null) {
                    positionField.setText(dataBundle.position);
                }
                if (dataBundle.company != null) {
                    companyField.setText(dataBundle.company);
                }
            }
        } else {
            final BadgeAttributes attrs = badge.attrs;
            nameField.setText(attrs.name);
            companyField.setText(attrs.company);
            positionField.setText(attrs.position);
            phoneField.setText(attrs.phone);
            emailField.setText(attrs.email);
            websiteField.setText(attrs.website);
            addressField.setText(attrs.address);
            bioField.setText(attrs.bio);
            // Seeds the selection with the badge's own tags and their added dates, so the toggles
            // built below start checked.
            if (attrs.tags != null) {
                for (BadgeTag tag : attrs.tags) {
                    mSelectedTagsMap.put(tag.id, tag.addedAt);
                }
            }
        }

        updateSelectedTags(allTags);
    }

    /**
     * Turns any failure into null so one failed image source does not end the photo subscription.
     */
    static String nullOnError(Throwable e) {
        return null;
    }

    /**
     * Observable.from over a list completes synchronously, so toBlocking returns at once with the
     * visible tags in their sorted order.
     */
    private void updateSelectedTags(List<BadgeTag> tags) {
        final List<BadgeTag> result = Observable
                .from(tags)
                .filter(BadgePanelFragment::isTagVisible)
                .toList()
                .toBlocking()
                .single();
        mAllTags = result;

        tagsContainer.removeAllViews();
        if (result.isEmpty()) {
            ButterKnife.apply(tagSectionViews, Utils.visibilityAction(View.GONE));
        } else {
            ButterKnife.apply(tagSectionViews, Utils.visibilityAction(View.VISIBLE));
            LayoutInflater inflater = LayoutInflater.from(tagsContainer.getContext());

            for (BadgeTag tag : result) {
                // A tag starts checked when the selection map holds its id, including tags
                // selected before this rebuild.
                boolean checked = mSelectedTagsMap.get(tag.id) != null;
                CheckedTextView tagView = (CheckedTextView) inflater.inflate(
                        R.layout.widget_profile_interest, tagsContainer, false);
                tagView.setText(tag.name);
                tagView.setChecked(checked);
                // Checking records the current time as the added date, and unchecking removes the
                // entry, so re-checking a tag gives it a new date.
                tagView.setOnClickListener(stub -> {
                    tagView.toggle();

                    if (tagView.isChecked()) {
                        mSelectedTagsMap.put(tag.id, new Date());
                    } else {
                        mSelectedTagsMap.remove(tag.id);
                    }
                });

                tagsContainer.addView(tagView);
            }
        }
    }

    /**
     * A uri without a scheme cannot be routed by downloadImage, so it gets the same alert as a
     * missing image.
     */
    private void showAndUploadImage(Uri uri) {
        if(uri != null && uri.getScheme() != null) {
            // The preview goes out before the upload source, so switchOnNext shows the local
            // picture first and then switches to the uploaded URL.
            previewImageObservables.onNext(Observable.just(uri.toString()));
            // cache() makes later subscribers, such as save, reuse the finished upload instead of
            // downloading and uploading again. Each subscriber that sees a failure shows an alert
            // and then receives null, so a failed upload saves a null icon.
            imageObservables.onNext(downloadImage(uri)
                    .flatMap(this::uploadBytes)
                    .map(HoustonUtils::avatarOf)
                    .cache()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this::showImageLoadError)
                    .onErrorReturn(BadgePanelFragment::nullOnUploadError)
            );
        } else {
            Utils.showAlert(getActivity(), getString(R.string.social_account_without_image_error));
        }
    }

    Observable<String> uploadBytes(byte[] bytes) {
        return AmazonS3Tool.upload(bytes, mOkHttpClient);
    }

    void showImageLoadError(Throwable e) {
        Utils.showAlert(getActivity(), getString(R.string.sorry_image_loadin_error));
    }

    static String nullOnUploadError(Throwable e) {
        return null;
    }

    /**
     * http and https uris are fetched with OkHttp, and any other scheme is read through the
     * content resolver inside RxUtils.async.
     */
    private Observable<byte[]> downloadImage(Uri uri) {
        if (uri.getScheme().startsWith("http")) {
            final Request request = new Request.Builder().url(uri.toString()).build();
            return RxUtils.fromOkCall(mOkHttpClient.newCall(request))
                    .map(BadgePanelFragment::readResponseBytes);
        } else {
            return RxUtils.async(() -> readUriBytes(uri));
        }
    }

    /**
     * An IOException is rethrown unchecked so it reaches the subscriber as an error of the
     * download stream.
     */
    static byte[] readResponseBytes(Response response) {
        final byte[] bytes;

        try {
            bytes = response.body().bytes();
            response.body().close();

            return bytes;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The stream is closed in finally even when reading fails, and any exception is rethrown
     * unchecked to become a stream error.
     */
    byte[] readUriBytes(Uri uri) {
        try {
            InputStream stream = getActivity().getContentResolver().openInputStream(uri);
            try {
                return Okio.buffer(Okio.source(stream)).readByteArray();
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads every field when called, before subscription. The saved tags are the selected ones
     * among the visible tags, in display order, and each chosen BadgeTag object gets its stored
     * added date written onto it.
     */
    protected Observable<String[]> save() {
        String name = nameField.getText().toString();
        String company = companyField.getText().toString();
        String position = positionField.getText().toString();
        String phone = phoneField.getText().toString();
        String email = emailField.getText().toString();
        String website = websiteField.getText().toString();
        String address = addressField.getText().toString();
        String bio = bioField.getText().toString();
        List<BadgeTag> currentTagList = new ArrayList<>(mSelectedTagsMap.size());
        for (BadgeTag tag : mAllTags) {
            Date addedAt = mSelectedTagsMap.get(tag.id);
            if (addedAt != null) {
                tag.addedAt = addedAt;
                currentTagList.add(tag);
            }
        }

        // The trim check rejects whitespace-only names: "  " is not empty but trims to "".
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            // Waits for the first value of the current image source. During an upload that value
            // is the uploaded URL, or null if the upload failed.
            return Observable
                    .switchOnNext(imageObservables)
                    .first()
                    .flatMap(icon -> buildAndSaveBadge(name, company, position, phone, email, website,
                            address, bio, currentTagList, icon))
                    .flatMap(this::saveSocialPanel);
        } else {
            return Observable.error(new ExplainedException("Profile is empty"));
        }
    }

    /**
     * Reuses the cached badge stream, so saving never fetches the badge again.
     */
    Observable<String[]> buildAndSaveBadge(String name, String company, String position,
                                          String phone, String email, String website, String address, String bio,
                                          List<BadgeTag> currentTagList, String icon) {
        BadgeAttributes attrs = new BadgeAttributes(name, icon, company,
                position, phone, email, website, address, bio, currentTagList);

        return mBadgeObservable.flatMap(badge -> createOrSaveBadge(attrs, badge));
    }

    /**
     * A null badge means creation. Otherwise the stored id and rev are sent with the new
     * attributes.
     */
    Observable<String[]> createOrSaveBadge(BadgeAttributes attrs, Badge badge) {
        if (badge == null) {
            return mSocialProvider.badgeCreate(attrs);
        } else {
            return mSocialProvider.badgeSave(badge.id, badge.rev, attrs);
        }
    }

    /**
     * Drops the social panel's boolean so the chain still ends with the badge save result.
     */
    static String[] passStrings(String[] strings, Boolean aBoolean) {
        return strings;
    }

    /**
     * Element 0 of the save result is passed to the social panel as the badge id, and the same
     * array is passed on once the panel has saved.
     */
    Observable<String[]> saveSocialPanel(String[] savedBadge) {
        return socialPanelFragment.save(savedBadge[0]).map(aBoolean -> passStrings(savedBadge, aBoolean));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_badge_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker child receives the results of the picks it started.
        getImagePickFragment().onActivityResult(requestCode, resultCode, data);
    }

    private ImagePickFragment getImagePickFragment() {
        return (ImagePickFragment) getChildFragmentManager().findFragmentByTag(IMAGE_PICKER_TAG);
    }

    @Override
    public void onImageReceived(Uri uri) {
        showAndUploadImage(uri);
    }

    /**
     * Any message containing "cancel" in any case counts as a cancellation, for example "Cancelled
     * by user".
     */
    static Boolean isNotCancellation(Throwable e) {
        return !e.getMessage().toLowerCase().contains("cancel");
    }

    @Override
    public void onImagePickError(Throwable e) {
        // A null message makes toLowerCase throw, and in that case false is the fallback, so the
        // error is only logged.
        Boolean notCancelled = Utils.nullSafe(() -> isNotCancellation(e), false);
        if (notCancelled) {
            Utils.userError(getActivity(), e, getString(R.string.sorry_image_processing_error), "Image uploading failed");
        } else {
            Timber.e(e, "failed to receive image from image picker");
        }
    }

    /**
     * A tag is visible unless hidden is present with status true, so a null hidden means visible.
     */
    static Boolean isTagVisible(BadgeTag b) {
        return !(b.hidden != null && b.hidden.status);
    }
}
