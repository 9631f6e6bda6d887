/*
 * Wires ShareVoteDialogFragment: it reads the episode parcel from arguments or saved state,
 * injects the application, share helper and default EventBus, and inflates the share-vote layout
 * when the parent returns no view. onCreate installs this fragment's notifier while init_
 * registers the listener, then restores the earlier one. When the view is created, onViewChanged
 * looks up the episode card and both buttons, attaches click handlers and calls initViews.
 * FragmentBuilder_ writes the parcel under EPISODE_PARCEL_ARG, the key read back here.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.view.EpisodeCardView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShareVoteDialogFragment_
        extends ShareVoteDialogFragment
        implements HasViews, OnViewChangedListener {

    public static final String EPISODE_PARCEL_ARG = "episodeParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after init_ and super.onCreate, so only this
        // fragment's registration reaches onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is preferred; inflation with attachToRoot false is the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_share_vote, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // episodeCard is cleared with the view, so it does not keep the old card after
        // onDestroyView; it is looked up again in onViewChanged.
        episodeCard = null;
    }

    /**
     * Arguments are read before saved state, so the restored parcel wins after recreation; init()
     * runs last, so its unwrap sees the final episodeParcel.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // The share helper is built from getActivity(), the activity hosting the fragment at this
        // point.
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // episodeCard must be found here before initViews runs, because initViews calls bind on
        // it.
        episodeCard = ((EpisodeCardView) hasViews.internalFindViewById(R.id.episodeCard));
        View view_btShare = ((View) hasViews.internalFindViewById(R.id.btShare));
        View view_btClose = ((View) hasViews.internalFindViewById(R.id.btClose));
        // A button missing from the layout just gets no click handler.
        if (view_btShare!= null) {
            view_btShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareVoteDialogFragment_.this.btShare();
                }
            });
        }
        if (view_btClose!= null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareVoteDialogFragment_.this.btClose();
                }
            });
        }
        // Called after the lookups and listeners are in place, once per created view.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // Without the key, episodeParcel stays as it was and init leaves episode null.
        if ((args_!= null)&&args_.containsKey(EPISODE_PARCEL_ARG)) {
            episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw parcel is saved as-is, under the same key used for the argument.
        outState.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Overwrites any argument value read earlier in init_.
        episodeParcel = savedInstanceState.getParcelable(EPISODE_PARCEL_ARG);
    }

    /**
     * episodeParcel stores the parcel in the builder's args bundle and returns the builder; build
     * creates this subclass with that bundle as its arguments.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ShareVoteDialogFragment_.FragmentBuilder_, ShareVoteDialogFragment> {


        @Override
        public ShareVoteDialogFragment build() {
            ShareVoteDialogFragment_ fragment_ = new ShareVoteDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShareVoteDialogFragment_.FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

    }

}
