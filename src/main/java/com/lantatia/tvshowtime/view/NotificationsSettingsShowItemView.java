/*
 * Renders one show row in the notification settings list: poster, name, a broadcast-region line
 * and a sentence saying when the notification fires relative to airing. bind fills every child
 * view from a RestShow. A tap opens a per-show settings fragment over android.R.id.content,
 * handing it the same show and list fragment. The child view fields stay null until inflation has
 * bound them, so bind must run after the view has finished inflating.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.SettingsActivity;
import com.lantatia.tvshowtime.fragment.AgendaNotificationsSettingsFragment;
import com.lantatia.tvshowtime.fragment.AgendaNotificationsSettingsShowFragment;
import com.lantatia.tvshowtime.fragment.AgendaNotificationsSettingsShowFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.notifications_setting_show_item)
public class NotificationsSettingsShowItemView extends TZView {
    private static final String TAG = NotificationsSettingsShowItemView.class.getSimpleName();
    @ViewById
    TextView showName;
    @ViewById
    ImageView showPoster;
    @ViewById
    TextView showAirDate;
    @ViewById
    TextView showNotificationOffset;


    SettingsActivity activity;

    public NotificationsSettingsShowItemView(Context context) {
        super(context);
        // The cast requires the view to be created with a SettingsActivity as its context; any
        // other context makes construction throw ClassCastException. The activity is kept for its
        // fragment manager in the click handler.
        this.activity = (SettingsActivity) context;
    }

    public void bind(final RestShow show, final AgendaNotificationsSettingsFragment fragment) {
        // Only the presence of the image set is checked; when it exists, Picasso shows the
        // missing_show placeholder until the big poster has loaded.
        if (show.getAllImages() != null)
            Picasso.with(getContext())
                    .load(show.getAllImages().getPoster().getBig())
                    .placeholder(R.drawable.missing_show)
                    .into(showPoster);
        showName.setText(show.getName());
        String diff = null;
        // Maps the diffusion value to a label. Empty gives the plain Diffused_on_the string;
        // France, UK and original fill the Diffused_on_FR template with the matching region name.
        // Null or any other value leaves diff null, so the air-date text keeps whatever it already
        // showed.
        String airdateString = show.getDiffusion();
        if ("".equals(airdateString)) {
            diff = String.format(getContext().getString(R.string.Diffused_on_the));
        } else if ("France".equals(airdateString)) {
            diff = String.format(getContext().getString(R.string.Diffused_on_FR),
                    getResources().getString(R.string.Diffused_on_FR_France));
        } else if ("UK".equals(airdateString)) {
            diff = String.format(getContext().getString(R.string.Diffused_on_FR),
                    getResources().getString(R.string.Diffused_on_FR_UK));
        } else if ("original".equals(airdateString)) {
            diff = String.format(getContext().getString(R.string.Diffused_on_FR),
                    getResources().getString(R.string.Diffused_on_FR_Original));
        }
        if (!TZUtils.isNullOrEmpty(diff)) {
            showAirDate.setText(TZUtils.toSpanned(getContext(), diff, R.color.notif_icon_stroke_color));
        }


        // The offset is in minutes: 0 means at airing, negative means before and positive means
        // after. Example: -90 becomes 90, which is 1 hour and 30 minutes, so
        // nHoursAndnMinutesEarlier is used; 60 is 1 hour and 0 minutes, so nHoursLater is used.
        int delay = show.getNotification_offset();
        String delayText;
        if (delay == 0) {
            delayText = getContext().getString(R.string.eip_offset);
        } else if (delay < 0) {
            //Before
            delay = delay * -1;
            int hours = delay / 60;
            int minutes = delay % 60;
            String timing = null;
            // Only the before branch has a singular one-minute string; a later offset of 1 falls
            // through to nMinutesLater with 1.
            if (hours == 0 && minutes == 1) {
                timing = String.format(getContext().getString(R.string.oneMinuteEarlier));
            } else if (minutes == 0) {
                timing = String.format(getContext().getString(R.string.nHoursEarlier), hours);
            } else if (hours == 0) {
                timing = String.format(getContext().getString(R.string.nMinutesEarlier), minutes);
            } else {
                timing = String.format(getContext().getString(R.string.nHoursAndnMinutesEarlier), hours, minutes);
            }
            delayText = String.format(getContext().getString(R.string.eip_X), timing);
        } else {
            int hours = delay / 60;
            int minutes = delay % 60;
            String timing = null;
            if (minutes == 0) {
                timing = String.format(getContext().getString(R.string.nHoursLater), hours);
            } else if (hours == 0) {
                timing = String.format(getContext().getString(R.string.nMinutesLater), minutes);
            } else {
                timing = String.format(getContext().getString(R.string.nHoursAndnMinutesLater), hours, minutes);
            }
            delayText = String.format(getContext().getString(R.string.eip_X), timing);
        }

        showNotificationOffset.setText(TZUtils.toSpanned(getContext(), delayText, R.color.notif_icon_stroke_color));

        // Each bind replaces the click listener, so a recycled row opens the show it was bound to
        // most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AgendaNotificationsSettingsShowFragment showFragment = new AgendaNotificationsSettingsShowFragment_();
                showFragment.bind(show, fragment);
                // Replacing android.R.id.content covers the whole settings screen, and the
                // back-stack entry lets Back return to this list.
                activity.getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, showFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }
}
