/*
 * A relative layout that draws one optional MotionEntity over its children, shifted down by
 * offsetY, and can animate that entity shrinking into a trash-can view. Callers set the sticker
 * and the offset. dispatchDraw paints the children first and the sticker last, so the sticker
 * stays on top. animateDeletingSticker scales the sticker's matrix toward the can's center on each
 * frame and fades the can; at the end it hides the can, restores its alpha and drops the sticker.
 */
package com.lantatia.tvshowtime.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.team.uptech.motionviews.widget.entity.MotionEntity;

public class DraggableHolderView extends RelativeLayout {

   private MotionEntity sticker;
   private int offsetY = 0;

   public DraggableHolderView(Context context) {
      super(context);
   }

   public DraggableHolderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setWillNotDraw(false);
   }

   public DraggableHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * The sticker must be set before this is called, since every frame uses it. postScale
    * multiplies onto the existing matrix, so the scales compound: after frames with values 0.9 and
    * 0.7 the sticker is at 0.63 of its starting size, and the last frame's value of 0 collapses
    * it.
    */
   public void animateDeletingSticker(final ImageView trashCan, final int durationMillis) {
      final Rect trashRect = new Rect();
      // getHitRect gives the can's bounds in its parent's coordinates, and their center is the
      // point the sticker shrinks toward.
      trashCan.getHitRect(trashRect);
      ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
      animator.setDuration(durationMillis);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            sticker.getMatrix().postScale(((float) animation.getAnimatedValue()), ((float) animation.getAnimatedValue()), trashRect.centerX(), trashRect.centerY());
            invalidate();
         }
      });
      animator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationStart(Animator animator) {
            trashCan.animate().alpha(0).setDuration(durationMillis).start();

         }

         @Override
         public void onAnimationEnd(Animator animator) {
            trashCan.setColorFilter(null);
            trashCan.setVisibility(GONE);
            // Full alpha is restored at once so the can is opaque when it is shown again.
            trashCan.animate().alpha(1).setDuration(0).start();
            setSticker(null);

         }

         @Override
         public void onAnimationCancel(Animator animator) {

         }

         @Override
         public void onAnimationRepeat(Animator animator) {

         }
      });
      animator.start();
   }

   public void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   public void setSticker(MotionEntity sticker) {
      this.sticker = sticker;
   }

   @Override
   public void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if (sticker != null) {
         // The offset is applied to the canvas for this draw pass only.
         canvas.save();
         canvas.translate(0, offsetY);
         sticker.draw(canvas, null);
         canvas.restore();
      }
   }
}
