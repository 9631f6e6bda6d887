/*
 * Builds a prompt to like or follow the app's Facebook page. At build time it checks whether any
 * installed app can open the Facebook page intent, and if one can, the texts switch from the like
 * wording to the follow wording. The positive button opens that intent, or the plain web link when
 * it cannot be handled. The positive and negative buttons both call saveNoLike, while Later does
 * nothing.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;

import org.androidannotations.annotations.EBean;

@EBean
public class LikeDialogBuilder extends TZDialogBuilder {

    public LikeDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        int title = R.string.AppHelpTVSTFacebookCellBtn;
        int message = R.string.LikeTVSTOnFBMsg;
        int positive = R.string.LikeVerb;
        // The page name is formatted into fb_link, and that link is then formatted into
        // fb_intent_url to form the intent URI.
        final String link = getContext().getString(R.string.fb_link, getContext().getString(R.string.fb_page_name));
        final Intent facebookPage = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getContext().getString(R.string.fb_intent_url), link)));
        // This is checked once; the final value is captured by the callback below, so the button
        // follows the same decision as the texts.
        final boolean canHandle = TZIntent.canHandleIntent(getContext(), facebookPage);
        if (canHandle) {
            title = R.string.AppHelpTVSTFacebookFollowCellBtn;
            message = R.string.FollowTVSTOnFBMsg;
            positive = R.string.FollowVerb;
        }
        title(title);
        content(message);
        positiveText(positive);
        neutralText(R.string.Later);
        negativeText(R.string.NoThanks);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                Intent intent = facebookPage;
                // When nothing handles the Facebook URI, the link is opened as an ordinary VIEW
                // intent instead.
                if (!canHandle)
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                app.saveNoLike();
                getContext().startActivity(intent);
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                app.saveNoLike();
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
        cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        return super.build();
    }

}
