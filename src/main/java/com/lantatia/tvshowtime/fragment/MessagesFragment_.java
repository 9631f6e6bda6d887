/*
 * Wraps MessagesFragment with lifecycle wiring and thread routing. onCreate sets up arguments, the
 * input method manager, the adapter and the event bus before the superclass runs, and
 * onViewChanged binds the message views once the layout exists. Most UI-facing overrides move the
 * superclass call onto the main thread. Four of them, errorOccured with a context, onLoading,
 * onLoaded and onError, instead call it inline when already on the main thread. fetchUser,
 * postReply and markRead run on a background executor. The four arguments are also saved and
 * restored across recreation.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.MessagesAdapter_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class MessagesFragment_
    extends MessagesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key names shared with the builder, injectFragmentArguments_ and the saved-state methods. All
     * of them must stay identical or the value is silently dropped.
     */
    public final static String USER_NAME_ARG = "userName";
    public final static String COMMENT_PARCEL_ARG = "commentParcel";
    public final static String REPLY_ARG = "reply";
    public final static String USER_ID_ARG = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the inflated layout. It is null outside the span between onCreateView and
     * onDestroyView, and internalFindViewById returns null during those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration in init_ attaches to it; the
        // previous notifier is restored at the end of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so that userId, reply, adapter and imm are set before super.onCreate reads
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Must follow init_, because bus is assigned there.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins; fragment_messages is inflated only when the superclass returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_messages, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // All six view fields are cleared together with the root so the old hierarchy can be
        // freed. Anything that touches them after this must check for null.
        layout = null;
        loading = null;
        ptrLayout = null;
        messages = null;
        postCommentText = null;
        btSend = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Dereferences getActivity() directly, relying on the activity being attached, which holds
        // during onCreate.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = MessagesAdapter_.getInstance_(getActivity());
        // Runs after argument injection, so on recreation the saved values replace the argument
        // values. For example, if the arguments hold reply as true and the saved bundle holds
        // null, reply ends up null.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        // The layout's loadingView id is bound to the field named loading.
        loading = ((View) hasViews.internalFindViewById(R.id.loadingView));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        messages = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.messages));
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.postCommentText));
        btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.btSend));
        // Only the send button gets a click handler, and only when the layout contains it.
        if (btSend!= null) {
            btSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSend();
                }

            }
            );
        }
        // Called after every view field above is bound, so initViews can use them, with null for
        // any id the layout lacks.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("userId")) {
                userId = ((Integer) args.getSerializable("userId"));
            }
            if (args.containsKey("userName")) {
                userName = args.getString("userName");
            }
            if (args.containsKey("reply")) {
                // reply is a boxed Boolean stored as a Serializable, so it can be null, unlike a
                // primitive flag.
                reply = ((Boolean) args.getSerializable("reply"));
            }
            if (args.containsKey("commentParcel")) {
                // Read as a raw Parcelable with no Parcels unwrapping, matching how the builder
                // stores it.
                commentParcel = args.getParcelable("commentParcel");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each argument is also written here under its argument key, so restoreSavedInstanceState_
        // can bring it back.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("userId", userId);
        outState.putString("userName", userName);
        outState.putSerializable("reply", reply);
        outState.putParcelable("commentParcel", commentParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Without a saved bundle, the values injected from the arguments stay in place.
        if (savedInstanceState == null) {
            return ;
        }
        this.mRefresh = savedInstanceState.getBoolean("mRefresh");
        this.userId = ((Integer) savedInstanceState.getSerializable("userId"));
        this.userName = savedInstanceState.getString("userName");
        this.reply = ((Boolean) savedInstanceState.getSerializable("reply"));
        this.commentParcel = savedInstanceState.getParcelable("commentParcel");
    }

    @Override
    public void loading() {
        // Queues a task that queues the superclass call again. Loading therefore runs on the main
        // thread two message passes later, even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MessagesFragment_.super.loading();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        // Uses the same double queueing as loading, so when loading and then loaded are called in
        // sequence from one thread, they still run in that order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MessagesFragment_.super.loaded();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the error is handled synchronously; from any other thread it is
        // posted with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessagesFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void userFetched() {
        // Always posted, even from the main thread. The other void overrides down to
        // scrollMessages follow the same pattern, except onLoading, onLoaded and onError.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.userFetched();
            }

        }
        , 0);
    }

    @Override
    void posting() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.posting();
            }

        }
        , 0);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.resetButton();
            }

        }
        , 0);
    }

    @Override
    void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.errorOccured();
            }

        }
        , 0);
    }

    @Override
    void updateComment(final RestComment newComment) {
        // newComment is captured as final and passed unchanged to the posted task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.updateComment(newComment);
            }

        }
        , 0);
    }

    @Override
    void refreshAll(final boolean onScrollStopped) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.refreshAll(onScrollStopped);
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Uses the same inline-or-post choice as errorOccured(Context). Loader callbacks from a
        // background thread reach the superclass on the main thread with key and page intact.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessagesFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // A call from the main thread runs inline; otherwise key, page and nb are captured and
        // posted together.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessagesFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    void scrollMessages() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFragment_.super.scrollMessages();
            }

        }
        , 0);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception exception) {
        // The exception object is captured and handed to the superclass on the main thread when
        // the call comes from elsewhere.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, exception);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessagesFragment_.super.onError(key, page, nb, exception);
                }

            }
            , 0);
        }
    }

    @Override
    public void fetchUser(final int userId) {
        // Returns at once while the superclass fetch runs on a background thread. Throwables go to
        // the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessagesFragment_.super.fetchUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void postReply(final String reply) {
        // The reply text is captured as final and posted through the same background path as
        // fetchUser.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessagesFragment_.super.postReply(reply);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void markRead() {
        // Runs off the main thread with the same throwable handling as fetchUser.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessagesFragment_.super.markRead();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, pairing with the registration in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MessagesFragment>
    {


        @Override
        public MessagesFragment build() {
            // Returns this subclass so that the injection and thread routing apply to the new
            // fragment.
            MessagesFragment_ fragment_ = new MessagesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        public FragmentBuilder_ userName(String userName) {
            args.putString("userName", userName);
            return this;
        }

        /**
         * Takes a boxed Boolean so null can be stored and later read back by the cast in
         * injectFragmentArguments_.
         */
        public FragmentBuilder_ reply(Boolean reply) {
            args.putSerializable("reply", reply);
            return this;
        }

        /**
         * Stored as given, without Parcels wrapping, to match the read in
         * injectFragmentArguments_.
         */
        public FragmentBuilder_ commentParcel(Parcelable commentParcel) {
            args.putParcelable("commentParcel", commentParcel);
            return this;
        }

    }

}
