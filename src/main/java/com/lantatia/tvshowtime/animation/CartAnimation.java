/*
 * Plays a three-step pop on a TextView to show a new number. The view fades in while growing to
 * `scale`, then holds at that size. It then takes the text of `newValue`, shrinks back to normal
 * size and notifies the optional listener. Each step is started from the end callback of the step
 * before, so the steps always run in order. The setters return this so settings can be chained
 * before animate().
 */
package com.lantatia.tvshowtime.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

public class CartAnimation extends Animation {

	TextView view;
	float scale;
	long duration;
	long delay;
	Integer newValue;
	AnimationListener listener;
	TimeInterpolator interpolator;

	/**
	 * Defaults are 500 ms for the grow and shrink steps, a 500 ms delay and a peak scale of 2.
	 */
	public CartAnimation(TextView view, Integer newValue) {
		this.view = view;
		this.newValue = newValue;
		this.interpolator = new AccelerateDecelerateInterpolator();
		this.duration = 500;
		this.delay = 500;
		this.scale = 2;
		this.listener = null;
	}

	@Override
	public void animate() {
		// Turns off child clipping on every ancestor up to the root, so the enlarged view can draw
		// past its parents' bounds. Each ancestor is cast to ViewGroup.
		ViewGroup parent = (ViewGroup) this.view.getParent();
		ViewGroup root = (ViewGroup) this.view.getRootView();
		while (parent != root) {
			parent.setClipChildren(false);
			parent = (ViewGroup) parent.getParent();
		}
		root.setClipChildren(false);

		// Resets the view to normal size and full transparency, so each run starts from the same
		// state.
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setAlpha(0f);
		view.animate().scaleX(scale).scaleY(scale).alpha(1f)
				.setInterpolator(interpolator).setDuration(duration).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(android.animation.Animator animation) {
						view.setVisibility(View.VISIBLE);
					};

					@Override
					public void onAnimationEnd(android.animation
							.Animator animation) {
						view.setScaleX(scale);
						view.setScaleY(scale);
						// This hold step animates alpha from 1 to 1, so nothing visibly changes;
						// it only spends its 100 ms start delay and its run time.
						view.animate().alpha(1f).setInterpolator(interpolator).setStartDelay(100).setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(android.animation.Animator animation) {
								view.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationEnd(android.animation.Animator animation) {
								// The new number is shown only while the view is at peak size,
								// just before it shrinks.
								view.setText(String.format("%d", newValue));
								// `delay` is split into 100 ms before the hold and delay - 100 ms
								// before the shrink, so it must be at least 100, because
								// ViewPropertyAnimator rejects a negative start delay. With the
								// defaults, the shrink waits 400 ms after the text changes.
								view.animate().scaleX(1f).scaleY(1f).alpha(1f)
										.setInterpolator(interpolator)
										.setStartDelay(delay - 100).setDuration(duration).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationStart(android.animation.Animator animation) {
										view.setVisibility(View.VISIBLE);
									};

									@Override
									public void onAnimationEnd(android.animation
											.Animator animation) {
										// The listener is read when the shrink ends, so a listener
										// set while the animation is running is still called.
										if (getListener() != null)
											getListener().onAnimationEnd(CartAnimation.this);
									}
								});
							}

							@Override
							public void onAnimationCancel(android.animation.Animator animation) {

							}

							@Override
							public void onAnimationRepeat(android.animation.Animator animation) {

							}
						});
					}
				});

	}

	public long getDuration() {
		return duration;
	}

	public CartAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public long getDelay() {
		return delay;
	}

	public CartAnimation setDelay(long delay) {
		this.delay = delay;
		return this;
	}

	public float getScale() {
		return scale;
	}

	public CartAnimation setScale(float scale) {
		this.scale = scale;
		return this;
	}

	public AnimationListener getListener() {
		return listener;
	}

	public CartAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}
}
