// Stand-in for Flipboard BottomSheet (not served by any registry).
// Callback told when a BottomSheetLayout has hidden its sheet.
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
