/*
 * Subclass that wires the receiver's dependencies and moves its work between threads. Each
 * onReceive first fills the notification manager, application and bus fields, then runs the parent
 * logic. prepareNotification is handed to a background executor. notify, notifyConversation and
 * notifyBadge are each posted to the UI thread with no delay, and each then calls the parent's
 * version of the same method.
 */
package com.lantatia.tvshowtime.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ParseBroadcastReceiver_ extends ParseBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must run first, because the parent's onReceive reads app immediately and would hit a
		// null field.
		init_(context);
		super.onReceive(context, intent);
	}

	private void init_(Context context) {
		notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		app = TVShowTimeApplication_.getInstance();
		bus = OttoBus_.getInstance_(context);
	}

	@Override
	void prepareNotification(final Context context, final String message, final String url, final String image, final Boolean auth, final Intent intent) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ParseBroadcastReceiver_.super.prepareNotification(context, message, url, image, auth, intent);
				} catch (Throwable e) {
					// Any error, such as a failed number parse of the push URL, is passed to the
					// default uncaught exception handler instead of staying on the executor
					// thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void notify(final NotificationCompat.Builder builder, final Context context, final String message, final String url) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ParseBroadcastReceiver_.super.notify(builder, context, message, url);
			}
		}, 0L);
	}

	@Override
	void notifyConversation(final Context context, final int id) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ParseBroadcastReceiver_.super.notifyConversation(context, id);
			}
		}, 0L);
	}

	@Override
	void notifyBadge(final Context context, final int id) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ParseBroadcastReceiver_.super.notifyBadge(context, id);
			}
		}, 0L);
	}

}
