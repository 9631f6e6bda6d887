/*
 * Extends CommentFragment with the plumbing its fields and methods rely on. It reads fragment
 * arguments and saved state into fields, binds views once the layout exists, hooks up the menu and
 * send button, and sends each overridden method to a particular thread. During onCreate it swaps
 * in its own view-change notifier, so that onViewCreated later triggers onViewChanged, which binds
 * the view fields and then calls initViews. Methods that touch the UI are posted to the main
 * thread, while fetch, post, report and delete run on a background executor. The static builder
 * writes arguments under the same keys that onCreate reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.CommentItemView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as its own view source (HasViews) and as its own listener, so onViewChanged looks views up
 * through internalFindViewById on this same fragment.
 */
public final class CommentFragment_
    extends CommentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The values of these argument key constants match the literal keys used by the builder, by
     * injectFragmentArguments_ and by the save and restore methods. A renamed key has to change in
     * all of those places together.
     */
    public static final String COMMENT_ID_ARG = "commentId";
    public static final String COMMENT_PARCEL_ARG = "commentParcel";
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String EPISODE_PARCEL_ARG = "episodeParcel";
    public static final String REPLY_ARG = "reply";
    public static final String SCROLL_TO_REPLIES_ARG = "scrollToReplies";
    public static final String SHOW_ID_ARG = "showId";
    public static final String SHOW_PARCEL_ARG = "showParcel";
    /**
     * Holds the root view from onCreateView until onDestroyView. While it is null, every view
     * lookup returns null.
     */
    private View contentView_;
    /**
     * Belongs to this fragment alone. Listeners registered during init_ land here and are told
     * about views only when onViewCreated fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the registerOnViewChangedListener
        // call inside init_ attaches to it. The previous notifier is put back afterwards so other
        // components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the argument fields, services and restored state
        // are already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so lookups return
        // null rather than throw.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. The fragment_comment layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_comment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root view and every bound view field, so nothing refers to the destroyed
        // hierarchy. Any later code must allow for these fields being null until the next
        // onViewChanged.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        scrollView = null;
        commentItemView = null;
        likedText = null;
        viewPrevious = null;
        repliesList = null;
        postComment = null;
        postCommentText = null;
        btSend = null;
        noComment = null;
    }

    /**
     * The order matters. Arguments are injected first, then saved state overwrites them, and
     * init() runs last so it sees the final field values.
     */
    private void init_(Bundle savedInstanceState) {
        // Goes to whichever notifier is current. Inside onCreate that is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() must be non-null here. That holds because this runs from onCreate, while
        // the fragment is attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Runs after injectFragmentArguments_. For example, if the arguments give showId 5 and the
        // saved state holds 7, the field ends up as 7.
        restoreSavedInstanceState_(savedInstanceState);
        init();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would never be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment. This is the point where the view fields are first
        // filled after each view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CommentFragment_.FragmentBuilder_ builder() {
        return new CommentFragment_.FragmentBuilder_();
    }

    /**
     * Called once per view creation. Each field receives the matching view from the layout, or
     * null when the id is absent.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.layout));
        loading = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.ptrLayout));
        scrollView = ((ScrollView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.scrollView));
        commentItemView = ((CommentItemView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentItemView));
        likedText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.likedText));
        viewPrevious = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.viewPrevious));
        repliesList = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesList));
        postComment = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.postComment);
        postCommentText = ((EditText) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.postCommentText));
        btSend = ((TintableImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btSend));
        noComment = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.noComment));
        {
            // The send button is looked up again only to attach the click handler. If the id is
            // missing, no listener is set and no error occurs.
            View view = hasViews.internalFindViewById(R.id.btSend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Calls the parent's btSend() handler on the main thread, since that is
                        // where click events are delivered.
                        CommentFragment_.this.btSend();
                    }

                }
                );
            }
        }
        // Called only after every view field is assigned, so initViews can use them.
        initViews();
    }

    /**
     * Only keys that are present overwrite a field, so an argument that was never set leaves the
     * field at its declared value. A key that is present with a null value sets the field to null.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("showId")) {
                // The value was stored with putSerializable, so it is read back as a Serializable
                // and cast to the boxed Integer. The field can therefore be null.
                showId = ((Integer) args.getSerializable("showId"));
            }
            if (args.containsKey("showParcel")) {
                showParcel = args.getParcelable("showParcel");
            }
            if (args.containsKey("episodeId")) {
                episodeId = ((Integer) args.getSerializable("episodeId"));
            }
            if (args.containsKey("episodeParcel")) {
                episodeParcel = args.getParcelable("episodeParcel");
            }
            if (args.containsKey("commentId")) {
                commentId = args.getString("commentId");
            }
            if (args.containsKey("commentParcel")) {
                commentParcel = args.getParcelable("commentParcel");
            }
            if (args.containsKey("scrollToReplies")) {
                scrollToReplies = ((Boolean) args.getSerializable("scrollToReplies"));
            }
            if (args.containsKey("reply")) {
                reply = ((Boolean) args.getSerializable("reply"));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the comment menu and keeps the share item in menuShare before the parent method
        // runs, so the parent can already use it.
        menuInflater.inflate(com.lantatia.tvshowtime.R.menu.comment, menu);
        menuShare = menu.findItem(com.lantatia.tvshowtime.R.id.menuShare);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superValue;
        int itemId = item.getItemId();
        // Only the share item is handled and consumed here. Any other item, including navigation,
        // goes to the parent.
        if (itemId == com.lantatia.tvshowtime.R.id.menuShare) {
            menuShare();
            superValue = true;
        } else {
            superValue = super.onOptionsItemSelected(item);
        }
        return superValue;
    }

    /**
     * Every key is written even when its field is null. Because of that,
     * restoreSavedInstanceState_ can read each key without checking for it first.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
        outState.putString("commentId", commentId);
        outState.putParcelable("commentParcel", commentParcel);
        outState.putSerializable("scrollToReplies", scrollToReplies);
        outState.putSerializable("reply", reply);
        // These two flags record whether likes and replies were already loaded. They are stored as
        // primitive booleans, so a missing key would come back as false.
        outState.putBoolean("likesLoaded", likesLoaded);
        outState.putBoolean("repliesLoaded", repliesLoaded);
    }

    /**
     * Unlike argument injection, this assigns every field unconditionally. Saved state therefore
     * fully replaces the argument values after recreation.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            showId = ((Integer) savedInstanceState.getSerializable("showId"));
            showParcel = savedInstanceState.getParcelable("showParcel");
            episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
            episodeParcel = savedInstanceState.getParcelable("episodeParcel");
            commentId = savedInstanceState.getString("commentId");
            commentParcel = savedInstanceState.getParcelable("commentParcel");
            scrollToReplies = ((Boolean) savedInstanceState.getSerializable("scrollToReplies"));
            reply = ((Boolean) savedInstanceState.getSerializable("reply"));
            likesLoaded = savedInstanceState.getBoolean("likesLoaded");
            repliesLoaded = savedInstanceState.getBoolean("repliesLoaded");
        }
    }

    @Override
    public void loading() {
        // No current-thread check is made, so even when called on the main thread the parent's
        // loading() runs later, as a queued task, not inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the parent method runs at once, before this call returns. From any
        // other thread it is queued to the main thread and this method returns straight away.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.errorOccured(context);
            }

        }
        , 0L);
    }

    @Override
    void loadReplies() {
        // Always deferred, even on the main thread. Callers must not expect the replies to be on
        // screen when this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.loadReplies();
            }

        }
        , 0L);
    }

    @Override
    void loadReplies(final List<RestComment> restComments, final int page) {
        // The list and page are captured as final values. The caller should therefore not change
        // the list after this call, because the parent reads it later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.loadReplies(restComments, page);
            }

        }
        , 0L);
    }

    @Override
    void reported(final RestComment reply, final ReportType type) {
        // Runs inline when already on the main thread and is posted otherwise. This lets the
        // background report task deliver its result here directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.reported(reply, type);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.reported(reply, type);
            }

        }
        , 0L);
    }

    @Override
    void reportFailed() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.reportFailed();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.reportFailed();
            }

        }
        , 0L);
    }

    @Override
    void deleted(final RestComment reply, final View replyView) {
        // Same inline-or-post rule. The reply and its view are captured and handed to the parent
        // on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.deleted(reply, replyView);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.deleted(reply, replyView);
            }

        }
        , 0L);
    }

    @Override
    void deleteFailed() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.deleteFailed();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.deleteFailed();
            }

        }
        , 0L);
    }

    @Override
    void showFetched() {
        // Queued to the main thread, so the parent's showFetched can touch views even when called
        // from the background fetchShow.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.showFetched();
            }

        }
        , 0L);
    }

    @Override
    void episodeFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.episodeFetched();
            }

        }
        , 0L);
    }

    /**
     * Posted, not run inline, so the send UI changes on a later main-thread pass even when
     * triggered by a click.
     */
    @Override
    void sending() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.sending();
            }

        }
        , 0L);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.resetButton();
            }

        }
        , 0L);
    }

    @Override
    void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.errorOccured();
            }

        }
        , 0L);
    }

    /**
     * The comment object is captured and handed to the parent on the main thread. This lets a
     * background fetch call it directly.
     */
    @Override
    void updateComment(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.updateComment(comment);
            }

        }
        , 0L);
    }

    @Override
    void commentNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.commentNotFound();
            }

        }
        , 0L);
    }

    @Override
    void commentNotLoaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.commentNotLoaded();
            }

        }
        , 0L);
    }

    @Override
    void loadLikes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.loadLikes();
            }

        }
        , 0L);
    }

    @Override
    void initLikes(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.initLikes(comment);
            }

        }
        , 0L);
    }

    @Override
    void refreshComment() {
        // Runs inline on the main thread, so a refresh started from UI code takes effect before
        // the call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshComment();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.refreshComment();
            }

        }
        , 0L);
    }

    /**
     * Loading callbacks may arrive from any thread. Each one is run inline on the main thread or
     * else posted to it, with its ids captured.
     */
    @Override
    public void onLoading(final int id, final int scope) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(id, scope);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.onLoading(id, scope);
            }

        }
        , 0L);
    }

    @Override
    public void onLoaded(final int id, final int scope, final int count) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(id, scope, count);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.onLoaded(id, scope, count);
            }

        }
        , 0L);
    }

    @Override
    public void onError(final int id, final int scope, final int code, final Exception e) {
        // The exception and codes are captured as they are and passed to the parent unchanged, on
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(id, scope, code, e);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.onError(id, scope, code, e);
            }

        }
        , 0L);
    }

    @Override
    void replyComment(final RestUser replyTo) {
        // Always queued, so the reply box is prepared for replyTo on a later main-thread pass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentFragment_.super.replyComment(replyTo);
            }

        }
        , 0L);
    }

    @Override
    void report(final RestComment reply, final ReportType type) {
        // Runs the parent's report off the main thread. Any Throwable is passed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.report(reply, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void delete(final RestComment reply, final View replyView) {
        // Deletes in the background. The parent is expected to report back through deleted or
        // deleteFailed, which move the result to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.delete(reply, replyView);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchReplies(final int page) {
        // Fetches the given page of replies off the main thread. The results come back through
        // loadReplies(list, page), which posts them to the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.fetchReplies(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchShow() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.fetchShow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void fetchEpisode() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.fetchEpisode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void postReply(final String message) {
        // The message text is captured before the task starts, so editing the input field
        // afterwards does not change what is posted.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.postReply(message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchComment() {
        // Fetches the comment in the background. Outcomes flow back through updateComment,
        // commentNotFound or commentNotLoaded, each of which posts to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.fetchComment();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void fetchLikes() {
        // Loads likes off the main thread. Display is left to the posted methods loadLikes and
        // initLikes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    CommentFragment_.super.fetchLikes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Subscribe is declared on this override so the Otto bus finds the handler on this class. The
     * event is handled by the parent unchanged, on the thread the bus delivers it on.
     */
    @Subscribe
    @Override
    public void onReplyEvent(ReplyEvent replyEvent) {
        super.onReplyEvent(replyEvent);
    }

    /**
     * Collects arguments in the inherited args bundle. For example,
     * builder().showId(3).scrollToReplies(true).build() yields a fragment whose showId is 3 and
     * scrollToReplies is true after onCreate, while its other fields keep their defaults.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CommentFragment_.FragmentBuilder_, CommentFragment>
    {


        @Override
        public CommentFragment build() {
            // Always builds this subclass, so the argument injection and thread routing above
            // apply to the returned CommentFragment.
            CommentFragment_ fragment_ = new CommentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CommentFragment_.FragmentBuilder_ showId(Integer showId) {
            // Stored as a Serializable so that null can be passed. injectFragmentArguments_ reads
            // it back with getSerializable under the same key.
            args.putSerializable("showId", showId);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable("showParcel", showParcel);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable("episodeId", episodeId);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable("episodeParcel", episodeParcel);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ commentId(String commentId) {
            // The only string argument. It is stored with putString to match the getString call
            // used on reading.
            args.putString("commentId", commentId);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ commentParcel(Parcelable commentParcel) {
            args.putParcelable("commentParcel", commentParcel);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            args.putSerializable("scrollToReplies", scrollToReplies);
            return this;
        }

        public CommentFragment_.FragmentBuilder_ reply(Boolean reply) {
            // Every setter returns the same builder, so calls can be chained. Setting a key twice
            // keeps the last value.
            args.putSerializable("reply", reply);
            return this;
        }

    }

}
