// Stand-in for AndroidSwipeLayout (not served by any registry).
// Holds the swipe-manager mode: one open row at a time (Single) or several (Multiple).
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single,
        Multiple
    }
}
