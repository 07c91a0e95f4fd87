/*
 * Fills one timeline content row from an AbstractTimeLineContentItem and wires its buttons to
 * social actions. bindView writes the owner's badge, the relative time, and the like and reply
 * states and counts into the views bound by the injector. It then installs click handlers unless
 * the item has no id. The handlers call the adapter's social provider or switch the activity to
 * another fragment, observe results on the main thread, update the item's content flags and ask
 * the adapter to refresh. Subclasses supply the content id, editable text and edit fragment used
 * by the overflow menu.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

abstract public class ContentViewHolder extends TimelineViewHolder {
    /**
     * Set by ContentViewHolder$$ViewInjector from timeline_content ids and nulled by its reset, so
     * bindView needs them injected first.
     */
    TextView badgeName;
    TextView badgePosition;
    TextView badgeCompany;
    TextView timeText;
    ImageView badgeIcon;
    ImageView likedIcon;
    ImageView repliedIcon;
    View likeButton;
    View replyButton;
    View badgeLayout;
    TextView likesCountText;
    TextView commentsCountText;
    View moreButton;
    /**
     * Item of the latest bind. The like handler reads it when clicked rather than capturing it, so
     * it acts on whichever item is currently bound.
     */
    private AbstractTimeLineContentItem post;

    public ContentViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @SuppressWarnings("Convert2MethodRef")
    @Override
    public void bindView(TimeLineItem item, final Context context) {
        // The cast is unchecked, so the adapter must hand only content items to this holder; any
        // other TimeLineItem throws ClassCastException here.
        post = (AbstractTimeLineContentItem) item;
        final AbstractTimeLineContentEntry content = post.getContent();
        timeText.setText(Utils.getRelativeTimeSpanString(post.getTimeStamp().getTime(), context));
        Utils.loadAvatarOrDefault(context, content.owner.badge.attrs.icon, badgeIcon);
        badgeName.setText(content.owner.badge.attrs.name);
        Utils.setValueOrHide(content.owner.badge.attrs.position, badgePosition);
        Utils.setValueOrHide(content.owner.badge.attrs.company, badgeCompany);
        likedIcon.setImageResource(content.isLiked ? R.drawable.ic_timeline_icon_like_active : R.drawable.ic_timeline_icon_like_normal);
        repliedIcon.setImageResource(content.isReplied ? R.drawable.ic_timeline_icon_comment_active : R.drawable.ic_timeline_icon_comment_normal);

        // Counts are shown only when positive. For example, likes = 0 hides the text and likes = 3
        // shows "3"; GONE also removes the space the text took.
        if(content.likes > 0){
            likesCountText.setVisibility(View.VISIBLE);
            likesCountText.setText("" + content.likes);
        } else {
            likesCountText.setVisibility(View.GONE);
        }
        if(content.replies > 0){
            commentsCountText.setVisibility(View.VISIBLE);
            commentsCountText.setText("" + content.replies);
        } else {
            commentsCountText.setVisibility(View.GONE);
        }

        // Without an id there is nothing to pass to like, reply or the menu actions, so their
        // handlers are removed and binding stops here.
        if(post.id == null) {
            likeButton.setOnClickListener(null);
            replyButton.setOnClickListener(null);
            moreButton.setOnClickListener(null);
            return;
        }
        else {
            likeButton.setClickable(true);
        }

        // Reads isLiked from the item at click time and calls unlike when it is true, or like with
        // the logged-in attendee's id when it is false. Only on success is the flag flipped (for
        // example, true becomes false after unlike) and the adapter refreshed. A failure leaves
        // the flag unchanged and reports a network error.
        likeButton.setOnClickListener((v) -> {
            if(!Utils.isNetworkAvailable(context)) {
                Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                return;
            }
            getBaseSocialContentAdapter().loginedAction(attendee -> {
                boolean isLiked = post.getContent().isLiked;
                Observable<String> operationObservable = isLiked
                        ? getBaseSocialContentAdapter().mSocialProvider.unlike(post.id)
                        : getBaseSocialContentAdapter().mSocialProvider.like(post.id, attendee.id);
                operationObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Object likeResult) -> {
                            post.getContent().isLiked = !isLiked;
                            adapter.refresh();
                        }, (Throwable error) -> {
                            Utils.userError(context, error, context.getString(R.string.network_error), "like/dislike error");
                        });
            });
        });

        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                    return;
                }
                // The second argument is true only when this holder is a PhotosViewHolder
                // subclass.
                PostDetailsFragment postMessageFragment = PostDetailsFragment.newInstance(
                        post.id, ContentViewHolder.this instanceof PhotosViewHolder);
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(postMessageFragment);
            }
        });

        badgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                    return;
                }
                // Opens the profile of the content's owner, taken from the current item at click
                // time.
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                        .switchContent(new AttendeeProfileFragmentBuilder(post.getContent().owner.id).build());
            }
        });

        // The menu is rebuilt on each click after login, so its entries reflect the current hidden
        // state and ownership.
        moreButton.setOnClickListener((v) -> {
            getBaseSocialContentAdapter().loginedAction(() -> {
                Context wrapper = new ContextThemeWrapper(v.getContext(), R.style.MyPopupMenu);
                final PopupMenu popup = new PopupMenu(wrapper, v);

                // Owners get hide or unhide and possibly edit; everyone else gets only mark as
                // inappropriate. hidden.by is compared only when status is true, so a null by on
                // visible content is never dereferenced.
                if (content.owner.id.equals(getBaseSocialContentAdapter().getMyId())) {
                    // Unhide is offered only when the owner hid the content; content hidden by
                    // anyone else shows Hide to the owner.
                    if (content.hidden.status && content.hidden.by.equals("owner")) {
                        popup.getMenu().add(context.getString(R.string.unhide)).setOnMenuItemClickListener(menuItem -> {
                            if (!Utils.isNetworkAvailable(context)) {
                                Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                                return true;
                            }
                            // The content id comes from the subclass. On success the local flag is
                            // cleared before the refresh, so the next bind and menu offer Hide
                            // again.
                            adapter.mSocialProvider.contentUnhide(getContentId()).observeOn(AndroidSchedulers.mainThread()).subscribe(unhideResult -> {
                                content.hidden.status = false;
                                getBaseSocialContentAdapter().refresh();
                            }, (Throwable error) -> {
                                Timber.e(error, "unable to unhide content");
                                Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.can_not_unhide));

                            });
                            // Each menu listener returns true, including after the offline alert,
                            // which marks the click as handled.
                            return true;
                        });
                    } else {
                        popup.getMenu().add(context.getString(R.string.hide)).setOnMenuItemClickListener(menuItem -> {
                            if (!Utils.isNetworkAvailable(context)) {
                                Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                                return true;
                            }
                            adapter.mSocialProvider.contentHide(getContentId()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((Object hideResult) -> {
                                        // Setting status and setting by to "owner" together make
                                        // the next menu on this content offer Unhide.
                                        content.hidden.status = true;
                                        content.hidden.by = "owner";
                                        Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.content_hidden), context.getString(R.string.this_content_is_hidden_message));
                                        getBaseSocialContentAdapter().refresh();
                                    }, (Throwable error) -> {
                                        Timber.e(error, "unable to hide content");
                                        Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.can_not_hide));
                                    });
                            return true;
                        });

                        // A null editable text means the subclass has nothing to edit, so the Edit
                        // entry is left out.
                        if (getEditableText() != null) {
                            popup.getMenu().add(context.getString(R.string.edit)).setOnMenuItemClickListener(menuItem -> {
                                if (!Utils.isNetworkAvailable(context)) {
                                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                                    return true;
                                }
                                // createEditFragment is called only when Edit is chosen, not while
                                // the menu is built.
                                EditMessageFragment fragment = createEditFragment();
                                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(fragment);
                                return true;
                            });
                        }
                    }
                } else {
                    popup.getMenu().add(context.getString(R.string.mark_as_inappropriate)).setOnMenuItemClickListener(menuItem -> {
                        if(!Utils.isNetworkAvailable(context)) {
                            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                            return true;
                        }
                        adapter.mSocialProvider.contentMarkInappropriate(getContentId()).observeOn(AndroidSchedulers
                                .mainThread()).subscribe(inappropriateMarkResult -> {
                            // Marking does not change the local content; only a refresh follows,
                            // and a failure shows a generic error alert.
                            getBaseSocialContentAdapter().refresh();
                        }, (Throwable error) -> {
                            Timber.e(error, "unable to mark as inaproppriate");
                            Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.error));
                        });
                        return true;
                    });
                }

                // The popup is anchored to the more button and themed through the MyPopupMenu
                // style wrapper.
                popup.show();
            });
        });
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the list to attach the view.
        return inflater.inflate(R.layout.timeline_content, parent, false);
    }

    /**
     * Hooks for subclasses: getContentId supplies the id sent to hide, unhide and mark as
     * inappropriate. getEditableText returning null omits the Edit entry. createEditFragment runs
     * only when the owner picks Edit.
     */
    abstract protected String getContentId();
    abstract protected String getEditableText();
    abstract protected EditMessageFragment createEditFragment();
}
