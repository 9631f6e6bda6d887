/*
 * Concrete fragment that wires the edit-custom-list screen. It reads the list to edit from the
 * arguments, looks up the input method service and the shared helpers, and restores the
 * tracking-related fields after recreation. Once the view exists it runs the parent's view setup.
 * loading and loaded are posted to the main thread, and search runs on a background executor.
 * FragmentBuilder_ creates instances with the customList argument filled in.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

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

public final class KEditCustomListFragment_
    extends KEditCustomListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Shared by FragmentBuilder_.customList and injectFragmentArguments_; both sides must use the
     * same key.
     */
    public final static String CUSTOM_LIST_ARG = "customList";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Views can only be found while contentView_ is set, between onCreateView and
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_ .findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so that init_ registers the listener on it, then
        // the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Relies on getActivity being non-null, which holds during onCreate; the keyboard manager,
        // Firebase manager and tracking helper all come from the activity.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        // Saved state is restored after the arguments and only covers screenName, autoTrack and
        // mRefresh; customList is rebuilt from the arguments every time.
        restoreSavedInstanceState_(savedInstanceState);
        // The bus is assigned but not registered in this fragment's lifecycle methods shown here.
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_ .containsKey(CUSTOM_LIST_ARG)) {
                customList = ((RestEntitiesCustomList) Parcels.unwrap(args_ .getParcelable(CUSTOM_LIST_ARG)));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Keys match those written in onSaveInstanceState; with a null bundle the method returns
        // early and the defaults stay in place.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating fragment_edit_custom_list only when the parent returns no
            // view.
            contentView_ = inflater.inflate(R.layout.fragment_edit_custom_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references stops the fragment from holding the destroyed view hierarchy.
        contentView_ = null;
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The loading view is looked up before the init methods run; unlike the lists screen, no
        // toolbar menu setup is run here.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initAppBarToolbar();
        initSystemBars();
        initViews();
    }

    @Override
    public void loaded() {
        // The parent loaded is queued to the main thread twice over, so it runs one message later
        // than a single post would.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        KEditCustomListFragment_.super.loaded();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        // Queues the parent loading on the main thread with no delay, so it can be called from the
        // background search.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KEditCustomListFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KEditCustomListFragment_ .FragmentBuilder_ builder() {
        return new KEditCustomListFragment_ .FragmentBuilder_();
    }

    @Override
    public void search(@NotNull final String query) {
        // Runs the parent search off the main thread; any Throwable is handed to the default
        // uncaught-exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    KEditCustomListFragment_.super.search(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KEditCustomListFragment_ .FragmentBuilder_, KEditCustomListFragment>
    {


        @Override
        public KEditCustomListFragment build() {
            KEditCustomListFragment_ fragment_ = new KEditCustomListFragment_();
            // args carries whatever customList set; a fragment built without it leaves customList
            // unset after injection.
            fragment_.setArguments(args);
            return fragment_;
        }

        public KEditCustomListFragment_ .FragmentBuilder_ customList(RestEntitiesCustomList customList) {
            // The list is wrapped with Parcels for the bundle and unwrapped under the same key in
            // injectFragmentArguments_.
            args.putParcelable(CUSTOM_LIST_ARG, Parcels.wrap(customList));
            return this;
        }

    }

}
