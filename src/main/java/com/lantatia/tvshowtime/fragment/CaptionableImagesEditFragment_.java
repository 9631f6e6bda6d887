/*
 * Wraps the caption-editing fragment so its fields are set before its own code runs. onCreate
 * fills in arguments, system services, the app and tracking singletons, and saved state, then
 * calls init(). Once the view exists, onViewCreated fires the view-changed notifier, whose
 * onViewChanged callback binds each view field, wires the editing buttons' click handlers and then
 * calls initViews(). Several UI-updating methods are moved onto the main thread, and postComment
 * is moved onto a background thread. onSaveInstanceState and restoreSavedInstanceState_ share
 * bundle keys, and onDestroyView clears every bound view.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.CustomDragLinearLayout;
import com.lantatia.tvshowtime.view.DraggableHolderView;
import com.lantatia.tvshowtime.view.HorizontalSlideColorPicker;
import com.lantatia.tvshowtime.widget.DeepScrollView;
import com.lantatia.tvshowtime.widget.VerticalSeekBar;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that adds the lifecycle wiring. Create instances through builder() so the
 * arguments land in the bundle that injectFragmentArguments_ reads.
 */
public final class CaptionableImagesEditFragment_ extends CaptionableImagesEditFragment
                                                  implements BeanHolder, HasViews, OnViewChangedListener
{
    

    /**
     * Argument key for the episode id; the saved-state code uses the same literal string
     * "episodeId", so both paths fill the same field.
     */
    public final static String EPISODE_ID_ARG = "episodeId";

    public final static String EPISODE_PARCEL_ARG = "episodeParcel";

    /**
     * Per-instance notifier that onCreate makes current just long enough for init_ to register
     * this fragment as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, which
     * makes internalFindViewById return null.
     */
    private View contentView_;
    /**
     * Holds one bean per class key; putBean replaces any earlier entry for the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Entry point for new instances: chain episodeId and episodeParcel, then call build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is put back after
        // super.onCreate, so registrations made outside this fragment's creation do not reach this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the superclass onCreate already sees the injected
        // arguments, services and restored state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Order matters: arguments are injected first and saved state is restored afterwards, so on
     * re-creation the saved episodeId and episodeParcel overwrite the argument values. init() runs
     * last, once every field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Needs an attached activity, because getActivity() is dereferenced here without a null
        // check.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // The tracking helper is looked up with the activity as context, so it must run after the
        // activity is attached, like the service lookups above.
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins. Otherwise the fixed layout is inflated with
        // attachToRoot false, and the returned view is not yet added to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_captionable_images_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, so view fields are bound
        // only after the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Nulling the bound views lets the destroyed hierarchy be released while the fragment
        // itself lives on; onViewChanged binds them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        appBarLayout = null;
        toolbar = null;
        draggableView = null;
        imagesScroll = null;
        imagesList = null;
        handleBar = null;
        undo = null;
        memeTools = null;
        captionControlButtons = null;
        drawingControls = null;
        drawTools = null;
        brushControllerLayout = null;
        brushSizeController = null;
        trashCan = null;
        removeScreencap = null;
        reorderScreencaps = null;
        duplicateScreencap = null;
        magnifyScreencap = null;
        editTools = null;
        addDrawing = null;
        addSticker = null;
        addText = null;
        tapScreenText = null;
        colorPicker = null;
        brushButton = null;
        textTools = null;
        textToolsLayout = null;
        fontButton = null;
        fontBorder = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view with that id, or a
        // ClassCastException surfaces at the caller's assignment.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    /**
     * Copies only the keys that are present. A null bundle or an absent key leaves the field as it
     * was, while a null stored through the builder reads back as null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
            }
        }
    }

    @Override
    public void hideKeyboard(final ResultReceiver rr) {
        // Hands the superclass call to the main thread through UiThreadExecutor with an empty id
        // and zero delay. The same pattern wraps errorOccured, loading, loaded, posting,
        // resetButton, showKeyboard and updateComment below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.hideKeyboard(rr);
            }
        }
        , 0);
    }

    @Override
    public void postComment(final Boolean fbShare, final Boolean twShare) {
        // Runs the superclass postComment as a background executor task with an empty id, no delay
        // and an empty serial, so the caller is not held while the comment is posted.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CaptionableImagesEditFragment_.super.postComment(fbShare, twShare);
                } catch (Throwable e) {
                    // Any Throwable, errors included, is passed to the default uncaught-exception
                    // handler instead of being dropped inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.errorOccured();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Overload taking a Context. The context is captured as final and passed unchanged to the
        // superclass once the task runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.errorOccured(context);
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void posting() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.posting();
            }
        }
        , 0);
    }

    @Override
    public void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.resetButton();
            }
        }
        , 0);
    }

    @Override
    public void showKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.showKeyboard();
            }
        }
        , 0);
    }

    @Override
    public void updateComment(final RestComment rc) {
        // The RestComment is captured as final and handed unchanged to the superclass when the
        // main-thread task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesEditFragment_.super.updateComment(rc);
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through internalFindViewById, so an id that is missing from the
        // inflated layout leaves a null field instead of throwing; the listener wiring below
        // checks each button for null for that reason.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        draggableView = ((DraggableHolderView) hasViews.internalFindViewById(R.id.draggableView));
        imagesScroll = ((DeepScrollView) hasViews.internalFindViewById(R.id.imagesScroll));
        imagesList = ((CustomDragLinearLayout) hasViews.internalFindViewById(R.id.imagesList));
        handleBar = hasViews.internalFindViewById(R.id.handleBar);
        undo = ((ImageView) hasViews.internalFindViewById(R.id.undo));
        memeTools = ((LinearLayout) hasViews.internalFindViewById(R.id.memeTools));
        captionControlButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.captionControlButtons));
        drawingControls = ((LinearLayout) hasViews.internalFindViewById(R.id.drawingControls));
        drawTools = ((RelativeLayout) hasViews.internalFindViewById(R.id.drawTools));
        brushControllerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.brushControllerLayout));
        brushSizeController = ((VerticalSeekBar) hasViews.internalFindViewById(R.id.brushSizeController));
        trashCan = ((ImageView) hasViews.internalFindViewById(R.id.trashCan));
        removeScreencap = ((ImageView) hasViews.internalFindViewById(R.id.removeScreencap));
        reorderScreencaps = ((ImageView) hasViews.internalFindViewById(R.id.reorderScreencaps));
        duplicateScreencap = ((ImageView) hasViews.internalFindViewById(R.id.duplicateScreencap));
        magnifyScreencap = ((ImageView) hasViews.internalFindViewById(R.id.magnifyScreencap));
        editTools = ((RelativeLayout) hasViews.internalFindViewById(R.id.editTools));
        addDrawing = ((ImageView) hasViews.internalFindViewById(R.id.addDrawing));
        addSticker = ((ImageView) hasViews.internalFindViewById(R.id.addSticker));
        addText = ((ImageView) hasViews.internalFindViewById(R.id.addText));
        tapScreenText = ((TextView) hasViews.internalFindViewById(R.id.tapScreenText));
        colorPicker = ((HorizontalSlideColorPicker) hasViews.internalFindViewById(R.id.colorPicker));
        brushButton = hasViews.internalFindViewById(R.id.brushButton);
        textTools = hasViews.internalFindViewById(R.id.textTools);
        textToolsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.textToolsLayout));
        fontButton = ((ImageView) hasViews.internalFindViewById(R.id.fontButton));
        fontBorder = ((ImageView) hasViews.internalFindViewById(R.id.fontBorder));
        if (addDrawing!= null) {
            // Each click listener only forwards to the superclass method of the same name, with no
            // arguments.
            addDrawing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addDrawing();
                }
            });
        }
        if (addSticker!= null) {
            addSticker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addSticker();
                }
            });
        }
        if (addText!= null) {
            addText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addText();
                }
            });
        }
        if (reorderScreencaps!= null) {
            reorderScreencaps.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    reorderScreencaps();
                }
            });
            // A long press shows a hint anchored to the pressed ImageView. Returning true consumes
            // the press, so the click handler does not also fire.
            reorderScreencaps.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    reorderScreencapsHint(((ImageView) view));
                    return true;
                }
            });
        }
        if (removeScreencap!= null) {
            removeScreencap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    removeScreencap();
                }
            });
            removeScreencap.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    removeScreencapsHint(((ImageView) view));
                    return true;
                }
            });
        }
        if (duplicateScreencap!= null) {
            duplicateScreencap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    duplicateScreencap();
                }
            });
            duplicateScreencap.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    duplicateScreencapHint(((ImageView) view));
                    return true;
                }
            });
        }
        if (magnifyScreencap!= null) {
            magnifyScreencap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    magnifyScreencap();
                }
            });
        }
        if (fontButton!= null) {
            fontButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    fontButton();
                }
            });
        }
        if (fontBorder!= null) {
            fontBorder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    fontBorder();
                }
            });
        }
        if (undo!= null) {
            undo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    undo();
                }
            });
        }
        if (brushButton!= null) {
            brushButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    brushButton();
                }
            });
        }
        // Runs after every field is bound and every listener is set, so initViews can use them; a
        // field can still be null if its id was absent.
        initViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored; the cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A null bundle means there is no saved state, so the injected argument values stay. The keys
     * mirror those written in onSaveInstanceState.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing "mRefresh" key reads back as false.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // Unlike the argument path, these assignments are unconditional, so a key absent from the
        // bundle sets the field to null.
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Superclass state is written first; the three keys added after it must match those read
        // in restoreSavedInstanceState_.
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
    }

    /**
     * Collects arguments in the inherited args bundle, and build() hands that bundle to a fresh
     * fragment, so every setter call must come before build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CaptionableImagesEditFragment>
    {


        @Override
        public CaptionableImagesEditFragment build() {
            CaptionableImagesEditFragment_ fragment_ = new CaptionableImagesEditFragment_();
            // This bundle is what injectFragmentArguments_ reads during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            // Stored as Serializable to match the Integer cast on read. A null id still creates
            // the key, so injection then sets episodeId to null.
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

    }

}
