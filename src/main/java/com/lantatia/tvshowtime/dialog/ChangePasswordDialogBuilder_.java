/*
 * Creates change-password dialog builders, injecting the input method manager and `app` at
 * construction. It sends `changePassword` to a background thread. It runs `passwordChanged` and
 * `passwordFailed` on the main thread: directly when already there, otherwise by posting. Each
 * `getInstance_` call returns a new builder, so no dialog state is shared between them.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ChangePasswordDialogBuilder_ extends ChangePasswordDialogBuilder {

    private Context context_;
    private Object rootFragment_;

    private ChangePasswordDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        // Injection happens in the constructor, so `imm` and `app` are ready before `build` or any
        // callback uses them.
        init_();
    }

    public static ChangePasswordDialogBuilder_ getInstance_(Context context) {
        return new ChangePasswordDialogBuilder_(context);
    }

    private void init_() {
        // `imm` is fetched from the builder's current context and fetched again whenever `rebind`
        // changes that context.
        imm = ((InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Replaces the context and re-runs injection, so `imm` and `app` match the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void changePassword(final MaterialDialog dialog) {
        // Each positive-button press queues a new task. Errors the parent does not catch go to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ChangePasswordDialogBuilder_.super.changePassword(dialog);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void passwordChanged() {
        // Runs inline when already on the main thread, so a call made from the UI gives its toast
        // immediately. A background caller's call is posted with no delay instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.passwordChanged();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    ChangePasswordDialogBuilder_.super.passwordChanged();
                }
            }, 0L);
        }
    }

    public void passwordFailed(final String msg) {
        // Uses the same main-thread check, so field errors and toasts are always applied on the UI
        // thread whatever thread the REST call failed on.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.passwordFailed(msg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    ChangePasswordDialogBuilder_.super.passwordFailed(msg);
                }
            }, 0L);
        }
    }

    public static ChangePasswordDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new ChangePasswordDialogBuilder_(context, rootFragment);
    }

    private ChangePasswordDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
