/*
 * Extends VideoRecordFragment to drive its setup through the fragment lifecycle. onCreate loads
 * animations, system services, the application instance and the event bus, applies fragment
 * arguments and then any saved state, and calls init(). onCreateView supplies the layout, and
 * onViewCreated triggers onViewChanged, which binds views and click handlers and then calls
 * initViews(). The notifier field links these steps, because the fragment registers itself on it
 * during onCreate. Callbacks such as loading() and the onMedia group are handed to the main thread
 * before the parent's code runs, and FragmentBuilder_ creates instances whose argument keys match
 * the ones read back here.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class VideoRecordFragment_ extends VideoRecordFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The same strings are used as saved-state keys in onSaveInstanceState, so arguments and saved
     * state share names.
     */
    public final static String EPISODE_ID_ARG = "episodeId";
    public final static String SHOW_ID_ARG = "showId";
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    /**
     * Root view from onCreateView; it is null before that runs and after onDestroyView, and
     * internalFindViewById returns null in both cases.
     */
    private View contentView_;
    /**
     * Collects listeners registered while it is the current notifier; in the shown code only this
     * fragment registers, from init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registerOnViewChangedListener call inside
        // init_ attaches to it; the previous notifier is put back afterwards so setup elsewhere is
        // not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so showId, the animations and bus are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Needs bus, which init_ has just assigned; onDestroy undoes this registration.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent takes priority; the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_video_record, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound view so none is held after the view hierarchy is gone;
        // onViewChanged binds them again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        surfaceView = null;
        btClose = null;
        btEffects = null;
        btRecord = null;
        btRotate = null;
        progressRecord = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used throughout init_, which works because the fragment is already
        // attached when onCreate runs.
        halfRotateCenter = AnimationUtils.loadAnimation(getActivity(), R.anim.half_rotate_center);
        slideInStart = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_start);
        slideOutStart = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_start);
        slideInEnd = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_end);
        slideOutEnd = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_end);
        // Arguments are applied before saved state, so on re-creation the restored showId,
        // episodeId and episodeParcel overwrite the argument values.
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs last, after every injected field has been set.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so lookups through internalFindViewById
        // can reach children of contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks the id; the listener setup below checks
        // for that before use.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        surfaceView = ((GLSurfaceView) hasViews.internalFindViewById(R.id.surface_view));
        btClose = hasViews.internalFindViewById(R.id.btClose);
        btEffects = hasViews.internalFindViewById(R.id.btEffects);
        btRecord = hasViews.internalFindViewById(R.id.btRecord);
        btRotate = hasViews.internalFindViewById(R.id.btRotate);
        progressRecord = ((ProgressWheel) hasViews.internalFindViewById(R.id.progressRecord));
        // The listener calls the ViewSwazzledHooks pre-click hook and then btClose(); if
        // getClassId() is overridden to return another value, the hook is skipped and only the
        // handler runs. btEffects and btRotate follow the same pattern.
        if (btClose != null) {
            btClose.setOnClickListener(new View.OnClickListener() {


                static long __stmplId = 3555896441L ;
                public long getClassId() {
                    return __stmplId;
                }

                private void onClick_(View view) {
                    btClose();
                }

                @Override
                public void onClick(View view) {
                    if (getClassId()!= __stmplId) {
                        onClick_(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick_(view);
                }

            }
            );
        }
        if (btEffects != null) {
            btEffects.setOnClickListener(new View.OnClickListener() {


                static long __stmplId = 1258028483L ;
                public long getClassId() {
                    return __stmplId;
                }

                private void onClick_(View view) {
                    btEffects();
                }

                @Override
                public void onClick(View view) {
                    if (getClassId()!= __stmplId) {
                        onClick_(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick_(view);
                }

            }
            );
        }
        if (btRotate != null) {
            btRotate.setOnClickListener(new View.OnClickListener() {


                static long __stmplId = 1039977813L ;
                public long getClassId() {
                    return __stmplId;
                }

                private void onClick_(View view) {
                    btRotate();
                }

                @Override
                public void onClick(View view) {
                    if (getClassId()!= __stmplId) {
                        onClick_(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick_(view);
                }

            }
            );
        }
        // Called after all bindings and listeners so initViews() sees the bound fields; btRecord
        // and progressRecord get no listener here.
        initViews();
    }

    /**
     * Only keys that are present are read, so a missing argument leaves its field unchanged; the
     * Integer casts throw ClassCastException if another type was stored under these keys.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every key written here must match the one read in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
        outState.putBoolean("touchStarted", touchStarted);
        outState.putBoolean("recordStarted", recordStarted);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // There is no saved state on first creation, so fields keep their argument or default
        // values.
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key gives false from getBoolean and null from getSerializable, so an absent
        // entry resets the field.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
        touchStarted = savedInstanceState.getBoolean("touchStarted");
        recordStarted = savedInstanceState.getBoolean("recordStarted");
    }

    @Override
    public void loading() {
        // The parent's loading() is queued to the main thread with no delay, so even a call made
        // on the main thread returns before it runs; loaded() and the media and error callbacks
        // below follow the same rule.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike the callbacks around it, this one runs inline when already on the main thread and
        // is queued only when called from another thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    VideoRecordFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    public void onMediaStart() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.onMediaStart();
            }
        }, 0L);
    }

    @Override
    public void onMediaProgress(final float progress) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.onMediaProgress(progress);
            }
        }, 0L);
    }

    @Override
    public void onMediaDone() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.onMediaDone();
            }
        }, 0L);
    }

    @Override
    public void onMediaPause() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.onMediaPause();
            }
        }, 0L);
    }

    @Override
    public void onMediaStop() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.onMediaStop();
            }
        }, 0L);
    }

    @Override
    public void onError(final Exception e) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoRecordFragment_.super.onError(e);
            }
        }, 0L);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register in onCreate so the bus
        // keeps no reference to a destroyed fragment.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Each setter stores its value in args under the key that injectFragmentArguments_ reads, and
     * build() attaches that bundle to a new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<VideoRecordFragment_.FragmentBuilder_, VideoRecordFragment>
    {


        @Override
        public VideoRecordFragment build() {
            VideoRecordFragment_ fragment_ = new VideoRecordFragment_();
            // The arguments are in place before the fragment is used, and injectFragmentArguments_
            // reads them during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public VideoRecordFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

        public VideoRecordFragment_.FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable("episodeId", episodeId);
            return this;
        }

        public VideoRecordFragment_.FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable("episodeParcel", episodeParcel);
            return this;
        }

    }

}
