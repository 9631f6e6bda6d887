/*
 * Extends FacebookTabFragment to wire it up at runtime: before the parent's onCreate it fills the
 * app and statusCallback fields, and once the view exists it looks up four child views and calls
 * initViews. A per-instance OnViewChangedNotifier carries the view-ready signal from onViewCreated
 * to onViewChanged. UI callbacks such as loaded, loading, updateFriends and the Facebook login and
 * logout methods are forced onto the main thread through handler_, which is bound to the main
 * looper. fetchFbFriends is pushed onto BackgroundExecutor instead. Instances are made through
 * builder(), which attaches an arguments bundle.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.login.widget.LoginButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FbSessionStatusCallback_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookTabFragment_ extends FacebookTabFragment implements HasViews, OnViewChangedListener {

    /**
     * Receives the registration made in init_ and is fired from onViewCreated; kept per instance
     * so lookups resolve against this fragment's own views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * A Runnable posted here runs on the main thread, whichever thread posted it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view from onCreateView; null before it and after onDestroyView, so internalFindViewById
     * returns null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so that
        // registerOnViewChangedListener in init_ attaches here; the previous notifier is put back
        // after super.onCreate so any outer registration continues to use it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app and statusCallback are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; only when it returns null is the layout resource
        // inflated, with attachToRoot false because the container attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_  == null) {
        	contentView_  = inflater.inflate(2130903128, container, false);
        }
        return contentView_ ;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups after teardown give null instead of views from the
        // discarded hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // getActivity() is read during onCreate, when the fragment is already attached to its
        // activity.
        statusCallback = FbSessionStatusCallback_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on each listener registered in init_, which is what binds the view
        // fields below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder on every call; arguments set on it reach the fragment through
     * setArguments in build().
     */
    public static FacebookTabFragment_$FragmentBuilder_ builder() {
        return new FacebookTabFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before initViews runs so it can use them; a missing id leaves a field
        // null, and a view of another type makes its cast throw.
        contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.contentFrame));
        loading = hasViews.internalFindViewById(R.id.loading);
        fbAccount = hasViews.internalFindViewById(R.id.fbAccount);
        btFacebookLogin = ((LoginButton) hasViews.internalFindViewById(R.id.btFacebookLogin));
        initViews();
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the parent method runs at once; from any other thread it is posted to
        // handler_ and runs later, after this call has returned.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.errorOccured(context);
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Always posted, even from the main thread, so the parent's refresh runs on a later pass
        // of the main looper rather than inside the caller's stack.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FacebookTabFragment_.super.refresh();
            }
        });
    }

    @Override
    public void loaded() {
        // Same rule as errorOccured with the test repeated: on the main thread super.loaded runs
        // now; otherwise the posted runnable tests again on the main looper and then calls
        // super.loaded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                FacebookTabFragment_.super.loaded();
            } else {
                handler_.post(new Runnable() {

                    @Override
                    public void run() {
                        FacebookTabFragment_.super.loaded();
                    }
                });
            }
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FacebookTabFragment_.super.loaded();
                    } else {
                        handler_.post(new Runnable() {

                            @Override
                            public void run() {
                                FacebookTabFragment_.super.loaded();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void loading() {
        // Uses the same two-level main-thread dispatch as loaded, for super.loading.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                FacebookTabFragment_.super.loading();
            } else {
                handler_.post(new Runnable() {

                    @Override
                    public void run() {
                        FacebookTabFragment_.super.loading();
                    }
                });
            }
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FacebookTabFragment_.super.loading();
                    } else {
                        handler_.post(new Runnable() {

                            @Override
                            public void run() {
                                FacebookTabFragment_.super.loading();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void updateFriends(final List<RestUser> friends) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.updateFriends(friends);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.updateFriends(friends);
                }
            });
        }
    }

    /**
     * fbDisconnecting, fbLogoutSuccess, fbConnecting, fbLoginSuccess and fbFailure all use the
     * single-test main-thread dispatch of errorOccured, capturing their argument where they take
     * one.
     */
    @Override
    public void fbDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.fbDisconnecting();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.fbDisconnecting();
                }
            });
        }
    }

    @Override
    public void fbLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.fbLogoutSuccess();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.fbLogoutSuccess();
                }
            });
        }
    }

    @Override
    public void fbConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.fbConnecting();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.fbConnecting();
                }
            });
        }
    }

    @Override
    public void fbLoginSuccess(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.fbLoginSuccess(user);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.fbLoginSuccess(user);
                }
            });
        }
    }

    @Override
    public void fbFailure(final String error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            FacebookTabFragment_.super.fbFailure(error);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    FacebookTabFragment_.super.fbFailure(error);
                }
            });
        }
    }

    @Override
    public void fetchFbFriends() {
        // Hands the parent's fetchFbFriends to BackgroundExecutor so it runs off the calling
        // thread; this method returns without waiting for the fetch.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    FacebookTabFragment_.super.fetchFbFriends();
                } catch (Throwable e) {
                    // Any Throwable from the fetch is passed to the default uncaught exception
                    // handler with the running thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
