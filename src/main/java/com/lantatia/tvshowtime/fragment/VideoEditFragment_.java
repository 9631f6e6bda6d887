/*
 * Connects the video editing fragment to the Android lifecycle and its helper libraries. It reads
 * creation arguments and saved state into the superclass fields, binds the view fields from the
 * inflated layout, and attaches click handlers that call the superclass methods with the same
 * names. It also moves selected superclass calls onto the main thread or a background executor.
 * Creation runs init_ inside onCreate, before the superclass's onCreate; init_ loads animations,
 * services and arguments, restores saved state and calls init. Views are bound only after
 * onViewCreated fires the notifier, are handed to initViews, and are cleared again in
 * onDestroyView, while the fragment stays registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.team.uptech.motionviews.widget.MotionView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestUserVideo;
import com.lantatia.tvshowtime.view.DraggableHolderView;
import com.lantatia.tvshowtime.view.DrawingView;
import com.lantatia.tvshowtime.view.HorizontalSlideColorPicker;
import com.lantatia.tvshowtime.view.StrokedEditText;
import com.lantatia.tvshowtime.widget.VerticalSeekBar;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements HasViews so onViewChanged can find views in this fragment's own content view through
 * internalFindViewById. Implements OnViewChangedListener so the notifier can call it back once
 * that view exists.
 */
