/*
 * Delays each HintHelper animation step and runs it on the main thread, with each override using
 * its own fixed wait before the superclass body runs. Every getInstance_ call builds a new object,
 * so callers share no state, and rebind reuses an existing one with a new context. init_ is empty,
 * so an instance holds only its context and optional root fragment.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.UiThreadExecutor;
import org.jetbrains.annotations.NotNull;

public final class HintHelper_
        extends HintHelper {

    private Context context_;

    private HintHelper_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance every time, unlike the shared FollowUtil_.
     */
    public static HintHelper_ getInstance_(Context context) {
        return new HintHelper_(context);
    }

    /**
     * Waits 200 ms on the main thread before the superclass animateSwipe runs.
     */
    @Override
    public void animateSwipe(@NotNull final View view) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.animateSwipe(view);
            }
        }, 200L);
    }

    /**
     * The longest wait here: 1500 ms before the superclass hintSwipe runs.
     */
    @Override
    public void hintSwipe(@NotNull final View view, @NotNull final HintHelper.DIRECTION direction) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.hintSwipe(view, direction);
            }
        }, 1500L);
    }

    /**
     * moveBack waits 500 ms. The whole argument list is captured in the runnable, so the values
     * passed now are the ones used later.
     */
    @Override
    public void moveBack(@NotNull final View view, final float fromX, final float fromY, final float toX, final float toY, @NotNull final HintHelper.DIRECTION direction) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.moveBack(view, fromX, fromY, toX, toY, direction);
            }
        }, 500L);
    }

    @Override
    public void moveCancel(@NotNull final View view, final float fromX, final float fromY) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.moveCancel(view, fromX, fromY);
            }
        }, 0L);
    }

    /**
     * A 1 ms delay still posts the step through the main-thread handler, so each step runs after
     * work already queued rather than inside the caller.
     */
    @Override
    public void moveLeft(@NotNull final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount, final boolean end) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.moveLeft(view, fromX, fromY, toX, toY, stepCount, totalStepCount, end);
            }
        }, 1L);
    }

    @Override
    public void moveRight(@NotNull final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount, final boolean end, final boolean cancel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.moveRight(view, fromX, fromY, toX, toY, stepCount, totalStepCount, end, cancel);
            }
        }, 1L);
    }

    @Override
    public void moveUp(@NotNull final View view, final float fromX, final float fromY) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HintHelper_.super.moveUp(view, fromX, fromY);
            }
        }, 0L);
    }

    /**
     * Swaps the stored context on this same object; init_ does nothing, so nothing else is
     * refreshed.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static HintHelper_ getInstance_(Context context, Object rootFragment) {
        return new HintHelper_(context, rootFragment);
    }

    private HintHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private Object rootFragment_;

    private void init_() {
    }
}
