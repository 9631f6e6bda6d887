/*
 * Checks the debounce of ViewUtilsKt.setOnClick with a 500 ms interval. Two immediate clicks run
 * the callback once, and a click after the main looper's clock moves on by 500 ms runs it again.
 */
package com.lantatia.tvshowtime.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import kotlin.Unit;

/** The debounced click that the app's buttons use (View.setOnClick). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain activity hosts the view: no app start-up needed
public class ViewUtilsTest {

    @Test
    public void aSecondClickWithinTheIntervalIsIgnoredAndOneAfterItCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // A one-element array lets the lambda change the count, because Java lambdas capture only
        // effectively final locals.
        int[] clicks = {0};
        ViewUtilsKt.setOnClick(view, 500L, v -> {
            clicks[0]++;
            // The Kotlin callback type returns Unit, so the Java lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);

        // idleFor advances the paused main looper's clock by exactly the interval, so the next
        // click comes 500 ms after the first and must count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
