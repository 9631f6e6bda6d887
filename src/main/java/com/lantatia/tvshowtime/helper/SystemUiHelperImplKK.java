/*
 * Extends the parent's hide flags with an immersive flag at level 3. Whether that flag is sticky
 * is chosen by bit 2 of mFlags; other levels keep the parent's flags unchanged.
 */
package com.lantatia.tvshowtime.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SystemUiHelperImplKK extends SystemUiHelperImplJB {

    public SystemUiHelperImplKK(Activity activity, int level, int flags, SystemUiHelper.OnVisibilityChangeListener onVisibilityChangeListener) {
        super(activity, level, flags, onVisibilityChangeListener);
    }

    @Override
    public int createHideFlags() {
        int flags = super.createHideFlags();
        // At level 3 go immersive, sticky when flag bit 2 is set.
        if (mLevel == 3) {
            // Only bit 2 counts: mFlags 2 or 3 gives IMMERSIVE_STICKY, while 0 or 1 gives plain
            // IMMERSIVE.
            flags |= (mFlags & 2) != 0
                    ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_IMMERSIVE;

        }
        return flags;
    }
}
