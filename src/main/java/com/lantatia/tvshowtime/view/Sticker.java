/*
 * Base type for a drawable item placed on a canvas and moved by a shared transform. Subclasses
 * supply the size, the drawable and the drawing, and this class derives geometry from matrix:
 * corner points, bounding box, centre, scale, rotation and hit testing. lastMatrix keeps a saved
 * transform that setToLastPosition copies back into matrix. The flip flags change only the order
 * of the corners that getBoundPoints returns, and matrix must be set before any method that reads
 * it is called.
 */
package com.lantatia.tvshowtime.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.util.MathUtils;

public abstract class Sticker {
  public boolean       isFlippedHorizontally;
  public boolean       isFlippedVertically;
  /**
   * Visibility flag. It starts true and is changed through show(boolean).
   */
  public boolean       show           = true;
  public Matrix        matrix;
  public Matrix        lastMatrix;
  /**
   * Shared scratch buffer for getMatrixValue. Each read overwrites it.
   */
  private float[]      matrixValues   = new float[9];

  public Sticker() {
  }

  public abstract void draw(Canvas canvas);

  public abstract Drawable getDrawable();

  public abstract void setDrawable(Drawable drawable);

  public abstract int getWidth();

  public abstract int getHeight();

  public void release() {

  }

  /**
   * Rotates both the transformed corners and the touch point by minus the current angle, so a
   * rotated sticker becomes axis-aligned. trapToRect turns the eight coordinates into a RectF, and
   * the point is then tested against that rect.
   */
  public boolean contains(float x, float y) {
    Matrix matrix = new Matrix();
    matrix.setRotate(-getCurrentAngle());
    float[] mappedBoundPoints = new float[8];
    float[] tmp = new float[2];
    matrix.mapPoints(mappedBoundPoints, getMappedBoundPoints());
    matrix.mapPoints(tmp, new float[] { x, y });
    RectF rect = MathUtils.trapToRect(mappedBoundPoints);
    return rect.contains(tmp[0], tmp[1]);
  }

  public RectF getBound() {
    return new RectF(0, 0, getWidth(), getHeight());
  }

  public RectF getMappedBound() {
    RectF mappedBound = new RectF();
    // mapRect yields the axis-aligned box around the transformed rectangle. At a 45 degree
    // rotation this box is larger than the sticker.
    matrix.mapRect(mappedBound, getBound());
    return mappedBound;
  }

  /**
   * Returns the four corners as x,y pairs in the order top-left, top-right, bottom-left,
   * bottom-right. A flip permutes this order, so mapping the points mirrors which corner is
   * reported where.
   */
  public float[] getBoundPoints() {
    if (isFlippedHorizontally) {
      if (isFlippedVertically) {
        return new float[] { getWidth(), getHeight(), 0, getHeight(), getWidth(), 0, 0, 0 };
      } else {
        return new float[] { getWidth(), 0, 0, 0, getWidth(), getHeight(), 0, getHeight() };
      }
    } else {
      if (isFlippedVertically) {
        return new float[] { 0, getHeight(), getWidth(), getHeight(), 0, 0, getWidth(), 0 };
      } else {
        // Only an unflipped TextSticker is centred horizontally on x=0. For example, a width of
        // 100 gives x values of -50 and 50.
        if (this instanceof TextSticker) {
          return new float[] { -getWidth() / 2, 0, getWidth() / 2, 0, -getWidth() / 2, getHeight(), getWidth() / 2, getHeight() };
        } else {
          return new float[] { 0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight() };
        }
      }
    }
  }

  public float[] getMappedBoundPoints() {
    float[] dst = new float[8];
    matrix.mapPoints(dst, getBoundPoints());
    return dst;
  }

  public float[] getMappedPoints(float[] src) {
    float[] dst = new float[src.length];
    matrix.mapPoints(dst, src);
    return dst;
  }

  public PointF getCenterPoint() {
    // getWidth and getHeight are ints, so the division truncates. A 101 by 51 sticker gives a
    // centre of (50, 25).
    return new PointF(getWidth() / 2, getHeight() / 2);
  }

  public PointF getMappedCenterPoint() {
    PointF pointF = getCenterPoint();
    float[] tmp = getMappedPoints(new float[] { pointF.x, pointF.y });
    return new PointF(tmp[0], tmp[1]);
  }

  public float getCurrentScale() {
    return getMatrixScale(matrix);
  }

  public float getCurrentAngle() {
    return getMatrixAngle(matrix);
  }

  public float getCurrentWidth() {
    return getMatrixScale(matrix) * getWidth();
  }

  public float getCurrentHeight() {
    return getMatrixScale(matrix) * getHeight();
  }

  private float getMatrixValue(@NonNull final Matrix matrix, @IntRange(from = 0, to = 9) final int valueIndex) {
    matrix.getValues(matrixValues);
    return matrixValues[valueIndex];
  }

  private float getMatrixScale(@NonNull final Matrix matrix) {
    // Scale is the length of the first column, sqrt(MSCALE_X² + MSKEW_Y²). A rotation by 90
    // degrees at scale 2 has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
    return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
  }

  private float getMatrixAngle(@NonNull Matrix matrix) {
    // For a rotation by θ, MSKEW_X is -sin θ and MSCALE_X is cos θ, so negating atan2 gives back θ
    // in degrees. At 30 degrees, atan2(-0.5, 0.866) is -30, which becomes 30.
    return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
  }

  public Matrix getMatrix() {
    return matrix;
  }

  public void setMatrix(Matrix matrix) {
    // Copies the values into the existing matrix instead of storing the reference, so later
    // changes to the argument do not move the sticker.
    this.matrix.set(matrix);
  }

  public Matrix getLastMatrix() {
    return lastMatrix;
  }

  public void setLastMatrix(Matrix matrix) {
    // Stores the reference itself, so changes made to that matrix afterwards also change the
    // position that setToLastPosition restores.
    lastMatrix = matrix;
  }

  public void setToLastPosition() {
    this.setMatrix(lastMatrix);
  }

  public void show(boolean shown) {
    show = shown;
  }

  public boolean isFlippedHorizontally() {
    return isFlippedHorizontally;
  }

  public void setFlippedHorizontally(boolean isFlippedHorizontally) {
    this.isFlippedHorizontally = isFlippedHorizontally;
  }

  public boolean isFlippedVertically() {
    return isFlippedVertically;
  }

  public void setFlippedVertically(boolean isFlippedVertically) {
    this.isFlippedVertically = isFlippedVertically;
  }
}
