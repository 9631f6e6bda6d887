/*
 * Wraps KCustomListsAdapter so that its slow list work runs on a background thread and its list
 * updates run on the main thread. A static factory builds each instance. init_ fills the inherited
 * fields (application, micro-service helper, context, activity, fragment, default EventBus) and
 * only then calls init(). deleteList, load and saveLists go to the AndroidAnnotations
 * BackgroundExecutor. insertList, listDeleted and updateCustomLists are always posted to the UI
 * thread, even when called from it. rebind swaps in a new context and repeats the injection.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KCustomListsAdapter_
    extends KCustomListsAdapter
{

    /**
     * Context given at creation or by rebind; init_ copies it into the inherited context field.
     */
    private Context context_;
    /**
     * Stays null when the one-argument factory is used, which makes init_ log a warning and leave
     * fragment unset.
     */
    private Object rootFragment_;

    private KCustomListsAdapter_(Context context_) {
        this.context_ = context_;
        init_();
    }

    private KCustomListsAdapter_(Context context_, Object rootFragment)
    {
        this.context_ = context_;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Builds a fresh instance on every call; nothing is cached or shared between callers.
     */
    public static KCustomListsAdapter_ getInstance_(Context context_) {
        return new KCustomListsAdapter_(context_);
    }

    public static KCustomListsAdapter_ getInstance_(Context context_, Object rootFragment)
    {
        return new KCustomListsAdapter_(context_, rootFragment);
    }

    /**
     * Every inherited field is assigned before init() runs, so init() can rely on app, msUtils,
     * bus and, when available, activity and fragment. A null context fails the instanceof test and
     * then throws NullPointerException at getClass() in the warning.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        // Only a context deriving from KBaseActivity fills activity. Any other context only logs,
        // and on a rebind that leaves the earlier activity value in place.
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KCustomListsAdapter_", "Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
               Log.w("KCustomListsAdapter_", "Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
               Log.w("KCustomListsAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void deleteList(@NotNull final RestEntitiesCustomList list, final int position) {
        // Returns at once while the inherited deletion runs on a worker thread. A throwable there
        // is handed to the default uncaught exception handler instead of vanishing inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KCustomListsAdapter_.super.deleteList(list, position);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void insertList(@Nullable final RestEntitiesCustomList customList) {
        // Posted to the main thread with no delay, so the caller returns before the list is
        // inserted, even when it is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCustomListsAdapter_.super.insertList(customList);
            }

        }, 0L);
    }

    @Override
    public void listDeleted(final boolean success, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCustomListsAdapter_.super.listDeleted(success, position);
            }

        }, 0L);
    }

    @Override
    public void load(final boolean force) {
        // A forced or normal load runs off the main thread; errors take the same uncaught-handler
        // path as deleteList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KCustomListsAdapter_.super.load(force);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Removes this object's registration on the default EventBus before init_ runs init() again,
     * so nothing registered under the old context remains when the new one is set up.
     */
    public void rebind(Context context) {
        context_ = context;
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    @Override
    public void saveLists() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KCustomListsAdapter_.super.saveLists();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateCustomLists(@NotNull final List<RestEntitiesCustomList> lists) {
        // Like insertList and listDeleted, this always queues the update on the main thread
        // instead of running it in place.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCustomListsAdapter_.super.updateCustomLists(lists);
            }

        }, 0L);
    }

}
