/*
 * Wraps ArticleFragment with the lifecycle plumbing it needs. During onCreate it fills fields from
 * arguments, saved state and shared singletons. It then inflates or reuses the content view, binds
 * every view field and the send button once the view exists, and calls initViews. Calls that
 * update the screen are routed to the main thread, while the fetch, post and delete methods run on
 * background threads; each one re-invokes the base method through super. FragmentBuilder_ writes
 * arguments under the same keys that injectFragmentArguments_ reads in onCreate, so the two must
 * stay in step.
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
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ArticleItemView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can look views up through internalFindViewById, and
 * OnViewChangedListener so onViewChanged runs once the view is ready.
 */
public final class ArticleFragment_ extends ArticleFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Argument keys, written by FragmentBuilder_ and read by injectFragmentArguments_.
     * onSaveInstanceState uses literal strings of the same values for its own bundle.
     */
    public final static String ARTICLE_ID_ARG = "articleId";
    public final static String ARTICLE_PARCEL_ARG = "articleParcel";
    public final static String SCROLL_TO_REPLIES_ARG = "scrollToReplies";
    public final static String AUTO_START_ARG = "autoStart";
    public final static String REPLY_ARG = "reply";

    /**
     * Root view returned from onCreateView. It is null before that call and after onDestroyView,
     * and in those windows internalFindViewById returns null.
     */
    private View contentView_;

    /**
     * Per-instance notifier that onViewCreated fires; it calls onViewChanged on the listener
     * registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ runs, so
        // registerOnViewChangedListener(this) attaches to it. The previous notifier is put back
        // right after, so the swap does not outlive this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the base onCreate already sees arguments,
        // restored state and singletons.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups search only inside contentView_; with no view they yield null instead of
        // throwing.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins; fragment_article is inflated only if the base returns
        // null. attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view_ = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view_;
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_article, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After super, every bound view field is cleared, so no views are held between view
        // destruction and the next onCreateView. onViewChanged binds them again.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        scrollView = null;
        articleItemView = null;
        likedText = null;
        viewPrevious = null;
        repliesList = null;
        postComment = null;
        postCommentText = null;
        btSend = null;
        noArticle = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier onCreate installed, so it must run while that swap is
        // in place.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first and restoreSavedInstanceState_ runs after. When a saved bundle
        // exists, its values overwrite the arguments, and a key missing from it becomes null.
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // init() runs only after all argument, state and singleton fields are set.
        init();
        // Without this the fragment's options callbacks, including onCreateOptionsMenu below, are
        // not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment after the base onViewCreated, so views are re-bound
        // on every new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building the fragment with arguments, e.g.
     * builder().articleId("42").scrollToReplies(true).build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up inside contentView_; an id absent from the layout leaves its
        // field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        articleItemView = ((ArticleItemView) hasViews.internalFindViewById(R.id.articleItemView));
        likedText = ((TextView) hasViews.internalFindViewById(R.id.likedText));
        viewPrevious = ((TextView) hasViews.internalFindViewById(R.id.viewPrevious));
        repliesList = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesList));
        postComment = ((View) hasViews.internalFindViewById(R.id.postComment));
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.postCommentText));
        btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.btSend));
        noArticle = ((TextView) hasViews.internalFindViewById(R.id.noArticle));
        // The click handler is attached only when the button exists, and it routes taps to
        // btSend() in the base class.
        if (btSend!= null) {
            btSend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ArticleFragment_.this.btSend();
                }

            }
            );
        }
        // initViews runs last, once every field above is bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Each field is assigned only when its key is present, so an absent argument keeps the
            // field's current value. A Boolean stored as null yields a null field.
            if (args.containsKey(ARTICLE_ID_ARG)) {
                articleId = args.getString(ARTICLE_ID_ARG);
            }
            if (args.containsKey(ARTICLE_PARCEL_ARG)) {
                articleParcel = args.getParcelable(ARTICLE_PARCEL_ARG);
            }
            if (args.containsKey(SCROLL_TO_REPLIES_ARG)) {
                scrollToReplies = ((Boolean) args.getSerializable(SCROLL_TO_REPLIES_ARG));
            }
            if (args.containsKey(AUTO_START_ARG)) {
                autoStart = ((Boolean) args.getSerializable(AUTO_START_ARG));
            }
            if (args.containsKey(REPLY_ARG)) {
                reply = ((Boolean) args.getSerializable(REPLY_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Captured after inflation so that menuShare refers to the item inflated from
        // R.menu.article.
        menuInflater.inflate(R.menu.article, menu);
        menuShare = menu.findItem(R.id.menuShare);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result_;
        int itemId_ = menuItem.getItemId();
        // The share item is consumed here with true; every other id goes to the base class's
        // handling.
        if (itemId_ == R.id.menuShare) {
            menuShare();
            result_ = true;
        } else {
            result_ = super.onOptionsItemSelected(menuItem);
        }
        return result_;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writes the current field values, which restoreSavedInstanceState_ reads back under the
        // same keys when the fragment is recreated.
        savedInstanceState.putString("articleId", articleId);
        savedInstanceState.putParcelable("articleParcel", articleParcel);
        savedInstanceState.putSerializable("scrollToReplies", scrollToReplies);
        savedInstanceState.putSerializable("autoStart", autoStart);
        savedInstanceState.putSerializable("reply", reply);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation the bundle is null, so nothing is restored and the arguments stay in
        // effect.
        if (savedInstanceState!= null) {
            articleId = savedInstanceState.getString("articleId");
            articleParcel = savedInstanceState.getParcelable("articleParcel");
            scrollToReplies = ((Boolean) savedInstanceState.getSerializable("scrollToReplies"));
            autoStart = ((Boolean) savedInstanceState.getSerializable("autoStart"));
            reply = ((Boolean) savedInstanceState.getSerializable("reply"));
        }
    }

    @Override
    public void loading() {
        // UiThreadExecutor posts the base call with no delay, even from the main thread, so it
        // runs from the main queue after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.loaded();
            }
        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline when already on the main thread and is posted otherwise. Unlike loading(), a
        // caller on the main thread sees the effect before this returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.errorOccured(context);
                }
            }
            , 0L);
        }
    }

    @Override
    void initLikes(final RestArticle article) {
        // Posted to the main thread. The article reference is captured as a final value, so
        // reassigning the caller's variable afterwards has no effect on the task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.initLikes(article);
            }
        }, 0);
    }

    @Override
    void loadReplies(final List<RestComment> replies, final int page) {
        // The list is passed by reference, so changes made to it before the posted task runs are
        // seen by the base method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.loadReplies(replies, page);
            }
        }, 0);
    }

    @Override
    void deleted(final RestComment reply, final View v) {
        // Same inline-or-post choice as errorOccured(Context), so a callback arriving from a
        // background thread still reaches the base method on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.deleted(reply, v);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.deleted(reply, v);
                }
            }, 0L);
        }
    }

    @Override
    void deleteFailed() {
        // Inline on the main thread, posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.deleteFailed();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.deleteFailed();
                }
            }, 0L);
        }
    }

    @Override
    void sending() {
        // Posted even from the main thread, like loading(), so it always runs after the current
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.sending();
            }
        }, 0);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.resetButton();
            }
        }, 0);
    }

    @Override
    void errorOccured() {
        // This no-argument variant is always posted, whereas errorOccured(Context) runs inline
        // when already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.errorOccured();
            }
        }, 0);
    }

    @Override
    void updateComment(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.updateComment(comment);
            }
        }, 0);
    }

    @Override
    void articleNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.articleNotFound();
            }
        }, 0);
    }

    @Override
    void loadLikes() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.loadLikes();
            }
        }, 0);
    }

    @Override
    void refreshArticle() {
        // Inline on the main thread, otherwise posted there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshArticle();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.refreshArticle();
                }
            }, 0L);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Load callbacks may come from any thread; key and page are captured as finals for the
        // posted case.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Same thread choice as onLoading; key, page and nb are carried into the task unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception exception) {
        // The exception object is handed through as is, inline on the main thread or posted from
        // elsewhere.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, exception);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ArticleFragment_.super.onError(key, page, nb, exception);
                }
            }, 0L);
        }
    }

    @Override
    void replyComment(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArticleFragment_.super.replyComment(user);
            }
        }, 0);
    }

    @Override
    void delete(final RestComment reply, final View v) {
        // Runs the base delete on a BackgroundExecutor thread with empty id and serial and no
        // delay, so the caller returns at once. Anything thrown, Errors included, goes to the
        // default uncaught-exception handler instead of being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ArticleFragment_.super.delete(reply, v);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void fetchReplies(final int page) {
        // Same background dispatch as delete, for the requested page.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ArticleFragment_.super.fetchReplies(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void postReply(final String comment) {
        // Background dispatch of the posting work, with the comment text captured as a final.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ArticleFragment_.super.postReply(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void fetchArticle() {
        // Background dispatch, same error routing as delete.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ArticleFragment_.super.fetchArticle();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void fetchLikes() {
        // Background dispatch, same error routing as delete.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ArticleFragment_.super.fetchLikes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Subscribe
    @Override
    public void onReplyEvent(ReplyEvent ev) {
        super.onReplyEvent(ev);
    }

    /**
     * Collects values into the args bundle inherited from FragmentBuilder; each setter returns the
     * builder for chaining.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_,ArticleFragment> {


        @Override
        public ArticleFragment build() {
            // Builds the subclass, not ArticleFragment itself, so the wiring above applies. The
            // bundle is attached here, before the fragment is added.
            ArticleFragment_ fragment_ = new ArticleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ articleId(String articleId) {
            // Example: articleId("42") stores "42" under ARTICLE_ID_ARG, and onCreate copies it
            // into articleId.
            args.putString(ARTICLE_ID_ARG, articleId);
            return this;
        }

        public FragmentBuilder_ articleParcel(Parcelable articleParcel) {
            args.putParcelable(ARTICLE_PARCEL_ARG, articleParcel);
            return this;
        }

        public FragmentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            // Booleans go in as Serializable to match the getSerializable casts on the reading
            // side. Passing null stores a null entry, which becomes a null field.
            args.putSerializable(SCROLL_TO_REPLIES_ARG, scrollToReplies);
            return this;
        }

        public FragmentBuilder_ autoStart(Boolean autoStart) {
            args.putSerializable(AUTO_START_ARG, autoStart);
            return this;
        }

        public FragmentBuilder_ reply(Boolean reply) {
            args.putSerializable(REPLY_ARG, reply);
            return this;
        }

    }

}
