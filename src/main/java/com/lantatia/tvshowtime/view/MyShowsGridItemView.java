/*
 * Renders one show as a grid cell. The poster is loaded through Glide into showPoster, and the
 * name label is shown only while the poster has failed. At most one of two progress bars is shown,
 * depending on the show's viewing state. The adapter calls bind with an entry, which skips
 * non-show entries, delegates to bind(RestShow) and then hides both bars when with_progress is
 * false. Glide outcomes are passed on to an optional callback, a click opens the show screen, and
 * recycle cancels the pending poster load.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_my_shows_grid)
public class MyShowsGridItemView extends TZView implements TZViewHolder.Binder<ProfileShowsAdapter.Entry> {
	@ViewById
	ImageView showPoster;
	@ViewById
	TextView showName;
	@ViewById
	ProgressBar showProgress;
	@ViewById
	ProgressBar fullProgress;
	/**
	 * Optional receiver of the poster load outcome. Its boolean answer goes back to Glide, where
	 * true means the event was handled and Glide does not put the image or error drawable on
	 * showPoster itself.
	 */
	private RequestListener callback;
    /**
     * Read only by the adapter bind, after bind(RestShow) has chosen the progress bars. It is
     * unboxed there, so it must not be set to null.
     */
    private Boolean with_progress = true;

	public MyShowsGridItemView(Context context) {
		super(context);
	}

	public MyShowsGridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyShowsGridItemView(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);
	}

    public MyShowsGridItemView with_progress(Boolean with_progress) {
        this.with_progress=with_progress;
        return this;
    }

	public MyShowsGridItemView callback(RequestListener callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * A null show hides the cell with INVISIBLE, which keeps its grid slot. The callback is still
	 * told onResourceReady, with every argument null and isFirstResource false.
	 */
	public void bind(final RestShow show) {
		if (show == null) {
			setVisibility(View.INVISIBLE);
			if (callback != null)
				callback.onResourceReady(null, null, null, null, false);
			return;
		}
		// Placeholder and error use the same default poster. DATA keeps the fetched source data in
		// the disk cache rather than the resized result.
		Glide
				.with(getContext())
				.load(show.getGridPoster(getContext()))
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.error(R.drawable.default_poster_big)
				.placeholder(R.drawable.default_poster_big)
				.centerCrop()
				.dontAnimate()
				.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                               Target<Drawable> target, boolean isFirstResource) {
                        showName.setVisibility(View.VISIBLE);
                        return callback != null
                                && callback.onLoadFailed(e, model, target,
                                isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        showName.setVisibility(View.GONE);
                        return callback != null
                                && callback.onResourceReady(resource, model,
                                target, dataSource, isFirstResource);
                    }
                }).into(showPoster);
		showName.setText(show.getName());
		int seenEpisodes = show.getSeenEpisodes();
		int airedEpisodes = show.getAiredEpisodes();
		// Exactly one branch runs. If no progress is wanted, both bars are hidden; if the show is
		// up to date, fullProgress shows at 0; if the last aired episode is seen, fullProgress is
		// filled. Otherwise showProgress shows seen over aired, e.g. 4 seen of 10 aired gives max
		// 10 and progress 4.
		if (!show.displayProgress()) {
			showProgress.setVisibility(View.GONE);
			fullProgress.setVisibility(View.GONE);
		} else if (show.isUpToDate()) {
			showProgress.setVisibility(View.GONE);
			fullProgress.setVisibility(View.VISIBLE);
			// Only the progress is reset here, so the max stays at whatever value the bar held
			// before.
			fullProgress.setProgress(0);
		} else if (show.getLastAired() != null && show.getLastAired().isSeen()) {
			showProgress.setVisibility(View.GONE);
			fullProgress.setVisibility(View.VISIBLE);
			fullProgress.setMax(airedEpisodes);
			fullProgress.setProgress(airedEpisodes);
		} else {
			showProgress.setMax(airedEpisodes);
			showProgress.setProgress(seenEpisodes);
			showProgress.setVisibility(View.VISIBLE);
			fullProgress.setVisibility(View.GONE);
		}
		setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowActivity_.intent(getContext()).showId(show.getId())
                        .showParcel(Parcels.wrap(show)).startForResult(2);
            }
        });
	}

	/**
	 * Null entries, non-show entries and entries with no show return without touching the views,
	 * so a reused view keeps what an earlier bind put there.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			ProfileShowsAdapter.Entry element) {
		if (element == null || !element.isShow())
			return;
		RestShow show = element.getShow();
		if (show == null)
			return;
        bind(show);
		if(!with_progress){
            showProgress.setVisibility(View.GONE);
            fullProgress.setVisibility(View.GONE);
        }
	}

	@Override
	public void recycle(@SuppressWarnings("rawtypes") TZRecyclerAdapter adapter) {
		if (showPoster != null)
			Glide.with(getContext()).clear(showPoster);
	}
}
