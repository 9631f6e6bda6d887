// Stand-in for the UserVoice SDK (not served by any registry).
// The feedback service is not available here: the launch calls only log that they were made.
package com.uservoice.uservoicesdk;

import android.content.Context;
import android.util.Log;

public final class UserVoice {
    private UserVoice() {
    }

    public static void launchUserVoice(Context context) {
        Log.i("UserVoice", "launchUserVoice: feedback service not available");
    }

    public static void launchContactUs(Context context) {
        Log.i("UserVoice", "launchContactUs: feedback service not available");
    }
}
