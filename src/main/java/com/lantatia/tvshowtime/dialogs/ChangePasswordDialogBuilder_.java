/*
 * Subclass that injects the input method service and the application into
 * ChangePasswordDialogBuilder and applies its threading annotations. changePassword is always
 * queued on the background executor. passwordChanged and passwordFailed run at once when called on
 * the main thread and are posted there otherwise, so the callbacks from the background request
 * land on the UI thread.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ChangePasswordDialogBuilder_ extends ChangePasswordDialogBuilder {
    private Context context_;

    private ChangePasswordDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ChangePasswordDialogBuilder_ getInstance_(Context context) {
        return new ChangePasswordDialogBuilder_(context);
    }

    private void init_() {
        // Looked up from the current context, so rebind fetches the service again for the new
        // context.
        imm = (InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE);
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void passwordChanged() {
        // Comparing against the main looper's thread decides between a direct call and a post with
        // zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.passwordChanged();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ChangePasswordDialogBuilder_.super.passwordChanged();
                }
            }, 0L);
        }
    }

    @Override
    void passwordFailed(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.passwordFailed(message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ChangePasswordDialogBuilder_.super.passwordFailed(message);
                }
            }, 0L);
        }
    }

    @Override
    void changePassword(final MaterialDialog dialog) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChangePasswordDialogBuilder_.super.changePassword(dialog);
                } catch (Throwable e) {
                    // Only throwables that escape the method's own catch of Exception reach the
                    // default handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
