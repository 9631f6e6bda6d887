/*
 * Shows a show's follower summary and fades it together with the show header. bind fills a count
 * label and a row of follower medals when the bound show is complete, and hides the block
 * otherwise. onShowHeaderAlpha receives header alpha events from the event bus and applies the
 * alpha to the same showStatus2 block.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowHeaderAlpha;
import com.lantatia.tvshowtime.fragment.FriendsFollowingFragment;
import com.lantatia.tvshowtime.fragment.FriendsFollowingFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

@EViewGroup(R.layout.layout_show_status)
public class ShowStatusView extends ShowItemView {

    /**
     * Holds the default EventBus, set during construction. The subclass registers this view on
     * attach and unregisters it on detach, so onShowHeaderAlpha only fires while the view is in a
     * window.
     */
    @EventBusGreenRobot
    EventBus bus;

    @ViewById
    View showStatus2;
    @ViewById
    TextView showNbFollowersText;
    @ViewById
    UsersMedalsView showFollowers;

    public ShowStatusView(Context context) {
        super(context);
    }

    public ShowStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry entry) {
        super.bind(adapter, position, entry);
        // A missing or incomplete show hides the block with INVISIBLE rather than GONE, so the
        // block keeps its space in the layout.
        if (show != null && show.isComplete()) {
            // With at least one friend following, the label is "+" followed by the formatted
            // follower total. At zero it uses the plural follower string instead.
            if (show.getNbFriendsFollowing() > 0)
                showNbFollowersText.setText("+" + TZUtils.formatNumberWithSuffix(show.getNbFollowers()));
            else
                showNbFollowersText.setText(getResources().getString(R.string.XFollowersPlural, TZUtils.formatNumberWithSuffix(show.getNbFollowers())));
            showNbFollowersText.setVisibility(View.VISIBLE);
            showFollowers.bind(0, show.getFollowers(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the medal row opens a friends-following screen. That screen gets the
                    // whole show as a parcel and the same follower list, and it is loaded through
                    // the hosting activity.
                    FriendsFollowingFragment f = FriendsFollowingFragment_.builder().showParcel(Parcels.wrap(show)).users(show.getFollowers()).build();
                    activity.loadFragment(f, true);
                }
            });
            // An empty follower list hides the medals row entirely.
            showFollowers.setVisibility(show.getFollowers().isEmpty() ? View.GONE : View.VISIBLE);
            showStatus2.setVisibility(View.VISIBLE);
        } else {
            showStatus2.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onShowHeaderAlpha(ShowHeaderAlpha event) {
        RestShow eventShow = event.getShow();
        // Events for other shows are ignored. The match is by hashCode, so two show objects with
        // equal hash codes count as the same show.
        if (eventShow != null && show != null && eventShow.hashCode() == show.hashCode()) {
            float alpha = event.getAlpha();
            showStatus2.setAlpha(alpha);
        }
    }
}
