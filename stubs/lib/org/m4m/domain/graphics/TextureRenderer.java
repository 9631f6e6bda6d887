// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Holds how a frame fills the output.
package org.m4m.domain.graphics;

public final class TextureRenderer {
    private TextureRenderer() {
    }

    public enum FillMode {
        PreserveAspectCrop
    }
}
