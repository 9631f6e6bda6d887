/*
 * Generated subclass of EmptyReferralFragment that supplies what the annotations there declare. It
 * assigns the application, adapter and intent helper before calling init(), inflates
 * fragment_empty_referral, looks up the view fields and binds btInvite clicks to btInvite().
 * onCreate installs its own view-change notifier while init_ registers this fragment with it.
 * onViewCreated then fires that notifier, so onViewChanged fills the views and calls initViews().
 * loading() and loaded() are always posted to the main thread, while errorOccured runs inline when
 * already on it.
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

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ReferralFeaturesAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyReferralFragment_
        extends EmptyReferralFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier this fragment registers with during init_. It is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps init_ so the registration lands on this fragment's notifier. The previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup in those windows
        // yields null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the base class returned no view; attachToRoot is
            // false because the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_empty_referral, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the base view fields as well as this page's own, so none of them keeps the
        // destroyed hierarchy.
        layout = null;
        loading = null;
        features = null;
        bottomLayout = null;
        btInvite = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = ReferralFeaturesAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // init() runs last because it uses adapter, which must already be assigned.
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
        layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        features = (RecyclerView) hasViews.internalFindViewById(R.id.features);
        bottomLayout = hasViews.internalFindViewById(R.id.bottomLayout);
        btInvite = (Button) hasViews.internalFindViewById(R.id.btInvite);
        // The field and the method share the name btInvite; the click forwards to the method.
        if (btInvite != null) {
            btInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btInvite();
                }
            });
        }
        // initViews runs after features and bottomLayout are assigned, since its scroll listener
        // and adapter setup use them.
        initViews();
    }

    @Override
    public void loading() {
        // Posted even on the main thread, so the spinner that btInvite requests appears after the
        // click handler returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmptyReferralFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted likewise, so a loaded() from a Glide callback is queued behind any loading()
        // posted earlier.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmptyReferralFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and is posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    EmptyReferralFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    /**
     * Has no setters of its own. build attaches the arguments that FragmentBuilder collected to a
     * new generated instance.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, EmptyReferralFragment> {


        @Override
        public EmptyReferralFragment build() {
            EmptyReferralFragment_ fragment_ = new EmptyReferralFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
