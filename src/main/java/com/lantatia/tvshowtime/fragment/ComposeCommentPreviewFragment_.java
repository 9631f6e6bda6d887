/*
 * Adds argument injection, system-service and helper lookup, view and click binding, saved-state
 * handling, activity-result routing and thread dispatch on top of ComposeCommentPreviewFragment.
 * onCreate installs this instance's notifier and runs init_. init_ reads the show, episode and
 * compose-type arguments, fetches the InputMethodManager, WindowManager, app, picture and tracking
 * helpers, restores saved state, takes the default EventBus and calls init(). Once the view
 * exists, onViewChanged binds fourteen fields, wires five click handlers and calls initViews().
 * UI-updating methods are posted to the main thread, while postComment and uploadImage run on
 * BackgroundExecutor, so the results of that work can come back through the posted methods.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PictureUtil_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.CommentsHeaderView;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ComposeCommentPreviewFragment_
    extends ComposeCommentPreviewFragment
    implements HasViews, OnViewChangedListener
{

    public static final String COMPOSE_TYPE_ARG = "compose_type";
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String EPISODE_PARCEL_ARG = "episodeParcel";
    public static final String SHOW_ID_ARG = "showId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    
      @Override
      public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for the span of init_ and super.onCreate so the listener
        // registration in init_ lands on this fragment's notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view is held, which is the case before onCreateView and
        // after onDestroyView.
        return (contentView_ == null)?(null):((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_compose_comment_preview only when the base class returned no view;
            // attachToRoot is false because the container attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_compose_comment_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All fourteen bound fields and the content view are cleared; onViewChanged rebinds them,
        // and re-attaches the click listeners, when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        appBarLayout = null;
        toolbar = null;
        scrollView = null;
        btnPost = null;
        postCommentText = null;
        imageWrapper = null;
        formatSelector = null;
        image = null;
        btRemove = null;
        createMeme = null;
        createGif = null;
        createPhoto = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before restoreSavedInstanceState_, so saved values for showId,
        // episodeId, episodeParcel and compose_type override the arguments on recreation.
        injectFragmentArguments_();
        // These system services come from getActivity(), so the fragment must already be attached
        // to an activity when onCreate calls init_.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        pictureUtil = PictureUtil_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // The default EventBus is assigned after state restore and before init(), so init() can
        // already use bus.
        bus = EventBus.getDefault();
        init();
    }

  public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
  }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume each id resolves to a view of the stated type; an id missing from the
        // layout leaves its field null rather than failing.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        btnPost = ((TZButton) hasViews.internalFindViewById(R.id.btnPost));
        postCommentText = ((TextView) hasViews.internalFindViewById(R.id.postCommentText));
        imageWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.imageWrapper));
        formatSelector = ((View) hasViews.internalFindViewById(R.id.formatSelector));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        btRemove = ((View) hasViews.internalFindViewById(R.id.btRemove));
        createMeme = ((ViewGroup) hasViews.internalFindViewById(R.id.createMeme));
        createGif = ((ViewGroup) hasViews.internalFindViewById(R.id.createGif));
        createPhoto = ((ViewGroup) hasViews.internalFindViewById(R.id.createPhoto));
        {
            // Each click binding is skipped when its view is missing, so a layout without btnPost
            // simply gets no post handler, and the same goes for the other four.
            View view = hasViews.internalFindViewById(R.id.btnPost);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnPost();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btRemove);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btRemove();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.createMeme);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        createMeme();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.createGif);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        createGif();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.createPhoto);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        createPhoto();
                    }

                });
            }
        }
        // initViews runs last, after all fourteen fields are bound and the five click listeners
        // are set.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args.getSerializable(EPISODE_ID_ARG));
            }
            if (args.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = ((Parcelable) args.getParcelable(EPISODE_PARCEL_ARG));
            }
            if (args.containsKey(COMPOSE_TYPE_ARG)) {
                // compose_type travels as a Serializable enum, so the cast needs a
                // CommentsHeaderView.COMPOSE_TYPE value under this key.
                compose_type = ((CommentsHeaderView.COMPOSE_TYPE) args.getSerializable(COMPOSE_TYPE_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Five fields are saved here, and restoreSavedInstanceState_ reads back exactly these
        // keys; null values are saved and restored as null.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
        outState.putSerializable("compose_type", compose_type);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Every key is read without a containsKey check; a missing key gives false for mRefresh
        // and null for the others.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        episodeParcel = ((Parcelable) savedInstanceState.getParcelable("episodeParcel"));
        compose_type = ((CommentsHeaderView.COMPOSE_TYPE) savedInstanceState.getSerializable("compose_type"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is routed by request code: 7 goes to onPictureResult, 8 to onMemeResult and
        // 18 to onGifResult. Any other code reaches only the superclass.
        switch (requestCode) {
            case 7:
                onPictureResult(resultCode, data);
                break;
            case 8:
                onMemeResult(resultCode, data);
                break;
            case 18:
                onGifResult(resultCode, data);
                break;
        }
    }

    @Override
    public void loading() {
        // Always posted with zero delay, so even a main-thread caller returns before the base
        // loading() runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // When called on the main thread this overload runs the base method inline; from any other
        // thread it posts the call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    void sending() {
        // sending, resetButton, the no-argument errorOccured, commentPosted, uploadSuccess and
        // uploadFailed are each posted to the main thread unconditionally, so they can be called
        // from the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.sending();
            }

        }, 0L);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.resetButton();
            }

        }, 0L);
    }

    @Override
    void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.errorOccured();
            }

        }, 0L);
    }

    @Override
    void commentPosted(final RestComment comment) {
        // comment is captured as a final, so the posted task passes the same RestComment instance
        // to the base method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.commentPosted(comment);
            }

        }, 0L);
    }

    @Override
    void uploadSuccess(final Intent data, final Bitmap bitmap) {
        // data and bitmap are captured as finals, so the posted task hands the base method the
        // values given here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.uploadSuccess(data, bitmap);
            }

        }, 0L);
    }

    @Override
    void uploadFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentPreviewFragment_.super.uploadFailed();
            }

        }, 0L);
    }

    @Override
    void postComment(final String str) {
        // The base postComment runs on a BackgroundExecutor worker, so the caller returns at once;
        // any Throwable it raises goes to the default uncaught exception handler for the current
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ComposeCommentPreviewFragment_.super.postComment(str);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void uploadImage(final Intent data) {
        // Uses the same background dispatch and Throwable hand-off as postComment, with the intent
        // data captured for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ComposeCommentPreviewFragment_.super.uploadImage(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ComposeCommentPreviewFragment>
    {


        @Override
        public ComposeCommentPreviewFragment build() {
            // The builder creates the subclass so that injection, binding and dispatch apply, then
            // attaches the bundle built by the setters.
            ComposeCommentPreviewFragment_ fragment_ = new ComposeCommentPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
        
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
        
        public FragmentBuilder_ compose_type(CommentsHeaderView.COMPOSE_TYPE compose_type) {
            // The enum is stored as a Serializable under COMPOSE_TYPE_ARG, the key
            // injectFragmentArguments_ reads back and casts.
            args.putSerializable(COMPOSE_TYPE_ARG, compose_type);
            return this;
        }

    }

}
