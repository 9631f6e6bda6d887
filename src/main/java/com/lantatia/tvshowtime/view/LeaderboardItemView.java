/*
 * Shows one show's leaderboard ranking in a list row: poster, name, like and comment counts,
 * position with an ordinal suffix, and a marker for first place. The adapter entry point unwraps
 * the entry and hands its RestShowRank to bind(RestShowRank), which can also be called directly.
 * Tapping the row opens the show screen with the leaderboard flag set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShowRank;
import com.lantatia.tvshowtime.util.StringUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_leaderboard)
public class LeaderboardItemView
    extends TZItemView<TZRecyclerAdapter.Entry<RestShowRank>> {

    @ViewById
    public TextView showName;
    @ViewById
    public TextView details;
    @ViewById
    public ImageView entityPoster;
    @ViewById
    public TextView rank;
    @ViewById
    public TextView rankSuffix;
    @ViewById
    public ImageView captain;
    @ViewById
    public View layout;

    public LeaderboardItemView(Context context) {
        super(context);
    }

    public LeaderboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls the base bind first, then stops quietly on a null entry or an entry without data,
     * leaving the views as they were.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestShowRank> data) {
        super.bind(adapter, position, data);
        if(data == null)
            return;
        final RestShowRank ranking = data.getData();
        if(ranking == null)
            return;
        bind(ranking);
    }

    public void bind(final RestShowRank ranking) {
        if(ranking == null)
            return;
        // Replaced on each bind so the click uses the ranking passed in this call, not one from an
        // earlier bind of the same view.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ShowActivity_
                        .intent(getContext())
                        .showId(ranking.getId())
                        .leaderboard(true)
                        .start();
            }
        });
            GlideApp.with(getContext())
                    .load(ranking.getListPoster(getContext()))
                    .poster(KEntity.TYPE.SERIES)
                    .into(entityPoster);

        showName.setText(ranking.getStrippedName());
        // With 1 like and 3 comments this takes the singular likes string, then " | ", then the
        // plural comments string. With 0 likes and 2 comments it is just the plural comments
        // string, with no leading separator.
        String detailsText = "";
        if(ranking.getNbLikes() > 0) {
            if(ranking.getNbLikes() == 1)
                detailsText+= getResources().getString(R.string.NbLikesSingular, ranking.getNbLikes());
            else
                detailsText+= getResources().getString(R.string.NbLikesPlural, ranking.getNbLikes());
        }
        if(ranking.getNbComments() > 0) {
            if(!detailsText.isEmpty())
                detailsText+=" | ";
            if(ranking.getNbComments() == 1)
                detailsText+= getResources().getString(R.string.NbCommentsSingular, ranking.getNbComments());
            else
                detailsText+= getResources().getString(R.string.NbCommentsPlural, ranking.getNbComments());
        }
        // Both counts at zero leave the text empty, so the details line is hidden instead of shown
        // blank.
        if(StringUtils.isNullOrEmpty(detailsText)) {
            details.setVisibility(View.GONE);
        }
        else {
            details.setText(detailsText);
            details.setVisibility(View.VISIBLE);
        }
        // A negative position shows the infinity sign with no ordinal suffix.
        if(ranking.getPosition() < 0) {
            rank.setText("∞");
            rankSuffix.setVisibility(View.GONE);
        }
        else {
            // Formatted with the default locale, so 1234 appears as 1,234 under an English locale;
            // the suffix gets a leading space.
            rank.setText(DecimalFormat.getInstance().format(ranking.getPosition()));
            rankSuffix.setText(String.format(" %s", TZUtils.getOrdinalFor(getContext(), ranking.getPosition())));
            rankSuffix.setVisibility(View.VISIBLE);
        }
        // Shown for position 1 only and hidden otherwise, so a reused row never keeps it.
        captain.setVisibility(ranking.getPosition() == 1 ? View.VISIBLE : View.GONE);
    }

}
