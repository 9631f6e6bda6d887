/*
 * Subclass of UserVideoFragment that fills in its dependencies and binds its views. onCreate
 * injects the arguments, system services, the application, the event bus and any saved state, then
 * calls init() and registers with the bus. Once the view exists, onViewChanged looks up every
 * widget by id, binds three click handlers and calls initViews(). The UI-facing methods are run on
 * the main thread, while liking, reporting and deleting a video run on the background executor, so
 * the background work can call the UI methods from any thread. Instances come from builder(),
 * which stores showId, episodeId and videoParcel as arguments under the keys declared below.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.like.LikeButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestUserVideo;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserVideoFragment_
    extends UserVideoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys that match the literal strings used by the builder, injectFragmentArguments_
     * and onSaveInstanceState, so renaming one means changing all of them.
     */
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String SHOW_ID_ARG = "showId";
    public static final String VIDEO_PARCEL_ARG = "videoParcel";
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    /**
     * Notifier that this fragment's listener is registered with during onCreate; it fires from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so that the registerOnViewChangedListener
        // call in init_ attaches to it; the previous notifier is put back at the end of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so every field is already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration must come after init_ has assigned bus; it is paired with the unregister in
        // onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when there is no view, for example after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view takes precedence, and fragment_user_video is inflated only when it
        // returns null; attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view reference, including the inherited layout and loading, so the
        // destroyed hierarchy is not held while the fragment instance lives on, for example on the
        // back stack; onViewChanged fills them in again for the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        playerView = null;
        imageView = null;
        userImage = null;
        userBadge = null;
        videoAuthor = null;
        videoDetails = null;
        screencapView = null;
        btAddScreencap = null;
        socialBar = null;
        videoViews = null;
        viewsSeparator = null;
        videoLikes = null;
        likesSeparator = null;
        videoComments = null;
        btLike = null;
        fitLayout = null;
        progressWheel = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order matters here: arguments are injected first, saved state then overwrites them, and
        // init() runs last so that it sees the final values.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() is available because onCreate runs after the fragment is attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        vibrator = ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        // When saved state exists it replaces the argument values, so a recreated fragment keeps
        // its own showId, episodeId and videoParcel.
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the superclass has handled the new view, which binds the
        // widgets and then calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserVideoFragment_.FragmentBuilder_ builder() {
        return new UserVideoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null if the layout lacks that id, and each cast assumes the widget
        // type stated for the field.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.ic_loading);
        playerView = ((PlayerView) hasViews.internalFindViewById(R.id.playerView));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
        videoAuthor = ((TextView) hasViews.internalFindViewById(R.id.videoAuthor));
        videoDetails = ((TextView) hasViews.internalFindViewById(R.id.videoDetails));
        screencapView = ((ImageView) hasViews.internalFindViewById(R.id.screencapView));
        btAddScreencap = hasViews.internalFindViewById(R.id.btAddScreencap);
        socialBar = hasViews.internalFindViewById(R.id.socialBar);
        videoViews = ((TextView) hasViews.internalFindViewById(R.id.videoViews));
        viewsSeparator = hasViews.internalFindViewById(R.id.viewsSeparator);
        videoLikes = ((TextView) hasViews.internalFindViewById(R.id.videoLikes));
        likesSeparator = hasViews.internalFindViewById(R.id.likesSeparator);
        videoComments = ((TextView) hasViews.internalFindViewById(R.id.videoComments));
        btLike = ((LikeButton) hasViews.internalFindViewById(R.id.btLike));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        progressWheel = ((ProgressWheel) hasViews.internalFindViewById(R.id.progressWheel));
        {
            // Click handlers are attached only when the view exists, so a layout without
            // videoMenu, exo_play or exo_pause simply gets no handler for it.
            View view = hasViews.internalFindViewById(R.id.videoMenu);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserVideoFragment_.this.videoMenu(view);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.exo_play);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserVideoFragment_.this.exo_play();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.exo_pause);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UserVideoFragment_.this.exo_pause();
                    }

                });
            }
        }
        // Runs after every field has been bound, so initViews can use any of them.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A key absent from the arguments leaves the field at its declared default, while a
            // key stored with a null value sets the field to null.
            if (args_.containsKey("showId")) {
                showId = ((Integer) args_.getSerializable("showId"));
            }
            if (args_.containsKey("episodeId")) {
                episodeId = ((Integer) args_.getSerializable("episodeId"));
            }
            if (args_.containsKey("videoParcel")) {
                videoParcel = args_.getParcelable("videoParcel");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the fields that restoreSavedInstanceState_ reads back, including mRefresh and
        // eventSent, which are not arguments.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("videoParcel", videoParcel);
        outState.putBoolean("eventSent", eventSent);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is nothing to restore, so the argument values stand.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false for a missing key.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        videoParcel = savedInstanceState.getParcelable("videoParcel");
        eventSent = savedInstanceState.getBoolean("eventSent");
    }

    @Override
    public void loading() {
        // runTask with an empty id and zero delay posts to the main thread's handler, so the
        // superclass method always runs later on the main thread, even when the caller is already
        // on it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context ctx) {
        // Unlike the other UI methods, this one runs at once when the caller is on the main thread
        // and is posted only otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(ctx);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    UserVideoFragment_.super.errorOccured(ctx);
                }

            }
            , 0L);
        }
    }

    @Override
    void videoLiked(final boolean like) {
        // Posted to the main thread in the same way as loading(); the argument is final so the
        // runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.videoLiked(like);
            }

        }
        , 0L);
    }

    @Override
    void reported( final ContentReportType rt) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.reported(rt);
            }

        }
        , 0L);
    }

    @Override
    void videoDeleted() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.videoDeleted();
            }

        }
        , 0L);
    }

    @Override
    void videoDeleteFailed( final RestUserVideo video) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.videoDeleteFailed(video);
            }

        }
        , 0L);
    }

    @Override
    void refreshLikes() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.refreshLikes();
            }

        }
        , 0L);
    }

    @Override
    void refreshComments() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideoFragment_.super.refreshComments();
            }

        }
        , 0L);
    }

    @Override
    void likeUserVideo( final RestUserVideo video, final boolean like) {
        // Runs the superclass's request off the main thread through BackgroundExecutor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    UserVideoFragment_.super.likeUserVideo(video, like);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler, so a
                    // failure surfaces instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void report( final ContentReportType rt, final String comment) {
        // Same background pattern as likeUserVideo, with the report type and comment captured by
        // the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    UserVideoFragment_.super.report(rt, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void deleteUserVideo( final RestUserVideo video) {
        // Same background pattern as likeUserVideo.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    UserVideoFragment_.super.deleteUserVideo(video);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Collects values in the inherited args bundle; build() creates a UserVideoFragment_ rather
     * than the plain superclass, so the injection and binding above take effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<UserVideoFragment_.FragmentBuilder_, UserVideoFragment>
    {


        @Override
        public UserVideoFragment build() {
            UserVideoFragment_ fragment_ = new UserVideoFragment_();
            // The fragment receives this builder's bundle as its arguments, and
            // injectFragmentArguments_ reads it back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The Integer is stored as a Serializable, which is why the reading side casts
         * getSerializable to Integer and can get null.
         */
        public UserVideoFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

        public UserVideoFragment_.FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable("episodeId", episodeId);
            return this;
        }

        public UserVideoFragment_.FragmentBuilder_ videoParcel(Parcelable videoParcel) {
            args.putParcelable("videoParcel", videoParcel);
            return this;
        }

    }

}
