// Stand-in for BlurView (eightbitlab) (not served by any registry).
// Blurs a bitmap by a radius; used by BlurView.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap (in place when it can) and returns the blurred one. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
