/*
 * A list row that shows one comment or reply: the author's avatar and badge, the text, a relative
 * date, a spoiler cover, a like count, and the reply, delete and report actions. Callers fill it
 * through the adapter-driven bind or through bindComment, bindPoll, bindArticle or bindAd. Each of
 * these calls the protected bind, which stores the comment in a field and fills the widgets.
 * bindParent records the thread owner, and that owner later decides which delete call runs,
 * whether a report handler is attached and what object a deleted reply points to. Network calls
 * run in background methods, and their results come back through UI-thread methods that redraw,
 * post on the bus or show a toast.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZSwipeRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostCommentId;
import com.lantatia.tvshowtime.rest.PostObject;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_reply)
public class ReplyItemView extends EntityObjectItemView {

    @ViewById
    public TextView btLike;
    @ViewById
    public TextView btReply;
    @ViewById
    public TextView btDelete;
    @ViewById
    public TextView nbLikes;
    @ViewById
    public TextView commentText;
    @ViewById
    public TextView commentAuthor;
    @ViewById
    public TextView commentDetails;
    @ViewById
    public TextView spoilerText;
    @ViewById
    public TextView showComment;
    @ViewById
    public View replySection;
    @ViewById
    public View replySectionBg;
    @ViewById
    public View replyInfos;
    @ViewById
    public View nbLikesSeparator;
    @ViewById
    public View spoilerProtect;
    @ViewById
    public View commentContent;
    @ViewById
    public ImageView userImage;
    @ViewById
    public ImageView userBadge;

    @AnimationRes
    public Animation fadeIn;
    @AnimationRes
    public Animation fadeOut;

    @Bean
    public PrefsHelper prefsHelper;
    @Bean
    public TZIntent tzIntent;
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * The comment last passed to the protected bind, and null if that bind got null; the like
     * listeners set in bindParent read it at click time, so they follow the row when it is
     * rebound.
     */
    private RestComment comment;
    /**
     * Set only by bindParent and null until then; bind(adapter, ...), delete and replyDeleted test
     * its runtime type, so bindParent must run before those paths to route a RestComment,
     * RestArticle or RestPoll owner correctly.
     */
    private RestEntityObject parent;

    public ReplyItemView(Context context) {
        super(context);
    }

    public ReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows a bottom sheet built from the report_content menu; each item maps to one
     * ContentReportType and starts a background report, while "other" first asks for free text in
     * a dialog and reports only when OK is pressed.
     */
    private void reportReply(final RestComment comment) {
        MenuSheetView menuSheetView = new MenuSheetView(supportActivity, MenuSheetView.MenuType.LIST, null,
                new MenuSheetView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.plagiarized: {
                                report(comment, ContentReportType.PLAGIARIZED);
                            }
                            break;
                            case R.id.spoiler: {
                                report(comment, ContentReportType.SPOILER);
                            }
                            break;
                            case R.id.spam: {
                                report(comment, ContentReportType.SPAM);
                            }
                            break;
                            case R.id.inappropriate: {
                                report(comment, ContentReportType.INAPPROPRIATE);
                            }
                            break;
                            case R.id.other: {
                                new MaterialDialog.Builder(getContext())
                                        .title(R.string.ReportOtherAlertTitle)
                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                        .input(null, null, false, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                            }
                                        })
                                        .positiveText(R.string.OK)
                                        .negativeText(R.string.Cancel)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(
                                                    @NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                                report(comment, ContentReportType.OTHER, dialog.getInputEditText()
                                                        .getText().toString());
                                            }
                                        }).show();
                            }
                            break;
                            default:
                                break;
                        }
                        // The sheet is closed after any item, including "other", so the text
                        // dialog stays on screen by itself; returning true marks the click as
                        // handled.
                        if (supportActivity.getBottomSheet().isSheetShowing()) {
                            supportActivity.getBottomSheet().dismissSheet();
                        }
                        return true;
                    }
                });
        menuSheetView.inflateMenu(R.menu.report_content);
        menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item);
        supportActivity.getBottomSheet().showWithSheetView(menuSheetView);
    }

    private void deleteReply(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data,
                             final RestComment comment) {
        // Asks for confirmation first: only the Delete button starts the background delete, and
        // Cancel is the neutral button, so it just dismisses the dialog.
        new MaterialDialog.Builder(getContext())
                .title(R.string.DeleteYourReply)
                .positiveText(R.string.Delete)
                .neutralText(R.string.Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delete(adapter, data, comment);
                    }
                })
                .show();
    }

    private void likeComment(final RestComment parent, final RestComment reply) {
        // Routing depends on which reference the reply carries; episode is checked first, so a
        // reply with both goes to the episode endpoint, and a reply with neither does nothing,
        // with no optimistic toggle either.
        if (reply.getEpisode() != null)
            likeEpisodeComment(reply);
        else if (reply.getShow() != null)
            likeShowComment(reply);
    }

    /**
     * Reports without a user note; the three-argument overload does the network work.
     */
    private void report(final RestComment reply, ContentReportType type) {
        report(reply, type, null);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int pos, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, pos, data);
        // Only entries that hold comment data are drawn here; anything else gets just the
        // superclass binding.
        if (data != null && data.isData() && data.getData() != null && data.getData().isComment()) {
            final RestComment reply = (RestComment) data.getData();
            bind(reply, true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent type is checked when the delete button is clicked, not when the
                    // row is bound: a reply under a comment uses the episode/show delete, and
                    // everything else uses the generic object-comment delete.
                    if (parent instanceof RestComment) {
                        deleteReply(adapter, data, reply);
                    } else {
                        deleteComment(adapter, data, reply);
                    }
                }
            });
            // The cast requires the adapter to be a TZSwipeRecyclerAdapter; any other adapter type
            // throws ClassCastException here.
            initSwipeLayout((TZSwipeRecyclerAdapter) adapter);
            // A tap opens the report sheet only for non-spoiler replies under a comment; otherwise
            // the row's click listener is cleared, so a recycled row does not keep a report
            // handler from an earlier item.
            if (parent instanceof RestComment && !reply.isSpoiler()) {
                bindAlert(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportReply(reply);
                    }
                });
            } else {
                // Passing null also makes the row clickable again in Android, but the click does
                // nothing.
                setOnClickListener(null);
            }
        }
    }

    public void bindComment(final RestComment comment, final RestComment reply, final boolean highlight,
                            final OnClickListener onClickListener) {
        bind(reply, highlight, onClickListener);
        btLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likeComment(comment, reply);
            }
        });
    }

    public void bindParent(RestEntityObject parent) {
        // Each branch replaces btLike's listener for its parent kind, and a parent of any other
        // type leaves the previous listener in place.
        this.parent = parent;
        if (parent instanceof RestComment) {
            final RestComment comment = (RestComment) parent;
            btLike.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the comment field at click time rather than a captured value, so a
                    // later bind on this row changes which comment gets liked.
                    likeComment(comment, ReplyItemView.this.comment);
                }
            });
        } else if (parent instanceof RestArticle) {
            btLike.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeArticleComment(ReplyItemView.this.comment);
                }
            });
        } else if (parent instanceof RestPoll) {
            btLike.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    likePollComment(ReplyItemView.this.comment);
                }
            });
        }
    }

    public void bindAd(final RestAd ad, final RestComment reply) {
        // Uses mention colouring and passes no delete listener, so the delete button does nothing
        // and the swipe layout stays disabled for ad comments.
        bind(reply, true, null);
        btLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likeAdComment(reply);
            }
        });
    }

    public void bindPoll(final RestPoll poll, final RestComment reply, final boolean highlight,
                         final OnClickListener onClickListener) {
        bind(reply, highlight, onClickListener);
        btLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likePollComment(reply);
            }
        });
    }

    public void bindArticle(final RestArticle article, final RestComment reply, final boolean highlight,
                            final OnClickListener onClickListener) {
        bind(reply, highlight, onClickListener);
        btLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                likeArticleComment(reply);
            }
        });
    }

    public void bindAlert(final OnClickListener onClickListener) {
        // The wrapper forwards each click to the given listener, so a null listener would throw
        // NullPointerException only when the row is tapped, not here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
    }

    protected void bind(final RestComment reply, final boolean refresh, final OnClickListener onClickListener) {
        // Stored before the null checks, so a null reply also clears the field that the like
        // listeners read.
        this.comment = reply;

        // A missing reply or a missing author hides the whole row; every later step assumes both
        // are present.
        if (reply == null) {
            setVisibility(View.GONE);
            return;
        }

        final RestUser user = reply.getUser();
        if (user == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        GlideApp.with(getContext())
                .load(user.getSmallImage())
                .user()
                .into(userImage);
        // VIP is checked before premium, so a user who is both gets the VIP badge; the GONE branch
        // resets recycled rows.
        if (user.isVIP()) {
            userBadge.setImageResource(R.drawable.ic_vip_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else if (user.isPremium()) {
            userBadge.setImageResource(R.drawable.ic_vif_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else {
            userBadge.setVisibility(View.GONE);
        }

        commentAuthor.setText(user.getName());

        if (StringUtils.isNullOrEmpty(reply.getContent())) {
            commentText.setVisibility(View.GONE);
        } else {
            // With refresh true, every match of @ followed by word characters gets the primary
            // text colour; for example "@sam nice one" colours only "@sam".
            if (refresh) {
                commentText.setText(TZUtils.toColorSpanned(getContext(), reply.getContent(), "(@\\w+)",
                        R.color.primary_text_color));
            } else {
                commentText.setText(reply.getContent());
            }
            // Text longer than seven lines is cut and ends with "… " plus the localized See more
            // string; tapping that link puts back the full content.
            TZUtils.ellipsize(commentText, 7, String.format("… %s", getResources().getString(R.string.SeeMore)),
                    false, null, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the raw content string, so the full text shown after See more
                            // is plain, without the mention spans from the refresh path.
                            commentText.setText(reply.getContent());
                        }
                    }

            );
            commentText.setVisibility(View.VISIBLE);
        }

        commentDetails.setText(TZUtils.toSpanned(getContext(),
                TZUtils.formatRelativeDate(getContext(), reply.getCommentDate()), R.color.primary_text_color));

        // A spoiler hides the real content behind a cover whose message depends on whether the
        // comment was reported; the show button fades the content in and the cover out, then fixes
        // their final visibility.
        if (reply.isSpoiler()) {
            commentContent.setVisibility(View.GONE);

            if (reply.isReported())
                spoilerText.setText(R.string.SpoilerReportedExplanation);
            else
                spoilerText.setText(R.string.SpoilerExplanation);
            spoilerProtect.setVisibility(View.VISIBLE);
            showComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentContent.startAnimation(fadeIn);
                    spoilerProtect.startAnimation(fadeOut);
                    commentContent.setVisibility(View.VISIBLE);
                    spoilerProtect.setVisibility(View.GONE);
                }
            });
        } else {
            // The non-spoiler branch sets both visibilities explicitly because a recycled row may
            // still carry a spoiler state from an earlier comment.
            commentContent.setVisibility(View.VISIBLE);
            spoilerProtect.setVisibility(View.GONE);
        }

        resetLikes(reply);

        btReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply action does no networking itself: it posts the author on the bus, and
                // a subscriber decides what replying means.
                bus.post(new ReplyEvent(reply.getUser()));
            }
        });
        btReply.setText(getContext().getString(R.string.ReplyVerb).toLowerCase());

        OnClickListener userClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the avatar and the name open the user screen with the author's id and a
                // RestNewUser built from the same user object.
                KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
            }
        };
        userImage.setOnClickListener(userClick);
        commentAuthor.setOnClickListener(userClick);

        // A null listener here leaves the delete button without a handler.
        btDelete.setOnClickListener(onClickListener);

        // Swiping to reveal delete is allowed only when a delete handler exists and the signed-in
        // user equals the comment's author.
        swipeLayout.setSwipeEnabled(onClickListener != null && app.getUser().equals(reply.getUser()));
    }

    /**
     * Example: liked false and four likes; updateLike(true) shows five at once and sends a like.
     * If the call throws, updateLike(false) brings it back to four. A call that returns without
     * throwing is never checked.
     */
    @Background
    public void likeAdComment(final RestComment reply) {
        final boolean liked = reply.isLiked();
        // Optimistic update: the UI toggles before the request is sent. A request that throws is
        // logged and the toggle is undone.
        updateLike(reply, !liked);
        try {
            if (liked)
                app.getRestClient().unlikeObject(app.getUserId(), reply.getId(), AppObjects.AD_COMMENT.toString());
            else
                app.getRestClient().likeObject(app.getUserId(), new PostObject(reply.getId(), AppObjects.AD_COMMENT));
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(reply, liked);
        }
    }

    /**
     * Same optimistic pattern as the ad version, using the generic like and unlike object
     * endpoints tagged as an article comment.
     */
    @Background
    public void likeArticleComment(final RestComment reply) {
        final boolean liked = reply.isLiked();
        updateLike(reply, !liked);
        try {
            if (liked)
                app.getRestClient().unlikeObject(app.getUserId(), reply.getId(), AppObjects.ARTICLE_COMMENT.toString());
            else
                app.getRestClient().likeObject(app.getUserId(), new PostObject(reply.getId(), AppObjects.ARTICLE_COMMENT));
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(reply, liked);
        }
    }

    /**
     * Episode comments use their own like and unlike endpoints, taking a PostCommentId rather than
     * a typed PostObject; the toggle and the undo on exception work as in the other like methods.
     */
    @Background
    public void likeEpisodeComment(final RestComment reply) {
        final boolean liked = reply.isLiked();
        updateLike(reply, !liked);
        try {
            if (liked)
                app.getRestClient().unlikeEpisodeComment(app.getUserId(), reply.getId());
            else
                app.getRestClient().likeEpisodeComment(app.getUserId(), new PostCommentId(reply.getId()));
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(reply, liked);
        }
    }

    /**
     * Same optimistic toggle as the article version, tagged as a poll comment for the generic
     * endpoints.
     */
    @Background
    public void likePollComment(final RestComment reply) {
        final boolean liked = reply.isLiked();
        updateLike(reply, !liked);
        try {
            if (liked)
                app.getRestClient().unlikeObject(app.getUserId(), reply.getId(), AppObjects.POLL_COMMENT.toString());
            else
                app.getRestClient().likeObject(app.getUserId(), new PostObject(reply.getId(), AppObjects.POLL_COMMENT));
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(reply, liked);
        }
    }

    /**
     * Show comments use their own like and unlike endpoints, like episode comments do; only a
     * thrown exception undoes the toggle.
     */
    @Background
    public void likeShowComment(final RestComment reply) {
        final boolean liked = reply.isLiked();
        updateLike(reply, !liked);
        try {
            if (liked)
                app.getRestClient().unlikeShowComment(app.getUserId(), reply.getId());
            else
                app.getRestClient().likeShowComment(app.getUserId(), new PostCommentId(reply.getId()));
        } catch (Exception e) {
            e.printStackTrace();
            updateLike(reply, liked);
        }
    }

    /**
     * Only episode and show comments send a request. For any other comment the response stays null
     * and nothing happens, with no toast. A non-OK response or an exception shows reportFailed.
     */
    @Background
    public void report(final RestComment reply, ContentReportType type, String userComment) {
        ResponseEntity<RestResponse> response = null;
        try {
            if (reply.getEpisode() != null)
                response = app.getRestClient().reportObject(app.getUserId(), new PostObject(reply.getId(),
                        AppObjects.EPISODE_COMMENT, type,
                        userComment));
            else if (reply.getShow() != null)
                response = app.getRestClient().reportObject(app.getUserId(), new PostObject(reply.getId(),
                        AppObjects.SHOW_COMMENT, type,
                        userComment));

            // A null body or any other exception falls into the catch and shows the failure toast;
            // success needs both an HTTP 200 and a body whose isOK is true.
            if (response != null && response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                reported(reply, type);
            } else if (response != null) {
                reportFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportFailed();
        }
    }

    /**
     * Uses the generic object-comment delete whatever the comment's kind; a null response, a
     * non-200 status or a body that is not OK all show the deletion failure toast.
     */
    @Background
    public void deleteComment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data,
                              final RestComment comment) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().deleteObjectComment(app.getUserId(),
                    comment.getId());
            if (response != null && response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                // On success the series comment time stored in preferences is updated from the
                // response before the UI is told.
                prefsHelper.updateSeriesCommentTime(response);
                commentDeleted(adapter, data, comment);
            } else {
                deleteFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deleteFailed();
        }
    }

    @Background
    public void delete(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data,
                       final RestComment comment) {
        ResponseEntity<RestResponse> response = null;
        try {
            // Unlike report, a comment with neither episode nor show leaves response null, and
            // that reaches the else branch, so the user sees the deletion failure toast.
            if (comment.getEpisode() != null)
                response = app.getRestClient().deleteEpisodeComment(app.getUserId(), comment.getId());
            else if (comment.getShow() != null)
                response = app.getRestClient().deleteShowComment(app.getUserId(), comment.getId());

            if (response != null && response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                prefsHelper.updateSeriesCommentTime(response);
                replyDeleted(adapter, data, comment);
            } else {
                deleteFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deleteFailed();
        }
    }

    @UiThread
    public void reported(final RestComment reply, ContentReportType type) {
        // Only the model flags change, not the widgets: NOT_SPOILER clears both flags, SPOILER
        // sets both, and any other type marks it reported only; the spoiler cover appears on the
        // next bind.
        switch (type) {
            case NOT_SPOILER:
                reply.setReported(false);
                reply.setSpoiler(false);
                break;
            case SPOILER:
                reply.setReported(true);
                reply.setSpoiler(true);
                break;
            default:
                reply.setReported(true);
                break;
        }
        new MaterialDialog.Builder(getContext()).title(R.string.ReportThankYouAlertTitle)
                .content(R.string.ReportThankYouAlertMessage)
                .positiveText(R.string.OK)
                .show();
    }

    /**
     * Listeners receive the deleted comment in a CommentEvent with its flag set to true; the
     * adapter and entry arguments are not touched here.
     */
    @UiThread
    public void commentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data,
                               final RestComment reply) {
        bus.post(new CommentEvent(reply, true));
        TZUtils.showToast(getContext(), R.string.CommentDeleted);
    }

    @UiThread
    public void replyDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data,
                             final RestComment reply) {
        // Before posting, the reply is pointed at its parent as a RestObject with the parent's id
        // and a COMMENT, ARTICLE or POLL type, or null for any other parent, so the event carries
        // which thread the reply left.
        reply.setObject(parent instanceof RestComment ? new RestObject(((RestComment) parent).getId(),
                AppObjects.COMMENT.toString()) : parent instanceof RestArticle ? new RestObject(((RestArticle) parent).getId(),
                AppObjects.ARTICLE.toString()) : parent instanceof RestPoll ? new RestObject(((RestPoll) parent).getId(),
                AppObjects.POLL.toString()) : null);
        bus.post(new CommentEvent(reply, true));
        TZUtils.showToast(getContext(), R.string.CommentDeleted);
    }

    @UiThread
    public void reportFailed() {
        TZUtils.showToast(getContext(), R.string.CommentReportFailed);
    }

    @UiThread
    public void deleteFailed() {
        TZUtils.showToast(getContext(), R.string.CommentDeletionFailed);
    }

    /**
     * REUSE runs the body at once when already on the UI thread and posts it there when called
     * from a background like method, so model and widgets are always changed on the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateLike(final RestComment reply, final boolean liked) {
        reply.setLiked(liked);
        // Adds or subtracts exactly one with no lower bound; liking a comment at 0 gives 1, and
        // undoing it gives 0 again.
        if (liked)
            reply.setNbLikes(reply.getNbLikes() + 1);
        else
            reply.setNbLikes(reply.getNbLikes() - 1);
        resetLikes(reply);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void resetLikes(final RestComment reply) {
        // The count is formatted with the default locale's number format, so 1234 may show as
        // "1,234" or "1.234" depending on the device.
        nbLikes.setText(DecimalFormat.getInstance().format(reply.getNbLikes()));
        // The separator and the count are hidden together when the count is zero or below, so the
        // row never shows a bare separator.
        nbLikesSeparator.setVisibility(reply.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
        nbLikes.setVisibility(reply.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
        // The heart icon and the button label both follow isLiked: a liked comment shows a filled
        // heart and a lowercase "unlike", and any other shows an outlined heart and a lowercase
        // "like".
        if (reply.isLiked()) {
            nbLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_filled_small, 0, 0, 0);
            btLike.setText(getContext().getString(R.string.UnlikeVerb).toLowerCase());
        } else {
            nbLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_stroke_small, 0, 0, 0);
            btLike.setText(getContext().getString(R.string.LikeVerb).toLowerCase());
        }
    }
}
