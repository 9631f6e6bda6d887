/*
 * Subclass of SaveEmailDialogBuilder that injects the input method service and the application and
 * moves the annotated methods onto the right threads. saveMail is queued on the AndroidAnnotations
 * BackgroundExecutor. Each UI method runs at once when called on the main thread and is posted to
 * the main thread otherwise. Instances come from getInstance_, and rebind runs injection again for
 * a new context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SaveEmailDialogBuilder_
    extends SaveEmailDialogBuilder
{

    private Context context_;

    private SaveEmailDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static SaveEmailDialogBuilder_ getInstance_(Context context) {
        return new SaveEmailDialogBuilder_(context);
    }

    private void init_() {
        // Looked up through the current context_, so rebind also refreshes it.
        imm = ((InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void invalidEmail(final MaterialDialog dialog) {
        // Compares the calling thread with the main looper's thread. Calls made from saveMail come
        // from a background thread and are posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.invalidEmail(dialog);
        } else {
            // Posted with zero delay. The final parameter is captured for use inside the runnable.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SaveEmailDialogBuilder_ .super.invalidEmail(dialog);
                }

            }
            , 0L);
        }
    }

    @Override
    void saving(final MaterialDialog dialog) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.saving(dialog);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SaveEmailDialogBuilder_ .super.saving(dialog);
                }

            }
            , 0L);
        }
    }

    @Override
    void saved(final MaterialDialog dialog, final String m) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.saved(dialog, m);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SaveEmailDialogBuilder_ .super.saved(dialog, m);
                }

            }
            , 0L);
        }
    }

    @Override
    void saveFailed(final MaterialDialog dialog, final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.saveFailed(dialog, message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SaveEmailDialogBuilder_ .super.saveFailed(dialog, message);
                }

            }
            , 0L);
        }
    }

    @Override
    void saveMail(final MaterialDialog dialog) {
        // Returns at once. The parent's saveMail runs later on a BackgroundExecutor thread with no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SaveEmailDialogBuilder_ .super.saveMail(dialog);
                } catch (Throwable e) {
                    // The parent catches Exception only around the request, so this catch gets
                    // errors and anything thrown while reading, validating or marking the dialog
                    // as saving. These are passed to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
