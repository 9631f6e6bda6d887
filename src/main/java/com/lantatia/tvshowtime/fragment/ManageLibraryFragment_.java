/*
 * Subclass of ManageLibraryFragment that sets up its dependencies, views, options menu and thread
 * handling. onCreate installs this fragment's own OnViewChangedNotifier while init_ does four
 * things: it fills in the input method manager, application, adapter and event bus, restores
 * mRefresh, calls init(), and turns on the options menu. onViewCreated later fires onViewChanged,
 * which binds the views and the button's click listener before calling initViews(). The UI
 * callbacks loading, loaded, refreshAll, listCreated and listFailed are posted to the main thread,
 * while createList runs the parent's work on a background executor.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ManageLibraryAdapter_;
import com.lantatia.tvshowtime.model.RestList;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ManageLibraryFragment_ extends ManageLibraryFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned from onCreateView. internalFindViewById searches only inside it, and it
     * is cleared in onDestroyView.
     */
    private View contentView_;
    /**
     * Owned by this fragment. Listeners that register while onCreate has it installed are notified
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes registerOnViewChangedListener attach this
        // fragment to it rather than to whichever notifier was current. The previous notifier is
        // restored afterwards so that it is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView, contentView_ is null, so view lookups
        // return null instead of throwing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view. Only when it returns null is fragment_manage_library
        // inflated, with attachToRoot false because the container attaches it later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_manage_library, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped after the parent's teardown so the fragment instance
        // does not keep a destroyed view hierarchy reachable.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        libraryList = null;
        btNewList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This needs getActivity() to be non-null. init_ is reached from onCreate, where the
        // fragment is already attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        adapter = ManageLibraryAdapter_.getInstance_(getActivity());
        // Restoring runs before init(), so init sees the saved mRefresh value rather than the
        // field's current one.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        // This enables the onCreateOptionsMenu and onOptionsItemSelected overrides below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, because init_ registered this fragment with the notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(2131362942));
        loading = ((View) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading));
        libraryList = ((RecyclerView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.libraryList));
        btNewList = ((FloatingActionButton) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btNewList));
        // If the layout has no btNewList, no click listener is set and the field stays null.
        if (btNewList != null) {
            btNewList.setOnClickListener(new View.OnClickListener() {
                static long $_classId = 3640571959L;
                @Override
                public void onClick(View view) {
                    // The Embrace pre-click hook runs only when $_getClassId returns this
                    // listener's own id. In both branches the click reaches btNewList().
                    if ($_getClassId() != $_classId) {
                        onClick$swazzle0(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick$swazzle0(view);
                }

                private void onClick$swazzle0(View view) {
                    ManageLibraryFragment_.this.btNewList();
                }
                public long $_getClassId() {
                    return $_classId;
                }
            });
        }
        // initViews is called only after every view field has been looked up, so it can use them.
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.lantatia.tvshowtime.R.menu.manage_library, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menuNewList is consumed here, returning true. Every other item falls through to the
        // parent.
        if (item.getItemId() == com.lantatia.tvshowtime.R.id.menuNewList) {
            {
                menuNewList();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh is the one field written to the bundle. restoreSavedInstanceState_ reads it
        // back on the next onCreate.
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation the bundle is null and mRefresh keeps its current value.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        // The call is always posted to the main handler with zero delay. Even when it is called on
        // the main thread, the parent's loading runs later, after the current message.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike the always-posted callbacks, errorOccured runs inline when already on the main
        // thread and is only posted from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ManageLibraryFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    void listCreated(@NonNull final RestList list) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryFragment_.super.listCreated(list);
            }
        }, 0L);
    }

    @Override
    void listFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryFragment_.super.listFailed();
            }
        }, 0L);
    }

    @Override
    void createList(final String listName) {
        // The parent's createList runs on the BackgroundExecutor pool, off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ManageLibraryFragment_.super.createList(listName);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught exception handler rather
                    // than ending silently inside the pool task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ManageLibraryFragment> {


        @Override
        public ManageLibraryFragment build() {
            // The builder creates this subclass, not the parent, so the setup and threading above
            // apply. Arguments set on the builder become the fragment's arguments.
            ManageLibraryFragment_ fragment_ = new ManageLibraryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
