/*
 * Gives code that only knows this interface access to an activity's BottomSheetLayout.
 */
package com.lantatia.tvshowtime.activity;

import com.flipboard.bottomsheet.BottomSheetLayout;

public interface IBottomSheetActivity {
	
	public BottomSheetLayout getBottomSheet();
	
}
