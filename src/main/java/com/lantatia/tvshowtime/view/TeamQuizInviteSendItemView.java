/*
 * Row in the team quiz invite list that offers one way to invite a teammate. `bind` reads the quiz
 * from the entry and picks the row's look from the entry's custom flag and custom data. With the
 * flag set, the row opens an in-app challenge screen. Otherwise a ResolveInfo for a sharing app
 * sets an icon and texts by package name, and the absence of one gives a generic choice. Each
 * click first sends a button event built from `getEventParam`, and the sharing rows then pass the
 * quiz and ResolveInfo to `tzIntent.shareQuiz`.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.fragment.QuizChallengeFragment;
import com.lantatia.tvshowtime.fragment.QuizChallengeFragment_;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestQuiz;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_send_quiz_invite)
public class TeamQuizInviteSendItemView extends TeamQuizInviteItemView {

    @Bean
    public TZIntent tzIntent;

    @ViewById
    public ImageView imageView;
    /**
     * Bound by a numeric resource id instead of a named R.id constant. The subclass looks the view
     * up with the same literal, so both places must change together.
     */
    @ViewById(2131363736)
    public TextView textView;
    @ViewById
    public TextView descriptionView;
    /**
     * Set in `bind` and read by `getEventParam` and by the share click. It stays null until the
     * first non-null entry is bound.
     */
    private RestQuiz quiz;

    public TeamQuizInviteSendItemView(Context context) {
        super(context);
    }

    public TeamQuizInviteSendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamQuizInviteSendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public JsonObject getEventParam() {
        // Starts from the parent's parameters. `quiz_id` is added only once a quiz has been bound,
        // so events sent before that carry no quiz id.
        JsonObject params = super.getEventParam();
        if(quiz!=null) {
            params.addProperty("quiz_id",quiz.getId());
        }
        return params;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestQuiz> entry) {
        // The parent `bind` runs even for a null entry; this method then returns early without
        // touching the views or the click listener.
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        quiz = entry.getData();
        Object o = entry.getCustomData();
        // Custom data that is not a ResolveInfo, null included, is handled the same as having no
        // sharing target.
        final ResolveInfo resolveInfo = o instanceof ResolveInfo ? (ResolveInfo) o : null;

        // The description is hidden for team quizzes and shown otherwise, whichever branch below
        // sets its text.
        descriptionView.setVisibility(quiz.isTeam() ? GONE : VISIBLE);
        // The custom flag takes priority: when it is set, any ResolveInfo in the custom data is
        // ignored.
        if (entry.getCustomBool()) {
            imageView.setImageResource(R.drawable.ic_tvtime_icon_challengefriends);
            textView.setText(R.string.ChallengeTVTimeTitle);
            descriptionView.setText(R.string.ChallengeTVTimeDescription);
            // The listener is set on the whole row, replacing any listener installed by an earlier
            // `bind` of this view.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuizChallengeFragment fragment = QuizChallengeFragment_.builder().build();
                    supportActivity.loadFragment(fragment, true);
                    JsonObject params = getEventParam();
                    params.addProperty("via", "tvtime");
                    app.sendEvent(AppObjects.BUTTON, "team-quiz-invite-teammate", "clicked_button", params);
                }
            });
        } else {
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Only four package names get dedicated icons and texts; any other package falls
                // through to the default case.
                switch (packageName) {
                    case "com.facebook.katana":
                        imageView.setImageResource(R.drawable.ic_fb_icon_challengefriends);
                        textView.setText(R.string.ChallengeFacebookTitle);
                        descriptionView.setText(R.string.ChallengeFacebookDescription);
                        break;
                    case "com.facebook.orca":
                        imageView.setImageResource(R.drawable.ic_messenger_icon_challengefriends);
                        textView.setText(R.string.ChallengeMessengerTitle);
                        descriptionView.setText(R.string.ChallengeMessengerDescription);
                        break;
                    case "com.twitter.android":
                        imageView.setImageResource(R.drawable.ic_twitter_icon_challengefriends);
                        textView.setText(R.string.ChallengeTwitterTitle);
                        descriptionView.setText(R.string.ChallengeTwitterDescription);
                        break;
                    case "com.whatsapp":
                        imageView.setImageResource(R.drawable.ic_whatsapp_icon_challengefriends);
                        textView.setText(R.string.ChallengeWhatsAppTitle);
                        descriptionView.setText(R.string.ChallengeWhatsAppDescription);
                        break;
                    default:
                        // `getDefaultSmsPackage` can return null, hence the null check. The SMS
                        // icon and texts are used only when the package matches the default SMS
                        // app.
                        String packageSMS = Telephony.Sms.getDefaultSmsPackage(getContext());
                        if (packageSMS != null && packageSMS.equals(resolveInfo.activityInfo.packageName)) {
                            imageView.setImageResource(R.drawable.ic_sms_icon_challengefriends);
                            textView.setText(R.string.ChallengeSMSTitle);
                            descriptionView.setText(R.string.ChallengeSMSDescription);
                        }
                }
            } else {
                // With no ResolveInfo this is the generic "more" choice. The click below then
                // sends via=more and calls `shareQuiz` with a null ResolveInfo.
                imageView.setImageResource(R.drawable.ic_more_icon_challengefriends);
                textView.setText(R.string.ChallengeMoreTitle);
                descriptionView.setText(R.string.ChallengeMoreDescription);
            }
            // `resolveInfo` is final and captured here, so a click uses the value from the `bind`
            // that set this listener.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resolveInfo != null) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        String activity = resolveInfo.activityInfo.name;
                        JsonObject params = getEventParam();
                        params.addProperty("Package", packageName);
                        params.addProperty("Activity", activity);
                        // Here the via value is derived from both the package and the activity
                        // name, unlike the fixed values used for the in-app and generic cases.
                        params.addProperty("via", TZIntent.packageToChannel(getContext(), packageName, activity));
                        app.sendEvent(AppObjects.BUTTON, "team-quiz-invite-teammate", "clicked_button", params);
                    } else {
                        JsonObject params = getEventParam();
                        params.addProperty("via", "more");
                        app.sendEvent(AppObjects.BUTTON, "team-quiz-invite-teammate", "clicked_button", params);
                    }
                    // The event is sent before sharing starts. `shareQuiz` receives an empty
                    // extras map, the bound quiz, the chosen ResolveInfo (possibly null) and the
                    // QUIZ_INVITE share type.
                    HashMap<String, String> extraMap = new HashMap<>();
                    tzIntent.shareQuiz(supportActivity, extraMap, quiz, null, resolveInfo, TZIntent.QUIZ_SHARE_TYPE.QUIZ_INVITE);
                }
            });
        }
    }
}
