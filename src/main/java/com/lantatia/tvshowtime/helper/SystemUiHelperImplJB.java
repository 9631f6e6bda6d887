package com.lantatia.tvshowtime.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Also hides the status bar through the system UI flags, with the content laid out as if the bars
 * were hidden so it does not jump when they come and go.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SystemUiHelperImplJB extends SystemUiHelperImplICS {

    public SystemUiHelperImplJB(Activity activity, int level, int flags,
                                SystemUiHelper.OnVisibilityChangeListener onVisibilityChangeListener) {
        super(activity, level, flags, onVisibilityChangeListener);
    }

    @Override
    public int createShowFlags() {
        int flag = super.createShowFlags();
        if (mLevel >= SystemUiHelper.LEVEL_HIDE_STATUS_BAR) {
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (mLevel >= SystemUiHelper.LEVEL_LEAN_BACK)
                flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        return flag;
    }

    @Override
    public int createHideFlags() {
        int flag = super.createHideFlags();
        if (mLevel >= SystemUiHelper.LEVEL_HIDE_STATUS_BAR) {
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (mLevel >= SystemUiHelper.LEVEL_LEAN_BACK)
                flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        return flag;
    }

    @Override
    protected void onSystemUiShown() {
        // The status bar is shown through the flags; only the action bar is left to the parent.
        if (mLevel == SystemUiHelper.LEVEL_LOW_PROFILE) {
            super.onSystemUiShown();
            return;
        }
        if (mActivity.getActionBar() != null)
            mActivity.getActionBar().show();
        setIsShowing(true);
    }

    @Override
    protected void onSystemUiHidden() {
        if (mLevel == SystemUiHelper.LEVEL_LOW_PROFILE) {
            super.onSystemUiHidden();
            return;
        }
        if (mActivity.getActionBar() != null)
            mActivity.getActionBar().hide();
        setIsShowing(false);
    }
}
