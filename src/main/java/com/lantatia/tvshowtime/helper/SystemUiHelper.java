package com.lantatia.tvshowtime.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows and hides the system bars of an activity, as far as the device's Android version allows.
 * The level says how much is hidden: low profile, the status bar, the navigation bar too ("lean
 * back"), or everything in immersive mode.
 */
public final class SystemUiHelper {

    /**
     * Dims the system bars.
     */
    public static final int LEVEL_LOW_PROFILE = 0;

    /**
     * Hides the status bar and dims the navigation bar.
     */
    public static final int LEVEL_HIDE_STATUS_BAR = 1;

    /**
     * Hides the status and navigation bars until the user touches the screen.
     */
    public static final int LEVEL_LEAN_BACK = 2;

    /**
     * Hides the status and navigation bars until the user swipes from an edge.
     */
    public static final int LEVEL_IMMERSIVE = 3;

    /**
     * Lays the content out behind the system bars, as if they were hidden.
     */
    public static final int FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES = 0x1;

    /**
     * With LEVEL_IMMERSIVE, the bars shown by a swipe hide again by themselves.
     */
    public static final int FLAG_IMMERSIVE_STICKY = 0x2;

    private final SystemUiHelperImpl mImpl;
    private final Handler mHandler;
    private final Runnable mHideRunnable;

    public SystemUiHelper(Activity activity, int level, int flags) {
        this(activity, level, flags, null);
    }

    public SystemUiHelper(Activity activity, int level, int flags, OnVisibilityChangeListener listener) {
        mHandler = new Handler(Looper.getMainLooper());
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mImpl = new SystemUiHelperImplKK(activity, level, flags, listener);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mImpl = new SystemUiHelperImplJB(activity, level, flags, listener);
        else
            mImpl = new SystemUiHelperImplICS(activity, level, flags, listener);
    }

    public boolean isShowing() {
        return mImpl.isShowing();
    }

    public void show() {
        removeQueuedRunnables();
        mImpl.show();
    }

    public void hide() {
        removeQueuedRunnables();
        mImpl.hide();
    }

    /**
     * Hides the system bars after the delay, unless show or hide is called before.
     */
    public void delayHide(long delayMillis) {
        removeQueuedRunnables();
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void toggle() {
        if (mImpl.isShowing())
            mImpl.hide();
        else
            mImpl.show();
    }

    private void removeQueuedRunnables() {
        mHandler.removeCallbacks(mHideRunnable);
    }

    /**
     * Told each time the system bars are shown or hidden.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    /**
     * What each Android version does to show and hide the bars.
     */
    abstract static class SystemUiHelperImpl {

        final Activity mActivity;
        final int mLevel;
        final int mFlags;
        final OnVisibilityChangeListener mOnVisibilityChangeListener;

        boolean mIsShowing = true;

        SystemUiHelperImpl(Activity activity, int level, int flags,
                           OnVisibilityChangeListener onVisibilityChangeListener) {
            mActivity = activity;
            mLevel = level;
            mFlags = flags;
            mOnVisibilityChangeListener = onVisibilityChangeListener;
        }

        abstract void show();

        abstract void hide();

        boolean isShowing() {
            return mIsShowing;
        }

        void setIsShowing(boolean isShowing) {
            mIsShowing = isShowing;
            if (mOnVisibilityChangeListener != null)
                mOnVisibilityChangeListener.onVisibilityChange(mIsShowing);
        }
    }
}
