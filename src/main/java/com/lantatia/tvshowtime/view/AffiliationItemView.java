/*
 * Renders one affiliation of an episode as a tinted, labeled button with an optional logo, and
 * opens the affiliation's target when tapped. setEpisode must be called before bind, because bind
 * stops right after storing the affiliation when no episode is set, leaving text, colors and click
 * handling untouched. A tap tries the app link first and falls back to the web link. Inside a
 * ShowActivity it then hands that activity an intent for the episode, and it sends an event with
 * the episode id and service details.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.activity.ShowActivity;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestAffiliation;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(com.lantatia.tvshowtime.R.layout.item_affiliation)
public class AffiliationItemView extends TZItemView<RestAffiliation> {

	@ViewById
	TextView affiliationText;
	private RestAffiliation affiliation;
	private RestEpisode episode;

	public AffiliationItemView(final Context context) {
		super(context);
	}

	public AffiliationItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public AffiliationItemView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public JsonObject getEventParam() {
		// service and external-id are added only once an affiliation has been bound; before that
		// the base parameters come back unchanged.
		JsonObject params = super.getEventParam();
		if(affiliation != null) {
			params.addProperty("service", affiliation.getService());
			params.addProperty("external-id", affiliation.getExternalId());
		}
		return params;
	}

	public void setEpisode(final RestEpisode episode) {
		this.episode = episode;
	}

	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position, final RestAffiliation affiliation) {
		super.bind(adapter, position, affiliation);
		if (affiliation == null)
			return;
		this.affiliation = affiliation;
		if(episode == null)
			return;
		this.affiliationText.setText(affiliation.getName());
		final RestImage logo = affiliation.getLogo();
		String bgColor = affiliation.getBgColor();
		affiliationText.setTextColor(getResources().getColorStateList(com.lantatia.tvshowtime.R.color.primary_text_white));
		// parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on an
		// unrecognized string. Clearing the filter when no color is given removes a tint left on a
		// recycled row by an earlier affiliation.
		if(bgColor != null)
			affiliationText.getBackground().setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP);
		else
			affiliationText.getBackground().setColorFilter(null);
		// The logo becomes the left compound drawable. A failed load or a missing logo clears it,
		// so an earlier logo does not linger.
		if (logo != null) {
			GlideApp.with(getContext())
					.load(logo.getUrl()).into(new SimpleTarget<Drawable>() {
						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							affiliationText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						}
						@Override
						public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
							affiliationText.setCompoundDrawablesWithIntrinsicBounds(resource.getCurrent(), null, null, null);
						}
			});
		} else
			affiliationText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


		if(affiliation.getAppLinks() != null) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			// An explicit component is set only when both package and class are non-empty;
			// otherwise the intent stays implicit and is resolved from the link.
			if(!StringUtils.isNullOrEmpty(affiliation.getAppLinks().getAndroidPackage()) && !StringUtils.isNullOrEmpty(affiliation.getAppLinks().getAndroidClass()))
				intent.setClassName(affiliation.getAppLinks().getAndroidPackage(), affiliation.getAppLinks().getAndroidClass());
			intent.setData(Uri.parse(affiliation.getAppLinks().getAndroidLink()));
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any exception from starting the activity, such as no app handling the
					// intent, makes the row open the web link instead.
					try {
						activity.startActivity(intent);
					}
					catch (Exception e) {
						TZIntent.openUrl(getContext(), affiliation.getLink());
					}
					setOpenEpisodeIntent();
					app.sendEvent(AppObjects.EPISODE, String.valueOf(episode.getId()), "Opened affiliation", getEventParam());
				}
			});
		}
		else {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TZIntent.openUrl(getContext(), affiliation.getLink());
					setOpenEpisodeIntent();
					app.sendEvent(AppObjects.EPISODE, String.valueOf(episode.getId()), "Opened affiliation", getEventParam());
				}
			});
		}
		// A row without a web link is disabled and drawn at half opacity, and a disabled view does
		// not deliver taps to the listener set above.
		setEnabled(!StringUtils.isNullOrEmpty(affiliation.getLink()));
		setAlpha(isEnabled() ? 1.0f : 0.5f);
	}

	private void setOpenEpisodeIntent() {
		// Does nothing outside a ShowActivity or before an episode is set. The intent carries the
		// show id, the episode id and the whole episode wrapped as a Parcel.
		if(activity instanceof ShowActivity) {
			if(episode == null)
				return;
			Intent intent = EpisodeActivity_
					.intent(getContext())
					.showId(episode.getShow().getId())
					.episodeId(episode.getId())
					.episodeParcel(Parcels.wrap(episode))
					.get();
			((ShowActivity)activity).setIntentForResume(intent);
		}
	}
}
