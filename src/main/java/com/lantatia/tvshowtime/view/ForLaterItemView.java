/*
 * Row for a show saved for later: bind shows its poster and stripped name and sets up a follow
 * button, and tapping the row opens KShowActivity_ for that show. The button either follows the
 * show or removes it from the for-later list through followUtil, passing this view as the
 * FollowUtil.OnFollowListener. When followUtil reports back through updateShowFollowed, the show
 * is taken out of the adapter remembered at bind, and the screen is left once the list is empty.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_for_later)
public class ForLaterItemView extends TZItemView<RestShow>
    implements FollowUtil.OnFollowListener {

    @ViewById
    ImageView showPoster;
    @ViewById
    TextView showName;
    @ViewById
    TintableImageView btFollow;

    @Bean
    FollowUtil followUtil;

    /**
     * Adapter from the latest bind; updateShowFollowed removes rows from it, so bind must run
     * before any follow callback arrives.
     */
    private TZRecyclerAdapter adapter;

    public ForLaterItemView(Context context) {
        super(context);
    }

    public ForLaterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForLaterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final RestShow show) {
        super.bind(adapter, position, show);
        if (show == null)
            return;
        this.adapter = adapter;
        GlideApp.with(getContext()).load(show.getListPoster(getContext())).poster().into(showPoster);
        showName.setText(show.getStrippedName());
        if (show.isFollowed()) {
            btFollow.setImageResource(R.drawable.cross);
            btFollow.setColorFilter(getResources().getColor(R.color.primary_text_black));
        } else {
            btFollow.setImageResource(R.drawable.plus_thick);
            btFollow.setColorFilter(getResources().getColor(R.color.saffron));
        }
        // Re-enabled on each bind because a tap on the followed branch disables the button, and a
        // reused row would otherwise keep it disabled.
        btFollow.setEnabled(true);
        btFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!show.isFollowed()) {
                    followUtil.follow(activity, new RestNewTvShow(show), ForLaterItemView.this, "for-later", null, false, true);
                } else {
                    // The checkmark and the disabled state show that the removal is in progress
                    // and stop another tap until the row is bound again.
                    btFollow.setImageResource(R.drawable.checkmark_big_thick);
                    btFollow.setEnabled(false);
                    followUtil.removeForLater(activity, new RestNewTvShow(show), ForLaterItemView.this, "for-later");
                }

            }
        });
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KShowActivity_.intent(getContext()).showId(show.getId()).newShow(new RestNewTvShow(show)).start();
            }
        });
    }

    @UiThread
    @Override
    public void updateShowFollowed(RestNewTvShow show) {
        RestShow shw = new RestShow(show);
        adapter.remove(shw);
        // Leaves the screen only when it is in front and the last row is gone; for example,
        // removing the only remaining show with the activity resumed calls onBackPressed, while
        // removing one of three does not.
        if (activity != null && activity.isActivityResumed() && adapter.isEmpty()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void confirmShowFollowed(RestNewTvShow show) {

    }

    @Override
    public void confirmShowForLater(RestNewTvShow show) {

    }

    @Override
    public void confirmShowArchived(RestNewTvShow show) {

    }

    @Override
    public void error(RestNewTvShow show, Exception e) {
        e.printStackTrace();
        networkError(e);
    }

    @Override
    public void cancel(RestNewTvShow show) {

    }

}
