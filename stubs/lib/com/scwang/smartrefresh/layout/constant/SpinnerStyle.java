// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// How a header moves while pulled: with the content (Translate), behind it, or stretched.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