public final class VideoEditFragment_
        extends VideoEditFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These bundle keys are shared by FragmentBuilder_, injectFragmentArguments_,
     * onSaveInstanceState and restoreSavedInstanceState_, so each value is written and read under
     * one string on all four paths.
     */
    public static final String SHOW_ID_ARG = "showId";
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String EPISODE_PARCEL_ARG = "episodeParcel";
    public static final String URI_ARG = "uri";
    /**
     * Each instance has its own notifier: onCreate makes it the current one so that init_
     * registers this fragment on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView; it is null before that call and after onDestroyView,
     * and in those periods internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle bundle) {
        // The replaced notifier is kept so it can be put back at the end; between the two calls,
        // registerOnViewChangedListener inside init_ targets onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that arguments, services, restored state and bus are
        // already set when the superclass's onCreate runs.
        init_(bundle);
        super.onCreate(bundle);
        // bus is only assigned inside init_, so registration has to come after it; onDestroy
        // undoes this registration.
        bus.register(this);
        // Putting the previous notifier back limits this fragment's registration to its own
        // notifier and keeps it off the shared current one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Called by onViewChanged; the cast to T is unchecked, so a wrong target type shows up as a
     * ClassCastException at the assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority. The fragment_video_edit layout is
        // inflated only when the superclass returns null, and it is not attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_video_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the superclass tears down, each field bound in onViewChanged is set to null, so
        // the fragment keeps no references into a destroyed view hierarchy while it lives on.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        draggableHolderView = null;
        btClose = null;
        btUndo = null;
        playerView = null;
        stickersLayout = null;
        drawingView = null;
        editText = null;
        watermark = null;
        btDone = null;
        btDraw = null;
        btSticker = null;
        btText = null;
        videoBottombar = null;
        bottomLayoutWrapper = null;
        bottomLayout = null;
        screencapImage = null;
        btAddScreencap = null;
        actionsLayout = null;
        btSave = null;
        btNext = null;
        fitLayout = null;
        progressWheel = null;
        brushSizeControls = null;
        brushSizeSeekBar = null;
        drawingControls = null;
        btBrush = null;
        btFont = null;
        btFontBorder = null;
        colorPicker = null;
        trashCan = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate installed, so onViewChanged is called when
        // onViewCreated fires it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations are loaded through getActivity(), which is attached by the time onCreate
        // runs.
        slideInStart = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_start);
        slideOutStart = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_start);
        slideInEnd = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_end);
        slideOutEnd = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_end);
        zoomFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_fade_in);
        zoomFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_fade_out);
        // Arguments are read before restoreSavedInstanceState_, so on recreation the saved values
        // overwrite the argument values for the same four keys.
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // bus has to be set here, because onCreate calls bus.register right after super.onCreate.
        bus = EventBus.getDefault();
        // init runs last, after every field above has its value.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier after the superclass call, so onViewChanged binds the views from
        // contentView_ and then calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating this fragment with arguments; the setters on FragmentBuilder_ fill
     * the bundle that build attaches.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Casts each lookup to the type its field needs; an id missing from the layout leaves its
     * field null here instead of failing.
     */
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        draggableHolderView = ((DraggableHolderView) hasViews.internalFindViewById(R.id.draggableHolderView));
        btClose = hasViews.internalFindViewById(R.id.btClose);
        btUndo = ((ImageView) hasViews.internalFindViewById(R.id.btUndo));
        playerView = ((PlayerView) hasViews.internalFindViewById(R.id.playerView));
        stickersLayout = ((MotionView) hasViews.internalFindViewById(R.id.stickersLayout));
        drawingView = ((DrawingView) hasViews.internalFindViewById(R.id.drawingView));
        editText = ((StrokedEditText) hasViews.internalFindViewById(R.id.editText));
        watermark = hasViews.internalFindViewById(R.id.watermark);
        btDone = hasViews.internalFindViewById(R.id.btDone);
        btDraw = hasViews.internalFindViewById(R.id.btDraw);
        btSticker = hasViews.internalFindViewById(R.id.btSticker);
        btText = hasViews.internalFindViewById(R.id.btText);
        videoBottombar = hasViews.internalFindViewById(R.id.videoBottombar);
        bottomLayoutWrapper = hasViews.internalFindViewById(R.id.bottomLayoutWrapper);
        bottomLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.bottomLayout));
        screencapImage = ((ImageView) hasViews.internalFindViewById(R.id.screencapImage));
        btAddScreencap = hasViews.internalFindViewById(R.id.btAddScreencap);
        actionsLayout = hasViews.internalFindViewById(R.id.actionsLayout);
        btSave = hasViews.internalFindViewById(R.id.btSave);
        btNext = hasViews.internalFindViewById(R.id.btNext);
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        progressWheel = ((ProgressWheel) hasViews.internalFindViewById(R.id.progressWheel));
        brushSizeControls = hasViews.internalFindViewById(R.id.brushSizeControls);
        brushSizeSeekBar = ((VerticalSeekBar) hasViews.internalFindViewById(R.id.brushSizeSeekBar));
        drawingControls = hasViews.internalFindViewById(R.id.drawingControls);
        btBrush = hasViews.internalFindViewById(R.id.btBrush);
        btFont = ((ImageView) hasViews.internalFindViewById(R.id.btFont));
        btFontBorder = ((ImageView) hasViews.internalFindViewById(R.id.btFontBorder));
        colorPicker = ((HorizontalSlideColorPicker) hasViews.internalFindViewById(R.id.colorPicker));
        trashCan = ((ImageView) hasViews.internalFindViewById(R.id.trashCan));
        // Each listener runs Embrace's click hook first, unless its class id no longer matches
        View view = hasViews.internalFindViewById(R.id.btClose);
        // A listener is attached only when its view exists, so a layout without one of these ids
        // has no handler for it and raises no error.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                // Delegates to the superclass method with the same name; the clicked view is not
                // passed on.
                private void handleClick(View view) {
                    VideoEditFragment_.this.btClose();
                }

                public long getClassId() {
                    return 4240886434L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 4240886434L) {
                        handleClick(view);
                        return;
                    }
                    // With matching ids, the hook runs before the handler: tapping btClose first
                    // calls _preOnClick with this listener and the view, then btClose().
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btUndo);
        if (view != null) {
            // Same hook-then-handler pattern; a tap ends in the superclass's btUndo().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btUndo();
                }

                public long getClassId() {
                    return 1708104472L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 1708104472L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btDone);
        if (view != null) {
            // A tap on btDone ends in the superclass's btDone().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btDone();
                }

                public long getClassId() {
                    return 315141006L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 315141006L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btDraw);
        if (view != null) {
            // A tap on btDraw ends in btDraw().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btDraw();
                }

                public long getClassId() {
                    return 2360098349L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 2360098349L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btSticker);
        if (view != null) {
            // A tap on btSticker ends in btSticker().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btSticker();
                }

                public long getClassId() {
                    return 4222291643L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 4222291643L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btText);
        if (view != null) {
            // A tap on btText ends in btText().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btText();
                }

                public long getClassId() {
                    return 1654808321L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 1654808321L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btAddScreencap);
        if (view != null) {
            // A tap on btAddScreencap ends in btAddScreencap().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btAddScreencap();
                }

                public long getClassId() {
                    return 363163543L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 363163543L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.screencapImage);
        if (view != null) {
            // The screencapImage view also acts as a button: tapping it calls the superclass's
            // screencapImage().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.screencapImage();
                }

                public long getClassId() {
                    return 2233102854L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 2233102854L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btBrush);
        if (view != null) {
            // A tap on btBrush ends in btBrush().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btBrush();
                }

                public long getClassId() {
                    return 4062003856L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 4062003856L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btFont);
        if (view != null) {
            // A tap on btFont ends in btFont().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btFont();
                }

                public long getClassId() {
                    return 3439319855L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 3439319855L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btFontBorder);
        if (view != null) {
            // A tap on btFontBorder ends in btFontBorder().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btFontBorder();
                }

                public long getClassId() {
                    return 3153652665L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 3153652665L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btSave);
        if (view != null) {
            // A tap on btSave ends in btSave().
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btSave();
                }

                public long getClassId() {
                    return 586267139L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 586267139L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.btNext);
        if (view != null) {
            // A tap on btNext ends in btNext(), the last handler attached before initViews.
            view.setOnClickListener(new View.OnClickListener() {

                private void handleClick(View view) {
                    VideoEditFragment_.this.btNext();
                }

                public long getClassId() {
                    return 1442220693L;
                }

                @Override
                public void onClick(View view) {
                    if (getClassId() != 1442220693L) {
                        handleClick(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }
            });
        }
        // initViews runs only after every field is bound and every listener is attached, so it can
        // use any of them.
        initViews();
    }

    /**
     * Copies only the keys present in the arguments; absent keys leave their fields as they were,
     * and a null bundle changes nothing. Example: arguments built with showId(12) and uri(u) set
     * showId to 12 and uri to u and leave episodeId and episodeParcel untouched.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                // A value under showId or episodeId must be an Integer or null, since this cast
                // fails for any other Serializable.
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args.getSerializable(EPISODE_ID_ARG));
            }
            if (args.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args.getParcelable(EPISODE_PARCEL_ARG);
            }
            if (args.containsKey(URI_ARG)) {
                uri = ((Uri) args.getParcelable(URI_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores mRefresh and the four argument values under the same keys that
        // restoreSavedInstanceState_ reads; null values are stored as null.
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putSerializable(EPISODE_ID_ARG, episodeId);
        outState.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
        outState.putParcelable(URI_ARG, uri);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first creation, so the values from injectFragmentArguments_ stay
        // in place.
        if (savedInstanceState == null) {
            return;
        }
        // All five fields are overwritten; a missing mRefresh key reads as false, and a missing
        // object key reads as null.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
        episodeId = ((Integer) savedInstanceState.getSerializable(EPISODE_ID_ARG));
        episodeParcel = savedInstanceState.getParcelable(EPISODE_PARCEL_ARG);
        uri = ((Uri) savedInstanceState.getParcelable(URI_ARG));
    }

    /**
     * Runs the superclass's loading on the main thread through UiThreadExecutor with zero delay,
     * so any thread can call it; unlike errorOccured, it does not first check whether it is
     * already on the main thread.
     */
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                VideoEditFragment_.super.loading();
            }
        }
                , 0);
    }

    /**
     * Main-thread counterpart of loading, queued the same way.
     */
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override

            public void run() {
                VideoEditFragment_.super.loaded();
            }
        }
                , 0);
    }

    public void errorOccured(Context context) {
        // Calls the superclass directly when already on the main looper's thread and posts the
        // call otherwise, so a caller on the main thread has the error handled before this method
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    VideoEditFragment_.super.errorOccured(context);
                }
            }
                    , 0);
        }
    }

    /**
     * Passes the upload result to the superclass on the main thread; the three arguments are final
     * so the Runnable can capture them.
     */
    void uploadDone(final Integer episodeId, final File metadataFile, final RestUserVideo video) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                VideoEditFragment_.super.uploadDone(episodeId, metadataFile, video);
            }
        }
                , 0);
    }

    /**
     * Like this one, each of the media callbacks that follow forwards to the superclass on the
     * main thread through the same zero-delay task, so any thread can call them.
     */
    public void onMediaStart() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoEditFragment_.super.onMediaStart();
            }
        }
                , 0);
    }

    public void onMediaProgress(final float progress) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoEditFragment_.super.onMediaProgress(progress);
            }
        }
                , 0);
    }

    public void onMediaDone() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoEditFragment_.super.onMediaDone();
            }
        }
                , 0);
    }

    public void onMediaPause() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoEditFragment_.super.onMediaPause();
            }
        }
                , 0);
    }

    public void onMediaStop() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoEditFragment_.super.onMediaStop();
            }
        }
                , 0);
    }

    /**
     * The exception is handed to the superclass on the main thread instead of being rethrown on
     * the caller's thread.
     */
    public void onError(final Exception exception) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoEditFragment_.super.onError(exception);
            }
        }
                , 0);
    }

    /**
     * Runs the superclass upload off the main thread through BackgroundExecutor and returns at
     * once, so the caller never waits for it.
     */
    void uploadVideo(final File metadataFile) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                // Any Throwable, errors included, is passed to the default uncaught-exception
                // handler, so a failure reaches the same handler as a crash instead of ending
                // quietly inside the task.
                try {
                    VideoEditFragment_.super.uploadVideo(metadataFile);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate, so the
        // bus stops delivering events once the fragment is destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Collects arguments in the builder's bundle and builds this subclass, not a plain
     * VideoEditFragment, so the argument injection and view wiring above apply to the result.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VideoEditFragment> {

        @Override
        public VideoEditFragment build() {
            VideoEditFragment_ fragment_ = new VideoEditFragment_();
            // The bundle is set before the fragment is returned, so injectFragmentArguments_ finds
            // it during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key and returns this for chaining; calling the same setter twice
         * keeps only the later value.
         */
        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

        public FragmentBuilder_ uri(Uri uri) {
            args.putParcelable(URI_ARG, uri);
            return this;
        }
    }
}
