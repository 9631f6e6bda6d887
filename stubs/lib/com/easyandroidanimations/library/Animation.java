// Stand-in for EasyAndroidAnimations (not served by any registry).
// Base of a view animation that is started with animate() (subclasses do the animating).
package com.easyandroidanimations.library;

public abstract class Animation {
    public abstract void animate();
}
