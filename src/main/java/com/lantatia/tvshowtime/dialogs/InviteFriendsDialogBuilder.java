/*
 * Builds the prompt asking the user to invite friends, with three choices: choose friends now,
 * later, or stay alone. The positive and negative buttons both call saveNoInviteFriends, while
 * Later does nothing. The positive button also opens the add-friends screen.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;

import org.androidannotations.annotations.EBean;

@EBean
public class InviteFriendsDialogBuilder extends TZDialogBuilder {

    public InviteFriendsDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        iconRes(R.drawable.ic_person_add_black_24dp);
        title(R.string.InviteYourFriends);
        content(R.string.InviteYourFriendsToJoin);
        positiveText(R.string.ChooseYourFriendsNow);
        neutralText(R.string.Later);
        negativeText(R.string.IWantStayAlone);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                app.saveNoInviteFriends();
                // The add-friends screen is started with ctaContext set to InviteFriendsPopup.
                AddFriendsActivity_.intent(getContext()).ctaContext("InviteFriendsPopup").start();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                app.saveNoInviteFriends();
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
        // Every option above must be set before this call, because super.build turns the collected
        // options into the dialog.
        return super.build();
    }

}
