package com.brivivel.android.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag$TaggedObject;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.receivers.NetworkChangeReceiver;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Small helpers shared by the screens.
 */
public final class Utils {

    /**
     * The public text fields a search query is matched against, whichever item has them.
     */
    private static final String[] SEARCHED_FIELDS = {"title", "name", "company", "position", "location",
            "address", "venue", "booth"};

    private Utils() {
    }

    // ---- null handling

    /**
     * The function's result, or null when it throws a NullPointerException.
     */
    public static <T> T nullSafe(Func0<T> func) {
        return nullSafe(func, null);
    }

    /**
     * The function's result, or the fallback when it throws a NullPointerException. A null result
     * is returned as it is.
     */
    public static <T> T nullSafe(Func0<T> func, T fallback) {
        try {
            return func.call();
        } catch (NullPointerException e) {
            return fallback;
        }
    }

    /**
     * Runs the action; a NullPointerException from it is dropped.
     */
    public static void nullSafe(Action0 action) {
        try {
            action.call();
        } catch (NullPointerException e) {
            Timber.d("null skipped: %s", e.getMessage());
        }
    }

    /**
     * Like nullSafe, but a null result also gives the fallback.
     */
    public static <T> T nullSafeResult(Func0<T> func, T fallback) {
        final T result = nullSafe(func, fallback);
        return result != null ? result : fallback;
    }

