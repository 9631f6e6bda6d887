/*
 * Draws one badge tile of a profile stats grid: the icon loaded through the app's Glide API, half
 * opacity when locked, a "new" label with a saffron-tinted copy of the icon, and a local unlock
 * date. bind(Integer, Entry) stores the user id and stats entry; the adapter's bind then draws the
 * tile through bind(position, badge). Once the icon has loaded, a tap opens BadgeActivity_ with
 * the entry's badges and the icon's screen bounds, and a long press shows the badge hint as a
 * toast.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.BadgeActivity_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestBadge;

import java.util.ArrayList;
import java.util.Calendar;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_badge)
public class ProfileBadgeItemView extends TZItemView<RestBadge> {

	@ViewById
	public View badgeWrapper;
	@ViewById
	public ImageView badgeImage;
	@ViewById
	public TextView unlockDate;
	@ViewById
	public TextView newBadge;
	@ViewById
	public ImageView shadowImage;

	private Integer userId;
	private ProfileStatsAdapter.Entry data;
	/**
	 * Original wrapper background, captured on the first bind so a recycled tile that was cleared
	 * to transparent can get it back for a discovery badge.
	 */
	private Drawable wrapperBackground;

	/**
	 * Must be called before the tile is tapped, because the tap handler reads both fields when the
	 * tap happens.
	 */
	public void bind(Integer userId, ProfileStatsAdapter.Entry data) {
		this.userId = userId;
		this.data = data;
	}

	public ProfileBadgeItemView(Context context) {
		super(context);
	}

	public ProfileBadgeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileBadgeItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each visual choice sets both of its cases (wrapper background, new label, shadow, date), so
	 * a recycled view keeps nothing from its last badge; a null badge leaves the views untouched.
	 */
	public void bind(final int position, final RestBadge badge) {
		if (badge == null)
			return;
		// Runs before the first setBackgroundResource below, or the saved value would already be
		// the transparent color.
		if (wrapperBackground == null)
			wrapperBackground = badgeWrapper.getBackground();
		if (!badge.isDiscovery())
			badgeWrapper.setBackgroundResource(R.color.transparent);
		else
			badgeWrapper.setBackground(wrapperBackground);
		newBadge.setVisibility(badge.isNew() ? View.VISIBLE : View.GONE);

		// Returning false from both callbacks leaves Glide's usual display and failure handling in
		// place.
		GlideApp.with(getContext()).load(badge.getGridIcon()).badge(badge)
				.listener(new RequestListener<Drawable>() {

					@Override
					public boolean onLoadFailed(
							@Nullable GlideException e,
							Object model,
							Target<Drawable> target,
							boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource,
							Object model,
							Target<Drawable> target,
							com.bumptech.glide.load.DataSource dataSource,
							boolean isFirstResource) {
						// New badges load the same icon a second time into shadowImage under a
						// saffron color filter; INVISIBLE rather than GONE keeps its layout space.
						if (badge.isNew()) {
							shadowImage.setVisibility(View.VISIBLE);
							GlideApp.with(getContext()).load(badge.getGridIcon()).badge(badge)
									.into(shadowImage);
							shadowImage.setColorFilter(getResources().getColor(
									R.color.saffron));
						} else
							shadowImage.setVisibility(View.INVISIBLE);
						// Set only once the icon is ready, so a failed load wires no new tap
						// listener.
						badgeImage.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int[] loc = new int[2];
								badgeImage.getLocationOnScreen(loc);
								BadgeActivity_
										.intent(getContext())
										.userId(userId)
										.position(position)
										.badgeUrl(badge.getGridIcon())
										.badges(
												new ArrayList<RestBadge>(data
														.getBadges()))
										.badgeLeft(loc[0]).badgeTop(loc[1])
										.badgeWidth(badgeImage.getWidth())
										.badgeHeight(badgeImage.getHeight())
										.anim(true).start();
							}
						});
						return false;
					}
				}).into(badgeImage);
		badgeImage.setAlpha(badge.isUnlocked() ? 1 : 0.5f);
		badgeImage.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				TZUtils.showToast(getContext(), badge.getHint());
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		if (!badge.isDiscovery() && badge.isUnlocked()) {
			long lmDate = TZUtils.fromUTCtoLocalTime(badge.getUnlockDate());
			int flags = DateUtils.FORMAT_NUMERIC_DATE;
			// Order matters: the current year is read before the same Calendar moves to the unlock
			// time. A badge unlocked this year shows only a numeric day and month, while one from
			// an earlier year also shows its year.
			Calendar now = Calendar.getInstance();
			int currentYear = now.get(Calendar.YEAR);
			now.setTimeInMillis(lmDate);
			// hide the year for badges unlocked this year
			if(currentYear == now.get(Calendar.YEAR))
				flags |= DateUtils.FORMAT_NO_YEAR;
			String dates = DateUtils.formatDateTime(getContext(), lmDate, DateUtils.FORMAT_SHOW_DATE | flags);

			unlockDate.setText(dates);
			unlockDate.setVisibility(View.VISIBLE);
		} else
			unlockDate.setVisibility(View.GONE);
	}

	/**
	 * super.bind still runs for a null entry; only the badge drawing is skipped.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, RestBadge data) {
		super.bind(adapter, position, data);
		if (data == null)
			return;
		bind(position, data);
	}
}
