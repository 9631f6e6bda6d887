/*
 * Wires in the fields and views that the parent fragment declares. onCreate reads the position
 * argument and any saved state, looks up the app and beans, then calls init before the fragment's
 * own creation. onViewCreated finds the views, attaches the close button and runs initViews.
 * changePage is queued onto the UI thread, and each bus handler is redeclared with @Subscribe and
 * passes the event to the parent. builder stores the starting position as an argument.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FeedActivitiesAdapter_;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesEvent;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserActivitiesDialogFragment_ extends UserActivitiesDialogFragment implements HasViews, OnViewChangedListener {
    /**
     * Argument key for the start index. The same string is used when saving and restoring instance
     * state.
     */
    public static final String POSITION_ARG = "position";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in while init_ runs, so the listener registered there lands on
        // this fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // at those times.
        return ((T)(contentView_ == null ? null : contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it supplies one, and otherwise inflates the dialog layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_user_activities, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references ties them to the view's lifetime. A new view triggers
        // onViewChanged and initViews again.
        contentView_ = null;
        usersList = null;
        usersPager = null;
    }

    /**
     * The saved state is restored after the arguments, so a saved position wins over the argument.
     * The bus and the beans are set before init, which needs the bus.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        usersAdapter = FeedActivitiesAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only once the content view exists, so the lookups can find their
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The close listener is attached only when the button exists. initViews runs last, after
        // every field is set.
        usersList = ((RecyclerView) hasViews.internalFindViewById(R.id.usersList));
        usersPager = ((ViewPager) hasViews.internalFindViewById(R.id.usersPager));
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        if (view_btClose != null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivitiesDialogFragment_.this.btClose();
                }
            });
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // When the key is absent, position keeps its default of 0.
            if (args_.containsKey(POSITION_ARG)) {
                position = args_.getInt(POSITION_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("position", position);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 for a missing key.
            position = savedInstanceState.getInt("position");
        }
    }

    @Override
    void changePage(final int position) {
        // The task is always queued with no delay, not run inline, even when the caller is already
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserActivitiesDialogFragment_.super.changePage(position);
            }
        }, 0L);
    }

    @Override
    @Subscribe
    public void onShowEvent(final ShowEvent event) {
        super.onShowEvent(event);
    }

    @Override
    @Subscribe
    public void onUserActivitySelectedEvent(final UserActivitySelectedEvent event) {
        super.onUserActivitySelectedEvent(event);
    }

    @Override
    @Subscribe
    public void onUsersActivitiesEvent(final UsersActivitiesEvent event) {
        super.onUsersActivitiesEvent(event);
    }

    @Override
    @Subscribe
    public void onMembershipEvent(final MembershipEvent event) {
        super.onMembershipEvent(event);
    }

    /**
     * build creates the subclass and passes the collected arguments to it.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserActivitiesDialogFragment> {
        @Override
        public UserActivitiesDialogFragment build() {
            UserActivitiesDialogFragment_ fragment_ = new UserActivitiesDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ position(int position) {
            // The value is read back by injectFragmentArguments_ during onCreate.
            args.putInt(POSITION_ARG, position);
            return this;
        }
    }

}
