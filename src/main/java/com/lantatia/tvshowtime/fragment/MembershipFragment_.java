/*
 * Concrete MembershipFragment that does the wiring its annotations ask for. In onCreate it reads
 * sourcePage from arguments and saved state and takes the application instance. In onViewCreated
 * it looks up every view field, attaches the subscribe click handler and calls initViews.
 * onDestroyView clears those fields, so each rebuilt view is bound and styled afresh.
 * FragmentBuilder_ creates instances that carry the source page in their arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MembershipFragment_
    extends MembershipFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The same key is used for the fragment argument and for the saved-state entry.
     */
    public final static String SOURCE_PAGE_ARG = "sourcePage";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this fragment's own notifier is installed, so
        // registerOnViewChangedListener attaches the fragment to it. The previous notifier is
        // restored afterward so other setup code is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed, so view lookups at
        // those times yield null fields.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass supplies no view, the fragment's layout is inflated without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_membership, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are dropped when the view is destroyed, so a fragment kept on the
        // back stack does not hold a detached view tree. onViewChanged fills them in again.
        contentView_ = null;
        membership = null;
        price = null;
        unit = null;
        membershipBadgeWrapper = null;
        membershipBadge = null;
        membershipBadgeText = null;
        membershipCard = null;
        title = null;
        description = null;
        separator = null;
        content = null;
        subscribe = null;
        emptyList = null;
    }

    /**
     * The argument is read before saved state, so a restored sourcePage overrides the one the
     * fragment was built with.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which binds the views and then styles them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MembershipFragment_.FragmentBuilder_ builder() {
        return new MembershipFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by ID from the view just created. An ID missing from the layout
        // leaves its field null.
        membership = hasViews.internalFindViewById(R.id.membership);
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        unit = ((TextView) hasViews.internalFindViewById(R.id.unit));
        membershipBadgeWrapper = hasViews.internalFindViewById(R.id.membershipBadgeWrapper);
        membershipBadge = ((TintableImageView) hasViews.internalFindViewById(R.id.membershipBadge));
        membershipBadgeText = ((TextView) hasViews.internalFindViewById(R.id.membershipBadgeText));
        membershipCard = hasViews.internalFindViewById(R.id.membershipCard);
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
        separator = ((TextView) hasViews.internalFindViewById(R.id.separator));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        subscribe = ((TextView) hasViews.internalFindViewById(R.id.subscribe));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        {
            View view = hasViews.internalFindViewById(R.id.subscribe);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        subscribe();
                    }

                }
                );
            }
        }
        // Runs last, after every field and the click handler are set, because it reads and changes
        // those views.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SOURCE_PAGE_ARG)) {
                sourcePage = args_.getString(SOURCE_PAGE_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the argument key so that restoreSavedInstanceState_ finds it.
        outState.putString(SOURCE_PAGE_ARG, sourcePage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Bundle.getString returns null when the key is absent, so a saved bundle without the
            // entry clears sourcePage.
            sourcePage = savedInstanceState.getString(SOURCE_PAGE_ARG);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MembershipFragment_.FragmentBuilder_, MembershipFragment>
    {


        @Override
        public MembershipFragment build() {
            // The builder's collected arguments become the new fragment's arguments, where
            // injectFragmentArguments_ reads them in onCreate.
            MembershipFragment_ fragment_ = new MembershipFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MembershipFragment_.FragmentBuilder_ sourcePage(String sourcePage) {
            // Returns the builder so further options can be chained before build.
            args.putString(SOURCE_PAGE_ARG, sourcePage);
            return this;
        }

    }

}
