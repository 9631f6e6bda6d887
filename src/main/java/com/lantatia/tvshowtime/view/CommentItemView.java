/*
 * Renders one comment as a card in comment lists and on the comment detail screen: author header,
 * text with an optional translation, an attached image, a spoiler cover, an action bar, reply
 * previews and a link to the author's other comments. The entry-based bind picks flags from the
 * hosting fragment and adapter types. The long bind stores the comment and its episode or show,
 * then runs the init steps in a fixed order. Methods marked @Background call the REST client or
 * preferences off the main thread and pass results to @UiThread methods, which update views and
 * post events on the bus. Listeners and background tasks read the comment, episode and show fields
 * when they run, so they act on whatever was bound last.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.flipboard.bottomsheet.commons.MenuSheetView.OnMenuItemClickListener;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.adapter.CommentsAdapter;
import com.lantatia.tvshowtime.adapter.DetailAdapter;
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.CommentTranslatedEvent;
import com.lantatia.tvshowtime.event.CommentTranslationRevertedEvent;
import com.lantatia.tvshowtime.fragment.CommentsFragment_;
import com.lantatia.tvshowtime.fragment.DetailFragment;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestTranslation;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostObject;
import com.lantatia.tvshowtime.rest.PostReportComment;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_comment)
public class CommentItemView extends EntityObjectItemView {

    /**
     * Hosting fragment, set through setFragment; only its type is read. If it is a DetailFragment,
     * the entry-based bind uses detail mode and asks it whether to translate. If it was never set,
     * every instanceof check fails and the card binds in list mode.
     */
    private TZSupportFragment fragment;
    /**
     * Passed to the long bind as showUnseen. It starts true and setHideUnseen can change it. The
     * entry-based bind sets it to false when the adapter is a DetailAdapter, and nothing in this
     * class sets it back.
     */
    private boolean hide_unseen = true;

    /**
     * Bus that announces deletions, hidden comments and translation changes, so other parts of the
     * app holding the same comment can react.
     */
    @EventBusGreenRobot
    public EventBus bus;

    @ViewById
    public ViewGroup repliesWrapper, mainBody;
    @ViewById
    public LinearLayout repliesPreview, commentContent;
    @ViewById
    public View layout, commentWrapper, commentAbout, commentImage, spoilerProtect, moreComments, loading;
    @ViewById
    public TextView commentText, commentAboutEpisode, commentAboutShow, spoilerText, spoilerTitle,
            moreCommentsText, btTranslate;
    @ViewById
    public Button showComment;
    @ViewById
    public ImageView memeImage;
    @ViewById
    public AuthorView authorView;
    @ViewById
    public ActionBarView actionBarView;

    @Bean
    public LangHelper langHelper;

    @Bean
    public PrefsHelper prefsHelper;

    @Bean
    public TZIntent tzIntent;

    @AnimationRes
    public Animation fadeIn, fadeOut;

    @SystemService
    public WindowManager windowManager;

    public CommentItemView(Context context) {
        super(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Comment shown by this card; every listener and background method reads this field rather
     * than a captured copy.
     */
    private RestComment comment;
    /**
     * The episode/episode_id and show/show_id pairs are kept consistent by setEpisode and setShow.
     * bind fills one pair and clears the other. If a comment has neither an episode nor a show,
     * both pairs keep the values from the previous bind.
     */
    private RestEpisode episode;
    private Integer episode_id;
    private RestShow show;
    private Integer show_id;

    /**
     * A null comment returns at once and leaves the previous content in place. The order of the
     * calls matters: initContent ends with initSpoiler, which may hide content that initContent
     * and initImage just showed. initClick and initActionBar both read isSpoiler. Example: a
     * spoiler in list mode gets no card click listener, a hidden action bar and a visible spoiler
     * cover.
     */
    public void bind(TZAdapter adapter, int position, RestComment comment, boolean detail, boolean highlight, boolean showUnseen, boolean translate, String pageName, boolean hideMore, boolean showAbout, boolean showActions, String track) {
        if (comment == null)
            return;
        this.comment = comment;
        // A comment about an episode takes precedence; the show pair is cleared so click routing
        // and the report endpoint use the episode.
        if (comment.getEpisode() != null) {
            setEpisode(comment.getEpisode());
            setShow(null);
        } else if (comment.getShow() != null) {
            setShow(comment.getShow());
            setEpisode(null);
        }
        // With queue false, the whole card opens the comment only when it is not a spoiler and not
        // on the detail screen.
        initClick(detail, false);
        initLayout(detail);
        initHeader(position, adapter, showActions, track);
        initContent(detail, highlight, showUnseen, translate, showAbout);
        initActionBar(pageName, detail);
        // The flag is true when the author has more than one comment or on the detail screen; in
        // either case no reply previews are built and the replies wrapper is hidden.
        initReplies(comment.getTotalComments() > 1 || detail);
        initMore(hideMore);
    }

    /**
     * Without a user, the author view is hidden and the method returns before authorView.bind, so
     * the author row keeps whatever it showed before. When showActions is false, the icon resource
     * stays 0 and the listener stays null.
     */
    private void initHeader(final int position, final TZAdapter<Entry<RestEntityObject>> adapter,
                            boolean showActions, String track) {
        RestUser user = comment.getUser();
        if (user == null) {
            authorView.setVisibility(View.GONE);
            return;
        } else {
            authorView.setVisibility(View.VISIBLE);
        }
        OnClickListener ocl = null;
        int actionIconRes = 0;
        // mine is worked out once, at bind time. It is false when the app has no user id, so a
        // signed-out viewer gets the report menu.
        if (showActions) {
            // The author of the comment may delete it; anyone else may report or hide it
            final boolean mine = comment.getUser() != null && app.getUserId() != null
                    && comment.getUser().getId() == app.getUserId();
            actionIconRes = mine ? R.drawable.ic_clear_white_24dp : R.drawable.ic_flag;
            ocl = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing for a comment linked to neither an episode nor a show.
                    if (comment.getEpisode() == null && comment.getShow() == null) {
                        return;
                    }
                    if (mine) {
                        MenuSheetView menuSheetView = new MenuSheetView(
                                supportActivity, MenuSheetView.MenuType.LIST, null, new OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.delete:
                                        deleteComment(position, adapter);
                                        break;
                                }
                                // The sheet is dismissed after any item, including ids the switch
                                // does not handle.
                                if (supportActivity.getBottomSheet().isSheetShowing()) {
                                    supportActivity.getBottomSheet().dismissSheet();
                                }
                                return true;
                            }
                        });
                        menuSheetView.inflateMenu(R.menu.delete_comment);
                        supportActivity.getBottomSheet().showWithSheetView(menuSheetView);
                    } else {

                        MenuSheetView menuSheetView = new MenuSheetView(
                                supportActivity, MenuSheetView.MenuType.LIST, null, new OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.spoiler:
                                        report(ContentReportType.SPOILER);
                                        break;
                                    case R.id.inappropriate:
                                        report(ContentReportType.INAPPROPRIATE);
                                        break;
                                    case R.id.spam:
                                        report(ContentReportType.SPAM);
                                        break;
                                    case R.id.plagiarized:
                                        report(ContentReportType.PLAGIARIZED);
                                        break;
                                    case R.id.hideComment:
                                        hideComment(position, adapter);
                                        break;
                                    case R.id.hideAndBlockUser:
                                        // The comment is hidden locally first; blocking then runs
                                        // as its own background task that writes preferences and
                                        // calls the server.
                                        hideComment(position, adapter);
                                        blockUser(comment.getUser().getId());
                                        break;
                                    case R.id.other:
                                        // The input callback is empty, so the typed text is read
                                        // only when OK is pressed. The false argument passed to
                                        // input disallows empty input, so OK stays disabled while
                                        // the field is blank.
                                        new MaterialDialog.Builder(getContext())
                                                .title(R.string.ReportOtherAlertTitle)
                                                .inputType(InputType.TYPE_CLASS_TEXT)
                                                .input(null, null, false, new MaterialDialog.InputCallback() {
                                                    @Override
                                                    public void onInput(MaterialDialog dialog, CharSequence charSequence) {

                                                    }
                                                })
                                                .positiveText(R.string.OK)
                                                .negativeText(R.string.Cancel)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        report(ContentReportType.OTHER, dialog.getInputEditText().getText().toString());
                                                    }
                                                })
                                                .show();
                                        break;
                                }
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
                }
            };
        }
        // The final flag highlights the author when the comment is featured or the viewer follows
        // the user.
        authorView.bind(user, comment.getCommentDate(), actionIconRes, ocl, comment.isFeatured() || user.isFollowing(), track);
    }

    /**
     * Reports from the menu items carry no text; only the Other dialog supplies one.
     */
    private void report(ContentReportType type) {
        report(type, null);
    }

    /**
     * Sends the report to the show or episode endpoint, checking show_id first. Only an OK
     * response with an OK body calls reported(). Any other response, or an exception, reaches
     * failed().
     */
    @Background
    public void report(ContentReportType type, String text) {
        ResponseEntity<RestResponse> reported = null;
        try {
            // When neither show_id nor episode_id is set, no request is sent and the method ends
            // without showing anything. A null body makes isOK throw, and the catch then reaches
            // failed().
            if (show_id != null)
                reported = app.getRestClient().reportObject(app.getUserId(), new PostObject(comment.getId(), AppObjects.SHOW_COMMENT, type, text));
            else if (episode_id != null)
                reported = app.getRestClient().reportObject(app.getUserId(), new PostObject(comment.getId(), AppObjects.EPISODE_COMMENT, type, text));
            if (reported != null && reported.getStatusCode() == HttpStatus.OK && reported.getBody().isOK())
                reported(type);
            else if (reported != null)
                failed();
        } catch (Exception e) {
            e.printStackTrace();
            failed();
        }
    }

    /**
     * Sends NOT_SPOILER through separate show and episode comment endpoints. The endpoint is
     * chosen from the bound show_id and episode_id fields, while the id sent comes from the
     * comment argument. On success, unreported reveals the card.
     */
    @Background
    public void unreport(RestComment comment) {
        ResponseEntity<RestResponse> reported = null;
        try {
            if (show_id != null)
                reported = app.getRestClient().reportShowComment(app.getUserId(), new PostReportComment(comment.getId(), ContentReportType.NOT_SPOILER));
            else if (episode_id != null)
                reported = app.getRestClient().reportEpisodeComment(app.getUserId(), new PostReportComment(comment.getId(), ContentReportType.NOT_SPOILER));
            if (reported != null && reported.getStatusCode() == HttpStatus.OK && reported.getBody().isOK())
                unreported(comment);
            else if (reported != null)
                failed();
        } catch (Exception e) {
            e.printStackTrace();
            failed();
        }
    }

    /**
     * Only the model changes here: SPOILER marks the comment reported and a spoiler, NOT_SPOILER
     * clears both flags, and every other type marks it reported. The spoiler cover is drawn only
     * when initSpoiler runs again on the next bind; the viewer sees only the thank-you dialog now.
     */
    @UiThread
    public void reported(ContentReportType type) {
        switch (type) {
            case SPOILER:
                comment.setReported(true);
                comment.setSpoiler(true);
                break;
            case NOT_SPOILER:
                comment.setReported(false);
                comment.setSpoiler(false);
                break;
            default:
                comment.setReported(true);
                break;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(R.string.ReportThankYouAlertTitle)
                .content(R.string.ReportThankYouAlertMessage)
                .positiveText(R.string.OK).show();
    }

    /**
     * Clears the flag on the given comment, reveals content together with the action bar, and
     * removes the author action icon so the same comment cannot be acted on again from this card.
     */
    @UiThread
    public void unreported(RestComment comment) {
        comment.setReported(false);
        displayAnyway(true);
        authorView.hideActions();
    }

    /**
     * Shared error path for reporting, unreporting and deleting; it runs on the main thread
     * because it shows a toast.
     */
    @UiThread
    public void failed() {
        TZUtils.showToast(getContext(), R.string.CommentReportFailed);
    }

    /**
     * Unlike report, this reaches failed() even when neither id is set, because a null response
     * falls into the else branch.
     */
    @Background
    public void deleteComment(final int position, final TZAdapter<Entry<RestEntityObject>> adapter) {
        ResponseEntity<RestResponse> deleted = null;
        try {
            if (show_id != null)
                deleted = app.getRestClient().deleteShowComment(app.getUserId(),
                        comment.getId());
            else if (episode_id != null)
                deleted = app.getRestClient().deleteEpisodeComment(app.getUserId(),
                        comment.getId());
            if (deleted != null && deleted.getStatusCode() == HttpStatus.OK
                    && deleted.getBody().isOK()) {
                // Preferences are updated from the server response before the deletion is
                // announced.
                prefsHelper.updateSeriesCommentTime(deleted);
                deleted(position, adapter);
            } else {
                failed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed();
        }
    }

    /**
     * The card itself does not change; removing the comment from a list is left to subscribers of
     * the CommentEvent, which is sent with true.
     */
    @UiThread
    public void deleted(int position, TZAdapter<Entry<RestEntityObject>> adapter) {
        bus.post(new CommentEvent(comment, true));
    }

    /**
     * No network call: the id goes into the preference list of hidden comments, and the deletion
     * event is reused so subscribers drop the card as if it had been deleted.
     */
    @Background
    public void hideComment(int position, TZAdapter<Entry<RestEntityObject>> adapter) {
        prefsHelper.addHiddenComment(comment.getId());
        deleted(position, adapter);
    }

    /**
     * The image slot is sized from the comment's stored width and height before loading starts, so
     * the card keeps its final height while Glide fetches the image. The placeholder shows until
     * then.
     */
    public void initImage(boolean spoiler) {
        if (comment.hasImage()) {
            commentImage.setVisibility(View.VISIBLE);
            memeImage.setVisibility(View.VISIBLE);
            int width = comment.getImage().getWidth().intValue(),
                    height = comment.getImage().getHeight().intValue();
            UiUtils.Companion.prepareViewLayout(windowManager, memeImage, width, height);
            GlideApp.with(getContext())
                    .load(Uri.parse(comment.getImage().getCleanUrl()))
                    .placeholder(R.drawable.ic_no_image)
                    .centerCrop()
                    .listener(requestListener)
                    .into(memeImage);
        } else {
            commentImage.setVisibility(View.GONE);
            memeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image when loading fails and shows it when it succeeds. Returning false lets Glide
     * carry on with its normal handling of the target in both cases.
     */
    RequestListener requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            memeImage.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            memeImage.setVisibility(View.VISIBLE);
            return false;
        }
    };

    /**
     * A null comment returns at once. Text, translation button, about links, image and spoiler
     * cover are set up in that order.
     */
    private void initContent(boolean detail, boolean highlight, boolean showUnseen, boolean translate, boolean showAbout) {
        if (comment == null)
            return;
        String text = comment.getContent();
        commentContent.setVisibility(View.VISIBLE);
        // In list mode, the text is shortened with a continue-reading label unless the entry is
        // highlighted, and tapping the text opens the comment like tapping the card.
        if (!detail) {
            if (!highlight)
                TZUtils.ellipsize(commentText, 9,
                        getResources().getString(R.string.ContinueReadingComment), true);
            commentText.setOnClickListener(buildOcl(false));
        }
        if (!StringUtils.isNullOrEmpty(text)) {
            commentText.setVisibility(View.VISIBLE);
            // A cached translation is shown only when the display flag is set and the text is
            // non-empty; otherwise the trimmed original is shown. The translation itself is not
            // trimmed.
            if (comment.getDisplayTranslatedComment() && !StringUtils.isNullOrEmpty(comment.getTranslation())) {
                commentText.setText(comment.getTranslation());
                btTranslate.setText(R.string.SeeOriginalComment);
            } else
                commentText.setText(text.trim());

            // Translation is offered only for other users' comments written in another language
            if (comment.getUser() != null && comment.getUser().getId() == app.getUserId()) {
                btTranslate.setVisibility(View.GONE);
            } else if (!langHelper.getSystemLanguage(false).equals(comment.getLanguage())) {
                btTranslate.setVisibility(View.VISIBLE);
                btTranslate.setText(!comment.getDisplayTranslatedComment() ? R.string.SeeTranslation : R.string.SeeOriginalComment);
                btTranslate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTranslationButtonClicked();
                    }
                });
            } else {
                btTranslate.setVisibility(View.GONE);
            }
        } else {
            // Text that is null or empty hides the text view and the translation button; the text
            // view is still set so it does not keep text from a recycled comment.
            commentText.setVisibility(View.GONE);
            commentText.setText(text);
            btTranslate.setVisibility(View.GONE);
        }
        // The about line appears only where showAbout is set, such as the profile list. It links
        // to the show and also to the episode when there is one.
        if (!showAbout) {
            commentAbout.setVisibility(View.GONE);
        } else {
            if (comment.getEpisode() != null) {
                commentAbout.setVisibility(View.VISIBLE);
                commentAboutShow.setVisibility(View.VISIBLE);
                // For episode comments, the episode is expected to carry its show here; unlike
                // onTranslationButtonClicked, there is no null check.
                commentAboutShow.setText(comment.getEpisode().getShow().getStrippedName());
                commentAboutShow.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KShowActivity_.intent(getContext()).showId(comment.getEpisode().getShow().getId())
                                .newShow(new RestNewTvShow(comment.getEpisode().getShow())).start();
                    }
                });
                commentAboutEpisode.setVisibility(View.VISIBLE);
                commentAboutEpisode.setText(comment.getEpisode().getShortNumberWithAbsoluteNumber(getContext()));
                commentAboutEpisode.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KEpisodeActivity_.intent(getContext())
                                .episodeId(comment.getEpisode().getId())
                                .newEpisode(new RestNewEpisode(comment.getEpisode())).start();
                    }
                });
            } else if (comment.getShow() != null) {
                commentAbout.setVisibility(View.VISIBLE);
                commentAboutShow.setVisibility(View.VISIBLE);
                commentAboutShow.setText(comment.getShow().getStrippedName());
                commentAboutShow.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KShowActivity_.intent(getContext()).showId(comment.getShow().getId())
                                .newShow(new RestNewTvShow(comment.getShow())).start();
                    }
                });
                commentAboutEpisode.setVisibility(View.GONE);
            } else
                commentAbout.setVisibility(View.GONE);
        }
        // The image is set up before the spoiler cover so that initSpoiler can hide commentImage
        // again for covered comments.
        initImage(detail);
        initSpoiler(!StringUtils.isNullOrEmpty(text), detail, showUnseen);
    }

    /**
     * queue forces a card click listener; displayAnyway passes true so a revealed spoiler becomes
     * clickable.
     */
    private void initClick(boolean detail, boolean queue) {
        if ((!comment.isSpoiler() && !detail) || queue)
            setOnClickListener(buildOcl(false));
        else
            setOnClickListener(null);
    }

    /**
     * Only detail mode changes margins; it sets all four to zero. The cast assumes the layout view
     * sits in a FrameLayout.
     */
    private void initLayout(boolean detail) {
        if (detail) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * On the detail screen, the action bar gets a listener that opens the users list for this
     * comment. In list mode, it gets a reply listener that opens the comment with reply set. In
     * list mode, the bar is hidden for spoilers until the cover is dismissed.
     */
    private void initActionBar(String pageName, boolean detail) {
        actionBarView.bind(supportActivity, comment, pageName, mainBody, true,
                detail
                        ? new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UsersFragment fragment = UsersFragment_.builder()
                                        .commentParcel(Parcels.wrap(comment))
                                        .build();
                        supportActivity.loadFragment(fragment, true);
                    }
                }
                        : null, !detail
                        ? buildOcl(true)
                        : null);
        actionBarView.setVisibility((!comment.isSpoiler() || detail) ? View.VISIBLE : View.GONE);
    }

    /**
     * removeAllViews runs first so a recycled card never keeps preview rows from an earlier
     * comment. When the flag is false, each reply gets its own preview row built against the
     * parent comment.
     */
    private void initReplies(boolean detail) {
        repliesPreview.removeAllViews();
        if (!detail) {
            for (RestComment cmt : comment.getReplies()) {
                SimpleReplyItemView reply = SimpleReplyItemView_.build(getContext());
                reply.bindComment(comment, cmt);
                repliesPreview.addView(reply);
            }
        }
        repliesWrapper.setVisibility(!comment.getReplies().isEmpty() && !detail ? View.VISIBLE : View.GONE);
    }

    /**
     * The count excludes the comment shown. Example: total 3 gives the plural string with 2, total
     * 2 gives the singular string with 1, and total 1 or less hides the link. The listener is set
     * whatever the visibility.
     */
    private void initMore(boolean hideMore) {
        if (hideMore)
            moreComments.setVisibility(View.GONE);
        else if (comment.getTotalComments() > 2) {
            moreComments.setVisibility(View.VISIBLE);
            moreCommentsText.setText(getResources().getString(
                    R.string.NbOtherReviewsFromUserPlural, (comment.getTotalComments() - 1)));
        } else if (comment.getTotalComments() > 1) {
            moreComments.setVisibility(View.VISIBLE);
            moreCommentsText.setText(getResources().getString(
                    R.string.NbOtherReviewsFromUserSingular, (comment.getTotalComments() - 1)));
        } else
            moreComments.setVisibility(View.GONE);
        moreComments.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the author's comments. They are scoped to the show when a show object or
                // id is known; for an episode comment, only the user is passed.
                CommentsFragment_.FragmentBuilder_ fragmentBuilder = CommentsFragment_
                        .builder()
                        .userParcel(Parcels.wrap(comment.getUser()));
                if (show != null)
                    fragmentBuilder.showParcel(Parcels.wrap(show));
                else if (show_id != null)
                    fragmentBuilder.showId(show_id);
                supportActivity.loadFragment(fragmentBuilder.build(), true);
            }
        });
    }

    /**
     * A cover is only possible when there is text and the card is in list mode, and never for the
     * viewer's own comments. An explicit spoiler takes priority over unseen-episode protection.
     * Dismissing a spoiler cover also reveals the action bar; dismissing the unseen cover does
     * not, since that bar was never hidden.
     */
    private void initSpoiler(boolean hasText, boolean detail, boolean showUnseen) {
        if (hasText && !detail) {
            if (comment.getUser() != null && comment.getUser().getId() == app.getUserId())
                spoilerProtect.setVisibility(View.GONE);
            else if (comment.isSpoiler()) {
                commentImage.setVisibility(View.GONE);
                commentContent.setVisibility(View.GONE);
                spoilerProtect.setVisibility(View.VISIBLE);
                spoilerTitle.setText(R.string.SpoilerInside);
                // A reported spoiler gets its own explanation string.
                if (comment.isReported())
                    spoilerText.setText(R.string.SpoilerReportedExplanation);
                else
                    spoilerText.setText(R.string.SpoilerExplanation);
                showComment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        displayAnyway(true);
                    }
                });
            } else if (showUnseen && comment.getEpisode() != null && !comment.getEpisode().isSeen()) {
                commentImage.setVisibility(View.GONE);
                commentContent.setVisibility(View.GONE);
                spoilerProtect.setVisibility(View.VISIBLE);
                spoilerTitle.setText(R.string.SpoilerProtection);
                spoilerText.setText(R.string.SpoilerProtectionExplanation);
                showComment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        displayAnyway(false);
                    }
                });
            } else
                spoilerProtect.setVisibility(View.GONE);
        } else
            spoilerProtect.setVisibility(View.GONE);
    }

    /**
     * Fade animations start on the content and the cover, then the visibility switch takes effect.
     * The author row is forced visible, and the card becomes clickable even on the detail path.
     */
    private void displayAnyway(boolean action) {
        authorView.setVisibility(View.VISIBLE);

        commentContent.startAnimation(fadeIn);
        spoilerProtect.startAnimation(fadeOut);

        commentContent.setVisibility(View.VISIBLE);
        commentImage.setVisibility(View.VISIBLE);
        spoilerProtect.setVisibility(View.GONE);

        if (action) {
            actionBarView.startAnimation(fadeIn);
            actionBarView.setVisibility(View.VISIBLE);
        }
        initClick(false, true);
    }

    /**
     * Targets are tried in a fixed order: episode object, episode id, show object, show id, then
     * the comment's own show or episode. reply asks the opened screen to start a reply; for shows
     * it also scrolls to the replies. Episode routes parse the comment id with Integer.parseInt,
     * which throws NumberFormatException for a non-numeric id.
     */
    private OnClickListener buildOcl(final boolean reply) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (episode != null) {
                    KEpisodeActivity_.intent(getContext())
                            .showId(episode.getShow().getId())
                            .episodeId(episode.getId())
                            .commentId(Integer.parseInt(comment.getId()))
                            .reply(reply)
                            .start();
                } else if (episode_id != null) {
                    KEpisodeActivity_.intent(getContext())
                            .showId(show_id)
                            .episodeId(episode_id)
                            .commentId(Integer.parseInt(comment.getId()))
                            .reply(reply)
                            .start();
                } else if (show != null) {
                    ShowActivity_.intent(getContext())
                            .showId(show.getId())
                            .showParcel(Parcels.wrap(show))
                            .commentParcel(Parcels.wrap(comment))
                            .scrollToReplies(reply)
                            .reply(reply)
                            .start();
                } else if (show_id != null) {
                    ShowActivity_.intent(getContext())
                            .showId(show_id)
                            .commentParcel(Parcels.wrap(comment))
                            .scrollToReplies(reply)
                            .reply(reply)
                            .start();
                } else if (comment.getShow() != null) {
                    ShowActivity_.intent(getContext())
                            .showId(comment.getShow().getId())
                            .showParcel(Parcels.wrap(comment.getShow()))
                            .commentParcel(Parcels.wrap(comment))
                            .scrollToReplies(reply)
                            .reply(reply)
                            .start();
                } else if (comment.getEpisode() != null) {
                    KEpisodeActivity_.intent(getContext())
                            .showId(comment.getEpisode().getShow().getId())
                            .episodeId(comment.getEpisode().getId())
                            .commentId(Integer.parseInt(comment.getId()))
                            .reply(reply)
                            .start();
                }
            }
        };
    }

    /**
     * A null episode also clears episode_id, so the report, delete and click code never sees an id
     * without a matching object.
     */
    public void setEpisode(RestEpisode episode) {
        this.episode = episode;
        if (episode != null)
            this.episode_id = episode.getId();
        else
            this.episode_id = null;
    }

    /**
     * A null show also clears show_id in the same way as setEpisode.
     */
    public void setShow(RestShow show) {
        this.show = show;
        if (show != null)
            this.show_id = show.getId();
        else
            this.show_id = null;
    }

    /**
     * Takes effect on the next bind and is overwritten with false by any bind through a
     * DetailAdapter.
     */
    public void setHideUnseen(boolean hide_unseen) {
        this.hide_unseen = hide_unseen;
    }

    /**
     * A null entry, null data or an object that is not a comment returns after super.bind without
     * changing this card. hideMore equals detail mode. Example: a ProfileCommentsAdapter in a
     * non-detail fragment gives about links, actions, page "ProfileCommentsPage", track "profile"
     * and a visible more link. An unknown adapter type gives no actions and null page and track.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry<RestEntityObject> entry) {
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        RestEntityObject object = entry.getData();
        if (object == null)
            return;
        if (object.isComment()) {
            RestComment comment = (RestComment) object;
            boolean detail = fragment instanceof DetailFragment;
            boolean highlight = entry.getCustomBool();
            boolean showAbout = false;
            boolean showActions = false;
            boolean translate = false;
            if (fragment instanceof DetailFragment) {
                translate = ((DetailFragment) fragment).translate();
            }
            String pageName = null, track = null;
            if (adapter instanceof ProfileCommentsAdapter) {
                pageName = "ProfileCommentsPage";
                showAbout = true;
                showActions = true;
                track = "profile";
            } else if (adapter instanceof CommentsAdapter) {
                pageName = "CommentsPage";
                showActions = true;
                track = "comment-cell";
            } else if (adapter instanceof DetailAdapter) {
                // The field, not a local, is changed, so the value passed as showUnseen stays
                // false for later binds of this view.
                hide_unseen = false;
                pageName = "CommentDetailPage";
                showActions = true;
                track = "comment";
            }
            bind(adapter, position, comment, detail, highlight,
                    hide_unseen, translate, pageName, fragment instanceof DetailFragment, showAbout, showActions, track);
        }
    }

    public void setFragment(TZSupportFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles between the translation and the original. Going to the translation sets the display
     * flag before any request, then reuses the cached translation or fetches one for the system
     * language. The episode endpoint needs the show id as well, so an episode without its show
     * makes no request. A non-OK status or an exception leaves the text unchanged.
     */
    @Background
    public void onTranslationButtonClicked() {
        String systemLanguage;
        if (!comment.getDisplayTranslatedComment()) {
            comment.setDisplayTranslatedComment(true);
            if (!StringUtils.isNullOrEmpty(comment.getTranslation())) {
                updateCommentTranslation(comment.getTranslation());
            } else {
                try {
                    systemLanguage = langHelper.getSystemLanguage(false);

                    if (comment.getEpisode() != null && comment.getEpisode().getShow() != null) {
                        ResponseEntity<RestTranslation> response = app.getRestClient()
                                .getTranslationForEpisodeComment(comment.getEpisode().getShow().getId(), comment.getEpisode().getId(), comment.getId(), systemLanguage);
                        if (response.getStatusCode() == HttpStatus.OK) {
                            RestTranslation translation = response.getBody();
                            updateCommentTranslation(translation.getTranslation());
                        }
                    } else if (comment.getShow() != null) {
                        ResponseEntity<RestTranslation> response = app.getRestClient()
                                .getTranslationForShowComment(comment.getShow().getId(), comment.getId(), systemLanguage);
                        if (response.getStatusCode() == HttpStatus.OK) {
                            RestTranslation translation = response.getBody();
                            updateCommentTranslation(translation.getTranslation());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Going back to the original needs no network call; the original content is reused
            // from the model.
            updateCommentTextToOriginal(comment.getContent());
        }
    }

    /**
     * Updates the card, then posts the comment so other views showing it can switch too.
     */
    @UiThread
    public void updateCommentTranslation(String translation) {
        updateCommentUiAfterTranslation(translation);
        bus.post(new CommentTranslatedEvent(comment));
    }

    @UiThread
    public void updateCommentTextToOriginal(String originalText) {
        updateCommentUiAfterBackToOriginal(originalText);
        bus.post(new CommentTranslationRevertedEvent(comment));
    }

    /**
     * Caches the translation on the model, so a later toggle or rebind shows it without a network
     * call.
     */
    private void updateCommentUiAfterTranslation(String translation) {
        commentText.setText(translation);
        comment.setTranslation(translation);
        comment.setDisplayTranslatedComment(true);
        btTranslate.setText(R.string.SeeOriginalComment);
    }

    /**
     * Leaves the cached translation in place, so switching back to the translation can reuse it.
     */
    private void updateCommentUiAfterBackToOriginal(String originalText) {
        commentText.setText(originalText);
        comment.setDisplayTranslatedComment(false);
        btTranslate.setText(R.string.SeeTranslation);
    }

    /**
     * Records the block locally before calling the server; the server response is not read.
     */
    @Background
    public void blockUser(int user_id) {
        prefsHelper.addBlockedUser(user_id);
        app.getRestClient().blockUser(app.getUserId(), user_id);
    }

    /**
     * A null list does nothing and entries that are not comments are skipped; each comment is
     * wrapped in its own adapter entry and inserted at the given position.
     */
    @UiThread
    public void insertOtherComments(int position, TZAdapter<Entry<RestEntityObject>> adapter, List<RestEntityObject> otherComments) {
        if (otherComments == null)
            return;
        for (RestEntityObject entity : otherComments) {
            if (!entity.isComment()) continue;
            adapter.insert(new Entry<>((RestComment) entity), position);
        }
    }
}
