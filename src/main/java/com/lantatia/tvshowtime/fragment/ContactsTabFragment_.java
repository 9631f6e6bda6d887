/*
 * Subclass that gives ContactsTabFragment its threading and view wiring. matchFriends is queued on
 * BackgroundExecutor, while updateFriends, loading, loaded and errorOccured either run the parent
 * code directly on the main thread or post it to a main-looper Handler, and refresh always posts.
 * It also keeps the inflated root view, binds the loadingSpinner and contentFrame fields once the
 * view exists, and offers a builder that attaches arguments to a new instance.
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

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsTabFragment_
    extends ContactsTabFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is swapped in only while init_ runs, so registerOnViewChangedListener
        // ties this fragment to onViewChangedNotifier_; the previous notifier is restored
        // afterwards. init_ runs before super.onCreate, so app is already set when the parent's
        // onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of touching a
        // stale view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view is used if it returns one; otherwise the tab layout is inflated with
        // attachToRoot false, leaving attachment to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_contact_tab_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged below, which looks up the spinner and content frame in the view
        // just created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactsTabFragment_ .FragmentBuilder_ builder() {
        return new ContactsTabFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loading = hasViews.internalFindViewById(R.id.loadingSpinner);
        contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.contentFrame));
        loading = loading;
    }

    @Override
    public void loading() {
        // Either way the parent's loading() ends up on the main thread: directly when already
        // there, otherwise via handler_, whose runnable checks the thread again before calling it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loading();
            } else {
                handler_.post(new Runnable() {
                    @Override
                    public void run() {
                        ContactsTabFragment_.super.loading();
                    }
                });
            }
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ContactsTabFragment_.super.loading();
                    } else {
                        handler_.post(new Runnable() {
                            @Override
                            public void run() {
                                ContactsTabFragment_.super.loading();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void loaded() {
        // Same dispatch as loading(). From matchFriends's background thread, the loading,
        // updateFriends and loaded calls are all posted to handler_ in that order, so the main
        // thread shows results before ending the loading state.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loaded();
            } else {
                handler_.post(new Runnable() {
                    @Override
                    public void run() {
                        ContactsTabFragment_.super.loaded();
                    }
                });
            }
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ContactsTabFragment_.super.loaded();
                    } else {
                        handler_.post(new Runnable() {
                            @Override
                            public void run() {
                                ContactsTabFragment_.super.loaded();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Bound to the main looper at construction, so every runnable posted through it runs on the UI
     * thread in posting order.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void refresh() {
        // Posts even when already on the main thread, so the parent's refresh runs only after the
        // current message finishes.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ContactsTabFragment_.super.refresh();
            }
        });
    }

    @Override
    public void errorOccured(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ContactsTabFragment_.super.errorOccured(context);
                }
            });
        }
    }

    @Override
    public void updateFriends(final List<RestUser> teAddressBook) {
        // A main-thread caller runs the parent's code at once; the background lookup in
        // matchFriends instead goes through a post to handler_.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriends(teAddressBook);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ContactsTabFragment_.super.updateFriends(teAddressBook);
                }
            });
        }
    }

    @Override
    public void matchFriends() {
        // The parent's body runs on an executor thread; any Throwable that escapes its own
        // Exception catch, such as an Error, is handed to the default uncaught-exception handler
        // rather than lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                        ContactsTabFragment_.super.matchFriends();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ContactsTabFragment_ .FragmentBuilder_, ContactsTabFragment>
    {


        @Override
        public ContactsTabFragment build() {
            // args is the Bundle gathered by the FragmentBuilder base; the subclass instance is
            // returned so the threading above applies.
            ContactsTabFragment_ fragment_ = new ContactsTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
