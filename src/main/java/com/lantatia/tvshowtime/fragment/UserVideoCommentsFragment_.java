/*
 * Subclass that wires up the annotated fragment. In onCreate, before the parent's onCreate, it
 * injects arguments, saved state, services, the adapter and the bus. Once the view exists it binds
 * the views and the send click, then calls initViews, and it drops those references in
 * onDestroyView. Each method marked @UiThread is overridden to run the parent version on the main
 * thread through UiThreadExecutor, and postReply runs through BackgroundExecutor. FragmentBuilder_
 * stores arguments under the same keys that injectFragmentArguments_ reads back, and the bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.RepliesAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class UserVideoCommentsFragment_
    extends UserVideoCommentsFragment
    implements HasViews, OnViewChangedListener
{

    public final static String AUTHOR_ID_ARG = "authorId";
    public final static String VIDEO_ID_ARG = "videoId";
    public final static String REPLY_ARG = "reply";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is swapped in so that the listener registration in init_
        // lands on it, then the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields are filled by the time the parent's
        // onCreate logic runs; bus.register comes after because init_ sets the bus.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed, so onViewChanged would
        // bind null fields.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // When the parent supplies no view, the layout is inflated without attaching it,
            // leaving the container to add it.
            contentView_ = inflater.inflate(R.layout.fragment_user_video_comments, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are dropped so destroyed views are not kept; the UI-thread methods rely on
        // isResumed rather than on these being non-null.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        commentsList = null;
        noComment = null;
        postComment = null;
        postCommentText = null;
        btSend = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = RepliesAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Restore runs after argument injection, so saved values override the arguments, while a
        // null bundle leaves the arguments in place.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs last, after every field it might use has been injected.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here calls onViewChanged, which binds the views and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        commentsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.commentsList));
        noComment = hasViews.internalFindViewById(R.id.noComment);
        postComment = hasViews.internalFindViewById(R.id.postComment);
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.postCommentText));
        btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.btSend));
        // The click listener is attached only if the layout contains the send view.
        View view_btSend = hasViews.internalFindViewById(R.id.btSend);
        if (view_btSend != null) {
            view_btSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    btSend();
                }

            }
            );
        }
        // initViews runs only after every view field is bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A key that is absent leaves the field's default in place, so reply stays false when it
        // is not passed.
        if (args_!= null) {
            if (args_.containsKey(AUTHOR_ID_ARG)) {
                authorId = ((Integer) args_.getSerializable(AUTHOR_ID_ARG));
            }
            if (args_.containsKey(VIDEO_ID_ARG)) {
                videoId = args_.getString(VIDEO_ID_ARG);
            }
            if (args_.containsKey(REPLY_ARG)) {
                reply = ((Boolean) args_.getSerializable(REPLY_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState) ;
        // Saved under the field names, which restoreSavedInstanceState_ reads back; mRefresh comes
        // from the superclass.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("authorId", authorId);
        outState.putString("videoId", videoId);
        outState.putSerializable("reply", reply);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Every key is written by onSaveInstanceState, so each read finds its value.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        authorId = ((Integer) savedInstanceState.getSerializable("authorId"));
        videoId = savedInstanceState.getString("videoId");
        reply = ((Boolean) savedInstanceState.getSerializable("reply"));
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so it runs after the work already queued.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.loading();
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
                UserVideoCommentsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs directly on the main thread and is posted from any other thread, the same pattern
        // as onLoading, onLoaded and onError.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    UserVideoCommentsFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void sending() {
        // Posted from the background post thread; its nested loading() is posted again, and the
        // loaded() inside updateComment is posted later still, so the two keep their order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.sending();
            }

        }
        , 0);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.resetButton();
            }

        }
        , 0);
    }

    @Override
    void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.errorOccured();
            }

        }
        , 0);
    }

    @Override
    void updateComment(final RestComment comment) {
        // The comment is handed over through a final parameter so the posted task can read it on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.updateComment(comment);
            }

        }
        , 0);
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.refreshAll();
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    UserVideoCommentsFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    UserVideoCommentsFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, error);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    UserVideoCommentsFragment_.super.onError(key, page, nb, error);
                }

            }
            , 0);
        }
    }

    @Override
    void replyComment(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserVideoCommentsFragment_.super.replyComment(user);
            }

        }
        , 0);
    }

    @Override
    void postReply(final String message) {
        // Queued with no delay and no serial key. Anything that escapes postReply is passed to the
        // default uncaught-exception handler of the thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserVideoCommentsFragment_.super.postReply(message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's onDestroy, so no bus event reaches the fragment while
        // its adapter is being destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the fragment from an argument bundle; build() returns the wiring subclass typed as
     * the parent.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UserVideoCommentsFragment>
    {


        @Override
        public UserVideoCommentsFragment build() {
            UserVideoCommentsFragment_ fragment_ = new UserVideoCommentsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ authorId(Integer authorId) {
            // Stored as Serializable so that a null Integer can be stored and read back by the
            // cast in injectFragmentArguments_.
            args.putSerializable(AUTHOR_ID_ARG, authorId);
            return this;
        }

        public FragmentBuilder_ videoId(String videoId) {
            args.putString(VIDEO_ID_ARG, videoId);
            return this;
        }

        public FragmentBuilder_ reply(Boolean reply) {
            args.putSerializable(REPLY_ARG, reply);
            return this;
        }

    }

}
