/*
 * Adds the wiring that KUserProfileHeaderSocialAccountsFragment's annotations ask for. In onCreate
 * it reads the Parceler-wrapped newUser argument, sets the application singleton, and restores
 * saved fields. After the view exists it binds the loading view and calls initViews. onCreate
 * installs this instance's notifier so that the registration in init_ attaches to it, and
 * onViewCreated later fires that notifier, which reaches onViewChanged. loaded and loading are
 * passed to the UI thread executor. FragmentBuilder_ packs arguments into the Bundle that
 * injectFragmentArguments_ reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewUser;

public final class KUserProfileHeaderSocialAccountsFragment_ extends KUserProfileHeaderSocialAccountsFragment implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Argument key; the builder and injectFragmentArguments_ spell the same key as a literal, so
     * renaming it means changing all three.
     */
    public static final String NEW_USER_ARG = "newUser";
    /**
     * Collects the listeners registered while it is the current notifier, and tells them once the
     * view tree exists.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Beans keyed by their class; getBean returns null for a class that was never put.
     */
    private final java.util.Map<java.lang.Class<?>, java.lang.Object> beans_ = new java.util.HashMap<java.lang.Class<?>, java.lang.Object>();
    /**
     * Root view from onCreateView; it is null before that and after onDestroyView, and then
     * internalFindViewById returns null.
     */
    private android.view.View contentView_;

    @Override
    public void loaded() {
        // Hands the parent's loaded to the UI thread executor with zero delay, so it is safe to
        // call from a background thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserProfileHeaderSocialAccountsFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void loading() {
        // Same hand-off to the UI thread as loaded, for the parent's loading.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserProfileHeaderSocialAccountsFragment_.super.loading();
            }

        }, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The swap must wrap init_, because registerOnViewChangedListener attaches to whichever
        // notifier is current; restoring the previous notifier afterwards keeps later
        // registrations off this instance.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so arguments, app and restored fields are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // app is assigned only here, after argument injection, so code that uses app must run no
        // earlier than init_.
        app = TVShowTimeApplication_.getInstance();
        // On a first creation the bundle is null and nothing is restored; on re-creation the saved
        // screenName, autoTrack and mRefresh replace the current values.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The parent may return its own view; only when it returns null is the layout inflated,
        // with attachToRoot false as fragments require.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_profile_header_social_accounts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(final android.view.View view, final android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the view lookups there find the
        // inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references stops a destroyed view tree from being held while the
        // fragment instance lives on.
        contentView_ = null;
        loadingView = null;
    }

    public static KUserProfileHeaderSocialAccountsFragment_.FragmentBuilder_ builder() {
        return new KUserProfileHeaderSocialAccountsFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored for the class, or null if nothing was.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // loadingView is null when the layout has no view with id loading; initViews runs after it
        // is bound.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Parcels.unwrap reverses the Parcels.wrap in the builder's newUser; a missing key
            // leaves newUser unchanged.
            if (args_.containsKey("newUser")) {
                newUser = ((RestNewUser) org.parceler.Parcels.unwrap(args_.getParcelable("newUser")));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        screenName = savedInstanceState.getString("screenName");
        // getBoolean yields false for an absent key.
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<KUserProfileHeaderSocialAccountsFragment_.FragmentBuilder_, KUserProfileHeaderSocialAccountsFragment>
    {


        @Override
        public KUserProfileHeaderSocialAccountsFragment build() {
            // Builds this subclass so the wiring above runs, even though build is declared to
            // return the parent class.
            KUserProfileHeaderSocialAccountsFragment_ fragment_ = new KUserProfileHeaderSocialAccountsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KUserProfileHeaderSocialAccountsFragment_.FragmentBuilder_ newUser(RestNewUser newUser) {
            // Wraps the model with Parceler and stores it under the key that
            // injectFragmentArguments_ unwraps.
            args.putParcelable("newUser", org.parceler.Parcels.wrap(newUser));
            return this;
        }

    }

}
