/*
 * Subclasses CharacterChooserFragment to do the wiring its annotations ask for: reading fragment
 * arguments, saving and restoring state, injecting the application and adapter, binding views and
 * moving callbacks onto the main thread. onCreate runs init_ before the superclass; init_ reads
 * arguments, creates the adapter, restores saved state and then calls init. onViewCreated triggers
 * onViewChanged, which binds the views and runs initViews, and onDestroyView clears them again.
 * FragmentBuilder_ stores showId and showParcel under the same keys that injectFragmentArguments_
 * reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CharacterAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CharacterChooserFragment_
    extends CharacterChooserFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this fragment's own notifier is the current one, so the listener
        // registered there attaches to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply a view; fragment_character_chooser is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_character_chooser, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Every bound view is cleared, including layout and loading from the superclass, so
        // nothing points at the destroyed view until onViewChanged binds them again.
        layout = null;
        loading = null;
        characters = null;
        emptyList = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        characters = ((RecyclerView) hasViews.internalFindViewById(R.id.characters));
        emptyList = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyList));
        // initViews runs only after all four fields are bound.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after onCreateView has set contentView_, so internalFindViewById can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CharacterChooserFragment_.FragmentBuilder_ builder() {
        return new CharacterChooserFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = CharacterAdapter_.getInstance_(getActivity(), this);
        // Saved state is applied after the arguments, so restored values replace them. init then
        // unwraps whichever showParcel ended up set.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                // Read as a Serializable Integer, so a null id can be carried.
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no saved state and the argument values stay.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = savedInstanceState.getParcelable("showParcel");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // On the main thread the superclass runs at once; from any other thread it is posted to
        // the main thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CharacterChooserFragment_.super.onLoading(key, page);
                }

            }, 0L);
        }
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted, even from the main thread, so it runs after the current main-thread work
        // finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CharacterChooserFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CharacterChooserFragment_.super.onError(key, page, nb, e);
                }

            }, 0L);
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
                    CharacterChooserFragment_.super.onLoaded(key, page, nb);
                }

            }, 0L);
        }
    }

    @Override
    public void loading() {
        // loading and loaded are always posted, so a call made on the main thread, such as from
        // onPause, takes effect later and not at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CharacterChooserFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CharacterChooserFragment_.super.loaded();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CharacterChooserFragment_.FragmentBuilder_, CharacterChooserFragment>
    {


        public CharacterChooserFragment_.FragmentBuilder_ showId(Integer showId) {
            // Put in as a Serializable so a null Integer can be passed.
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public CharacterChooserFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

        @Override
        public CharacterChooserFragment build() {
            // Builds the subclass so that the wiring above applies to the new fragment.
            CharacterChooserFragment_ fragment_ = new CharacterChooserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
