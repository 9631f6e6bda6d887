// Stand-in for CardStackView (not served by any registry).
// Which edge the cards under the top one peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None,
    Top,
    Bottom,
    Left,
    Right
}