    public static String nullIfEmptyString(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * Removes the null elements from the list itself and returns it.
     */
    public static <T> List<T> filterNotNull(List<T> list) {
        if (list != null) {
            for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * The callable's result, or null when it throws; the failure is logged.
     */
    public static <T> T swallowExceptions(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            Timber.e(e, "swallowed");
            return null;
        }
    }

    /**
     * Throws the throwable as it is when it is unchecked, else wrapped in a RuntimeException.
     */
    public static void throwUnchecked(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }

    // ---- ordering and search

    /**
     * Orders by the key the function gives; a null key comes first.
     */
    public static <T, K extends Comparable<? super K>> Comparator<T> compareBy(final Func1<? super T, ? extends K> key) {
        return (lhs, rhs) -> {
            final K left = key.call(lhs);
            final K right = key.call(rhs);
            if (left == null || right == null) {
                return left == null ? (right == null ? 0 : -1) : 1;
            }
            return left.compareTo(right);
        };
    }

    /**
     * compareBy as a Func2, for Rx sorting operators.
     */
    public static <T, K extends Comparable<? super K>> Func2<T, T, Integer> compareFuncBy(final Func1<? super T, ? extends K> key) {
        final Comparator<T> comparator = compareBy(key);
        return comparator::compare;
    }

    /**
     * Whether the item's texts contain the query, ignoring case. An empty query matches every
     * item. An attendee is matched by its badge, an event by its card, and other items by their
     * public title, name, company, position, location, address, venue and booth fields and, for
     * ad targets, their titles.
     */
    public static boolean match(String query, Object item) {
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        if (item == null) {
            return false;
        }
        final List<String> texts = new ArrayList<>();
        Object source = item;
        if (item instanceof Attendee) {
            source = nullSafe(() -> ((Attendee) item).badge.attrs);
        } else if (item instanceof ReactiveDataFacade.EventCardTuple) {
            source = ((ReactiveDataFacade.EventCardTuple) item).second;
        } else if (item instanceof AdsTarget) {
            texts.add(((AdsTarget) item).getTitle());
            texts.add(((AdsTarget) item).getSubtitle());
            texts.add(((AdsTarget) item).getSubsubtitle());
        }
        for (String field : SEARCHED_FIELDS) {
            texts.add(stringField(source, field));
        }
        final String needle = query.trim().toLowerCase(Locale.getDefault());
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text an item is shown under.
     */
    static String titleOf(Object item) {
        if (item instanceof AdsTarget) {
            return ((AdsTarget) item).getTitle();
        } else if (item instanceof Attendee) {
            return ((Attendee) item).getSafeName();
        } else if (item instanceof ReactiveDataFacade.EventCardTuple) {
            return nullSafe(() -> ((ReactiveDataFacade.EventCardTuple) item).second.name);
        }
        final String title = stringField(item, "title");
        return title != null ? title : stringField(item, "name");
    }

    private static String stringField(Object object, String name) {
        if (object == null) {
            return null;
        }
        try {
            final Field field = object.getClass().getField(name);
            final Object value = field.get(object);
            return value instanceof String ? (String) value : null;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    // ---- alerts

    public static void showAlert(Context context, String message) {
        showAlert(context, null, message);
    }

    /**
     * An OK dialog. Without an activity to show it in, the message goes to a toast.
     */
    public static void showAlert(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Logs the error with the log message (formatted with the arguments) and tells the user: the
     * explanation an ExplainedException carries, else the given message.
     */
    public static void userError(Context context, Throwable error, String message, String logMessage, Object... logArgs) {
        Timber.e(error, logMessage, logArgs);
        showAlert(context, error instanceof ExplainedException ? error.getMessage() : message);
    }

    // ---- views

    public static int dipToPixels(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Shows the value, or hides the view when the value is empty.
     */
    public static void setValueOrHide(CharSequence value, TextView view) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints the image's shape in the colour.
     */
    public static void setImageViewOverrideColor(ImageView view, int color) {
        if (view != null) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The colour with 80% of its brightness, e.g. for the status bar over a toolbar of that
     * colour.
     */
    public static int darkerColor(int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Parses a colour such as "#1a9ad6" or "1a9ad6"; null when there is none or it can't be read.
     */
    public static Integer getColor(Context context, String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        final String value = color.trim();
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "bad colour %s", color);
            return null;
        }
    }

    public static void crossfade(View in, View out) {
        crossfade(in, out, null);
    }

    /**
     * Fades in in and fades out out; out ends up gone. The listener hears the end of the fade
     * out.
     */
    public static void crossfade(final View in, final View out, final Animator.AnimatorListener listener) {
        final int duration = in.getResources().getInteger(android.R.integer.config_shortAnimTime);
        in.setAlpha(0f);
        in.setVisibility(View.VISIBLE);
        in.animate().alpha(1f).setDuration(duration).setListener(null);
        out.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(View.GONE);
                out.setAlpha(1f);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }

    public static ButterKnife.Action<View> visibilityAction(final int visibility) {
        return (view, index) -> view.setVisibility(visibility);
    }

    /**
     * Sets the background and keeps the view's own padding, which setBackgroundResource would
     * replace with the drawable's.
     */
    public static void setupBackgroundResource(View view, int resId) {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The theme's action bar height, 56dp when the theme has none.
     */
    public static int getActionBarSize(Context context) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return dipToPixels(context, 56);
    }

    /**
     * An empty list row as high as the action bar, to keep the first rows clear of an overlaying
     * toolbar.
     */
    public static View createToolbarPaddingView(Context context) {
        final View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarSize(context)));
        return view;
    }

    /**
     * A section header row with the title.
     */
    public static View generateTitle(Context context, String title) {
        final View header = LayoutInflater.from(context).inflate(R.layout.adapter_item_category_header, null, false);
        final TextView headerTitle = (TextView) header.findViewById(R.id.text_view);
        headerTitle.setText(title);
        return header;
    }

    /**
     * With no results, shows the "no results for the query" text (or the plain no-results text
     * for an empty query); with results, hides it.
     */
    public static void setEmptyPlaceholderForSearch(int size, String query, TextView emptyView) {
        if (size > 0) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        final Context context = emptyView.getContext();
        emptyView.setText(TextUtils.isEmpty(query)
                ? context.getString(R.string.no_search_result)
                : context.getString(R.string.no_results_found_for_s, query));
        emptyView.setVisibility(View.VISIBLE);
    }

    public static void setEmptyPlaceholderForSearch(List<?> items, SearchView searchView, TextView emptyView) {
        setEmptyPlaceholderForSearch(items == null ? 0 : items.size(),
                searchView == null ? null : searchView.getQuery().toString(), emptyView);
    }

    /**
     * The back arrow, which goes back in the activity.
     */
    public static void setupDefaultToolbar(final Activity activity, Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(view -> activity.onBackPressed());
    }

    /**
     * The toolbar over the header starts transparent and takes the header's colour (the theme's
     * primary colour when the header has none) as the header scrolls away under it.
     */
    public static void setupToolbarAlphaAnimation(final View header, Scrollable scrollable, final Toolbar toolbar) {
        final ObservableScrollViewCallbacks callbacks = new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                final int range = Math.max(1, header.getHeight() - toolbar.getHeight());
                final float alpha = Math.min(1f, Math.max(0f, (float) scrollY / range));
                final Drawable background = header.getBackground();
                final int color = background instanceof ColorDrawable
                        ? ((ColorDrawable) background).getColor()
                        : themeColor(toolbar.getContext(), R.attr.colorPrimary);
                toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, color));
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        };
        scrollable.setScrollViewCallbacks(callbacks);
        callbacks.onScrollChanged(scrollable.getCurrentScrollY(), false, false);
    }

    private static int themeColor(Context context, int attr) {
        final TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : Color.BLACK;
    }

    /**
     * Hides the menu button (closing the menu) while the content scrolls towards its end and
     * shows it again when it scrolls back.
     */
    public static void hideFABOnScroll(final FloatingActionMenu menu, Scrollable scrollable) {
        scrollable.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            private int mLastScrollY;

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (scrollY > mLastScrollY && !menu.isMenuButtonHidden()) {
                    menu.close(true);
                    menu.hideMenuButton(true);
                } else if (scrollY < mLastScrollY && menu.isMenuButtonHidden()) {
                    menu.showMenuButton(true);
                }
                mLastScrollY = scrollY;
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });
    }

