/*
 * Subclass of TwitterTabFragment that supplies its dependencies, binds its views and fixes which
 * thread each hook runs on. onCreate installs its own notifier so that init_ can register the
 * fragment as a view listener and set app and twUtil before the superclass's onCreate runs. Once
 * the view exists, onViewCreated fires that notifier, and onViewChanged binds the four view fields
 * and then calls initViews. UI callbacks such as loaded, twLoginSuccess or updateFriends are moved
 * onto the main thread through handler_, so they may be called from any thread. fetchTwFriends
 * runs the superclass's fetch on a background executor instead.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TwitterTabFragment_
    extends TwitterTabFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and made the shared current notifier only while onCreate runs, so the
     * registration in init_ lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that call and again after onDestroyView, and
     * in both windows internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whichever
     * thread posted it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back once onCreate finishes, so any notifier that
        // was active around this call keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that app and twUtil are already set when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; the fixed layout id is inflated only
        // when the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment's container attaches the returned view
            // itself.
            contentView_ = inflater.inflate(2130903130, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference keeps the destroyed hierarchy from being held and makes later
        // lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.app = TVShowTimeApplication_.getInstance();
        super.twUtil = TwitterUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the superclass has handled the new view; this is what triggers
        // onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TwitterTabFragment_$FragmentBuilder_ builder() {
        return new TwitterTabFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id absent from the layout leaves
        // the field null instead of throwing.
        contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.contentFrame));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        twAccount = ((View) hasViews.internalFindViewById(R.id.twAccount));
        btTwitterLogin = ((Button) hasViews.internalFindViewById(R.id.btTwitterLogin));
        // initViews is called only after all four fields have been assigned, so it sees the views
        // of the current layout.
        initViews();
    }

    @Override
    public void refresh() {
        // Unlike the other wrappers, this always posts, even from the main thread, so the
        // superclass's refresh runs later, after the current call stack has returned.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TwitterTabFragment_.super.refresh();
            }
        }
        );
    }

    @Override
    public void loading() {
        // On the main thread the superclass's loading runs synchronously; from any other thread it
        // is queued on handler_ and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loading();
            } else {
                handler_.post(new Runnable() {


                    @Override
                    public void run() {
                        TwitterTabFragment_.super.loading();
                    }
                }
                );
            }
        } else {
            // When this Runnable runs it is already on the main looper's thread, so its own check
            // leads to the direct call.
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        TwitterTabFragment_.super.loading();
                    } else {
                        handler_.post(new Runnable() {


                            @Override
                            public void run() {
                                TwitterTabFragment_.super.loading();
                            }
                        }
                        );
                    }
                }
            }
            );
        }
    }

    /**
     * Same rule as the other UI callbacks: a direct call on the main thread, otherwise a post in
     * which the final ctx parameter is captured for the Runnable.
     */
    @Override
    public void errorOccured(final Context ctx) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(ctx);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.errorOccured(ctx);
                }
            }
            );
        }
    }

    @Override
    public void loaded() {
        // Mirrors loading: a synchronous call on the main thread, otherwise queued through
        // handler_.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loaded();
            } else {
                handler_.post(new Runnable() {


                    @Override
                    public void run() {
                        TwitterTabFragment_.super.loaded();
                    }
                }
                );
            }
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        TwitterTabFragment_.super.loaded();
                    } else {
                        handler_.post(new Runnable() {


                            @Override
                            public void run() {
                                TwitterTabFragment_.super.loaded();
                            }
                        }
                        );
                    }
                }
            }
            );
        }
    }

    @Override
    public void twLogoutSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLogoutSuccess();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.twLogoutSuccess();
                }
            }
            );
        }
    }

    @Override
    public void twDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twDisconnecting();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.twDisconnecting();
                }
            }
            );
        }
    }

    @Override
    public void twConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twConnecting();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.twConnecting();
                }
            }
            );
        }
    }

    @Override
    public void updateFriends(final List<RestUser> users) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriends(users);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.updateFriends(users);
                }
            }
            );
        }
    }

    /**
     * When posted, error is captured in the Runnable and delivered unchanged to the superclass
     * once the main thread runs it.
     */
    @Override
    public void twFailure(final String error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twFailure(error);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.twFailure(error);
                }
            }
            );
        }
    }

    /**
     * When posted, user is captured in the Runnable and delivered unchanged to the superclass once
     * the main thread runs it.
     */
    @Override
    public void twLoginSuccess(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.twLoginSuccess(user);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TwitterTabFragment_.super.twLoginSuccess(user);
                }
            }
            );
        }
    }

    @Override
    public void fetchTwFriends() {
        // The superclass's fetch runs off the UI thread, so this call returns at once; UI updates
        // from that work can go through the main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TwitterTabFragment_.super.fetchTwFriends();
                } catch (Throwable e) {
                    // Any throwable, errors included, is passed to the process's default
                    // uncaught-exception handler, so it is not silently dropped inside the
                    // executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
