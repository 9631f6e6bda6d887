/*
 * Shows one comment thread, article or poll as a list, with a comment bar below it for posting
 * replies. Fragment arguments and saved state are unwrapped in init into model fields and ids,
 * which are then bound to the adapter. Each onResume calls load(), which fetches the missing model
 * in the background or asks the adapter to load its items; results come back through dataFetched,
 * dataNotFound or commentNotLoaded on the UI thread. Posting goes from btSend through postComment
 * to commentPosted, which publishes a CommentEvent on the bus. Background methods write fields
 * that UI-thread methods read, and the UI-thread methods check isResumed() before touching views.
 */
package com.lantatia.tvshowtime.fragment;

import android.net.Uri;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.DetailAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestObject;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostEpisodeComment;
import com.lantatia.tvshowtime.rest.PostObjectComment;
import com.lantatia.tvshowtime.rest.PostShowComment;
import com.lantatia.tvshowtime.widget.TintableImageView;

import io.wax911.emojify.parser.EmojiParser;

import java.util.HashMap;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@OptionsMenu(value = R.menu.detail)
@EFragment(value = R.layout.fragment_detail)
public class DetailFragment extends TZEventsFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        TZRecyclerAdapter.OnLoadListener {

    /**
     * Each id and Parcelable below arrives as a fragment argument and is also saved and restored
     * as instance state; init and the fetch methods overwrite them, so a recreated fragment
     * resumes with the latest values instead of the original arguments.
     */
    @FragmentArg
    @InstanceState
    public String articleId;
    @FragmentArg
    @InstanceState
    public String pollId;
    @FragmentArg
    @InstanceState
    public String commentId;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Integer episodeId;
    /**
     * Parcelable fields hold Parceler-wrapped models; init unwraps one only while the matching
     * model field is still null.
     */
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    public Parcelable commentParcel;
    @FragmentArg
    @InstanceState
    public Parcelable articleParcel;
    @FragmentArg
    @InstanceState
    public Parcelable pollParcel;
    @ViewById
    public TextView noDetail;
    @ViewById
    public View commentBar;
    @ViewById
    public TintableImageView btSend;
    @ViewById
    public EditText postCommentText;
    @ViewById
    public SwipeRefreshLayout ptrLayout;
    @ViewById
    public RecyclerView recyclerView;

    @OptionsMenuItem
    public MenuItem menuShare;

    @Bean
    public PrefsHelper prefsHelper;
    @Bean
    public TZIntent tzIntent;
    @Bean
    public DetailAdapter adapter;
    @Bean
    public LangHelper langHelper;
    @SystemService
    public InputMethodManager imm;

    /**
     * All three flags are false when not passed; reply makes initViews focus the comment field and
     * raise the keyboard, and autoStart is handed to the adapter together with the article.
     */
    @FragmentArg
    @InstanceState
    public Boolean autoStart = false;
    @FragmentArg
    @InstanceState
    public Boolean scrollToReplies = false;
    @FragmentArg
    @InstanceState
    public Boolean reply = false;

    @EventBusGreenRobot
    public EventBus bus;
    /**
     * Read once in init from app.translateComments() and returned by translate(); unlike the
     * arguments it is not kept in instance state.
     */
    private boolean translate = false;
    /**
     * Models from parcels or fetches; refreshAll clears article, comment and poll so load()
     * fetches them again, while show and episode stay for the toolbar title and for choosing the
     * posting endpoint.
     */
    private RestShow show;
    private RestEpisode episode;
    public RestArticle article;
    public RestComment comment;
    public RestPoll poll;
    private LinearLayoutManager lm;
    /**
     * Set by a ReplyEvent and passed to TZUtils.toExtendedMessage with the next post;
     * commentPosted clears it.
     */
    private RestUser mentionedUser;

    /**
     * Returns true even when no activity is attached, so the up press is always treated as handled
     * here.
     */
    public boolean onUpPressed() {
        TZSupportActivity activity = this.activity;
        if (activity != null) {
            activity.onBackPressed();
        }
        return true;
    }

    public boolean onBackPressed() {
        // Hides the keyboard before the back press is handled so it does not stay open over the
        // previous screen.
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onBackPressed();
    }

