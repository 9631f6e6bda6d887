// Stand-in for MotionViews (not served by any registry).
// Where an entity sits on its canvas: top-left position (fractions of the canvas size), scale,
// rotation and whether it is mirrored. Copyable, so a drag overlay can follow an entity.
package com.team.uptech.motionviews.viewmodel;

public class Layer {
    private static final float MIN_SCALE = 0.01f;
    private static final float MAX_SCALE = 10f;

    private float x;
    private float y;
    private float scale = 1f;
    private float rotationInDegrees;
    private boolean flipped;

    public Layer() {
    }

    public Layer(Layer other) {
        if (other != null) {
            this.x = other.x;
            this.y = other.y;
            this.scale = other.scale;
            this.rotationInDegrees = other.rotationInDegrees;
            this.flipped = other.flipped;
        }
    }

    public void postScale(float factor) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
    }

    public void postRotate(float degrees) {
        rotationInDegrees = (rotationInDegrees + degrees) % 360f;
    }

    public void postTranslate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotationInDegrees() {
        return rotationInDegrees;
    }

    public void setRotationInDegrees(float rotationInDegrees) {
        this.rotationInDegrees = rotationInDegrees;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
