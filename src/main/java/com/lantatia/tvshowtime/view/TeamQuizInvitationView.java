/*
 * Shows an invitation to a team quiz. `bind` loads the inviting user's picture into the image view
 * and makes a click on it open a user screen for that user's id. It then fills the message text
 * from a string resource.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.team_quiz_invitation_view)
public class TeamQuizInvitationView extends KBaseView {

    @ViewById
    public ImageView invitationUser;
    @ViewById
    public TextView invitationMessage;

    public TeamQuizInvitationView(Context context) {
        super(context);
    }

    public TeamQuizInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamQuizInvitationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs `invitationUser` and `invitationMessage` to be set already, which happens only after
     * the layout has been inflated and its views looked up.
     */
    public void bind(RestUser managerUser, RestQuiz quiz) {
        GlideApp.with(getContext()).load(managerUser.getImage()).user().into(invitationUser);
        invitationUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KUserActivity_.intent(getContext()).userId(managerUser.getId()).start();
            }
        });
        // The format string takes three arguments in this order: the user's name, the show name
        // resolved with the current context, and the quiz range. Reordering them changes the
        // message.
        invitationMessage.setText(getResources().getString(R.string.TeamQuizInvitationXMessageAboutYZ, managerUser.getName(), quiz.getShowName(getContext()), quiz.getRange()));
    }
}
