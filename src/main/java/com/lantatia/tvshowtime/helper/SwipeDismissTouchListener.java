/*
 * Turns horizontal drags on one view into swipe-to-dismiss gestures, with animated feedback on the
 * views around it. onTouch records the down point, slides the view and fades the alpha views while
 * the finger moves, and grows the action view for the swipe's side, turning it to its active color
 * once the view has travelled far enough. On release it decides by distance or fling speed whether
 * to dismiss. A dismiss slides the view out and can collapse its height before calling
 * DismissCallbacks.onDismiss. Otherwise the view is animated back and the action views shrink to
 * zero width. The velocity tracker, translation and swiping flag are shared between touch events
 * and are reset at the end of each gesture.
 */
package com.lantatia.tvshowtime.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lantatia.tvshowtime.R;

import java.util.List;

/**
 * A {@link View.OnTouchListener} that makes a single view swipeable to the left and/or right.
 * While swiping, the given alpha views fade out and the matching action view grows behind
 * the swiped view; once the swipe is far or fast enough, the view is dismissed.
 * <p/>
 * <pre>
 * SwipeDismissTouchListener touchListener =
 *     new SwipeDismissTouchListener(
 *         view,
 *         ...);
 * view.setOnTouchListener(touchListener);
 * </pre>
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Touch slop in pixels. A horizontal move must exceed it before a swipe starts, and the same
     * amount is subtracted from the view's translation.
     */
    private int mSlop;
    /**
     * Both fling limits are in pixels per second. The minimum is sixteen times the platform
     * minimum, so only fast flings count.
     */
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    /**
     * Duration used for every animation in this listener, taken from the platform's short
     * animation time.
     */
    private long mAnimationTime;

    // Callback
    public interface DismissCallbacks {
        /**
         * Called to determine whether the view can be dismissed.
         */
        boolean canDismiss(Object token);

        /**
         * Called when the view is dismissed, with the swipe direction and whether the event came from the user.
         */
        void onDismiss(View view, Object token, boolean isLeftSwipe, boolean isRightSwipe, boolean isFromUser);

        /**
         * startDrag is called once, when a gesture first qualifies as a swipe. endDrag is called
         * on up or cancel, but only if startDrag was called for that gesture.
         */
        void startDrag();

        void endDrag();
    }

    // /Callback

    private boolean mZeroHeightAnimation = true;
    /**
     * Records whether the left action view is already in its active state, so the bounce and
     * haptic feedback fire once per crossing rather than on every move event.
     */
    private boolean isLeftActivated = false;
    private boolean isRightActivated = false;
    /**
     * Used both as the dismiss distance divisor and as the fade rate. With 3, a drag past a third
     * of the width dismisses, and the alpha views reach zero opacity at that same distance.
     */
    private int minSwipeRatio = 3;

    // Fixed properties
    private View mView;
    /**
     * Iterated with no null check in the move, up, cancel and dismiss paths, so callers must pass
     * a list, which may be empty.
     */
    private List<View> mAlphaViews;
    private boolean mFullWidthAnimationLeft;

    /**
     * getActiveColor and getInactiveColor return color resource ids, which are resolved through
     * Resources.getColor. getActionChildView may return null, and the scale and bounce code skip
     * it in that case.
     */
    public interface ActionViewProvider {
        View getActionView();

        int getActiveColor();

        int getInactiveColor();

        ViewGroup getActionChildView();
    }

    /**
     * Supplies the action view revealed by left swipes. The right provider below plays the same
     * role for right swipes.
     */
    private ActionViewProvider mActionViewProvider;
    private ActionViewProvider mRightActionViewProvider;
    private boolean mFullWidthAnimationRight;
    private DismissCallbacks mCallbacks;
    private Object mToken;
    private boolean mCanSwipeLeft;
    private boolean mCanSwipeRight;
    private int mViewWidth = 1; // 1 and not 0 to prevent dividing by zero

    // Transient properties
    private float mDownX;
    private float mDownY;
    /**
     * Becomes true on the first move that passes the slop and direction test, and stays true until
     * the gesture ends on up or cancel.
     */
    private boolean mSwiping;
    /**
     * Non-null only while a gesture is being tracked. Each move, up and cancel handler returns
     * early when it is null.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Holds the last accepted horizontal drag distance. It offsets incoming events and is reset to
     * 0 at the end of each gesture.
     */
    private float mTranslationX;
    /**
     * Signed slop, positive for rightward drags and negative for leftward ones. Subtracting it
     * lets the view start moving from zero at the point the swipe is detected instead of jumping
     * by the slop distance.
     */
    private int mSwipingSlop;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given view.
     *
     * @param view                    The view to make dismissable.
     * @param alphaViews              The views to set alpha on
     * @param actionViewProvider      The provider to access the left action view
     * @param rightActionViewProvider The provider to access the right action view
     * @param token                   An optional token/cookie object to be passed through to the callback.
     * @param callbacks               The callback to trigger when the user has indicated that she would like to
     *                                dismiss this view.
     * @param playAnimation           If set to true, the view height is animated before the dismiss callback fires.
     * @param leftFullWidthAnimation  If set to true, a dismissing left swipe slides the view out by its full width.
     * @param rightFullWidthAnimation If set to true, a dismissing right swipe slides the view out by its full width.
     */
    public SwipeDismissTouchListener(View view, List<View> alphaViews, ActionViewProvider actionViewProvider, ActionViewProvider rightActionViewProvider, Object token, DismissCallbacks callbacks, boolean playAnimation, boolean leftFullWidthAnimation, boolean rightFullWidthAnimation) {
        // Touch thresholds are scaled to the screen density through ViewConfiguration for the
        // view's context.
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mView = view;
        mAlphaViews = alphaViews;
        mActionViewProvider = actionViewProvider;
        mRightActionViewProvider = rightActionViewProvider;
        mToken = token;
        mCallbacks = callbacks;
        mZeroHeightAnimation = playAnimation;
        mFullWidthAnimationLeft = leftFullWidthAnimation;
        mFullWidthAnimationRight = rightFullWidthAnimation;
        // Each swipe direction is enabled only if its provider and that provider's action view
        // exist. This is fixed here and checked on every move and release.
        mCanSwipeLeft = mActionViewProvider != null && mActionViewProvider.getActionView() != null;
        mCanSwipeRight = mRightActionViewProvider != null && mRightActionViewProvider.getActionView() != null;
    }

    /**
     * Slides the view back to rest, then calls the public performDismiss(), which only resets
     * translation and action-view widths and never invokes the callback. The alpha views slide
     * back and fade in at the same time.
     */
    private void cancel() {
        mView.animate()
                .translationX(0)
                .setDuration(mAnimationTime)
                .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                performDismiss();
            }
        });
        for (View view : mAlphaViews) {
            view.animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(mAnimationTime);
        }
    }

    /**
     * Restores alpha views at once, then animates each existing action view from its current width
     * to 0 in its inactive color. It assumes getActionView() is non-null whenever a provider is
     * set.
     */
    private void dismissActionViews() {
        for (View view : mAlphaViews) {
            view.setAlpha(1);
        }
        if (mActionViewProvider != null) {
            mActionViewProvider.getActionView().setBackgroundColor(mView.getResources().getColor(mActionViewProvider.getInactiveColor()));
            ValueAnimator anim = ValueAnimator.ofInt(mActionViewProvider.getActionView().getWidth(), 0).setDuration(mAnimationTime);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    updateActionViewWidth((Integer) valueAnimator.getAnimatedValue());
                }
            });
            anim.start();
        }
        if (mRightActionViewProvider != null) {
            mRightActionViewProvider.getActionView().setBackgroundColor(mView.getResources().getColor(mRightActionViewProvider.getInactiveColor()));
            ValueAnimator anim = ValueAnimator.ofInt(mRightActionViewProvider.getActionView().getWidth(), 0).setDuration(mAnimationTime);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    updateRightActionViewWidth((Integer) valueAnimator.getAnimatedValue());
                }
            });
            anim.start();
        }
    }

    /**
     * A null child is ignored. setFillAfter keeps the animation's final state on the child, and
     * haptic feedback accompanies the bounce.
     */
    private void showBounceAnimation(ViewGroup rl) {
        if (rl == null)
            return;
        Animation bounceAnimation = AnimationUtils.loadAnimation(rl.getContext(), R.anim.bounce);
        bounceAnimation.setFillAfter(true);
        BounceInterpolator interpolator = new BounceInterpolator(0.15, 20);
        bounceAnimation.setInterpolator(interpolator);
        rl.startAnimation(bounceAnimation);
        rl.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * Blends from the inactive toward the active color as alpha falls and scales the child up
     * toward full size. For example, alpha 0.5 gives a color halfway between the two and a scale
     * of 1 - 0.5/4 = 0.875, while alpha 1 gives the inactive color and scale 0.75.
     */
    private void showDebounceAnimation(View view, ActionViewProvider actionViewProvider, float alpha) {
        float progress = 1 - alpha;
        int newColor = interpolateColor(progress, view.getResources().getColor(actionViewProvider.getInactiveColor()), view.getResources().getColor(actionViewProvider.getActiveColor()));
        actionViewProvider.getActionView().setBackgroundColor(newColor);
        ViewGroup rl = actionViewProvider.getActionChildView();
        if (rl != null) {
            float scale = 1 - (alpha / 4);
            rl.setScaleX(scale);
            rl.setScaleY(scale);
        }
    }

    /**
     * Writes the width into the action view's layout params and reassigns them, which requests a
     * new layout. The right-side variant below does the same for the right action view.
     */
    private void updateActionViewWidth(int width) {
        ViewGroup.LayoutParams lp = mActionViewProvider.getActionView().getLayoutParams();
        lp.width = width;
        mActionViewProvider.getActionView().setLayoutParams(lp);
    }

    private void updateRightActionViewWidth(int width) {
        ViewGroup.LayoutParams lp = mRightActionViewProvider.getActionView().getLayoutParams();
        lp.width = width;
        mRightActionViewProvider.getActionView().setLayoutParams(lp);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // offset because the view is translated during swipe
        motionEvent.offsetLocation(mTranslationX, 0);

        // mViewWidth starts at 1 and is re-read on every touch while it is below 2. A view that
        // has not been laid out yet, with width 0, therefore gets measured again on a later event.
        if (mViewWidth < 2) {
            mViewWidth = mView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = motionEvent.getRawX();
                mDownY = motionEvent.getRawY();
                // The tracker is created only when the callback allows dismissal. Without it, the
                // move, up and cancel handlers do nothing for this gesture.
                if (mCallbacks.canDismiss(mToken)) {
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(motionEvent);
                }
                // Returning false leaves the down event to the view's own handling, such as its
                // pressed state and clicks.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }

                // Distance is measured from the down point. A zero delta counts as a right swipe.
                float deltaX = motionEvent.getRawX() - mDownX;
                boolean isLeftSwipe = deltaX < 0;
                boolean isRightSwipe = !isLeftSwipe;
                // The gesture counts as user input when the event carries a nonzero input source.
                boolean isFromUser = motionEvent.getSource() != 0;
                mVelocityTracker.addMovement(motionEvent);
                // Units of 1000 give pixels per second, the same units as the fling limits.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance wins over speed. With a width of 900, any drag beyond 900 / 3 = 300
                // pixels dismisses, toward the sign of deltaX, however slowly it ended.
                if (Math.abs(deltaX) > mViewWidth / minSwipeRatio) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity && absVelocityY < absVelocityX) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // The fling branch needs speed between the limits, more horizontal than
                    // vertical motion, and a fling in the same direction as the drag. The
                    // direction itself is then taken from the velocity sign.
                    dismissRight = mVelocityTracker.getXVelocity() > 0;
                }
                // Dismissal also needs the swipe's direction to be enabled and to agree with
                // dismissRight. For example, deltaX = -400 on a 900-wide view with a left provider
                // dismisses to the left.
                if (dismiss && ((mCanSwipeLeft && isLeftSwipe && !dismissRight) || (mCanSwipeRight && isRightSwipe && dismissRight))) {
                    // dismiss
                    int finalDeltaLeft = 0;
                    int finalDeltaRight = 0;
                    // Without a full-width animation, the target stays 0, so the view slides back
                    // to rest before the dismiss callback runs.
                    if (mFullWidthAnimationLeft) {
                        finalDeltaLeft = -mViewWidth;
                    }
                    if (mFullWidthAnimationRight) {
                        finalDeltaRight = mViewWidth;
                    }
                    ViewPropertyAnimator vpa = mView.animate();
                    vpa.translationX(dismissRight ? finalDeltaRight : finalDeltaLeft)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Runs after the slide finishes, passing the swipe direction computed
                            // from deltaX at release.
                            performDismiss(isLeftSwipe, isRightSwipe, isFromUser);
                        }
                    });
                    // Only the action view on the dismissing side is resized toward the full view
                    // width. Alpha views then move with the swiped view and fade out.
                    if (mFullWidthAnimationLeft && !dismissRight) {
                        ResizeWidthAnimation animation = new ResizeWidthAnimation(mActionViewProvider.getActionView(), mViewWidth);
                        animation.setDuration(mAnimationTime);
                        mActionViewProvider.getActionView().startAnimation(animation);
                    } else if (mFullWidthAnimationRight && dismissRight) {
                        ResizeWidthAnimation animation = new ResizeWidthAnimation(mRightActionViewProvider.getActionView(), mViewWidth);
                        animation.setDuration(mAnimationTime);
                        mRightActionViewProvider.getActionView().startAnimation(animation);
                    }

                    for (View viewAlpha : mAlphaViews) {
                        viewAlpha.animate()
                                .translationX(dismissRight ? finalDeltaRight : finalDeltaLeft)
                                .alpha(0)
                                .setDuration(mAnimationTime);
                    }
                } else if (mSwiping) {
                    // cancel
                    cancel();
                    // Reached for swipes that missed both thresholds or went in a disabled
                    // direction. The view returns to rest and both action views collapse.
                    dismissActionViews();
                } else {
                    // Not a swipe: report it as neither left nor right
                    performDismiss(false, false, isFromUser);
                }
                // Transient state is cleared so the next gesture starts fresh. endDrag pairs with
                // the startDrag issued when mSwiping first became true.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mTranslationX = 0;
                mDownX = 0;
                mDownY = 0;
                if (mSwiping) {
                    mCallbacks.endDrag();
                }
                mSwiping = false;
                break;
            }

            // Unlike a release, a cancel snaps both action views to width 0 at once instead of
            // animating them, while the swiped view still animates back.
            case MotionEvent.ACTION_CANCEL: {
                if (mVelocityTracker == null) {
                    break;
                }
                cancel();
                if (mActionViewProvider != null) {
                    mActionViewProvider.getActionView().setBackgroundColor(view.getResources().getColor(mActionViewProvider.getInactiveColor()));
                    updateActionViewWidth(0);
                }
                if (mRightActionViewProvider != null) {
                    mRightActionViewProvider.getActionView().setBackgroundColor(view.getResources().getColor(mRightActionViewProvider.getInactiveColor()));
                    updateRightActionViewWidth(0);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mTranslationX = 0;
                mDownX = 0;
                mDownY = 0;
                if (mSwiping) {
                    mCallbacks.endDrag();
                }
                mSwiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null) {
                    break;
                }

                // A swipe begins once horizontal travel exceeds the slop and vertical travel is
                // under half of it. For example, with a slop of 16, deltaX = 30 qualifies only if
                // |deltaY| < 15.
                mVelocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - mDownX;
                float deltaY = motionEvent.getRawY() - mDownY;
                if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    if (!mSwiping) {
                        mCallbacks.startDrag();
                    }
                    mSwiping = true;
                    // Recomputed on every qualifying move, so the sign follows the current drag
                    // direction.
                    mSwipingSlop = (deltaX > 0 ? mSlop : -mSlop);
                    // Stops the parent, such as a scrolling list, from taking over the gesture now
                    // that it is a swipe.
                    mView.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling (un-highlighting it)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // A copy of the current event, marked as a cancel, makes the view drop its own
                    // press handling.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    mView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (mSwiping) {
                    boolean isLeftSwipe = deltaX < 0;
                    boolean isRightSwipe = !isLeftSwipe;
                    // Dragging into a disabled direction leaves the view where it was and falls
                    // through to return false.
                    if ((!mCanSwipeLeft && isLeftSwipe) || (!mCanSwipeRight && isRightSwipe)) {
                        break;
                    }

                    mTranslationX = deltaX;
                    mView.setTranslationX(deltaX - mSwipingSlop);
                    // Fades linearly with distance. With a width of 900, a 150-pixel drag gives 1
                    // - 3 * 150 / 900 = 0.5, and any drag of 300 pixels or more clamps to 0.
                    float alpha = Math.max(0f, Math.min(1f,
                            1f - minSwipeRatio * Math.abs(deltaX) / mViewWidth));
                    for (View viewAlpha : mAlphaViews) {
                        viewAlpha.setAlpha(alpha);
                    }
                    // The action view's width follows the absolute drag distance, not the view's
                    // slop-adjusted translation.
                    int width = (int) Math.abs(deltaX);
                    if (mActionViewProvider != null && isLeftSwipe) {
                        // An alpha of exactly 0 means the dismiss distance has been reached. That
                        // shows the active color and a one-time bounce. Below that distance, the
                        // color and scale follow the remaining alpha, and leaving the threshold
                        // re-arms the bounce.
                        if (alpha == 0f) {
                            mActionViewProvider.getActionView().setBackgroundColor(view.getResources().getColor(mActionViewProvider.getActiveColor()));
                            if (!isLeftActivated) {
                                isLeftActivated = true;
                                showBounceAnimation(mActionViewProvider.getActionChildView());
                            }
                        } else {
                            mActionViewProvider.getActionView().setBackgroundColor(view.getResources().getColor(mActionViewProvider.getInactiveColor()));
                            if (isLeftActivated) {
                                isLeftActivated = false;
                            }
                            showDebounceAnimation(view, mActionViewProvider, alpha);
                        }
                        updateActionViewWidth(width);
                    } else if (mRightActionViewProvider != null && isRightSwipe) {
                        if (alpha == 0f) {
                            mRightActionViewProvider.getActionView().setBackgroundColor(view.getResources().getColor(mRightActionViewProvider.getActiveColor()));
                            if (!isRightActivated) {
                                isRightActivated = true;
                                showBounceAnimation(mRightActionViewProvider.getActionChildView());
                            }
                        } else {
                            mRightActionViewProvider.getActionView().setBackgroundColor(view.getResources().getColor(mRightActionViewProvider.getInactiveColor()));
                            if (isRightActivated) {
                                isRightActivated = false;
                            }
                            showDebounceAnimation(view, mRightActionViewProvider, alpha);
                        }
                        updateRightActionViewWidth(width);
                    }
                    // Moves are consumed while swiping, so the view's own handling does not see
                    // them.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Public entry that slides the view back to rest and then resets it. It never invokes the
     * dismiss callback.
     */
    public void performAnimatedDismiss() {
        mView.animate()
                .translationX(0)
                .setDuration(mAnimationTime)
                .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset view presentation
                performDismiss();
            }
        });
    }

    /**
     * Snaps the view and both action views back at once, with no animation and no callback. Alpha
     * views are not touched here.
     */
    public void performDismiss() {
        mView.setTranslationX(0);
        if (mActionViewProvider != null) {
            updateActionViewWidth(0);
        }
        if (mRightActionViewProvider != null) {
            updateRightActionViewWidth(0);
        }
    }

    /**
     * Fires the dismiss callback in one of two ways, depending on whether height animation was
     * requested at construction.
     */
    private void performDismiss(final boolean left, final boolean isRightSwipe, final boolean fromUser) {
        if (mZeroHeightAnimation) {
            // Animate the view height, then fire the dismiss callback and
            // restore the view. This triggers layout on each animation frame.
            final ViewGroup.LayoutParams lp = mView.getLayoutParams();
            // Shrinks the height to 1 pixel. Only at the end does it call onDismiss, reset
            // translation and action views, and restore the height to WRAP_CONTENT, so the
            // callback sees the collapsed view.
            ValueAnimator anim = ValueAnimator.ofInt(mView.getHeight(), 1).setDuration(mAnimationTime);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mCallbacks.onDismiss(mView, mToken, left, isRightSwipe, fromUser);
                    performDismiss();
                    dismissActionViews();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mView.setLayoutParams(lp);
                }
            });

            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    mView.setLayoutParams(lp);
                }
            });
            anim.start();
        } else {
            mCallbacks.onDismiss(mView, mToken, left, isRightSwipe, fromUser);
            // After the callback, the reset is skipped unless the swipe was in a direction without
            // full-width animation. For example, a left swipe with full-width left returns here
            // and leaves the view translated off, a left swipe without it gets reset, and a call
            // with both flags false returns immediately.
            if ((!left || mFullWidthAnimationLeft) && (!isRightSwipe || mFullWidthAnimationRight))
                return;
            performDismiss();
            dismissActionViews();
        }
    }

    /**
     * Interpolates each 8-bit ARGB channel linearly. Proportion 0 yields the start color and 1 the
     * end color, and casting to int truncates each channel toward zero. For example, a channel
     * from 0 to 255 at 0.5 gives 127.
     */
    private int interpolateColor(float proportion, int startColor, int endColor) {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // The channels are combined with OR after shifting, which relies on each one staying
        // within 0 to 255. For proportions between 0 and 1 it does.
        return (startA + (int) (proportion * (endA - startA))) << 24 | (startR + (int) (proportion * (endR - startR))) << 16 | (startG + (int) (proportion * (endG - startG))) << 8 | (startB + (int) (proportion * (endB - startB)));
    }
}
