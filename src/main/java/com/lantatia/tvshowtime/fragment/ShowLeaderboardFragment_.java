/*
 * Subclass of ShowLeaderboardFragment that fills in its fields and sends its calls to the right
 * threads. onCreate injects showId and showParcel from the arguments and lets saved state override
 * them. It then sets the application and LangHelper and calls init(), which may call fetchShow.
 * fetchShow runs the parent on a background executor, while showFetched, loading, loaded and
 * errorOccured always post to the UI thread. When the view appears, onViewChanged binds layout,
 * loading and pager, connects btBack clicks and calls initViews.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowLeaderboardFragment_
    extends ShowLeaderboardFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are used both by the builder setters and by argument injection.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static ShowLeaderboardFragment_.FragmentBuilder_ builder() {
        return new ShowLeaderboardFragment_.FragmentBuilder_();
    }

    public<T >T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier while init_ runs, so this fragment registers as its listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * init() runs here, before super.onCreate, so any background fetch it starts is queued before
     * the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // langHelper has to be set before init(), because init uses it to build the adapter.
        langHelper = LangHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fallback inflates fragment_pager without attaching it to container.
            contentView_ = inflater.inflate(R.layout.fragment_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references along with the view.
        layout = null;
        loading = null;
        pager = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShowLeaderboardFragment_.FragmentBuilder_, ShowLeaderboardFragment>
    {


        @Override
        public ShowLeaderboardFragment build() {
            // Example: builder().showId(12).build() gives a fragment with only showId set, so
            // init() fetches the show.
            ShowLeaderboardFragment_ fragment_ = new ShowLeaderboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShowLeaderboardFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public ShowLeaderboardFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no content view.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // showParcel is saved so that after recreation init() can unwrap it instead of fetching
        // again.
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // The back click handler is attached only when the layout contains btBack.
        View view_back = hasViews.internalFindViewById(R.id.btBack);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShowLeaderboardFragment_.this.btBack();
                }

            });
        }
        // Called after pager is assigned, so initViews sees the current pager.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each argument is read only when its key is present.
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args_.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // Saved values replace the ones injected from the arguments.
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = savedInstanceState.getParcelable("showParcel");
    }

    @Override
    public void fetchShow() {
        // The parent fetch runs on the background executor. Any Throwable that escapes it is
        // handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShowLeaderboardFragment_.super.fetchShow();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void showFetched() {
        // Always posted, so the parent's resumed check and adapter setup run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardFragment_.super.showFetched();
            }

        }, 0L);
    }

    @Override
    public void loading() {
        // Posts the parent indicator call to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Posts the parent error handling to the UI thread with the captured context.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowLeaderboardFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

}
