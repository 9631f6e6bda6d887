/*
 * Subclass of AddressesAdapter that fills the injected fields from a context and moves
 * updateCountries onto the UI thread and loadCountries onto a background executor. Each call to
 * getInstance_ builds a new instance. rebind swaps the context and repeats the same injection.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUserCountry;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class AddressesAdapter_
    extends AddressesAdapter
{

    private Context context_;

    private AddressesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AddressesAdapter_ getInstance_(Context context) {
        return new AddressesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // activity is set only when the context is a TZSupportActivity; otherwise a warning is
        // logged and activity keeps its previous value, which is null on the first init.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("AddressesAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Always posts through UiThreadExecutor, unlike CartAdapter_.updateProducts, which runs inline
     * when already on the main thread.
     */
    @Override
    void updateCountries(final List<RestUserCountry> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddressesAdapter_.super.updateCountries(list);
            }
        }
        , 0L);
    }

    @Override
    public void loadCountries() {
        // The parent's own try/catch turns REST failures into notifyDataError, so this catch only
        // gets throwables from outside that block, and passes them to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AddressesAdapter_.super.loadCountries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
