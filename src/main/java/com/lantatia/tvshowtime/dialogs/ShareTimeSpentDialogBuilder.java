/*
 * Builds a MaterialDialog that shows the user's total time spent in a TimeSpentDialog view and
 * offers to share it. Call bind(addedTime) before build() for extra time to appear. build() fills
 * the view from the stored stats. The show listener then recomputes with addedTime included and
 * marks the prompt as seen on the application. The positive button shares a screenshot of the view
 * through tzIntent with the hosting activity, and the neutral button opens a second dialog.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TimeSpent;
import com.lantatia.tvshowtime.view.TimeSpentDialog;
import com.lantatia.tvshowtime.view.TimeSpentDialog_;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShareTimeSpentDialogBuilder
    extends TZDialogBuilder
{

    /**
     * Extra time added to the stored stats when the dialog is shown; it stays 0 unless bind() is
     * called.
     */
    private int addedTime = 0;
    @Bean
    TZIntent tzIntent;
    @RootContext
    TZSupportActivity activity;

    public ShareTimeSpentDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public ShareTimeSpentDialogBuilder bind(int addedTime) {
        this.addedTime = addedTime;
        return this;
    }

    @Override
    public MaterialDialog build() {
        // This ts is the value the positive callback shares. The value the show listener
        // recomputes only updates the view.
        final TimeSpent ts = TZUtils.computeTimeSpent(app.getUser().getStats().getTimeSpent());
        title(R.string.ShareTimeSpent);
        final TimeSpentDialog view = TimeSpentDialog_.build(getContext());
        view.bind(ts);
        customView(view, true);
        positiveText(R.string.ShareVerb);
        neutralText(R.string.Later);
        negativeText(R.string.NoThanks);
        callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                HashMap<String, String> event = new HashMap<>();
                event.put("View", "TimeSpentPopup");
                event.put("Launch", app.getLaunchCount().toString());
                tzIntent.shareTimeSpent(activity, ts, event, view.prepareScreenshot(), null);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {

            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                new MaterialDialog.Builder(getContext())
                    .content(R.string.ShareTimeSpentLater)
                    .build()
                    .show();
            }
        });
        showListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                app.saveNoTimeShare();
                // getTimeSpent() is unboxed, so addedTime is summed as an int. For example, 120
                // stored plus 30 added gives 150 before conversion to a TimeSpent.
                TimeSpent ts = TZUtils.computeTimeSpent(app.getUser().getStats().getTimeSpent().intValue() + addedTime);
                view.update(ts);
            }

        });
        return super.build();
    }

}
