/*
 * Row in the excluded-recommendations list. Binding a show loads its poster, sets its name, opens
 * the show screen on tap, and gives the delete button a popup with a reinclude action. Choosing
 * reinclude sends a REST request on a background thread. Only an HTTP 200 reply leads to
 * showReincluded on the main thread, which removes the show from the adapter and goes back when at
 * most one entry is left.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;

@EViewGroup(R.layout.item_excluded_show_recommendation)
public class ExcludedShowRecommendationItemView extends TZView implements
		TZViewHolder.Binder<RestShow> {

	@ViewById
	ImageView showPoster;
	@ViewById
	TextView showName;
	@ViewById
	Button btDelete;

	public ExcludedShowRecommendationItemView(Context context) {
		super(context);
	}

	public ExcludedShowRecommendationItemView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ExcludedShowRecommendationItemView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position,
			final RestShow show) {
		// A null show changes nothing, so a recycled row keeps its previous poster, name and
		// listeners.
		if (show != null) {
			// The default poster serves both while loading and if loading fails. centerCrop fills
			// the image view, and dontAnimate skips the fade-in.
			Glide.with(getContext()).load(show.getListPoster(getContext()))
					.error(R.drawable.default_poster)
					.placeholder(R.drawable.default_poster).centerCrop()
					.dontAnimate().into(showPoster);
			showName.setText(show.getStrippedName());
			// The listeners capture this bind's show, position and adapter. Rebinding the row
			// replaces them, so a tap always acts on the current show.
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowActivity_.intent(getContext()).showId(show.getId())
							.showParcel(Parcels.wrap(show)).start();
				}
			});
			btDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupMenu menu = new PopupMenu(getContext(), btDelete);
					menu.getMenuInflater().inflate(
							R.menu.excluded_show_reinclude, menu.getMenu());
					menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

						@Override
						public boolean onMenuItemClick(MenuItem item) {
							// Any other menu item returns false, so the click is not consumed.
							if (item.getItemId() == R.id.reinclude) {
								reincludeShowRecommendation(position, show,
										adapter);
								return true;
							}
							return false;
						}
					});
					menu.show();
				}
			});
		}
	}

	/**
	 * Runs off the main thread through the subclass override. A non-200 status or any thrown
	 * Exception leaves the row in place; the exception is only printed.
	 */
	@Background
	void reincludeShowRecommendation(int position, RestShow show,
			TZRecyclerAdapter adapter) {
		try {
			if (app.getRestClient()
					.reincludeShowInRecommendations(app.getUserId(),
							show.getId()).getStatusCode() == HttpStatus.OK)
				showReincluded(position, show, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void showReincluded(int position, RestShow show, TZRecyclerAdapter adapter) {
		adapter.remove(show);
		// For example, if three entries become two after removal, the list stays. If two become
		// one, or one becomes zero, the activity goes back.
		if (adapter.getItemCount() <= 1) {
			activity.onBackPressed();
		}
	}

	@Override
	public void recycle(TZRecyclerAdapter adapter) {
		// Cancels any pending poster load for this image view. The null check covers a recycle
		// that comes before the fields are bound.
		if (showPoster != null)
			Glide.with(getContext()).clear(showPoster);
	}
}
