/*
 * Builds a dialog that invites the user to find friends, with three buttons. Choosing friends or
 * declining both record that the invite should not be offered again. Choosing friends also opens
 * the add-friends screen, while "Later" records nothing.
 */
package com.lantatia.tvshowtime.dialog;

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
            public void onNegative(MaterialDialog dialog) {
                // Declining only stores the flag and opens nothing.
                app.saveNoInviteFriends();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // The flag is saved before the activity starts, with "InviteFriendsPopup" as its
                // call-to-action context.
                app.saveNoInviteFriends();
                AddFriendsActivity_.intent(getContext()).ctaContext("InviteFriendsPopup").start();
            }

            // "Later" stores no flag, unlike the other two buttons.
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
        return super.build();
    }
}
