/*
 * Subclass of WelcomeActivity that fills its injected fields, binds its views and click handlers,
 * and moves some calls onto the main thread. onCreate installs this activity's
 * OnViewChangedNotifier while init_ runs, so the activity registers itself as a listener, sets
 * app, postersAdapter and trackingHelper, and calls init(); the previous notifier is put back
 * after super.onCreate. Each setContentView then notifies the listener, which runs onViewChanged
 * to look up views, attach click handlers and call initViews. IntentBuilder_ builds and starts
 * intents for this activity from a Context or a Fragment.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.WelcomePostersAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeActivity_ extends WelcomeActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during init_; every setContentView override calls it so the
     * view fields are bound again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration inside init_ lands on it; the
        // returned notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app, postersAdapter, trackingHelper and anything init()
        // sets are ready when the superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so listeners registered elsewhere after this point are not
        // attached to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged and so fills
        // every view field.
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked: if the view with this id has another type, the
        // ClassCastException appears where the result is assigned, and an id absent from the
        // layout yields null.
        return ((T)(findViewById(id)));
    }

    /**
     * Must run while this activity's notifier is current; otherwise the registration below would
     * not reach onViewChangedNotifier_ and onViewChanged would never fire.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        postersAdapter = WelcomePostersAdapter_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        // Runs after the three injected fields are set, so init() can use them, but before any
        // view exists.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass sets the content means the views already exist when
        // onViewChanged looks them up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder whose intent targets WelcomeActivity_ from the given context.
     */
    public static WelcomeActivity_ .IntentBuilder_ intent(Context context) {
        return new WelcomeActivity_ .IntentBuilder_(context);
    }

    /**
     * The builder keeps the fragment so startForResult sends the result back to that fragment.
     */
    public static WelcomeActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new WelcomeActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup leaves its field null if the current layout has no view with that id.
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        welcomeContent = ((View) hasViews.internalFindViewById(R.id.welcomeContent));
        contentBackground = ((ImageView) hasViews.internalFindViewById(R.id.contentBackground));
        brand = ((View) hasViews.internalFindViewById(R.id.brand));
        appName = ((TextView) hasViews.internalFindViewById(R.id.appName));
        user = ((ImageView) hasViews.internalFindViewById(R.id.user));
        text = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.text));
        welcomeBar = ((View) hasViews.internalFindViewById(R.id.welcomeBar));
        btGetStarted = ((Button) hasViews.internalFindViewById(R.id.btGetStarted));
        imageSwitcher = ((CustomImageSwitcher) hasViews.internalFindViewById(R.id.imageSwitcher));
        {
            View view = hasViews.internalFindViewById(R.id.btLogin);
            // The login button is not stored in a field; if the view is absent, no handler is
            // attached.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WelcomeActivity_.this.btLogin();
                    }

                }
                );
            }
        }
        if (btGetStarted!= null) {
            btGetStarted.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WelcomeActivity_.this.btGetStarted();
                }

            }
            );
        }
        // Runs after every field and click listener is set, and again on each later setContentView
        // call.
        initViews();
    }

    @Override
    public void runPostersBackgroundAnimation() {
        // Always posted with zero delay, even from the main thread, so the superclass animation
        // runs on a later turn of the main loop, not inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WelcomeActivity_.super.runPostersBackgroundAnimation();
            }

        }
        , 0L);
    }

    @Override
    void animatePostersBackground() {
        // Posted the same way as runPostersBackgroundAnimation, so it is deferred even when called
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WelcomeActivity_.super.animatePostersBackground();
            }

        }
        , 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Unlike the animation methods, these callbacks run inline when already on the main thread
        // and are posted only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    WelcomeActivity_.super.onLoading(key, page);
                }

            }
            , 0L);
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
                    WelcomeActivity_.super.onLoaded(key, page, nb);
                }

            }
            , 0L);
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
                    WelcomeActivity_.super.onError(key, page, nb, e);
                }

            }
            , 0L);
        }
    }

    /**
     * fragmentSupport_ stays null unless the builder was created from a Fragment, and that choice
     * decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WelcomeActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WelcomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity() can supply the builder's
            // context.
            super(fragment.getActivity(), WelcomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result to the fragment's onActivityResult
            // rather than to its host activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an Activity cannot receive a result, so it falls back to
                // startActivity and requestCode is dropped.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the builder's context, which in the fragment case is the
            // fragment's activity.
            return new PostActivityStarter(context);
        }

    }

}