    @AfterInject
    public void init() {
        // A show parcel wins over an episode parcel; with both present the episode parcel is
        // ignored and episodeId stays as passed.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        } else if (episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
            showId = episode.getShow().getId();
        }
        // A comment parcel overrides the show or episode just set with the comment's own show or
        // episode, and article and poll parcels are only read when no comment parcel exists.
        if (comment == null && commentParcel != null) {
            comment = Parcels.unwrap(commentParcel);
            commentId = comment.getId();
            if (comment.getShow() != null) {
                show = comment.getShow();
                showId = show.getId();
            } else if (comment.getEpisode() != null) {
                episode = comment.getEpisode();
                episodeId = episode.getId();
                showId = episode.getShow().getId();
            }
        } else if (article == null && articleParcel != null) {
            article = Parcels.unwrap(articleParcel);
            articleId = article.getId();
        } else if (poll == null && pollParcel != null) {
            poll = Parcels.unwrap(pollParcel);
            pollId = poll.getId();
        }
        translate = app.translateComments();
        // Screen name follows the same priority as the rest of the class: episode thread, show
        // thread, article, poll; with no id at all no screen name is set.
        if (showId != null && episodeId != null) {
            setScreenName("/comment/episode/%d", episodeId);
        } else if (showId != null) {
            setScreenName("/comment/show/%d", showId);
        } else if (articleId != null) {
            setScreenName("/detail/article/%s", articleId);
        } else if (pollId != null) {
            setScreenName("/detail/poll/%s", pollId);
        }
        // The adapter gets every model even when most are null, so it can decide from what is
        // non-null which kind of detail it is showing.
        adapter.bind(this);
        adapter.bind(showId, episodeId, comment);
        adapter.bind(article, autoStart);
        adapter.bind(poll);
        // A comment parcel may carry only ids, so the show or episode is fetched to get a toolbar
        // title; an episode fetch also supplies the show, which is why the show fetch is only the
        // fallback.
        if (showId != null && episodeId != null && episode == null) {
            fetchEpisode();
        } else if (showId != null && show == null) {
            fetchShow();
        }
    }

    @AfterViews
    public void initViews() {
        ptrLayout.setVisibility(View.VISIBLE);
        ptrLayout.setOnRefreshListener(this);
        lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);
        // adapter view types that get a divider below them
        VerticalItemDecoration decoration =
                ItemDecorations.vertical(getContext())
                        .type(3, R.drawable.item_decoration_vertical_divider)
                        .type(6, R.drawable.item_decoration_vertical_divider)
                        .type(7, R.drawable.item_decoration_vertical_divider)
                        .type(12, R.drawable.item_decoration_vertical_divider)
                        .type(13, R.drawable.item_decoration_vertical_divider)
                        .type(14, R.drawable.item_decoration_vertical_divider)
                        .create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        commentBar.setVisibility(View.VISIBLE);
        // Starts disabled because the field is empty; afterTextChanged re-evaluates on every edit.
        btSend.setEnabled(false);
        postCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btSend.setEnabled(isPostable());
            }
        });
        // A set commentId means the user is replying inside a thread, so the hint reads as a reply
        // rather than a new comment.
        postCommentText.setHint(commentId != null ? R.string.ReplyVerb : R.string.CommentVerb);
        // In reply mode the keyboard is raised whenever the field gains focus, and focus is
        // requested in a post so it happens after the view is attached and laid out.
        if (reply) {
            postCommentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        postCommentText.post(new Runnable() {
                            @Override
                            public void run() {
                                imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
                    }
                }
            });
            postCommentText.post(new Runnable() {
                @Override
                public void run() {
                    postCommentText.requestFocus();
                }
            });
        } else {
            // Focus goes to the root layout instead, so the comment field does not open with
            // focus.
            layout.requestFocus();
        }
    }

    /**
     * Whitespace is trimmed first: "  hi " counts as 2 characters and is postable, "   " trims to
     * 0 and is not.
     */
    private boolean isPostable() {
        return postCommentText.getText().toString().trim().length() >= 1;
    }

    /**
     * Runs on a background thread; a non-OK status or a null body leaves the fields untouched and
     * the toolbar unchanged, and exceptions are only printed.
     */
    @Background
    public void fetchShow() {
        if (showId == null) {
            return;
        }
        try {
            ResponseEntity<RestShow> entity = app.getRestClient().getShowData(showId, langHelper.getUserLanguage(),
                    app.getUserId());
            if (entity.getStatusCode() == HttpStatus.OK) {
                show = entity.getBody();
                if (show != null) {
                    // Rewrapping the fetched show keeps the saved instance state in step, so a
                    // recreated fragment does not fetch it again.
                    showParcel = Parcels.wrap(show);
                    showId = show.getId();
                    titleDataFetched();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs both ids because the episode request is addressed by show and episode; showId is then
     * refreshed from the episode's show.
     */
    @Background
    public void fetchEpisode() {
        if (showId == null || episodeId == null) {
            return;
        }
        try {
            ResponseEntity<RestEpisode> entity = app.getRestClient().getEpisodeData(showId, episodeId,
                    langHelper.getUserLanguage(), app.getUserId());
            if (entity.getStatusCode() == HttpStatus.OK) {
                episode = entity.getBody();
                if (episode != null) {
                    episodeId = episode.getId();
                    episodeParcel = Parcels.wrap(episode);
                    showId = episode.getShow().getId();
                    titleDataFetched();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from the fetches on a background thread and posted to the UI thread; when not resumed
     * the toolbar is left as it is.
     */
    @UiThread
    public void titleDataFetched() {
        if (!isResumed()) {
            return;
        }
        initToolbar();
    }

    @Background
    public void fetchArticle() {
        if (articleId == null) {
            return;
        }
        // onLoading and onLoaded are UI-thread methods, so from this background thread they are
        // posted; onLoaded(0, 0, 0) with startIndex 0 and zero items scrolls the list to the top.
        onLoading(0, 0);
        try {
            ResponseEntity<RestArticle> entity = app.getRestClient().getArticleData(articleId, app.getUserId(), 0, 10);
            if (entity.getStatusCode() == HttpStatus.OK) {
                article = entity.getBody();
                if (article != null) {
                    articleId = article.getId();
                    articleParcel = Parcels.wrap(article);
                    dataFetched();
                } else {
                    // An OK response with an empty body, another status and an exception all end
                    // in the same not-found message.
                    dataNotFound();
                }
            } else {
                dataNotFound();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dataNotFound();
        }
        onLoaded(0, 0, 0);
    }

    @Background
    public void fetchPoll() {
        if (pollId == null) {
            return;
        }
        onLoading(0, 0);
        try {
            ResponseEntity<RestPoll> entity = app.getRestClient().getPollData(pollId, app.getUserId(), 0, 10);
            if (entity.getStatusCode() == HttpStatus.OK) {
                poll = entity.getBody();
                if (poll != null) {
                    pollId = poll.getId();
                    pollParcel = Parcels.wrap(poll);
                    dataFetched();
                } else {
                    dataNotFound();
                }
            } else {
                dataNotFound();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dataNotFound();
        }
        onLoaded(0, 0, 0);
    }

    /**
     * Numbers 10 and 12 are passed as they stand to both comment requests.
     */
    @Background
    public void fetchComment() {
        if (commentId == null) {
            return;
        }
        onLoading(0, 0);
        // An episode id picks the episode comment endpoint; with only showId the show endpoint is
        // used, and with no showId nothing is requested but the loading state is still opened and
        // closed.
        if (showId != null && episodeId != null) {
            try {
                ResponseEntity<RestComment> entity = app.getRestClient().getEpisodeComment(showId, episodeId,
                        commentId, app.getUserId(), 10, 12);
                if (entity.getStatusCode() == HttpStatus.OK) {
                    comment = entity.getBody();
                    if (comment != null) {
                        dataFetched();
                    } else {
                        dataNotFound();
                    }
                } else if (entity.getStatusCode() == HttpStatus.NOT_FOUND) {
                    dataNotFound();
                } else {
                    commentNotLoaded();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                commentNotLoaded();
            }
        } else if (showId != null) {
            try {
                ResponseEntity<RestComment> entity = app.getRestClient().getShowComment(showId, commentId,
                        app.getUserId(), 10, 12);
                if (entity.getStatusCode() == HttpStatus.OK) {
                    comment = entity.getBody();
                    if (comment != null) {
                        dataFetched();
                    } else {
                        dataNotFound();
                    }
                } else if (entity.getStatusCode() == HttpStatus.NOT_FOUND) {
                    dataNotFound();
                } else {
                    commentNotLoaded();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                commentNotLoaded();
            }
        }
        onLoaded(0, 0, 0);
    }

    /**
     * Replaces the list and comment bar with an emoji-parsed error text, so the user can no longer
     * post into a thread that failed to load.
     */
    @UiThread
    public void commentNotLoaded() {
        if (!isResumed()) {
            return;
        }
        noDetail.setText(EmojiParser.INSTANCE.parseToUnicode(getString(R.string.LoadCommentErrorMessage)));
        noDetail.setVisibility(View.VISIBLE);
        ptrLayout.setVisibility(View.GONE);
        commentBar.setVisibility(View.GONE);
    }

    @UiThread
    public void dataFetched() {
        // Adapter binding and loading happen before the isResumed check, so the fetched data
        // reaches the adapter even if the fragment paused meanwhile; only the toolbar update is
        // skipped.
        adapter.bind(showId, episodeId, comment);
        adapter.bind(article, autoStart);
        adapter.bind(poll);
        adapter.loadLikes();
        adapter.load(0);
        if (!isResumed()) {
            return;
        }
        initToolbar();
    }

    @UiThread
    public void dataNotFound() {
        if (!isResumed()) {
            return;
        }
        int message = R.string.NotFound;
        // Any show, episode or comment id wins over article and poll ids, so a comment thread
        // always shows the comment-not-found text.
        if (episodeId != null || showId != null || commentId != null) {
            message = R.string.CommentNotFound;
        } else if (articleId != null) {
            message = R.string.ArticleNotFound;
        } else if (pollId != null) {
            message = R.string.PollNotFound;
        }
        noDetail.setText(message);
        noDetail.setVisibility(View.VISIBLE);
        ptrLayout.setVisibility(View.GONE);
        commentBar.setVisibility(View.GONE);
    }

    /**
     * Priority is episode, show, comment, article, poll; only the episode and poll branches set a
     * subtitle, as "short number : episode name".
     */
    public void initToolbar() {
        if (episode != null) {
            setTitle(episode.getShow().getStrippedName());
            setSubtitle(String.format("%s : %s", episode.getShortNumber(getContext()), episode.getName()));
        } else if (show != null) {
            setTitle(show.getStrippedName());
        } else if (comment != null) {
            setTitle(getString(R.string.CommentsSingular));
        } else if (article != null) {
            setTitle(article.getTitle());
        } else if (poll != null) {
            // The poll branch reads the show name through the poll's episode, so it expects every
            // poll to have an episode with a show.
            RestEpisode episode = poll.getEpisode();
            setTitle(episode.getShow().getStrippedName());
            setSubtitle(String.format("%s : %s", episode.getShortNumber(getContext()), episode.getName()));
        }
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    /**
     * Besides the shared loaded state this also stops the pull-to-refresh spinner, which onRefresh
     * started.
     */
    @UiThread
    public void loaded() {
        if (!isResumed()) {
            return;
        }
        super.loaded();
        ptrLayout.setRefreshing(false);
    }

    /**
     * REUSE runs the body directly when already on the UI thread and posts it otherwise.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int numberOfItems, int startIndex, int totalCount) {
        if (!isResumed()) {
            return;
        }
        loaded();
        // Only first-page results move the list: zero items scrolls to the top, more scrolls to
        // the last item; load() passes -1 for an already loaded adapter, so neither branch runs
        // and the position is kept.
        if (startIndex == 0) {
            if (numberOfItems == 0) {
                lm.scrollToPositionWithOffset(0, 0);
            } else if (numberOfItems > 0) {
                lm.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * The shared loading indicator is skipped while the swipe spinner is already showing, so the
     * two never appear together.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int totalItems, int startIndex) {
        if (!isResumed()) {
            return;
        }
        if (startIndex == 0) {
            if (!ptrLayout.isRefreshing()) {
                loading();
            }
        }
    }

    /**
     * Closes the loading state first, then shows the network error with a retry that runs load()
     * again; the lambda returns Unit.INSTANCE because the callback is a Kotlin function type.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int numberOfItems, int startIndex, int totalCount, Exception exception) {
        if (!isResumed()) {
            return;
        }
        onLoaded(numberOfItems, startIndex, totalCount);
        networkError(exception, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The superclass refresh runs first, then refreshAll is posted to the UI thread to clear and
     * reload.
     */
    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @OptionsItem
    public void menuShare() {
        // Closes the keyboard so it is not captured in the shared image or left over the share
        // sheet.
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (comment != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("View", "CommentDetailPage");
            Uri imgLink = null;
            // The first attached child of the list is captured as an image to share with the
            // comment; when there is none, or it is not a ViewGroup, the link stays null.
            if (recyclerView != null) {
                if (recyclerView.getChildCount() > 0) {
                    View item = recyclerView.getChildAt(0);
                    if (item instanceof ViewGroup) {
                        imgLink = TZIntent.captureUri((ViewGroup) item);
                    }
                }
            }
            // Only comment, article and poll can be shared, in that priority; a screen with only a
            // show or episode loaded shares nothing.
            tzIntent.shareComment(activity, params, comment, imgLink, null);
        } else if (article != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("View", "ArticleDetailPage");
            tzIntent.shareArticle(activity, params, article, null);
        } else if (poll != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("View", "PollPage");
            tzIntent.sharePoll(activity, params, poll, null);
        }
    }

    /**
     * Clearing the adapter and models happens before the isResumed check, so a refresh while
     * paused still forces the next load() from onResume to fetch again.
     */
    @UiThread
    public void refreshAll() {
        adapter.reset();
        comment = null;
        article = null;
        poll = null;
        if (!isResumed()) {
            return;
        }
        recyclerView.stopScroll();
        // Stack-from-end is turned off so the reloaded list starts at its top.
        lm.setStackFromEnd(false);
        lm.scrollToPosition(0);
        load();
    }

    private void load() {
        // An adapter that is already loaded, outside a refresh, only has its loading state closed;
        // otherwise the branches below fetch the missing model first, or ask the adapter for the
        // first page when the model is present.
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getNbComments());
        } else {
            if (commentId != null && comment == null) {
                fetchComment();
            } else if (commentId != null) {
                adapter.loadLikes();
                adapter.load(0);
            } else if (articleId != null && article == null) {
                fetchArticle();
            } else if (articleId != null) {
                adapter.loadLikes();
                adapter.load(0);
            } else if (pollId != null && poll == null) {
                fetchPoll();
            } else if (pollId != null) {
                adapter.loadLikes();
                adapter.load(0);
            }
        }
    }

    /**
     * The guard repeats isPostable() because a click can arrive before the text watcher has
     * disabled the button.
     */
    @Click
    public void btSend() {
        if (isPostable()) {
            postComment(postCommentText.getText().toString().trim());
        } else {
            postCommentText.setError(getString(R.string.CommmentToSmall));
        }
    }

    /**
     * Runs on a background thread; the endpoint follows the first non-null of episode, show,
     * article, poll, so an episode thread posts to the episode even though show is also set.
     */
    @Background
    public void postComment(String text) {
        sending();
        try {
            ResponseEntity<RestComment> entity;
            if (episode != null) {
                JsonObject msg = TZUtils.toExtendedMessage(mentionedUser, text);
                PostEpisodeComment param = new PostEpisodeComment(episode.getId(), false, false,
                        text, comment.getId(), msg);
                entity = app.getRestClient().commentEpisode(app.getUserId(), param);
                if (entity.getStatusCode() == HttpStatus.OK) {
                    RestComment body = entity.getBody();
                    // The server body is tagged with the current show and episode before it is
                    // published, so subscribers can match it against their own screen.
                    body.setShow(show);
                    body.setEpisode(episode);
                    commentPosted(body);
                } else {
                    errorOccured();
                }
            } else if (show != null) {
                JsonObject msg = TZUtils.toExtendedMessage(mentionedUser, text);
                PostShowComment param = new PostShowComment(showId, false, false,
                        text, comment.getId(), msg);
                entity = app.getRestClient().commentShow(app.getUserId(), param);
                if (entity.getStatusCode() == HttpStatus.OK) {
                    RestComment body = entity.getBody();
                    body.setShow(show);
                    body.setEpisode(episode);
                    commentPosted(body);
                } else {
                    errorOccured();
                }
            } else if (article != null) {
                // Articles and polls use the generic object endpoint, addressed by id plus the
                // ARTICLE or POLL type and typed as a COMMENT.
                JsonObject msg = TZUtils.toExtendedMessage(mentionedUser, text);
                PostObjectComment param = new PostObjectComment(articleId, AppObjects.ARTICLE.toString(),
                        AppObjects.COMMENT.toString(), text, msg);
                ResponseEntity<RestComment> commentEntity = app.getRestClient()
                        .commentObject(app.getUserId(), param);
                if (commentEntity.getStatusCode() == HttpStatus.OK) {
                    commentPosted(commentEntity.getBody());
                } else {
                    errorOccured();
                }
            } else if (poll != null) {
                JsonObject msg = TZUtils.toExtendedMessage(mentionedUser, text);
                PostObjectComment param = new PostObjectComment(pollId, AppObjects.POLL.toString(),
                        AppObjects.COMMENT.toString(), text, msg);
                ResponseEntity<RestComment> pollEntity = app.getRestClient()
                        .commentObject(app.getUserId(), param);
                if (pollEntity.getStatusCode() == HttpStatus.OK) {
                    commentPosted(pollEntity.getBody());
                } else {
                    errorOccured();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorOccured();
        }
    }

    /**
     * Disables the send button while a post is in flight so a second tap cannot post the same text
     * twice.
     */
    @UiThread
    public void sending() {
        if (!isResumed()) {
            return;
        }
        loading();
        btSend.setEnabled(false);
    }

    /**
     * Re-enables sending after a failure; the typed text is kept so the user can try again.
     */
    @UiThread
    public void resetButton() {
        if (!isResumed()) {
            return;
        }
        loaded();
        btSend.setEnabled(true);
    }

    /**
     * The parameter shadows the comment field; only the newly posted comment is modified here.
     */
    @UiThread
    public void commentPosted(RestComment comment) {
        if (!isResumed()) {
            return;
        }
        loaded();
        // The field, its error and the pending mention are all cleared so the next post starts
        // empty and without a stale mention.
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        postCommentText.setText(null);
        postCommentText.setError(null);
        mentionedUser = null;
        comment.assignToUser(app.getUser());
        RestObject restObject = null;
        // The posted comment is tagged with the object it belongs to, in the order comment,
        // article, poll; with none of these ids set the object stays null.
        if (commentId != null) {
            restObject = new RestObject(commentId, AppObjects.COMMENT.toString());
        } else if (articleId != null) {
            restObject = new RestObject(articleId, AppObjects.ARTICLE.toString());
        } else if (pollId != null) {
            restObject = new RestObject(pollId, AppObjects.POLL.toString());
        }
        comment.setObject(restObject);
        // Other screens listening on the bus receive the new comment; this fragment's own
        // onCommentEvent ignores it whenever the object was set above.
        bus.post(new CommentEvent(comment));
    }

    @UiThread
    public void errorOccured() {
        if (!isResumed()) {
            return;
        }
        // Shows the posting-failed toast and then re-enables the send button.
        TZUtils.showToast(getActivity(), R.string.PostingFailedMessage);
        resetButton();
    }

    /**
     * Reacts only to comments without an object, that is, top-level show or episode comments; when
     * one matches this screen's show or episode by equals, the screen is closed.
     */
    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        if (comment != null) {
            RestObject object = comment.getObject();
            RestShow show = comment.getShow();
            RestEpisode episode = comment.getEpisode();
            if (object == null) {
                if (show != null && show.equals(this.show)) {
                    activity.onBackPressed();
                } else if (episode != null && episode.equals(this.episode)) {
                    activity.onBackPressed();
                }
            }
        }
    }

    /**
     * A ReplyEvent without a user is ignored; otherwise the mention is stored before
     * replyComment's resumed check, so it is still sent with the next post even if the text was
     * not filled in.
     */
    @Subscribe
    public void onReplyEvent(ReplyEvent event) {
        RestUser user = event.getUser();
        if (user == null) {
            return;
        }
        mentionedUser = user;
        replyComment(user);
    }

    @UiThread
    public void replyComment(RestUser user) {
        if (!isResumed()) {
            return;
        }
        // Replaces whatever was typed with the mention and puts the cursor at its end so the user
        // continues after it.
        postCommentText.setText(user.toMention(true));
        postCommentText.setError(null);
        postCommentText.setSelection(postCommentText.getText().length());
        // The keyboard request is posted so it runs after requestFocus below has given the field
        // focus.
        postCommentText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(postCommentText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        postCommentText.requestFocus();
    }

    /**
     * Attaches the adapter to this fragment before loading, since load() may start adapter loads
     * right away.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    /**
     * Detaches the adapter and clears every loading indicator so none stays visible while the
     * fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        hideLoading();
        if (ptrLayout != null) {
            ptrLayout.setRefreshing(false);
        }
    }

    /**
     * The adapter is cleaned up before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    /**
     * Show and episode threads both map to "comment"; with no id set the value comes from the
     * source string resource.
     */
    public String toSource() {
        if (showId != null && episodeId != null) {
            return "comment";
        }
        if (showId != null) {
            return "comment";
        }
        if (articleId != null) {
            return "article";
        }
        if (pollId != null) {
            return "poll";
        }
        return getResources().getString(R.string.source);
    }

    /**
     * Returns the flag read in init; it is not updated later, even when the app setting changes.
     */
    public boolean translate() {
        return translate;
    }

}
