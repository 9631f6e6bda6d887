/*
 * Runs the share and intent helpers of TZIntent on a chosen thread. Image conversion, chooser
 * handling and the ad, custom list, episode and movie shares are queued on BackgroundExecutor,
 * while chooseIntent, imageSaved and shareProfile run on the Android main thread. getInstance_
 * builds one process-wide instance lazily and sets its app and msUtils fields before handing it
 * out. Each override only reschedules the matching TZIntent method and passes its arguments
 * through unchanged.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.io.File;
import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TZIntent_ extends TZIntent {

    /**
     * When built through getInstance_ this is the application context, not the caller's activity,
     * so the shared instance holds no reference to a screen.
     */
    private Context context_;
    private Object rootFragment_;

    private TZIntent_(Context context) {
        super();
        context_ = context;
    }

    /**
     * Only the first call creates the instance; later calls ignore their context argument and
     * return the object built from the first caller's application context.
     */
    public static TZIntent_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set to null while the instance is built and
            // initialised, then restored, so construction and init_ run without the caller's
            // notifier in place.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TZIntent_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static TZIntent_ instance_;

    /**
     * Sets the inherited app and msUtils fields; getInstance_ calls it right after construction,
     * so both are set before any caller gets the instance.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
    }

    @Override
    public void bitmapToUri( final Context context,  final String tag,  final Bitmap bitmap,  final CaptureCallback callback) {
        // Returns at once and converts the bitmap on a background thread, so the caller gets its
        // result only through the callback argument.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TZIntent_.super.bitmapToUri(context, tag, bitmap, callback);
                } catch (Throwable e) {
                    // A throwable from the background work is passed to the default uncaught
                    // exception handler, so it is reported like any other uncaught exception
                    // instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void chooseIntent( final AppCompatActivity activity,  final String title,  final String content,  final String url,  final String campaign,  final boolean overrideStore,  final Intent intent,  final IntentCallback callback) {
        // Posts to the main looper with zero delay even when the caller is already on the main
        // thread, so the super call runs after this method returns, never inside it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TZIntent_.super.chooseIntent(activity, title, content, url, campaign, overrideStore, intent, callback);
            }

        }, 0);
    }

    @Override
    public void doChooseIntent( final AppCompatActivity activity,  final String content,  final String url,  final String campaign,  final String packageName,  final String activityName,  final boolean overrideStore,  final Intent newIntent,  final IntentCallback callback) {
        // Runs the chosen target's handling off the main thread; errors take the same
        // uncaught-handler path as bitmapToUri.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TZIntent_.super.doChooseIntent(activity, content, url, campaign, packageName, activityName, overrideStore, newIntent, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void imageSaved( final Context context,  final boolean success,  final String url,  final File file,  final String imageType,  final View layout) {
        // Queued on the main thread in the same way as chooseIntent, with the success flag, file
        // and layout passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TZIntent_.super.imageSaved(context, success, url, file, imageType, layout);
            }

        }, 0);
    }

    @Override
    public void shareAd( final TZSupportActivity context,  final HashMap<String,String> values,  final RestAd ad,  final Uri imgUri,  final IntentCallback callback) {
        // This share, like the custom list, episode and movie shares below, runs in the background
        // and reports back only through its callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TZIntent_.super.shareAd(context, values, ad, imgUri, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void shareCustomList( final AppCompatActivity context,  final HashMap<String,String> values,  final RestEntitiesCustomList customList,  final IntentCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TZIntent_.super.shareCustomList(context, values, customList, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void shareEpisode( final AppCompatActivity context,  final HashMap<String,String> values,  final RestNewEpisode episode,  final IntentCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TZIntent_.super.shareEpisode(context, values, episode, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void shareMovie( final AppCompatActivity context,  final HashMap<String,String> values,  final RestMovie movie,  final IntentCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    TZIntent_.super.shareMovie(context, values, movie, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void shareProfile( final AppCompatActivity context,  final HashMap<String,String> values,  @NonNull final  RestNewUser user,  final Uri imgUri,  final IntentCallback callback) {
        // Unlike chooseIntent and imageSaved, a caller already on the main thread gets a direct
        // call that finishes before this method returns; only calls from other threads are posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TZIntent_.super.shareProfile(context, values, user, imgUri, callback);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    TZIntent_.super.shareProfile(context, values, user, imgUri, callback);
                }

            }, 0);
        }
    }

    /**
     * Also keeps a root fragment object next to the context; getInstance_ uses only the
     * one-argument constructor.
     */
    private TZIntent_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
