/*
 * Wires the profile bio header fragment into its lifecycle. The builder stores a Parceler-wrapped
 * RestNewUser under the newUser key. onCreate makes this fragment's notifier current, reads that
 * argument, looks up the application and restores saved fields before the parent's onCreate runs.
 * After the view is created the notifier calls onViewChanged, which finds the loading view and
 * then runs initViews. loading and loaded are posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class KUserProfileHeaderBioFragment_
    extends KUserProfileHeaderBioFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Must match the literal the builder writes, since injectFragmentArguments_ reads by this key.
     */
    public final static String NEW_USER_ARG = "newUser";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed BeanHolder storage; storing again under a class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static KUserProfileHeaderBioFragment_.FragmentBuilder_ builder() {
        return new KUserProfileHeaderBioFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made in init_ attach to this fragment's notifier; the previous notifier is
        // put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so newUser, app and restored fields are set when the parent
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The argument is read before saved state is restored; only the three saved fields come
        // from the bundle.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(NEW_USER_ARG)) {
                // Unwraps the value the builder wrapped; the field is left unchanged when the key
                // is missing.
                newUser = Parcels.unwrap(args.getParcelable(NEW_USER_ARG));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_profile_header_bio, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing both references makes later lookups return null instead of reaching into a
        // destroyed view.
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read back in restoreSavedInstanceState_.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means first creation, so the fields keep their current values.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public <T extends View >T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's setup and calls onViewChanged on the listener registered in
        // init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup returns null if the id is absent; initViews follows so it can use
        // loadingView.
        loadingView = hasViews.internalFindViewById(2131362965);
        initViews();
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void loaded() {
        // Zero-delay post to the main thread, so these can be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileHeaderBioFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileHeaderBioFragment_.super.loading();
            }

        }
        , 0);
    }

    /**
     * Collects arguments into a bundle that build attaches to a new instance.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<KUserProfileHeaderBioFragment_.FragmentBuilder_, KUserProfileHeaderBioFragment>
    {


        public KUserProfileHeaderBioFragment_.FragmentBuilder_ newUser(RestNewUser newUser) {
            args.putParcelable("newUser", Parcels.wrap(newUser));
            return this;
        }

        @Override
        public KUserProfileHeaderBioFragment build() {
            // Instantiating this subclass makes sure the notifier and argument wiring above run.
            KUserProfileHeaderBioFragment_ fragment_ = new KUserProfileHeaderBioFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
