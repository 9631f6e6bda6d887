/*
 * Shows one badge's icon, title and text, and can zoom the icon from a thumbnail's screen position
 * and size up to its place in the layout. On back press it reverses that zoom and fades the black
 * background before finishing the activity. The badge arrives as a Parcelable argument that init()
 * unwraps. initViews then fills the views and either starts the zoom after the first layout pass
 * or shows everything at once. For an unlocked badge with self set, a share button is shown, and
 * sharing and display both send analytics events.
 */
package com.lantatia.tvshowtime.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestBadge;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_badge)
public class BadgeFragment extends KBaseFragment {

	/**
	 * Unwrapped once by init() into badge; initViews does nothing while badge is null.
	 */
	@FragmentArg
	@InstanceState
	public Parcelable badgeParcel;
	/**
	 * badgeHeight, badgeWidth, badgeLeft and badgeTop give the thumbnail the zoom starts from, in
	 * screen pixels, and are measured against badgeImage's laid-out size and screen location.
	 */
	@FragmentArg
	@InstanceState
	public int badgeHeight;
	@FragmentArg
	@InstanceState
	public int badgeWidth;
	@FragmentArg
	@InstanceState
	public int badgeLeft;
	@FragmentArg
	@InstanceState
	public int badgeTop;
	/**
	 * When true and the badge is unlocked, the description uses getMessage and the share button is
	 * shown.
	 */
	@FragmentArg
	@InstanceState
	public boolean self = false;
	/**
	 * Not kept as instance state, and onDestroyView sets it to false, so a recreated view skips
	 * the zoom and back press finishes at once.
	 */
	@FragmentArg
	public boolean anim = false;
	/**
	 * Shared by the layout background and the exit fade, which animates its alpha to 0.
	 */
	private ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);

	private static final int ANIM_DURATION = 500;

	/**
	 * These four fields hold the transform that maps the full-size icon back onto the thumbnail,
	 * set in onPreDraw and reused by exitAnimation.
	 */
	private int mLeftDelta;
	private int mTopDelta;
	private float mWidthScale;
	private float mHeightScale;

	@FragmentArg
	public boolean unlocked = false;
	/**
	 * Set to false after the first enterAnimation, so the zoom runs at most once per instance.
	 */
	private boolean enterAnim = true;

	@ViewById
	public View layout;
	@ViewById
	public View badgeLayout;
	@ViewById
	public TextView badgeUnlocked;
	@ViewById
	public ImageView badgeImage;
	@ViewById
	public TextView badgeTitle;
	@ViewById
	public TextView badgeDescription;
	@ViewById
	public Button btShare;

	@Bean
	public TZIntent tzIntent;

	private RestBadge badge;

	@AfterInject
	public void init() {
		if (badge == null && badgeParcel != null)
			badge = Parcels.unwrap(badgeParcel);
	}

	@AfterViews
	public void initViews() {
		if (badge == null)
			return;
		// unlocked only drives this label and the display event in onStart; the icon's dimming
		// uses the badge's own isUnlocked.
		badgeUnlocked.setVisibility(unlocked ? View.VISIBLE : View.GONE);
		GlideApp.with(this).load(badge.getGridIcon()).badge(badge).into(badgeImage);
		badgeImage.setAlpha(badge.isUnlocked() ? 1f : .5f);
		badgeTitle.setText(badge.getName());

		// self plus unlocked gives getMessage, unlocked alone gives getUserMessage, and a locked
		// badge shows getHint.
		badgeDescription.setText(self && badge.isUnlocked() ? badge.getMessage() : badge.isUnlocked() ? badge.getUserMessage() : badge.getHint());
		layout.setBackground(colorDrawable);
		if (anim && enterAnim)
			badgeImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// Removed first so the setup runs on one frame only; it waits for layout
					// because getLocationOnScreen and getWidth are not valid before it.
					badgeImage.getViewTreeObserver().removeOnPreDrawListener(this);
					int[] screenLocation = new int[2];
					badgeImage.getLocationOnScreen(screenLocation);
					// If the thumbnail sat at left 40 and the laid-out icon is at x 100,
					// mLeftDelta is -60; a 80 px thumbnail against a 320 px icon gives mWidthScale
					// 0.25.
					mLeftDelta = badgeLeft - screenLocation[0];
					mTopDelta = badgeTop - screenLocation[1];
					// Scale factors to make the large version the same size as the thumbnail
					mWidthScale = (float) badgeWidth / badgeImage.getWidth();
					mHeightScale = (float) badgeHeight / badgeImage.getHeight();
					enterAnimation();
					return true;
				}
			});
		else {
			// Without the zoom, the title, description and share button appear at once, not after
			// an animation end.
			badgeImage.setVisibility(View.VISIBLE);
			badgeTitle.setVisibility(View.VISIBLE);
			badgeDescription.setVisibility(View.VISIBLE);
			btShare.setVisibility(self && badge.isUnlocked() ? View.VISIBLE : View.GONE);
		}
	}

	public void enterAnimation() {
		badgeImage.setVisibility(View.VISIBLE);
		// A top-left pivot means scaling and translating together line up the icon's top-left
		// corner with the thumbnail's.
		badgeImage.setPivotX(0);
		badgeImage.setPivotY(0);
		badgeImage.setScaleX(mWidthScale);
		badgeImage.setScaleY(mHeightScale);
		badgeImage.setTranslationX(mLeftDelta);
		badgeImage.setTranslationY(mTopDelta);
		TimeInterpolator sDecelerator = new DecelerateInterpolator();
		// Animate scale and translation to go from thumbnail to full size
		badgeImage.animate()
				.setDuration(ANIM_DURATION).scaleX(1).scaleY(1)
				.translationX(0).translationY(0).setInterpolator(sDecelerator)
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// When the fragment is no longer resumed, its views may already be
						// released, so the text is left hidden.
						if (!isResumed())
							return;
						badgeTitle.setVisibility(View.VISIBLE);
						badgeDescription.setVisibility(View.VISIBLE);
						btShare.setVisibility(self && badge.isUnlocked() ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				}).start();
		enterAnim = false;
	}

	public void exitAnimation(final Runnable endAction) {
		TimeInterpolator sInterpolator = new AccelerateInterpolator();
		// Runs the enter transform backwards, accelerating toward the thumbnail's geometry over
		// the same 500 ms.
		badgeImage.animate().setDuration(ANIM_DURATION)
				.scaleX(mWidthScale).scaleY(mHeightScale)
				.translationX(mLeftDelta).translationY(mTopDelta)
				.setInterpolator(sInterpolator)
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						badgeTitle.setVisibility(View.INVISIBLE);
						badgeDescription.setVisibility(View.INVISIBLE);
						btShare.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// endAction runs only when the icon has finished shrinking, so the
						// activity closes after the reverse zoom.
						endAction.run();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				}).start();
		// Fade out background
		ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
		bgAnim.setDuration(ANIM_DURATION);
		bgAnim.start();
	}

	@Click
	public void btShare() {
		HashMap<String, String> shareAnalytics = new HashMap<>();
		shareAnalytics.put("badge_id", badge.getId());
		shareAnalytics.put("badge_name", badge.getName());
		// The share intent gets its own map, and the tracking event gets a separate JsonObject
		// with the same id and name.
		tzIntent.shareBadge(getBaseActivity(), shareAnalytics, badge, null);
		JsonObject eventParam = getEventParam();
		eventParam.addProperty("badge_id", badge.getId());
		eventParam.addProperty("badge_name", badge.getName());
		app.sendEvent(AppObjects.BUTTON, "share_badge", "clicked_button", eventParam);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		anim = false;
	}

	public boolean onBackPressed() {
		// Back is always consumed: with the zoom it finishes after exitAnimation; without it, it
		// finishes at once.
		if (anim)
			exitAnimation(new Runnable() {
				public void run() {
					// The activity may be gone by the time the animation ends, so it is checked
					// before finish and the fade transition.
					if (getActivity() != null) {
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
					}
				}
			});
		else
			if (getActivity() != null)
				getActivity().finish();
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sent on every onStart, not only the first, whenever unlocked is set and the badge was
		// unwrapped.
		if (unlocked && badge != null) {
			JsonObject eventParam = getEventParam();
			eventParam.addProperty("badge_id", badge.getId());
			eventParam.addProperty("badge_name", badge.getName());
			app.sendEvent(AppObjects.BUTTON, "share_badge", "displayed_element", eventParam);
		}
	}
}
