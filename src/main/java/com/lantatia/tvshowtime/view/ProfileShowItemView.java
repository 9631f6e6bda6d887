/*
 * Grid cell for one show on a user profile, made of a poster, a fallback name, a new-episode
 * badge, progress bars and an optional "+N" tile that opens a longer list. The adapter-facing bind
 * checks that the entry is a show and calls bind(RestShow, boolean). It then replaces the progress
 * bars with the tile when the entry has extra shows. bind(RestUser) must run before the tile is
 * clicked so the user is passed on. callback(...) must run before the show bind for the poster to
 * be enlarged and for Glide results to be forwarded. recycle clears the poster's pending Glide
 * load.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.lantatia.tvshowtime.activity.UserActivity;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_profile_show)
public class ProfileShowItemView extends TZView implements
        TZViewHolder.Binder<ProfileShowsAdapter.Entry> {

    @ViewById
    ImageView showPoster;
    @ViewById
    TextView showName;
    @ViewById
    ProgressBar showProgress, fullProgress;
    @ViewById
    TextView badge, nbMore;
    @ViewById
    View moreLayout;

    private RestUser user;
    /**
     * Optional listener. When it is set, the poster is enlarged, Glide results are passed to it,
     * and a null show reports ready with all-null arguments.
     */
    private RequestListener callback;

    public ProfileShowItemView(Context context) {
        super(context);
    }

    public ProfileShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the user only; the user is read later when the "+N" tile is clicked.
     */
    public void bind(RestUser user) {
        this.user = user;
    }

    public ProfileShowItemView callback(RequestListener callback) {
        this.callback = callback;
        return this;
    }

    public void bind(final RestShow show, boolean withBadge) {
        // A null show hides the cell with INVISIBLE, which keeps its space in the grid, and
        // removes the poster elevation. The callback is still told the load is ready, so a caller
        // waiting on it is not left hanging.
        if (show == null) {
            setVisibility(INVISIBLE);
            ViewCompat.setElevation(showPoster, 0);
            if (callback != null)
                callback.onResourceReady(null, null, null, null, false);
        } else {
            setVisibility(VISIBLE);
            ViewCompat.setElevation(showPoster, UiUtils.Companion.dpToPx(getContext(), 2));
            // Only cells with a callback get the big poster size. These params are not set back to
            // the layout size here if the cell is later reused without a callback.
            if (callback != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showPoster.getLayoutParams();
                params.width = getResources().getDimensionPixelSize(R.dimen.big_poster_width);
                params.height = getResources().getDimensionPixelSize(R.dimen.big_poster_height);
                showPoster.setLayoutParams(params);
            }
            // The default poster is both the placeholder and the error image. DATA caches the
            // source data on disk, and dontAnimate makes the image appear without a fade.
            Glide.with(getContext())
                    .load(show.getGridPoster(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.default_poster_big)
                    .placeholder(R.drawable.default_poster_big)
                    .centerCrop()
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The name is shown only when the poster fails, so the show stays
                            // identifiable. Returning false when there is no callback lets Glide
                            // apply the error drawable.
                            showName.setVisibility(View.VISIBLE);
                            return callback != null && callback.onLoadFailed(e, model, target, isFirstResource);
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The name is hidden once the poster loads. Returning false when there
                            // is no callback lets Glide put the image into showPoster.
                            showName.setVisibility(View.GONE);
                            return callback != null && callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                    })
                    .into(showPoster);
            showName.setText(show.getStrippedName());
            // The badge needs withBadge, a non-empty to-watch list and a first to-watch episode
            // that is new. The isEmpty check comes before get(0) so an empty list cannot throw.
            badge.setVisibility(withBadge && !show.getToWatchEpisodes().isEmpty() && ((RestEpisode) show.getToWatchEpisodes().get(0)).isNew() ? View.VISIBLE : View.GONE);
            int nbSeen = show.getSeenEpisodes();
            int max = show.getAiredEpisodes();
            // There are four cases. Progress not displayed hides both bars. An up-to-date show
            // shows the full bar at 0. If there is no last aired episode or it is unseen, the
            // partial bar shows seen over aired, for example 3 seen of 10 aired fills 30%.
            // Otherwise the full bar is filled to its max.
            if (!show.displayProgress()) {
                showProgress.setVisibility(View.GONE);
                fullProgress.setVisibility(View.GONE);
            } else if (show.isUpToDate()) {
                showProgress.setVisibility(View.GONE);
                fullProgress.setVisibility(View.VISIBLE);
                fullProgress.setProgress(0);
            } else if (show.getLastAired() == null || !show.getLastAired().isSeen()) {
                showProgress.setMax(max);
                showProgress.setProgress(nbSeen);
                showProgress.setVisibility(View.VISIBLE);
                fullProgress.setVisibility(View.GONE);
            } else {
                showProgress.setVisibility(View.GONE);
                fullProgress.setVisibility(View.VISIBLE);
                fullProgress.setMax(max);
                // Setting the progress equal to the max fills the bar completely.
                fullProgress.setProgress(max);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 2 is the value the hosting activity receives with the result of
                    // this launch.
                    ShowActivity_.intent(getContext())
                            .showId(show.getId())
                            .showParcel(Parcels.wrap(show))
                            .startForResult(2);
                }
            });
        }
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final ProfileShowsAdapter.Entry data) {
        // Entries that are not shows leave the view exactly as it was.
        if (data != null && data.isShow()) {
            bind(data.getShow(), data.isWithBadge());
            // When the entry carries extra shows, the tile replaces the progress bars that the
            // show bind just set.
            if (!data.getShows().isEmpty()) {
                showProgress.setVisibility(View.GONE);
                fullProgress.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                // The count is the number of shows beyond max minus one, so 12 shows with a max of
                // 6 shows "+7".
                nbMore.setText(String.format("+%d", data.getShows().size() - data.getMax() + 1));
                moreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list goes through UserActivity.Holder rather than the intent, and
                        // the int that setShows returns is passed to the activity as sync.
                        int sync = UserActivity.Holder.INSTANCE.setShows(data.getShows());
                        UserActivity_.intent(getContext())
                                .userParcel(Parcels.wrap(user))
                                .categoryName(data.getText())
                                .sync(sync)
                                .start();
                    }
                });
            } else {
                // The listener is cleared because row views are reused, and otherwise a previous
                // entry's list would open.
                moreLayout.setVisibility(View.GONE);
                moreLayout.setOnClickListener(null);
            }
        }
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
        // The null check covers recycling before the poster is assigned. Clearing cancels a
        // pending load so a reused cell cannot show an old poster.
        if (showPoster != null)
            Glide.with(getContext()).clear(showPoster);
    }

}
