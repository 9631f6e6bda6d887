/*
 * Subclass of TutorialActivity that fills in its injected fields, view references and click
 * handlers, and controls which thread its UI methods run on. During onCreate, init_ registers this
 * activity with a notifier of its own and injects the application and posters adapter before the
 * base onCreate runs. After the base onCreate, setContentView makes that notifier call
 * onViewChanged, which binds the views, attaches the login and get-started listeners and then
 * calls initViews. The posters animation methods are always queued on the main thread, while the
 * loading callbacks run inline when already on the main thread and are queued otherwise.
 * IntentBuilder_ builds the intent that opens this activity from a Context or either kind of
 * Fragment.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TutorialPostersAdapter_;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialActivity_
    extends TutorialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the only listener this code registers on it is the activity
     * itself, in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one so that the register call in init_
        // lands on it; the previous notifier is put back once the base onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the base onCreate, so the view fields are still null during it; the
        // overridden setContentView fires onViewChanged once the layout is inflated.
        setContentView(R.layout.activity_tutorial);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view has a different type, the ClassCastException is thrown where
        // the result is assigned, not here.
        return ((T) findViewById(id));
    }

    /**
     * Injects app and postersAdapter before calling init(), so init() can already use both fields,
     * though no views are bound yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        postersAdapter = TutorialPostersAdapter_.getInstance_(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after inflating, so the view fields are rebound
        // whenever the content view is replaced.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing from the layout, and the cast keeps it
        // null; the null checks below are what stop a missing button from crashing the listener
        // setup.
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        tutorialContent = hasViews.internalFindViewById(R.id.tutorialContent);
        contentBackground = ((ImageView) hasViews.internalFindViewById(R.id.contentBackground));
        brand = hasViews.internalFindViewById(R.id.brand);
        appName = ((TextView) hasViews.internalFindViewById(R.id.appName));
        user = ((ImageView) hasViews.internalFindViewById(R.id.user));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        tutorialButtons = hasViews.internalFindViewById(R.id.tutorialButtons);
        btGetStarted = ((Button) hasViews.internalFindViewById(R.id.btGetStarted));
        imageSwitcher = ((CustomImageSwitcher) hasViews.internalFindViewById(R.id.imageSwitcher));
        View view_btLogin = hasViews.internalFindViewById(R.id.btLogin);
        if (view_btLogin!= null) {
            // btLogin is not stored in a field; only its click listener is attached, and it
            // forwards to btLogin().
            view_btLogin.setOnClickListener(new View.OnClickListener() {

static long $_classId = 2009677562L;
                private void onClick$swazzle0(View view) {
                    TutorialActivity_.this.btLogin();
                }

                public long $_getClassId() {
                    return $_classId;
                }
// The Embrace pre-click hook runs only when $_getClassId() returns this class's own id; when the
// ids differ the handler is called without the hook.
public void onClick(View view) {
                    if($_getClassId() != $_classId) {
                        onClick$swazzle0(view);
                    }
                    else {
                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        onClick$swazzle0(view);
                    }
                }
            });
        }
        if (btGetStarted!= null) {
            btGetStarted.setOnClickListener(new View.OnClickListener() {

static long $_classId = 4005588800L;
                private void onClick$swazzle0(View view) {
                    TutorialActivity_.this.btGetStarted();
                }

                public long $_getClassId() {
                    return $_classId;
                }
public void onClick(View view) {
                    if($_getClassId() != $_classId) {
                        onClick$swazzle0(view);
                    }
                    else {
                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        onClick$swazzle0(view);
                    }
                }
            });
        }
        // Called last, so initViews sees every view field already assigned.
        initViews();
    }

    @Override
    public void runPostersBackgroundAnimation() {
        // With delay 0 the task is queued on the main thread even when called from it, so the base
        // animation runs on a later turn of the message loop rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TutorialActivity_.super.runPostersBackgroundAnimation();
            }

        }
        , 0);
    }

    @Override
    void animatePostersBackground() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TutorialActivity_.super.animatePostersBackground();
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int taskId, final int page) {
        // On the main thread the base method runs immediately; from any other thread the final
        // arguments are captured and the call is queued, so the callback can run after this method
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(taskId, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TutorialActivity_.super.onLoading(taskId, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int taskId, final int page, final int total) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(taskId, page, total);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TutorialActivity_.super.onLoaded(taskId, page, total);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int taskId, final int page, final int limit, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(taskId, page, limit, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TutorialActivity_.super.onError(taskId, page, limit, e);
                }

            }
            , 0);
        }
    }

    /**
     * Intent builder for this activity; at most one of the two fragment fields is set, depending
     * on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TutorialActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TutorialActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment has to be
            // attached when the builder is created.
            super(fragment.getActivity(), TutorialActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TutorialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
