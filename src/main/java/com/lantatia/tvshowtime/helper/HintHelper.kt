/*
 * Fakes a finger swipe on a view as a hint, by sending it synthetic MotionEvents. An entry point
 * (animateSwipe or hintSwipe) sends ACTION_DOWN. Then moveRight or moveLeft sends one ACTION_MOVE
 * per step and calls itself for the next step. Each call runs on the UI thread after its @UiThread
 * delay, so the steps are spread out in time rather than run in one loop. When a leg ends, it
 * either hands over to moveBack for a return leg or closes the gesture with moveCancel or moveUp.
 * No state is kept between calls: every leg carries its coordinates and step counters as
 * arguments.
 */
package com.lantatia.tvshowtime.helper

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lantatia.tvshowtime.util.UiUtils
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
open class HintHelper {
    /**
     * Chooses whether a leg runs through moveRight or moveLeft, which differ in how they end the
     * gesture.
     */
    enum class DIRECTION {
        RIGHT, LEFT
    }

    @UiThread(delay = 200)
    open fun animateSwipe(view: View) {
        try {

            val startTime = SystemClock.uptimeMillis()

            // Get view coordinates
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val oldX = rect.left.toFloat()
            val oldY = rect.centerY().toFloat()
            val down = MotionEvent.obtain(
                startTime,
                startTime + 100, MotionEvent.ACTION_DOWN, oldX, oldY, 0
            )
            view.dispatchTouchEvent(down)

            moveRight(
                view, oldX, oldY, oldX + UiUtils.getScreenWidth(view.context),
                oldY, 0, 20, true, false
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @UiThread(delay = 1500)
    open fun hintSwipe(view: View, direction: DIRECTION) {
        try {

            val startTime = SystemClock.uptimeMillis()

            // Get view coordinates
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val oldX = rect.centerX().toFloat()
            val oldY = rect.centerY().toFloat()

            val down = MotionEvent.obtain(
                startTime,
                startTime + 100, MotionEvent.ACTION_DOWN, oldX, oldY, 0
            )
            view.dispatchTouchEvent(down)

            when (direction) {
                DIRECTION.RIGHT -> moveRight(
                    view, oldX, oldY, oldX + UiUtils.getScreenWidth(view.context) / 2,
                    oldY, 0, 60, false, true
                )
                DIRECTION.LEFT -> moveLeft(
                    view,
                    oldX,
                    oldY,
                    oldX - UiUtils.getScreenWidth(view.context) / 2,
                    oldY,
                    0,
                    60,
                    false
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @UiThread(delay = 500)
    open fun moveBack(
        view: View,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        direction: DIRECTION
    ) {
        when (direction) {
            DIRECTION.RIGHT -> moveRight(view, fromX, fromY, toX, toY, 0, 40, true, true)
            DIRECTION.LEFT -> moveLeft(view, fromX, fromY, toX, toY, 0, 40, true)
        }

    }

    @UiThread
    open fun moveCancel(view: View, fromX: Float, fromY: Float) {
        try {
            val startTime = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(
                MotionEvent.obtain(
                    startTime,
                    startTime + 100, MotionEvent.ACTION_CANCEL, fromX, fromY, 0
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @UiThread(delay = 1)
    open fun moveLeft(
        view: View,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        stepCount: Int,
        totalStepCount: Int,
        end: Boolean
    ) {
        // stepCount runs from 0 to totalStepCount inclusive, so a leg sends totalStepCount + 1
        // moves and the last one lands exactly on (toX, toY). Example: fromX 100, toX 1180 and 20
        // steps give intervalX 54, so step 10 is at x 640.
        val intervalX = (toX - fromX) / totalStepCount.toFloat()
        val intervalY = (toY - fromY) / totalStepCount.toFloat()
        val x = fromX + intervalX * stepCount.toFloat()
        val y = fromY + intervalY * stepCount.toFloat()
        try {
            val startTime = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(
                MotionEvent.obtain(
                    startTime, startTime + 1,
                    MotionEvent.ACTION_MOVE, x, y, 0
                )
            )
            // The next step is posted with a 1 ms delay rather than run inline. If an exception is
            // thrown before this point, no further step is scheduled and the chain stops.
            if (stepCount < totalStepCount) {
                moveLeft(view, fromX, fromY, toX, toY, stepCount + 1, totalStepCount, end)
            } else {
                if (!end) {
                    moveBack(view, toX, toY, fromX, fromY, DIRECTION.RIGHT)
                } else {
                    // Cancel is sent at this leg's start, which for a return leg is the far point
                    // of the outward leg.
                    moveCancel(view, fromX, fromY)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @UiThread(delay = 1)
    open fun moveRight(
        view: View,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        stepCount: Int,
        totalStepCount: Int,
        end: Boolean,
        cancel: Boolean
    ) {
        val intervalX = (toX - fromX) / totalStepCount.toFloat()
        val intervalY = (toY - fromY) / totalStepCount.toFloat()
        val x = fromX + intervalX * stepCount.toFloat()
        val y = fromY + intervalY * stepCount.toFloat()
        try {
            val startTime = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(
                MotionEvent.obtain(
                    startTime, startTime + 1,
                    MotionEvent.ACTION_MOVE, x, y, 0
                )
            )
            if (stepCount < totalStepCount) {
                moveRight(
                    view, fromX, fromY, toX, toY, stepCount + 1, totalStepCount, end, cancel
                )
            } else {
                // end=false marks an outward leg, which is reversed by swapping from and to. On a
                // final leg, cancel chooses between ACTION_CANCEL at the leg's start and ACTION_UP
                // at its end point.
                if (!end) {
                    moveBack(view, toX, toY, fromX, fromY, DIRECTION.LEFT)
                } else {
                    if (cancel)
                        moveCancel(view, fromX, fromY)
                    else
                        moveUp(view, toX, toY)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @UiThread
    open fun moveUp(view: View, fromX: Float, fromY: Float) {
        try {
            val startTime = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(
                MotionEvent.obtain(
                    startTime,
                    startTime + 100, MotionEvent.ACTION_UP, fromX, fromY, 0
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
