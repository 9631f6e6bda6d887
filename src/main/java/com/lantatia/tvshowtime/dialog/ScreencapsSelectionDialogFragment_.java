/*
 * Sets up a screencaps selection dialog fragment: it fills its fields from arguments and saved
 * state, hooks up its views and click handler, and runs loading callbacks on the main thread. The
 * builder puts showId, episodeId and episodeParcel into an arguments Bundle. onCreate runs init_,
 * which injects arguments, the application, the adapter, restored state and the event bus, then
 * calls init(). After super.onCreate the fragment registers on the bus. onViewCreated fires the
 * notifier, which calls onViewChanged to look up views and then initViews. onDestroyView and
 * onDestroy release the views and the bus registration.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ScreencapsSelectorAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ScreencapsSelectionDialogFragment_
    extends ScreencapsSelectionDialogFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each key is used both for fragment arguments and for saved instance state, and the builder
     * writes the same literal strings.
     */
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    public final static String EPISODE_ID_ARG = "episodeId";
    public final static String SHOW_ID_ARG = "showId";
    /**
     * Root view held from onCreateView until onDestroyView; internalFindViewById returns null
     * while it is unset.
     */
    private View contentView_;
    /**
     * Collects the listener registered in init_ so onViewCreated can notify this fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments are injected before saved state is restored, so on re-creation saved values
     * overwrite argument values. init() runs last, after app, adapter, restored fields and bus are
     * all assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ScreencapsSelectorAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    /**
     * A field is set only if its key is present, so a missing key leaves the field as it was;
     * getSerializable returns Serializable, hence the Integer cast.
     */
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
                episodeParcel = args.getParcelable(EPISODE_PARCEL_ARG);
            }
        }
    }

    /**
     * On first creation the bundle is null and nothing changes; otherwise each key is read without
     * a containsKey check, so a key that is absent sets its field to null.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
        episodeId = ((Integer) savedInstanceState.getSerializable(EPISODE_ID_ARG));
        episodeParcel = savedInstanceState.getParcelable(EPISODE_PARCEL_ARG);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null when no bean was stored for the key; the cast is unchecked.
        return (T) beans_.get(key);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void loaded() {
        // Always hands the super call to UiThreadExecutor with an empty id and no delay; unlike
        // onError, it does not first check for the main thread.
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                ScreencapsSelectionDialogFragment_.super.loaded();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void loading() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                ScreencapsSelectionDialogFragment_.super.loading();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes registerOnViewChangedListener in init_ attach
        // to it; the previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration comes after init_ has assigned bus, and is paired with unregister in
        // onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the layout is inflated here; attachToRoot is false
        // because the fragment framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_screencaps_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references stops the fragment from holding destroyed views while it
        // stays alive.
        contentView_ = null;
        images = null;
        loading = null;
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception ex) {
        // On the main thread super.onError runs at once; from any other thread it is posted
        // through UiThreadExecutor. The parameters are final so the Runnable can capture them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, ex);
        } else {
            Runnable runnable = new Runnable() {


                @Override
                public void run() {
                    ScreencapsSelectionDialogFragment_.super.onError(key, page, nb, ex);
                }

            }
            ;
            UiThreadExecutor.runTask("", runnable, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            Runnable runnable = new Runnable() {


                @Override
                public void run() {
                    ScreencapsSelectionDialogFragment_.super.onLoaded(key, page, nb);
                }

            }
            ;
            UiThreadExecutor.runTask("", runnable, 0L);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            Runnable runnable = new Runnable() {


                @Override
                public void run() {
                    ScreencapsSelectionDialogFragment_.super.onLoading(key, page);
                }

            }
            ;
            UiThreadExecutor.runTask("", runnable, 0L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that restoreSavedInstanceState_ reads back.
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putSerializable(EPISODE_ID_ARG, episodeId);
        outState.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either view is null if the layout lacks its id.
        images = ((FastScrollRecyclerView) hasViews.internalFindViewById(R.id.images));
        loading = hasViews.internalFindViewById(R.id.loading);
        {
            View view = hasViews.internalFindViewById(R.id.slideDownButton);
            // The click listener is attached only when the layout contains slideDownButton.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        ScreencapsSelectionDialogFragment_.this.slideDownButton();
                    }

                }
                );
            }
        }
        // Runs after every view field is assigned, so initViews can use them.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the notifier once super.onViewCreated has completed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ScreencapsSelectionDialogFragment>
    {


        @Override
        public ScreencapsSelectionDialogFragment build() {
            // Returns this subclass typed as the base fragment, with the accumulated argument
            // Bundle attached.
            ScreencapsSelectionDialogFragment_ fragment_ = new ScreencapsSelectionDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable("episodeId", episodeId);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable("episodeParcel", episodeParcel);
            return this;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

    }

}
