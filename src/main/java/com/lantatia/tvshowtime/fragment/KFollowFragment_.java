/*
 * Wraps KFollowFragment with lifecycle wiring. onCreate fills the base class's fields from builder
 * arguments, collaborators and saved state before the base onCreate runs, then registers with the
 * default EventBus until onDestroy. Once the base view exists, onViewCreated fires this fragment's
 * own notifier, which calls onViewChanged to bind the list view and run the base init methods.
 * Some base calls are rerouted so they run on the main thread, and FragmentBuilder_ creates
 * instances with their arguments set.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KFollowAdapter_;
import com.lantatia.tvshowtime.model.RestNewUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFollowFragment_
        extends KFollowFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_, which writes the arguments, and
     * injectFragmentArguments_, which reads them, so both sides stay in step.
     */
    public final static String NEW_USER_ARG = "newUser";
    public final static String FOLLOWERS_ARG = "followers";
    public final static String QUERY_ARG = "query";
    public final static String USER_ID_ARG = "userId";
    public final static String FOLLOWING_ARG = "following";
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById returns null while it is.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for putBean and getBean, keyed by class, so it holds at most one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Order matters here: arguments are injected first and saved state is restored after, so saved
     * values win for any field both set. The bus and the other collaborators are assigned before
     * init(), so init can use them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imm = ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = KFollowAdapter_.getInstance_(this.getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(KFollowFragment_.USER_ID_ARG)) {
                // getSerializable yields a boxed Integer; a missing key leaves userId at its
                // current value instead of setting it to null.
                userId = ((Integer) args.getSerializable(KFollowFragment_.USER_ID_ARG));
            }
            if (args.containsKey(KFollowFragment_.NEW_USER_ARG)) {
                // Unwraps the Parceler wrapper back to a RestNewUser, the reverse of
                // FragmentBuilder_.newUser.
                newUser = ((RestNewUser) org.parceler.Parcels.unwrap(args.getParcelable(KFollowFragment_.NEW_USER_ARG)));
            }
            if (args.containsKey(KFollowFragment_.FOLLOWERS_ARG)) {
                followers = ((boolean) args.getBoolean(KFollowFragment_.FOLLOWERS_ARG));
            }
            if (args.containsKey(KFollowFragment_.FOLLOWING_ARG)) {
                following = ((boolean) args.getBoolean(KFollowFragment_.FOLLOWING_ARG));
            }
            if (args.containsKey(KFollowFragment_.QUERY_ARG)) {
                query = ((String) args.getString(KFollowFragment_.QUERY_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A missing key reads as null or false, because those are the defaults of the bundle
        // getters.
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
    }

    /**
     * On the main thread the base call runs at once; from any other thread it is posted to the
     * main looper with no delay, and the caller returns before it runs.
     */
    public void clearSearch() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowFragment_.super.clearSearch();
                }

            }, 0L);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    /**
     * Always posted, even from the main thread, so the base loaded() runs only after the current
     * main-thread work finishes; loading() below behaves the same way.
     */
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KFollowFragment_.super.loaded();
            }

        }, 0L);
    }

    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KFollowFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current, so registerOnViewChangedListener in init_
        // attaches to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered only after the base onCreate has finished, so subscriber methods are not
        // called before setup; onDestroy unregisters.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback when the base returns no view; attachToRoot is false because the fragment
            // manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_appbar, container, false);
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
        contentView_ = null;
        // Drops the view references so the destroyed view hierarchy is not kept alive by the
        // fragment instance.
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three fields are saved; restoreSavedInstanceState_ reads them back under the
        // same keys.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    public void onViewChanged(HasViews hasViews) {
        // Bound before the init methods run so that they can use loadingView; it is null if the
        // layout has no view with id list.
        loadingView = ((View) hasViews.internalFindViewById(R.id.list));
        initAppBarToolbar();
        initSystemBars();
        initViews();
        initToolbarMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Each setter writes one argument and returns the builder for chaining. For example,
     * builder().userId(5).followers(true).build() gives a fragment whose userId becomes 5 and
     * followers true in onCreate, while newUser, following and query stay at their defaults.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<KFollowFragment_.FragmentBuilder_, KFollowFragment> {


        public KFollowFragment_.FragmentBuilder_ newUser(RestNewUser newUser) {
            args.putParcelable(KFollowFragment_.NEW_USER_ARG, org.parceler.Parcels.wrap(newUser));
            return this;
        }

        public KFollowFragment_.FragmentBuilder_ followers(boolean followers) {
            args.putBoolean(KFollowFragment_.FOLLOWERS_ARG, followers);
            return this;
        }

        public KFollowFragment_.FragmentBuilder_ query(String query) {
            args.putString(KFollowFragment_.QUERY_ARG, query);
            return this;
        }

        public KFollowFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(KFollowFragment_.USER_ID_ARG, userId);
            return this;
        }

        public KFollowFragment_.FragmentBuilder_ following(boolean following) {
            args.putBoolean(KFollowFragment_.FOLLOWING_ARG, following);
            return this;
        }

        public KFollowFragment build() {
            // The arguments set here are what injectFragmentArguments_ reads later in onCreate.
            KFollowFragment_ fragment_ = new KFollowFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
