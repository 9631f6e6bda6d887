/*
 * Supplies the Android string resource ids used for an invite's subject and message text.
 */
package com.lantatia.tvshowtime.helper;

import com.lantatia.tvshowtime.R;

public class TZTesting {

	public static int inviteSubject(int similarSeriesCounter) {
		return R.string.AppHelpCheckThisApp;
	}

	public static int inviteMessage(int similarSeriesCounter) {
		return R.string.TryApp;
	}

}
