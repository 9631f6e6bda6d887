// Stand-in for EasyAndroidAnimations (not served by any registry).
// Told when an Animation has finished.
package com.easyandroidanimations.library;

public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
