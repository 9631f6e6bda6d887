/*
 * Wraps DetailFragment so that the inherited fields, views and threading are set up around its
 * logic. In onCreate, init_ injects fragment arguments, helpers and any saved state, and the
 * fragment is registered on the EventBus until onDestroy. After the view exists, onViewChanged
 * binds the layout's widgets. The fetch and post methods are handed to BackgroundExecutor, while
 * the UI callbacks are routed through UiThreadExecutor. The nested builder packs values into an
 * argument Bundle under the same keys that injectFragmentArguments_, onSaveInstanceState and
 * restoreSavedInstanceState_ use, so a value survives from creation through recreation.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.DetailAdapter_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class DetailFragment_
    extends DetailFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each key is shared by three places: the builder setters, argument injection, and the
     * saved-state bundle. Renaming one constant changes all three together.
     */
    public final static String POLL_ID_ARG = "pollId";
    public final static String COMMENT_ID_ARG = "commentId";
    public final static String SHOW_ID_ARG = "showId";
    public final static String EPISODE_ID_ARG = "episodeId";
    public final static String ARTICLE_PARCEL_ARG = "articleParcel";
    public final static String SCROLL_TO_REPLIES_ARG = "scrollToReplies";
    public final static String REPLY_ARG = "reply";
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    public final static String POLL_PARCEL_ARG = "pollParcel";
    public final static String COMMENT_PARCEL_ARG = "commentParcel";
    public final static String AUTO_START_ARG = "autoStart";
    public final static String ARTICLE_ID_ARG = "articleId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    /**
     * Root view returned by onCreateView. While it is null, before the view is created or after
     * onDestroyView, internalFindViewById answers null for every id.
     */
    private View contentView_;
    /**
     * Collects the listeners registered during init_. onViewCreated notifies them once the view
     * hierarchy exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class. putBean replaces any earlier bean of the same class, and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // The cast to T is unchecked, so a bean stored under the wrong class only fails where the
        // caller uses the result.
        return((T)beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void commentNotLoaded() {
        // There is no current-thread check here, unlike onError, onLoaded and onLoading. The call
        // is always handed to UiThreadExecutor with an empty id and zero delay rather than run
        // inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.commentNotLoaded();
            }
        }
        , 0);
    }

    @Override
    public void commentPosted(final RestComment newComment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.commentPosted(newComment);
            }
        }
        , 0);
    }

    @Override
    public void dataFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.dataFetched();
            }
        }
        , 0);
    }

    @Override
    public void dataNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.dataNotFound();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.errorOccured(context);
            }
        }
        , 0);
    }

    @Override
    public void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.errorOccured();
            }
        }
        , 0);
    }

    @Override
    public void fetchArticle() {
        // Runs the inherited fetch off the main thread with an empty id and serial and no delay.
        // The fragment's callbacks such as dataFetched and errorOccured hop back to the main
        // thread on their own.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetailFragment_.super.fetchArticle();
                } catch (Throwable e) {
                    // Any Throwable from the background work is passed to the default uncaught
                    // exception handler, so a failure reaches the same path as an uncaught
                    // exception instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchComment() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetailFragment_.super.fetchComment();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchEpisode() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetailFragment_.super.fetchEpisode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchPoll() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetailFragment_.super.fetchPoll();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchShow() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetailFragment_.super.fetchShow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that arguments, helpers and bus are already assigned when
        // the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Needs bus, which init_ assigned. It is paired with the unregister in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Prefers a view built by the base class. Only when that is null is fragment_detail inflated;
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((contentView_ == null)?((T) null):((T)(contentView_.findViewById(id))));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment on whichever notifier onCreate installed, so onViewChanged fires
        // from onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity is used here and in the helper lookups below, so this relies on onCreate
        // running while the fragment is attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // The adapter receives this fragment as its second argument alongside the activity.
        adapter = DetailAdapter_.getInstance_(getActivity(), this);
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        langHelper = LangHelper_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Runs after injectFragmentArguments_, so on recreation the saved values overwrite the
        // original arguments.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() is called only after every argument, helper, saved value and the bus are in
        // place.
        init();
        // Without this, onCreateOptionsMenu would not be called and the share item would never be
        // inflated.
        setHasOptionsMenu(true);
    }

    /**
     * A field is set only when its key is present, so absent arguments leave the field at its
     * declared default. Ids for shows and episodes travel as Serializable Integers, while comment,
     * article and poll ids are Strings.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = ((Parcelable) args_.getParcelable(SHOW_PARCEL_ARG));
            }
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = ((Parcelable) args_.getParcelable(EPISODE_PARCEL_ARG));
            }
            if (args_.containsKey(COMMENT_ID_ARG)) {
                commentId = ((String) args_.getString(COMMENT_ID_ARG));
            }
            if (args_.containsKey(COMMENT_PARCEL_ARG)) {
                commentParcel = ((Parcelable) args_.getParcelable(COMMENT_PARCEL_ARG));
            }
            if (args_.containsKey(ARTICLE_ID_ARG)) {
                articleId = ((String) args_.getString(ARTICLE_ID_ARG));
            }
            if (args_.containsKey(ARTICLE_PARCEL_ARG)) {
                articleParcel = ((Parcelable) args_.getParcelable(ARTICLE_PARCEL_ARG));
            }
            if (args_.containsKey(AUTO_START_ARG)) {
                autoStart = ((Boolean) args_.getSerializable(AUTO_START_ARG));
            }
            if (args_.containsKey(POLL_ID_ARG)) {
                pollId = ((String) args_.getString(POLL_ID_ARG));
            }
            if (args_.containsKey(POLL_PARCEL_ARG)) {
                pollParcel = ((Parcelable) args_.getParcelable(POLL_PARCEL_ARG));
            }
            if (args_.containsKey(SCROLL_TO_REPLIES_ARG)) {
                scrollToReplies = ((Boolean) args_.getSerializable(SCROLL_TO_REPLIES_ARG));
            }
            if (args_.containsKey(REPLY_ARG)) {
                reply = ((Boolean) args_.getSerializable(REPLY_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no saved bundle and keeps the injected arguments untouched.
        if (savedInstanceState == null) {
            return;
        }
        // Every key is read unconditionally. A key missing from the bundle sets its object field
        // to null and mRefresh to false, even if an argument had supplied a value. Example: a
        // saved bundle without SHOW_ID_ARG turns an injected showId of 5 into null.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
        showParcel = ((Parcelable) savedInstanceState.getParcelable(SHOW_PARCEL_ARG));
        episodeId = ((Integer) savedInstanceState.getSerializable(EPISODE_ID_ARG));
        episodeParcel = ((Parcelable) savedInstanceState.getParcelable(EPISODE_PARCEL_ARG));
        commentId = ((String) savedInstanceState.getString(COMMENT_ID_ARG));
        commentParcel = ((Parcelable) savedInstanceState.getParcelable(COMMENT_PARCEL_ARG));
        articleId = ((String) savedInstanceState.getString(ARTICLE_ID_ARG));
        articleParcel = ((Parcelable) savedInstanceState.getParcelable(ARTICLE_PARCEL_ARG));
        autoStart = ((Boolean) savedInstanceState.getSerializable(AUTO_START_ARG));
        pollId = ((String) savedInstanceState.getString(POLL_ID_ARG));
        pollParcel = ((Parcelable) savedInstanceState.getParcelable(POLL_PARCEL_ARG));
        scrollToReplies = ((Boolean) savedInstanceState.getSerializable(SCROLL_TO_REPLIES_ARG));
        reply = ((Boolean) savedInstanceState.getSerializable(REPLY_ARG));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated and menuShare captured before super runs, so the base class already
        // sees the populated menu.
        inflater.inflate(R.menu.detail, menu);
        menuShare = menu.findItem(R.id.menuShare);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the register done after super.onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Super runs first so the base class can still touch its views. The references are then
        // dropped so the fragment holds no views of the destroyed hierarchy, and later lookups
        // return null.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        ptrLayout = null;
        noDetail = null;
        postCommentText = null;
        loading = null;
        btSend = null;
        commentBar = null;
        layout = null;
    }

    @Override
    public void onError(final int key,final int page,final int nb,final Exception e) {
        // On the main thread the base handler runs inline and synchronously; from any other thread
        // it is posted through UiThreadExecutor. Example: an error raised inside fetchShow's
        // background task takes the posted path.
        if (Thread.currentThread() == Looper.getMainLooper() .getThread()) {
            super.onError(key, page, nb, e);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.onError(key, page, nb, e);
            }
        }
        , 0);
    }

    @Override
    public void onLoaded(final int key,final int page,final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper() .getThread()) {
            super.onLoaded(key, page, nb);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.onLoaded(key, page, nb);
            }
        }
        , 0);
    }

    @Override
    public void onLoading(final int key,final int page) {
        if (Thread.currentThread() == Looper.getMainLooper() .getThread()) {
            super.onLoading(key, page);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.onLoading(key, page);
            }
        }
        , 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is consumed here, returning true. Every other item falls through to
        // the base class.
        if (item.getItemId() == R.id.menuShare) {
            menuShare();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable(SHOW_ID_ARG, showId);
        savedInstanceState.putParcelable(SHOW_PARCEL_ARG, showParcel);
        savedInstanceState.putSerializable(EPISODE_ID_ARG, episodeId);
        savedInstanceState.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
        savedInstanceState.putString(COMMENT_ID_ARG, commentId);
        savedInstanceState.putParcelable(COMMENT_PARCEL_ARG, commentParcel);
        savedInstanceState.putString(ARTICLE_ID_ARG, articleId);
        savedInstanceState.putParcelable(ARTICLE_PARCEL_ARG, articleParcel);
        savedInstanceState.putSerializable(AUTO_START_ARG, autoStart);
        savedInstanceState.putString(POLL_ID_ARG, pollId);
        savedInstanceState.putParcelable(POLL_PARCEL_ARG, pollParcel);
        savedInstanceState.putSerializable(SCROLL_TO_REPLIES_ARG, scrollToReplies);
        savedInstanceState.putSerializable(REPLY_ARG, reply);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the layout or the root view is null,
        // so these fields may be null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        commentBar = hasViews.internalFindViewById(R.id.commentBar);
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.etComment));
        btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.btSend));
        noDetail = ((TextView) hasViews.internalFindViewById(R.id.noDetail));
        // The click listener is attached only when the send button exists, and a click forwards to
        // btSend().
        if (btSend != null) {
            btSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSend();
                }
            });
        }
        // initViews runs after all the widgets are bound, so it can rely on these fields being
        // assigned where the layout has them.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and dispatches onViewChanged to the listeners registered
        // during init_, which is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void postComment(final String comment) {
        // The comment text is captured as a final parameter so the background task posts exactly
        // the string it was given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetailFragment_.super.postComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.refreshAll();
            }
        }
        , 0);
    }

    @Override
    public void replyComment(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.replyComment(user);
            }
        }
        , 0);
    }

    @Override
    public void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.resetButton();
            }
        }
        , 0);
    }

    @Override
    public void sending() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.sending();
            }
        }
        , 0);
    }

    @Override
    public void titleDataFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DetailFragment_.super.titleDataFetched();
            }
        }
        , 0);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DetailFragment>
    {


        @Override
        public DetailFragment build() {
            // Instantiates DetailFragment_ rather than the base class, so the wrappers above are
            // in effect. The argument bundle is read back in onCreate through
            // injectFragmentArguments_.
            DetailFragment_ fragment_ = new DetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores its value under the matching key constant and returns the builder for
         * chaining. Calling one twice keeps only the last value.
         */
        public FragmentBuilder_ pollId(String pollId) {
            args.putString(POLL_ID_ARG, pollId);
            return this;
        }

        public FragmentBuilder_ commentId(String commentId) {
            args.putString(COMMENT_ID_ARG, commentId);
            return this;
        }

        /**
         * Integers and Booleans go in with putSerializable, and injection and restore read them
         * back with getSerializable and the same casts.
         */
        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ articleParcel(Parcelable articleParcel) {
            args.putParcelable(ARTICLE_PARCEL_ARG, articleParcel);
            return this;
        }

        public FragmentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            args.putSerializable(SCROLL_TO_REPLIES_ARG, scrollToReplies);
            return this;
        }

        public FragmentBuilder_ reply(Boolean reply) {
            args.putSerializable(REPLY_ARG, reply);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

        public FragmentBuilder_ pollParcel(Parcelable pollParcel) {
            args.putParcelable(POLL_PARCEL_ARG, pollParcel);
            return this;
        }

        public FragmentBuilder_ commentParcel(Parcelable commentParcel) {
            args.putParcelable(COMMENT_PARCEL_ARG, commentParcel);
            return this;
        }

        public FragmentBuilder_ autoStart(Boolean autoStart) {
            args.putSerializable(AUTO_START_ARG, autoStart);
            return this;
        }

        public FragmentBuilder_ articleId(String articleId) {
            args.putString(ARTICLE_ID_ARG, articleId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

}
