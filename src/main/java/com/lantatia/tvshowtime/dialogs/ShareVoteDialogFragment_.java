/*
 * Concrete subclass of ShareVoteDialogFragment that performs its own field injection and view
 * binding. onCreate swaps in this fragment's notifier and runs init_, which reads arguments and
 * saved state, fills app, bus and tzIntent, and calls init(). It then restores the previous
 * notifier. onCreateView keeps the root view so findViewById can search it. onViewCreated triggers
 * onViewChanged, which binds episodeCard, attaches both click handlers and calls initViews().
 * FragmentBuilder_ creates instances carrying the episode argument.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.view.EpisodeCardView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareVoteDialogFragment_
    extends ShareVoteDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used for the fragment argument; the saved-state bundle uses the same text.
     */
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this fragment's notifier installed, the registerOnViewChangedListener call in init_
        // lands on it. Restoring the previous notifier afterwards leaves any outer notifier as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, which is why onViewChanged checks
     * each button for null.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The share vote layout is inflated only when the parent returns no view; a view from the
        // parent takes precedence.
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
        // Clearing episodeCard stops the destroyed view from being used until the next
        // onViewChanged finds it again.
        episodeCard = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Saved state is read after the arguments, so a restored parcel replaces the argument one.
        // init() then runs with the final episodeParcel.
        restoreSavedInstanceState_(savedInstanceState);
        this.init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShareVoteDialogFragment_.FragmentBuilder_ builder() {
        return new ShareVoteDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Buttons missing from the layout are skipped by the null checks. initViews runs last so
        // the card is found before it is bound.
        episodeCard = ((EpisodeCardView) hasViews.internalFindViewById(R.id.episodeCard));
        View view_btShare = hasViews.internalFindViewById(R.id.btShare);
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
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
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = ((Parcelable) args_.getParcelable(EPISODE_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that restoreSavedInstanceState_ reads back.
        outState.putParcelable("episodeParcel", episodeParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // If the saved bundle lacks the key, getParcelable returns null and that null
            // overwrites the argument value.
            episodeParcel = ((Parcelable) savedInstanceState.getParcelable("episodeParcel"));
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShareVoteDialogFragment_.FragmentBuilder_, ShareVoteDialogFragment>
    {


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
