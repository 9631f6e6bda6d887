/*
 * Subclass that wires ReferralFragment into the AndroidAnnotations runtime. onCreate temporarily
 * installs its own OnViewChangedNotifier and runs init_, which registers this fragment as a
 * listener, assigns the app, adapter and intent helper, restores mRefresh and calls init(). Once
 * onCreateView has produced the layout, onViewCreated fires the notifier. That reaches
 * onViewChanged, which looks up each view by id, attaches the click listeners and calls initViews.
 * The loading and callback methods are overridden so that their bodies run on the main thread.
 * onDestroyView drops every view reference.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.RefereesAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralFragment_
    extends ReferralFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is installed while init_ registers listeners, so this fragment
        // binds to its own notifier. The previous one is put back afterwards so that other
        // components created later are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups return null
        // outside that window.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating fragment_referral when the superclass returns no view.
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_referral, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view reference and every bound view so the fragment keeps no hold on a
        // destroyed hierarchy. Any access to these fields before the next onViewChanged finds
        // null.
        contentView_ = null;
        layout = null;
        loading = null;
        title = null;
        referralImage = null;
        referees = null;
        referralStatus = null;
        referralMessage = null;
        btInvite = null;
        terms = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = RefereesAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // init() runs last, after app and the beans are assigned, so it can use them.
        init();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReferralFragment_.FragmentBuilder_ builder() {
        return new ReferralFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout and loading are fields inherited from the superclass. They are bound here
        // together with the referral views.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        referralImage = ((ImageView) hasViews.internalFindViewById(R.id.referralImage));
        referees = ((RecyclerView) hasViews.internalFindViewById(R.id.referees));
        referralStatus = ((TextView) hasViews.internalFindViewById(R.id.referralStatus));
        referralMessage = ((TextView) hasViews.internalFindViewById(R.id.referralMessage));
        btInvite = ((Button) hasViews.internalFindViewById(R.id.btInvite));
        terms = ((TextView) hasViews.internalFindViewById(R.id.terms));
        // Listeners are attached only when the view exists in the inflated layout.
        if (btInvite!= null) {
            btInvite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ReferralFragment_.this.btInvite();
                }

            }
            );
        }
        if (terms!= null) {
            terms.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ReferralFragment_.this.terms();
                }

            }
            );
        }
        // initViews runs only after every field above is bound, since it uses referees and title.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreSavedInstanceState_ reads back.
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // With no saved state, mRefresh keeps its current value.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        // loading() and loaded() are always posted to the main thread with no delay, even when
        // already on it. They therefore run after the current task rather than immediately. This
        // applies, for example, to the loaded() call in onPause.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReferralFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReferralFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the superclass method runs directly. From any other thread it is
        // posted, so the UI work always happens on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ReferralFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Loader callbacks follow the same rule. Because load() calls onLoaded through this
        // override, a cached result on the main thread updates the UI synchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ReferralFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ReferralFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ReferralFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReferralFragment_.FragmentBuilder_, ReferralFragment>
    {


        @Override
        public ReferralFragment build() {
            // Builds the subclass rather than ReferralFragment, so injection and view binding
            // happen. Arguments collected by the builder are attached before it is returned.
            ReferralFragment_ fragment_ = new ReferralFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
