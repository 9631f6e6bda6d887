/*
 * Supplies the wiring for the annotated fragment. On create it reads position from the arguments,
 * then from saved state, looks up the application, adapter and default bus, calls init and
 * registers on the bus. When the view is created it finds the views, hooks up the close button and
 * calls initViews. It also clears view references when the view is destroyed, sends changePage to
 * the UI thread and offers a builder that stores position in the arguments.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FeedActivitiesAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog showing the activities of users.
 */
public final class UserActivitiesDialogFragment_ extends UserActivitiesDialogFragment implements HasViews, OnViewChangedListener {

    public static final String POSITION_ARG = "position";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered in init_ attaches to it;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy before super, so the bus holds the
        // fragment only while it exists.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it makes one, otherwise inflates the layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_user_activities, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        usersList = null;
        usersPager = null;
    }

    /**
     * Saved state is read after the arguments, so it wins; an argument of 3 with a saved 5 gives
     * 5.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        usersAdapter = FeedActivitiesAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which finds the views and runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserActivitiesDialogFragment_.FragmentBuilder_ builder() {
        return new UserActivitiesDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usersList = (RecyclerView) hasViews.internalFindViewById(R.id.usersList);
        usersPager = (ViewPager) hasViews.internalFindViewById(R.id.usersPager);
        View view_bt_close = hasViews.internalFindViewById(R.id.bt_close);
        if (view_bt_close != null) {
            view_bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivitiesDialogFragment_.this.btClose();
                }
            });
        }
        // Runs only after the view fields are assigned, since initViews uses them.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(POSITION_ARG)) {
                position = args.getInt(POSITION_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getInt yields 0 when the key is absent.
        position = savedInstanceState.getInt("position");
    }

    @Override
    void changePage(final int position) {
        // Runs on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserActivitiesDialogFragment_.super.changePage(position);
            }
        }, 0L);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<UserActivitiesDialogFragment_.FragmentBuilder_, UserActivitiesDialogFragment> {

        public UserActivitiesDialogFragment build() {
            UserActivitiesDialogFragment_ fragment_ = new UserActivitiesDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public UserActivitiesDialogFragment_.FragmentBuilder_ position(int position) {
            args.putInt(UserActivitiesDialogFragment_.POSITION_ARG, position);
            return this;
        }
    }
}
