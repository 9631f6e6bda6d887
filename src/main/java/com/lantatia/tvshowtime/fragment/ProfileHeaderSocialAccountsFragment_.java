/*
 * Hosts the profile header panel that lists a user's social accounts, binding a vertical list and
 * a flow layout that the parent fragment fills. onCreate runs init_ with this fragment's own
 * view-change notifier current: it reads the userId and userParcel arguments, gets the app
 * instance and overrides userId with any saved value. After the view is created, onViewChanged
 * binds the four view fields and calls initViews. The loading and loaded overrides post the
 * parent's work to the main thread, and errorOccured runs inline when already on it.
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

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;

public final class ProfileHeaderSocialAccountsFragment_
    extends ProfileHeaderSocialAccountsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by argument injection and saved state; FragmentBuilder_ writes the same literal
     * string, so the two must match.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier the static current one directs the registration inside init_ to
        // this fragment; the line after restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view yet, or after onDestroyView, lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the fixed layout, not attached to the container, when the parent creates
        // no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_header_social_accounts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view tree; the next onViewChanged binds them again.
        contentView_ = null;
        layout = null;
        loading = null;
        verticalList = null;
        flowLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // Follows argument injection, so a saved userId replaces the argument value after
        // recreation.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        verticalList = ((LinearLayout) hasViews.internalFindViewById(R.id.verticalList));
        flowLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.flowLayout));
        // Runs after binding so initViews can use verticalList and flowLayout; any view missing
        // from the layout stays null.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userId is saved; userParcel comes back from the arguments the fragment keeps.
        outState.putSerializable(USER_ID_ARG, userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ProfileHeaderSocialAccountsFragment>
    {


        @Override
        public ProfileHeaderSocialAccountsFragment build() {
            ProfileHeaderSocialAccountsFragment_ fragment_ = new ProfileHeaderSocialAccountsFragment_();
            // Arguments are set before returning so onCreate can read them.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable("userParcel", userParcel);
            return this;
        }

    }

    @Override
    public void loading() {
        // Posted even when the caller is on the main thread, so the parent's loading runs after
        // this call returns; loaded behaves the same.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderSocialAccountsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileHeaderSocialAccountsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs the parent handler directly on the main thread and posts it only when called from
        // another thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileHeaderSocialAccountsFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

}