    /**
     * Tells the listener each change of the list's scroll direction, once the list has moved more
     * than a touch slop that way.
     */
    public static void bindScrollListener(Context context, final Action1<ScrollableContainer$Direction> listener,
                                          RecyclerView recyclerView) {
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private ScrollableContainer$Direction mDirection;
            private int mDistance;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy == 0) {
                    return;
                }
                // Distance moved since the last turn: positive towards the end of the list.
                mDistance = (mDistance > 0) == (dy > 0) ? mDistance + dy : dy;
                final ScrollableContainer$Direction direction =
                        mDistance > 0 ? ScrollableContainer$Direction.DOWN : ScrollableContainer$Direction.UP;
                if (direction != mDirection && Math.abs(mDistance) > slop) {
                    mDirection = direction;
                    listener.call(direction);
                }
            }
        });
    }

    /**
     * Shows the text in a bubble at the position of the activity's window until it is tapped or
     * the returned subscription is unsubscribed.
     */
    public static Subscription showTooltip(final Activity activity, String text, final Point position) {
        final TextView view = new TextView(activity);
        final int padding = dipToPixels(activity, 8);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xDD333333);
        view.setPadding(padding, padding, padding, padding);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(v -> popup.dismiss());

        final Subscription subscription = Subscriptions.create(popup::dismiss);
        final View window = activity.getWindow().getDecorView();
        window.post(() -> {
            if (!subscription.isUnsubscribed() && !activity.isFinishing()) {
                popup.showAtLocation(window, Gravity.TOP | Gravity.START, position.x, position.y);
            }
        });
        return subscription;
    }

    /**
     * Loads a rounded avatar, or shows the default one when the URL is empty or fails.
     */
    public static void loadAvatarOrDefault(Context context, String url, ImageView imageView) {
        final String icon = url == null || url.trim().length() == 0 ? null : url;
        Picasso.with(context)
                .load(icon)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                .fit()
                .transform(new RoundedTransformation(context.getResources().getDimensionPixelSize(R.dimen.round_radius),
                        context.getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                .into(imageView);
    }

    // ---- system

    public static boolean isNetworkAvailable(Context context) {
        return NetworkChangeReceiver.isOnline(context);
    }

    /**
     * E.g. "5 min. ago" or "in 2 hours".
     */
    public static CharSequence getRelativeTimeSpanString(long time, Context context) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * The dates from start to end, e.g. "Mar 3 – 5, 2016"; null without a start.
     */
    public static String getDateSpan(Context context, Date start, Date end) {
        if (start == null) {
            return null;
        }
        return DateUtils.formatDateRange(context, start.getTime(), end == null ? start.getTime() : end.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static Bundle fromStringPair(String key, String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The asset's text, or "" when it can't be read.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        try (BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(name)))) {
            return source.readUtf8();
        } catch (IOException e) {
            Timber.e(e, "can not read asset %s", name);
            return "";
        }
    }

    /**
     * A new empty file in the app's cache directory.
     */
    public static File cretateTmpFile(Context context) throws IOException {
        return File.createTempFile("tmp", null, context.getCacheDir());
    }

    /**
     * Writes the bitmap as a JPEG file.
     */
    public static void saveBitmapToFile(String path, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("can not encode the picture for " + path);
            }
        }
    }

    /**
     * The SHA-256 hash of the password's UTF-8 bytes, as lower-case hex.
     */
    public static String hashPassword(String password) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(Charset.forName("UTF-8")));
            final StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Downloads the document into the public Downloads folder through the system's download
     * manager, which shows the progress. Where that can't be used, the document's link is opened.
     */
    public static void downloadFileItem(FileItem file, Context context) {
        if (file == null || TextUtils.isEmpty(file.url)) {
            showAlert(context, context.getString(R.string.error));
            return;
        }
        final Uri uri = Uri.parse(file.url);
        final String name = TextUtils.isEmpty(file.name) ? uri.getLastPathSegment() : file.name;
        try {
            final DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(name)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (RuntimeException e) {
            Timber.e(e, "download manager can not take %s", file.url);
            IntentUtils.openBrowser(context, file.url);
        }
    }

    /**
     * Opens the event's Eventbrite page, where tickets are sold.
     */
    public static void openEventbriteBuyTicketsPage(Context context, String eventbriteEventId) {
        IntentUtils.openBrowser(context, "https://www.eventbrite.com/e/" + eventbriteEventId);
    }

    /**
     * Each note's text with its tags on a line below, notes separated by a blank line.
     */
    public static String buildNotesShareText(Context context, List<NoteBriefcase> notes) {
        final StringBuilder text = new StringBuilder();
        for (NoteBriefcase note : notes) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            final String noteText = nullSafe(() -> note.attrs.text);
            text.append(noteText == null ? "" : noteText);
            final List<NoteTag> tags = nullSafe(() -> note.attrs.tags);
            if (tags != null && !tags.isEmpty()) {
                final List<String> titles = new ArrayList<>();
                for (NoteTag tag : tags) {
                    titles.add(tag.getTitle());
                }
                text.append('\n').append(TextUtils.join(", ", titles));
            }
        }
        return text.toString();
    }

    // ---- app items

    /**
     * The details screen of a speaker, sponsor, exhibitor, about section (titled with the feature
     * name), place, session or attendee; null for anything else.
     */
    public static BaseAppFragment getItemDetailsFragment(String featureName, Object item) {
        if (item instanceof Speaker) {
            return SpeakerDetailsFragment.newInstance((Speaker) item);
        } else if (item instanceof Sponsor) {
            return SponsorDetailsFragment.newInstance((Sponsor) item);
        } else if (item instanceof Exhibitor) {
            return ExhibitorDetailsFragment.newInstance((Exhibitor) item);
        } else if (item instanceof AboutSection) {
            final AboutSection section = (AboutSection) item;
            return AboutDetailsFragment.newInstance(featureName, section.title, section.content);
        } else if (item instanceof Place) {
            return PlaceFragment.newInstance((Place) item);
        } else if (item instanceof Session) {
            final Session session = (Session) item;
            return new SessionFragmentBuilder(session.id).initialSession(session).build();
        } else if (item instanceof Attendee) {
            return new AttendeeProfileFragmentBuilder(((Attendee) item).id).build();
        }
        return null;
    }

    /**
     * A note tag pointing to the item (an event of the event list or an item with an id) in the
     * given briefcase event; null for an item that can't be pointed to.
     */
    public static NoteTag getItemAsTag(String briefcaseEventId, Object item) {
        final ObjectTag tag = new ObjectTag();
        tag.object = new ObjectTag$TaggedObject();
        tag.object.event = briefcaseEventId;
        if (item instanceof ReactiveDataFacade.EventCardTuple) {
            tag.object.id = ((ReactiveDataFacade.EventCardTuple) item).first.id;
            tag.object.type = "event";
        } else if (item instanceof Identifiable) {
            tag.object.id = ((Identifiable) item).getId();
            tag.object.type = ((Identifiable) item).getType();
        }
        tag.title = titleOf(item);
        return tag.object.id == null ? null : tag;
    }

    // ---- social networks

    /**
     * The app's network for a social library network id: 1 Twitter, 2 LinkedIn, 3 Google+,
     * 4 Facebook.
     */
    public static SocialNetwork getBrivivelSocialNetworkById(int id) {
        switch (id) {
            case 1:
                return SocialNetwork.twitter;
            case 2:
                return SocialNetwork.linkedin;
            case 3:
                return SocialNetwork.google;
            case 4:
                return SocialNetwork.facebook;
            default:
                throw new IllegalArgumentException("no social network with id " + id);
        }
    }

    /**
     * The social library's network for the app's network; null for the e-mail account, which
     * has none.
     */
    public static com.androidsocialnetworks.lib.SocialNetwork getSocialNetworkByBrivivelSn(
            SocialNetworkManager manager, SocialNetwork network) {
        for (int id = 1; id <= 4; id++) {
            if (getBrivivelSocialNetworkById(id) == network) {
                return manager.getSocialNetwork(id);
            }
        }
        return null;
    }

    /**
     * Links the person's account on the network to the profile, then stores the account's
     * details in the profile settings.
     */
    public static Observable<String> profileConnectAndFill(SocialPerson person,
                                                           com.androidsocialnetworks.lib.SocialNetwork network,
                                                           SocialProvider socialProvider, ObjectMapper objectMapper) {
        final int networkId = network.getID();
        return socialProvider.profileConnect(getBrivivelSocialNetworkById(networkId), person.id)
                .flatMap(connected -> RxUtils.saveSocialMetadata(person, networkId, socialProvider, objectMapper));
    }

    /**
     * Builds the URL of a Google static map picture.
     */
    public static final class StatiGoogleMapBuilder {
        private static final String BASE_URL = "https://maps.googleapis.com/maps/api/staticmap";
        private static final int MAX_SIZE = 640;

        private final int mWidth;
        private final int mHeight;
        private final int mScale;
        private Integer mZoom;
        private String mCenter;
        private final List<String> mMarkers = new ArrayList<>();

        private StatiGoogleMapBuilder(int width, int height, int scale) {
            mWidth = width;
            mHeight = height;
            mScale = Math.max(1, scale);
        }

        /**
         * A picture of width x height pixels, drawn at the scale (1 or 2).
         */
        public static StatiGoogleMapBuilder create(int width, int height, int scale) {
            return new StatiGoogleMapBuilder(width, height, scale);
        }

        public StatiGoogleMapBuilder zoom(int zoom) {
            mZoom = zoom;
            return this;
        }

        public StatiGoogleMapBuilder center(double lat, double lng) {
            mCenter = position(lat, lng);
            return this;
        }

        public StatiGoogleMapBuilder addMarker(double lat, double lng) {
            mMarkers.add(position(lat, lng));
            return this;
        }

        public StatiGoogleMapBuilder addMarker(double lat, double lng, String iconUrl) {
            mMarkers.add("icon:" + iconUrl + "|" + position(lat, lng));
            return this;
        }

        /**
         * The size asked for is in map points (pixels / scale), at most 640 a side with the
         * proportions kept.
         */
        public String build() {
            int width = Math.max(1, mWidth / mScale);
            int height = Math.max(1, mHeight / mScale);
            if (width > MAX_SIZE || height > MAX_SIZE) {
                final float shrink = (float) MAX_SIZE / Math.max(width, height);
                width = Math.max(1, Math.round(width * shrink));
                height = Math.max(1, Math.round(height * shrink));
            }
            final StringBuilder url = new StringBuilder(BASE_URL)
                    .append("?size=").append(width).append('x').append(height)
                    .append("&scale=").append(mScale);
            if (mZoom != null) {
                url.append("&zoom=").append(mZoom);
            }
            if (mCenter != null) {
                url.append("&center=").append(Uri.encode(mCenter));
            }
            for (String marker : mMarkers) {
                url.append("&markers=").append(Uri.encode(marker));
            }
            return url.toString();
        }

        private static String position(double lat, double lng) {
            return String.format(Locale.US, "%.6f,%.6f", lat, lng);
        }
    }
}
