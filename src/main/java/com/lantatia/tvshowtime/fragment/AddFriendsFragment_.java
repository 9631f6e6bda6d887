/*
 * Wraps AddFriendsFragment so that its argument, saved state, helper beans, views and click
 * handlers are filled in as the fragment moves through its lifecycle. onCreate reads ctaContext
 * from the arguments and then from any saved state, and gets the application and the TZIntent
 * helper. onCreateView inflates the layout. onViewCreated fires the view-changed notifier, whose
 * callback binds layout and loading and sends the findFriends and inviteFriends buttons to the
 * base handlers. Instances come from builder(), which puts ctaContext into the argument bundle.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddFriendsFragment_
    extends AddFriendsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One bundle key is shared by the builder, argument injection and saved state, so all three
     * read and write the same ctaContext entry.
     */
    public final static String CTA_CONTEXT_ARG = "ctaContext";
    private View contentView_;
    /**
     * Each fragment has its own notifier; listeners registered during init_ land here and are told
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one so the registration inside init_
        // reaches it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so ctaContext, app and tzIntent are already set when the
        // base method executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null and
        // onViewChanged skips the click wiring.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; only when it returns null is
        // fragment_add_friends inflated, without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_add_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not held by the fragment; they
        // are bound again on the next onViewCreated.
        contentView_ = null;
        layout = null;
        loading = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first and saved state second: with an argument of "A" and a saved
        // value of "B", ctaContext ends as "B".
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls back onViewChanged on this fragment, because init_ registered it with this
        // notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        View findFriends = hasViews.internalFindViewById(R.id.findFriends);
        View inviteFriends = hasViews.internalFindViewById(R.id.inviteFriends);
        // Each button is wired only if the layout contains it.
        if (findFriends!= null) {
            findFriends.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddFriendsFragment_.this.findFriends();
                }

            });
        }
        if (inviteFriends!= null) {
            inviteFriends.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddFriendsFragment_.this.inviteFriends();
                }

            });
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // When the key is absent the field is left as it was, which is null on a fresh
            // instance.
            if (args_.containsKey(CTA_CONTEXT_ARG)) {
                ctaContext = args_.getString(CTA_CONTEXT_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a later restore always finds the key.
        outState.putString(CTA_CONTEXT_ARG, ctaContext);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Replaces the argument value with the one stored by onSaveInstanceState, which saved
            // the field as it was then, null included.
            ctaContext = savedInstanceState.getString(CTA_CONTEXT_ARG);
        }
    }

    @Override
    public void loading() {
        // Queued to the main thread with zero delay even when already on it, so the base loading
        // runs after this call returns, not inside it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddFriendsFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddFriendsFragment_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the base method runs at once; from any other thread it is queued to
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddFriendsFragment_.super.errorOccured(context);
                }

            }, 0);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AddFriendsFragment>
    {


        @Override
        public AddFriendsFragment build() {
            AddFriendsFragment_ fragment_ = new AddFriendsFragment_();
            // The builder's bundle becomes the fragment arguments, which injectFragmentArguments_
            // reads back during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ ctaContext(String ctaContext) {
            args.putString(CTA_CONTEXT_ARG, ctaContext);
            return this;
        }

    }

}
