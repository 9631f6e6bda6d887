/*
 * Subclass of StoryFragment that wires the story screen into the fragment lifecycle: it injects
 * builder arguments and saved state, binds views, and routes calls to the right thread. onCreate
 * swaps in this instance's notifier so init_ can register onViewChanged, which onViewCreated later
 * fires to bind the view fields and call initViews. UI methods such as loaded or updateComment are
 * posted to handler_ on the main looper, some only when called from another thread. fetchStory,
 * fetchComments and postComment run the parent's work through BackgroundExecutor. The parent's
 * storyId and storyParcel fields are filled from arguments, replaced by restored state and written
 * back on save.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.view.ActionBarView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryFragment_
    extends StoryFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, and
     * in both cases internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; init_ registers this fragment on it, and onViewCreated
     * fires it so that onViewChanged binds the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys match the builder's argument keys, and the same literals are used by
     * onSaveInstanceState and restoreSavedInstanceState_.
     */
    public static final String STORY_ID_ARG = "storyId";
    public static final String STORY_PARCEL_ARG = "storyParcel";
    /**
     * Handler bound to the main looper, so every Runnable posted here runs on the UI thread, in
     * posting order.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onViewChangedNotifier_ is the current notifier only while init_ runs, so the
        // registration in init_ lands on this instance's notifier. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the parent's onCreate, so storyId, storyParcel, imm, app and tzIntent
        // are already set when the parent's onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. Only when it returns null is fragment_story
        // inflated, with attachToRoot false because the fragment manager adds the view to
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_story, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears down, so view lookups made after this point return null
        // instead of views from a destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first and restoreSavedInstanceState_ runs later, so after a
        // recreation the saved values replace the builder's values.
        injectFragmentArguments_();
        // This calls getActivity(), so it must run while the fragment is attached, which holds
        // during onCreate.
        this.imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        this.app = TVShowTimeApplication_.getInstance();
        this.tzIntent = TZIntent_.getInstance_(getActivity());
        // This is needed for onCreateOptionsMenu and onOptionsItemSelected below to be called at
        // all.
        setHasOptionsMenu(true);
        restoreSavedInstanceState_(savedInstanceState);
        // The parent's init() runs last, after arguments, services and saved state are in place.
        // Views are not bound yet at this point.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after the parent's onViewCreated has run. contentView_ is
        // already set by then, so the lookups find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StoryFragment_$FragmentBuilder_ builder() {
        return new StoryFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when its id is not in the layout, which leaves that field null
        // instead of failing.
        this.loading = hasViews.internalFindViewById(R.id.loading);
        this.postCommentText = ((EditText) hasViews.internalFindViewById(R.id.postCommentText));
        this.scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scroll));
        this.ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptr_layout));
        this.btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.btSend));
        this.more = ((LinearLayout) hasViews.internalFindViewById(R.id.more));
        this.comments = ((LinearLayout) hasViews.internalFindViewById(R.id.comments));
        this.secondaryContent = ((LinearLayout) hasViews.internalFindViewById(R.id.secondaryContent));
        this.layout = hasViews.internalFindViewById(R.id.layout);
        this.commentsList = ((LinearLayout) hasViews.internalFindViewById(R.id.commentsList));
        this.primaryContent = ((LinearLayout) hasViews.internalFindViewById(R.id.primaryContent));
        this.moreList = ((LinearLayout) hasViews.internalFindViewById(R.id.moreList));
        this.viewPrevious = ((TextView) hasViews.internalFindViewById(R.id.viewPrevious));
        this.actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionbarview));
        // The click listener is attached only if the btSend view exists; a tap calls btSend() on
        // the main thread.
        View view_btSend = hasViews.internalFindViewById(R.id.btSend);
        if (view_btSend!= null) {
            view_btSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSend();
                }

            }
            );
        }
        // initViews runs after every view field above has been assigned, so it can rely on them.
        initViews();
    }

    private void injectFragmentArguments_() {
        // A key missing from the arguments leaves storyId or storyParcel unchanged, and a null
        // Bundle changes nothing.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(STORY_ID_ARG)) {
                storyId = args_.getString(STORY_ID_ARG);
            }
            if (args_.containsKey(STORY_PARCEL_ARG)) {
                storyParcel = args_.getParcelable(STORY_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // menuShare is cached before the parent's onCreateOptionsMenu runs, so the parent can
        // already use it.
        menuInflater.inflate(R.menu.menu_common, menu);
        this.menuShare = menu.findItem(R.id.action_share);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item is consumed here and the method returns true. Any other id goes to the
        // parent, and the parent's result is returned.
        boolean handled_ = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                menuShare();
                break;
            default:
                handled_ = super.onOptionsItemSelected(item);
                break;
        }
        return handled_;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are always written, even when their values are null, so a later restore always
        // finds them.
        outState.putParcelable("storyParcel", storyParcel);
        outState.putString("storyId", storyId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Unlike injectFragmentArguments_, this sets both fields without checking keys.
            // Because onSaveInstanceState always writes both keys, a recreated fragment gets
            // exactly the saved values.
            storyParcel = savedInstanceState.getParcelable("storyParcel");
            storyId = savedInstanceState.getString("storyId");
        }
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs at once on the main thread and is posted to handler_ otherwise. A direct call
        // therefore runs ahead of any Runnables still queued on handler_.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {


                @Override
                    public void run() {
                        StoryFragment_.super.errorOccured(context);
                    }
                }
            );
        }
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.loaded();
                }
            }
        );
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the parent's loading runs on a later loop
        // turn, in order with the other posted calls.
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.loading();
                }
            }
        );
    }

    @Override
    public void updateComment(final RestComment comment) {
        // The comment is captured and handed to the parent's updateComment on the main thread.
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.updateComment(comment);
                }
            }
        );
    }

    @Override
    public void refreshStory() {
        // Uses the same thread check as errorOccured(Context): it runs inline on the main thread
        // and is posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshStory();
        } else {
            handler_.post(new Runnable() {


                @Override
                    public void run() {
                        StoryFragment_.super.refreshStory();
                    }
                }
            );
        }
    }

    @Override
    public void errorOccured() {
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.errorOccured();
                }
            }
        );
    }

    @Override
    public void onError(final int pageType, final int page, final int what, final Exception e) {
        // Thread-checked like refreshStory; pageType, page, what and e are passed through
        // unchanged. onLoading and onLoaded follow the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(pageType, page, what, e);
        } else {
            handler_.post(new Runnable() {


                @Override
                    public void run() {
                        StoryFragment_.super.onError(pageType, page, what, e);
                    }
                }
            );
        }
    }

    @Override
    public void initContent() {
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.initContent();
                }
            }
        );
    }

    @Override
    public void resetButton() {
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.resetButton();
                }
            }
        );
    }

    @Override
    public void onLoading(final int pageType, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(pageType, page);
        } else {
            handler_.post(new Runnable() {


                @Override
                    public void run() {
                        StoryFragment_.super.onLoading(pageType, page);
                    }
                }
            );
        }
    }

    @Override
    public void loadComments(final List<RestComment> comments, final int page) {
        // Posted like loading, so the comments for this page are applied on the main thread after
        // any calls posted earlier.
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.loadComments(comments, page);
                }
            }
        );
    }

    @Override
    public void onLoaded(final int pageType, final int page, final int removeAllComments) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(pageType, page, removeAllComments);
        } else {
            handler_.post(new Runnable() {


                @Override
                    public void run() {
                        StoryFragment_.super.onLoaded(pageType, page, removeAllComments);
                    }
                }
            );
        }
    }

    @Override
    public void sending() {
        handler_.post(new Runnable() {


            @Override
                public void run() {
                    StoryFragment_.super.sending();
                }
            }
        );
    }

    @Override
    public void fetchStory() {
        // Hands the parent's fetchStory to BackgroundExecutor, so it runs off the calling thread
        // and this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
                public void execute() {

                    try {
                        StoryFragment_.super.fetchStory();
                    } catch (Throwable e) {
                        // Any throwable is passed to the process-wide default uncaught-exception
                        // handler, as if the worker thread had died with it.
                        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                        handler.uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void fetchComments(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
                public void execute() {

                    try {
                        // Same background pattern as fetchStory; page is passed to the parent
                        // unchanged.
                        StoryFragment_.super.fetchComments(page);
                    } catch (Throwable e) {
                        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                        handler.uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void postComment(final String comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
                public void execute() {

                    try {
                        // The comment text goes to the parent's postComment unchanged, on a
                        // background thread, with failures forwarded as in fetchStory.
                        StoryFragment_.super.postComment(comment);
                    } catch (Throwable e) {
                        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                        handler.uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

}
