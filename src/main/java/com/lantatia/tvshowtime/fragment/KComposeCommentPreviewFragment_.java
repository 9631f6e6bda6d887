/*
 * Wraps KComposeCommentPreviewFragment by filling its fields from arguments, system services,
 * helper singletons and saved state, binding its views and click handlers, and moving selected
 * calls onto the right thread. onCreate installs this fragment's OnViewChangedNotifier, runs init_
 * and then the parent's onCreate, registers with the default EventBus and puts back the previous
 * notifier. Later, onViewCreated fires onViewChanged, which looks up views, attaches button
 * listeners and calls initViews. postComment and uploadImage run the parent's work on
 * BackgroundExecutor. Every status callback (loading, sending, uploadSuccess, commentPosted and
 * the rest) is posted to the main thread through UiThreadExecutor.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.constant.KCompose;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.PictureUtil_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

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
import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

public final class KComposeCommentPreviewFragment_ extends KComposeCommentPreviewFragment implements BeanHolder, HasViews, OnViewChangedListener {
    
    /**
     * Argument keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them, so a key renamed in one place must be renamed in the other.
     */
    public final static String COMPOSE_TYPE_ARG = "composeType";
    public final static String SHOW_ID_ARG = "showId";
    public final static String ENTITY_ARG = "entity";
    public final static String EPISODE_ID_ARG = "episodeId";
    public final static String ENTITY_ID_ARG = "entityId";
    public final static String EPISODE_ARG = "episode";
    /**
     * Root view from onCreateView; internalFindViewById searches only under it and returns null
     * after onDestroyView clears it.
     */
    private View contentView_;
    /**
     * Receives the listener that init_ registers during onCreate; notifyViewChanged in
     * onViewCreated then calls this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView gets the first chance; the compose-preview layout is inflated
        // only when it returns null, with attachToRoot false because the fragment manager adds the
        // view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_compose_comment_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to come after super.onViewCreated so the hierarchy exists when onViewChanged binds
        // fields and click listeners.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 8, 4 and 3 get only the super call; each listed code hands
        // resultCode and data unchanged to its parent handler.
        switch (requestCode) {
            case 8:
                onGifResult(resultCode, data);
                break;
            case 4:
                onMemeResult(resultCode, data);
                break;
            case 3:
                onPictureResult(resultCode, data);
                break;
        }
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        View view = contentView_;
        // Null before onCreateView and after onDestroyView, so the null checks in onViewChanged
        // skip listeners whose views cannot be found.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed hierarchy and its bound views so they are not held while the
        // fragment outlives its view; onViewChanged binds them again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        appBarLayout = null;
        toolbar = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, which pairs it with the registration made after
        // super.onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void errorOccured(final Context context) {
        // Posted to the main thread with no delay so callers on background threads can touch
        // views; the call returns without waiting, and the context is captured as a final for the
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    public void uploadSuccess(@NotNull final Intent data, @NotNull final Bitmap bitmap) {
        // Intent and bitmap are captured as finals and handed to the parent's uploadSuccess on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.uploadSuccess(data, bitmap);
            }
        }, 0L);
    }

    @Override
    public void uploadFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.uploadFailed();
            }
        }, 0L);
    }

    @Override
    public void commentPosted(@NotNull final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.commentPosted(comment);
            }
        }, 0L);
    }

    @Override
    public void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.resetButton();
            }
        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void sending() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.sending();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to it; the previous notifier is restored at the end so fragments created
        // afterwards register with their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate already sees the injected
        // fields and the arguments.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Depends on init_ having set bus; a bus left null here would throw.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity must be non-null here, which holds because onCreate runs only once the
        // fragment is attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        pictureUtil = PictureUtil_.getInstance_(getActivity());
        msUtils = KMicroServicesUtils_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        darkModeHelper = DarkModeHelper_.getInstance_(getActivity());
        // Runs after injectFragmentArguments_, so on re-creation a saved field overrides the
        // argument of the same name, for example a saved showId of 7 wins over an argument of 5.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // The parent's init is called last, after every service, helper, restored field and the
        // bus have been set.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys written here must match the strings read in restoreSavedInstanceState_; episode
        // and entity go through Parcels.wrap because the model types are stored as Parceler
        // parcelables.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable("showId", showId);
        savedInstanceState.putSerializable("episodeId", episodeId);
        savedInstanceState.putParcelable("episode", Parcels.wrap(episode));
        savedInstanceState.putString("entityId", entityId);
        savedInstanceState.putParcelable("entity", Parcels.wrap(entity));
        savedInstanceState.putSerializable("composeType", composeType);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, when the fields keep the values taken from the arguments.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // getSerializable returns null for a missing key and the Integer cast accepts null, so
        // showId and episodeId may come back null.
        showId = (Integer) savedInstanceState.getSerializable("showId");
        episodeId = (Integer) savedInstanceState.getSerializable("episodeId");
        episode = Parcels.unwrap(savedInstanceState.getParcelable("episode"));
        entityId = savedInstanceState.getString("entityId");
        entity = Parcels.unwrap(savedInstanceState.getParcelable("entity"));
        composeType = (KCompose.TYPE) savedInstanceState.getSerializable("composeType");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks that id, so the bound fields can be
        // null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        View view_btnPost = hasViews.internalFindViewById(R.id.btnPost);
        View view_btnRemove = hasViews.internalFindViewById(R.id.btRemove);
        View view_btnMeme = hasViews.internalFindViewById(R.id.createMeme);
        View view_btnGif = hasViews.internalFindViewById(R.id.createGif);
        View view_btnPhoto = hasViews.internalFindViewById(R.id.createPhoto);
        // Listeners are attached only to buttons that exist in the layout; a missing button simply
        // gets no handler.
        if (view_btnPost != null) {
            view_btnPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    KComposeCommentPreviewFragment_.this.btnPost();
                }
            });
        }
        if (view_btnRemove!= null) {
            view_btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    KComposeCommentPreviewFragment_.this.btRemove();
                }
            });
        }
        if (view_btnMeme!= null) {
            view_btnMeme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    KComposeCommentPreviewFragment_.this.createMeme();
                }
            });
        }
        if (view_btnGif!= null) {
            view_btnGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    KComposeCommentPreviewFragment_.this.createGif();
                }
            });
        }
        if (view_btnPhoto!= null) {
            view_btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    KComposeCommentPreviewFragment_.this.createPhoto();
                }
            });
        }
        // Called last, once every view field and click listener is in place.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without arguments every field keeps its default; with them, only keys that are present
        // overwrite a field, so an argument that was never set leaves that field untouched.
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args.getSerializable(EPISODE_ID_ARG));
            }
            if (args.containsKey(EPISODE_ARG)) {
                episode = Parcels.unwrap(args.getParcelable(EPISODE_ARG));
            }
            if (args.containsKey(ENTITY_ID_ARG)) {
                entityId = args.getString(ENTITY_ID_ARG);
            }
            if (args.containsKey(ENTITY_ARG)) {
                entity = Parcels.unwrap(args.getParcelable(ENTITY_ARG));
            }
            if (args.containsKey(COMPOSE_TYPE_ARG)) {
                composeType = ((KCompose.TYPE) args.getSerializable(COMPOSE_TYPE_ARG));
            }
        }
    }

    /**
     * Collects arguments through chained setters, for example
     * builder().showId(5).composeType(type).build(); every setter writes into the same args
     * bundle, and a repeated call replaces the earlier value.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KComposeCommentPreviewFragment>
    {


        @Override
        public KComposeCommentPreviewFragment build() {
            // Instantiates this subclass rather than the parent, so the injection and lifecycle
            // wiring above apply to the fragment that is returned.
            KComposeCommentPreviewFragment_ fragment_ = new KComposeCommentPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ composeType(KCompose.TYPE composeType) {
            args.putSerializable(COMPOSE_TYPE_ARG, composeType);
            return this;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ entity(RestEntity entity) {
            args.putParcelable(ENTITY_ARG, Parcels.wrap(entity));
            return this;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ entityId(String entityId) {
            args.putString(ENTITY_ID_ARG, entityId);
            return this;
        }

        public FragmentBuilder_ episode(RestEpisode episode) {
            args.putParcelable(EPISODE_ARG, Parcels.wrap(episode));
            return this;
        }
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored; the cast is unchecked, so a bean stored
        // under the wrong class fails only where it is used.
        return (T) beans_.get(beanClass);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();
    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void postComment(@NotNull final String text) {
        // The parent's postComment runs on a BackgroundExecutor thread and this method returns
        // immediately; any Throwable goes to the default uncaught-exception handler so it does not
        // vanish on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KComposeCommentPreviewFragment_.super.postComment(text);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void uploadImage(@NotNull final Intent data) {
        // The upload runs in the background in the same way as postComment; its UI-facing
        // callbacks in this class each post themselves back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KComposeCommentPreviewFragment_.super.uploadImage(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void commentPosted(@NotNull final DataComment comment) {
        // Overload for DataComment, kept separate from the RestComment version and posted to the
        // main thread in the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.commentPosted(comment);
            }
        }, 0L);
    }

    @Override
    public void errorOccured() {
        // No-argument variant of errorOccured, distinct from the one taking a Context; it too runs
        // the parent's body on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KComposeCommentPreviewFragment_.super.errorOccured();
            }
        }, 0L);
    }

}
