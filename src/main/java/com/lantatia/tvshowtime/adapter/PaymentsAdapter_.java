/*
 * Runtime subclass that fills the application and context, and also the activity when the context
 * is a TZSupportActivity. loadCountries runs the parent body on BackgroundExecutor, and
 * updateCountries always posts the parent body to the main thread with no delay, so the rows are
 * rebuilt there. rebind swaps the context and refills the same fields.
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

public final class PaymentsAdapter_
        extends PaymentsAdapter {

    private Context context_;

    private PaymentsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PaymentsAdapter_ getInstance_(Context context) {
        return new PaymentsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            // Any other kind of context leaves activity null and only logs a warning.
            Log.w("PaymentsAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()) +", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateCountries(final List<RestUserCountry> countries) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, where the row list is cleared and rebuilt.
                PaymentsAdapter_.super.updateCountries(countries);
            }
        }, 0L);
    }

    @Override
    public void loadCountries() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PaymentsAdapter_.super.loadCountries();
                } catch (Throwable e) {
                    // Failures in the parent body are passed to the default uncaught handler
                    // instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
