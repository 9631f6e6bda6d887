/*
 * Fills the builder's injected fields and sends each annotated method to its thread. invalidEmail,
 * sending, emailSent and verifyFailed run inline on the main thread and are otherwise posted to
 * the UI executor. verifyMail is handed to the background executor. getInstance_ makes a new
 * builder on every call, and rebind swaps the context and looks up the keyboard service and app
 * again.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class VerifyEmailDialogBuilder_ extends VerifyEmailDialogBuilder {
    private Context context_;

    private VerifyEmailDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * A new instance is made on every call, so no state is shared between dialogs.
     */
    public static VerifyEmailDialogBuilder_ getInstance_(Context context) {
        return new VerifyEmailDialogBuilder_(context);
    }

    private void init_() {
        // The keyboard manager comes from the current context, which is why rebind has to call
        // this again.
        imm = ((InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void invalidEmail() {
        // On the main thread the call runs at once, keeping its order with the caller. From other
        // threads it is queued.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.invalidEmail();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VerifyEmailDialogBuilder_.super.invalidEmail();
                }
            }, 0L);
        }
    }

    @Override
    void sending(final MaterialDialog dialog) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.sending(dialog);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VerifyEmailDialogBuilder_.super.sending(dialog);
                }
            }, 0L);
        }
    }

    @Override
    void emailSent(final MaterialDialog dialog) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.emailSent(dialog);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VerifyEmailDialogBuilder_.super.emailSent(dialog);
                }
            }, 0L);
        }
    }

    @Override
    void verifyFailed(final MaterialDialog dialog, final String reason) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.verifyFailed(dialog, reason);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VerifyEmailDialogBuilder_.super.verifyFailed(dialog, reason);
                }
            }, 0L);
        }
    }

    @Override
    void verifyMail(final MaterialDialog dialog) {
        // The parent's verifyMail runs here on a worker thread, so network calls stay off the UI
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    VerifyEmailDialogBuilder_.super.verifyMail(dialog);
                } catch (Throwable e) {
                    // Any throwable from the background run goes to the default uncaught-exception
                    // handler instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
