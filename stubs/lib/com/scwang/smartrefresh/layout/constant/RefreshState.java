// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// The states a SmartRefreshLayout goes through while pulled, refreshing and finishing. A class
// of constants rather than an enum, so callers' "when" statements need not list every state.
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {
    public static final RefreshState None = new RefreshState("None");
    public static final RefreshState PullDownToRefresh = new RefreshState("PullDownToRefresh");
    public static final RefreshState PullDownCanceled = new RefreshState("PullDownCanceled");
    public static final RefreshState ReleaseToRefresh = new RefreshState("ReleaseToRefresh");
    public static final RefreshState RefreshReleased = new RefreshState("RefreshReleased");
    public static final RefreshState Refreshing = new RefreshState("Refreshing");
    public static final RefreshState RefreshFinish = new RefreshState("RefreshFinish");

    private final String name;

    private RefreshState(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
