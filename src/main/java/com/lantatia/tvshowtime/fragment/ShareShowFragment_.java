/*
 * Subclass of ShareShowFragment that adds argument injection, saved state, view binding,
 * options-menu handling and thread dispatch. onCreate sets showId and showParcel from the
 * arguments, gets the input method service and the application, restores saved state, calls the
 * parent's init and enables the options menu. Once the view exists, onViewChanged binds four views
 * and calls initViews. postComment runs the parent implementation on a background thread. The
 * status callbacks sending, sharePosted, resetButton, errorOccured, loading and loaded are each
 * posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareShowFragment_ extends ShareShowFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder, argument injection and saved state.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private android.view.View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in and out around init_ and the parent onCreate, so the
        // registration in init_ reaches this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // Saved values are applied after the arguments, so after recreation they take precedence.
        restoreSavedInstanceState_(savedInstanceState);
        init();
        // Enabling the options menu makes the framework call onCreateOptionsMenu, which is where
        // postMenu gets assigned.
        setHasOptionsMenu(true);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent returns no view, fragment_share_show is inflated without attaching it to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_share_show, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T)(contentView_.findViewById(id));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", this.mRefresh);
        // showId is saved as a Serializable and showParcel as a Parcelable, matching how the
        // builder stores them.
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putParcelable(SHOW_PARCEL_ARG, showParcel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View references are dropped once the view is destroyed, because the fragment can outlive
        // it.
        layout = null;
        loading = null;
        postCommentText = null;
        image = null;
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                // The value is stored as a Serializable, so it comes back as a boxed Integer that
                // may be null.
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            // Each key is applied only when present, so a missing key leaves its field unchanged.
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args_.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // These keys are read unconditionally: a missing key gives false or null.
        this.mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
        showParcel = savedInstanceState.getParcelable(SHOW_PARCEL_ARG);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        this.loading = hasViews.internalFindViewById(2131362965);
        this.postCommentText = ((TextView) hasViews.internalFindViewById(2131363266));
        this.image = ((ImageView) hasViews.internalFindViewById(com.appsflyer.R.id.image));
        // initViews runs after all four view fields have been bound.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShareShowFragment> {


        @Override
        public ShareShowFragment build() {
            ShareShowFragment_ fragment_ = new ShareShowFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated and postMenu assigned before the parent method runs, so the parent
        // already sees postMenu set.
        menuInflater.inflate(R.menu.share_show, menu);
        postMenu = menu.findItem(R.id.postMenu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void errorOccured(final Context cxt) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareShowFragment_.super.errorOccured(cxt);
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareShowFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareShowFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId_ = menuItem.getItemId();
        // Only the post item is handled here, and returning true consumes it; every other item
        // falls through to the parent.
        switch (itemId_) {
            case R.id.postMenu:
                postMenu();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void errorOccured() {
        // The no-argument overload is likewise always posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareShowFragment_.super.errorOccured();
            }
        }, 0L);
    }

    @Override
    public void postComment(final String postComment) {
        // The parent postComment runs on a background executor with no delay, so this method
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ShareShowFragment_.super.postComment(postComment);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler, so a
                    // failure is reported like an uncaught crash on this thread rather than lost
                    // inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public<T> void putBean(Class<T> clazz, T t) {
        // Putting a bean for a class that already has one replaces it.
        beans_.put(clazz, t);
    }

    @Override
    public void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareShowFragment_.super.resetButton();
            }
        }, 0L);
    }

    @Override
    public void sending() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareShowFragment_.super.sending();
            }
        }, 0L);
    }

    @Override
    public void sharePosted() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareShowFragment_.super.sharePosted();
            }
        }, 0L);
    }

}
