/*
 * Sets up a user-activities dialog fragment by restoring an int position from fragment arguments
 * or saved state and by injecting the application and the default EventBus. When the parent
 * returns no view, it inflates the user-activities layout. onCreate swaps in this fragment's
 * notifier while init_ registers the listener; onViewCreated then triggers onViewChanged, which
 * calls initViews. FragmentBuilder_ puts the position into the arguments under the same key that
 * is read back here.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KUserActivitiesDialogFragment_
        extends KUserActivitiesDialogFragment
        implements HasViews, OnViewChangedListener {

    public static final String POSITION_ARG = "position";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after onCreate, so only the registration made in init_
        // targets this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is set in init_, which runs earlier in this method; onDestroy unregisters it.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are read first and saved state second, so after recreation the restored
        // position wins; the listener is registered while this fragment's notifier is still
        // installed, and init() runs last with bus assigned.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // Without the key, position keeps its field default.
        if ((args_!= null)&&args_.containsKey(POSITION_ARG)) {
            position = args_.getInt(POSITION_ARG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always written, so the saved value is whatever position holds, including its default
        // when no argument was given.
        outState.putInt(POSITION_ARG, position);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Bundle.getInt yields 0 when the key is absent.
        position = savedInstanceState.getInt(POSITION_ARG);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per created view, from onViewCreated through the notifier.
        initViews();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<KUserActivitiesDialogFragment_.FragmentBuilder_, KUserActivitiesDialogFragment> {


        @Override
        public KUserActivitiesDialogFragment build() {
            KUserActivitiesDialogFragment_ fragment_ = new KUserActivitiesDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The literal key matches POSITION_ARG.
         */
        public KUserActivitiesDialogFragment_.FragmentBuilder_ position(int position) {
            args.putInt("position", position);
            return this;
        }

    }

}
