/*
 * Builds a Facebook follow-or-like prompt. It forms the page link from string resources and checks
 * whether an installed app can handle an intent for it. That check picks the title, message and
 * positive label, and the buttons are wired before the superclass builds the dialog.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;

@org.androidannotations.annotations.EBean
public class LikeDialogBuilder extends TZDialogBuilder {

    public LikeDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        // The page link is the fb_link format filled with fb_page_name; it is then placed into the
        // fb_intent_url format to form the intent target.
        final String link = getContext().getString(R.string.fb_link, getContext().getString(R.string.fb_page_name));
        final Intent facebookPage = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getContext().getString(R.string.fb_intent_url), link)));
        final boolean canHandle = TZIntent.canHandleIntent(getContext(), facebookPage);
        int textRes;
        int contentRes;
        int positiveRes;
        // When an app can take the intent, the wording asks the user to follow; otherwise it asks
        // them to like.
        if(canHandle) {
            textRes = R.string.AppHelpTVSTFacebookFollowCellBtn;
            contentRes = R.string.FollowTVSTOnFBMsg;
            positiveRes = R.string.FollowVerb;
        }
        else {
            textRes = R.string.AppHelpTVSTFacebookCellBtn;
            contentRes = R.string.LikeTVSTOnFBMsg;
            positiveRes = R.string.LikeVerb;
        }
        title(textRes);
        content(contentRes);
        positiveText(positiveRes);
        neutralText(R.string.Later);
        negativeText(R.string.NoThanks);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // canHandle is captured from build, so the button opens the prepared intent when
                // it was handled and a plain view of the page link otherwise; app.saveNoLike is
                // called before the activity starts.
                final Intent intent = !canHandle ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)) : facebookPage;
                app.saveNoLike();
                getContext().startActivity(intent);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                app.saveNoLike();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // The labels and callbacks are set first because super.build assembles the dialog from the
        // builder's state at that moment.
        return super.build();
    }

}
