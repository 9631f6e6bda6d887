/*
 * Builds system UI visibility flags from mLevel. Hiding always sets low profile, and levels 2 and
 * up also hide the navigation bar. The test flag is the strongest flag set for that level, and
 * showing clears all flags.
 */
package com.lantatia.tvshowtime.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SystemUiHelperImplICS extends SystemUiHelperImplHC {

    public SystemUiHelperImplICS(Activity activity, int level, int flags, SystemUiHelper.OnVisibilityChangeListener onVisibilityChangeListener) {
        super(activity, level, flags, onVisibilityChangeListener);
    }

    @Override
    public int createHideFlags() {
        int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // Levels from 2 up also hide the navigation bar.
        if (mLevel >= 2) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return flags;
    }

    @Override
    public int createTestFlags() {
        // Level 2 returns HIDE_NAVIGATION, the flag that hiding adds at that level; level 1
        // returns LOW_PROFILE.
        if (mLevel >= 2) {
            return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    @Override
    public int createShowFlags() {
        // Zero clears every flag that createHideFlags set.
        return 0;
    }
}
