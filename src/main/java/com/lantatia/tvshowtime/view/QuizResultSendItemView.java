/*
 * Binds one row of the quiz results list that invites friends to a quiz challenge, either in the
 * app itself or through another installed app. bind reads the quiz from the leaderboard entry,
 * picks the icon and texts from the entry's custom flag and its ResolveInfo, and installs a click
 * listener. That listener logs a button event built by getEventParam, then opens the challenge
 * fragment or hands off to TZIntent.shareQuiz. The quiz stored by bind is state that getEventParam
 * and the share call read later, at click time.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_send_quiz_invite)
public class QuizResultSendItemView extends QuizResultItemView {

    @ViewById
    public ImageView imageView;

    @ViewById
    public TextView textView;

    @ViewById
    public TextView descriptionView;

    /**
     * Injected helper that performs the share when an external app or the generic chooser row is
     * clicked.
     */
    @Bean
    public TZIntent tzIntent;

    /**
     * Quiz of the most recently bound entry, read by getEventParam and by the share click. It is
     * reassigned only when both the entry and its data are non-null, so an early return in bind
     * leaves the previous value in place.
     */
    private RestQuiz quiz;

    public QuizResultSendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuizResultSendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizResultSendItemView(Context context) {
        super(context);
    }

    @Override
    public JsonObject getEventParam() {
        // Starts from the parent's parameters and adds quiz_id only once bind has stored a quiz;
        // before that the map carries no quiz id.
        JsonObject params = super.getEventParam();
        if(quiz != null)
            params.addProperty("quiz_id", quiz.getId());
        return params;
    }

    /**
     * Both binding paths end by replacing the row's click listener, so a reused row takes the
     * action of its new entry; a null entry or null data returns before that point and keeps the
     * old listener.
     */
    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestQuizLeaderboard> entry) {
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        RestQuizLeaderboard quizLeaderboard = entry.getData();
        if (quizLeaderboard == null)
            return;
        quiz = quizLeaderboard.getQuiz();
        Object data = entry.getCustomData();
        // Declared final so both anonymous listeners can capture it; custom data that is not a
        // ResolveInfo, including null, becomes null here and selects the generic "more" row.
        final ResolveInfo resolveInfo;
        if(data instanceof ResolveInfo)
            resolveInfo = (ResolveInfo) data;
        else
            resolveInfo = null;
        // The custom flag marks the in-app challenge row, and it wins over any ResolveInfo carried
        // in the custom data.
        if(entry.getCustomBool()) {
            imageView.setImageResource(R.drawable.ic_tvtime_icon_challengefriends);
            textView.setText(R.string.ChallengeTVTimeTitle);
            descriptionView.setText(R.string.ChallengeTVTimeDescription);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuizChallengeFragment fragment = QuizChallengeFragment_.builder().build();
                    supportActivity.loadFragment(fragment, true);
                    // Built at click time rather than at bind time, so quiz_id reflects the quiz
                    // from the latest bind.
                    JsonObject param = getEventParam();
                    param.addProperty("via", "tvtime");
                    app.sendEvent(AppObjects.BUTTON, "select-friend-to-challenge-to-quiz", "clicked_button", param);
                }
            });

        } else {
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Known targets are matched on the exact package name; for example, the package
                // com.whatsapp selects the whatsapp drawable and strings.
                switch (packageName) {
                    case "com.twitter.android":
                        imageView.setImageResource(R.drawable.ic_twitter_icon_challengefriends);
                        textView.setText(R.string.ChallengeTwitterTitle);
                        descriptionView.setText(R.string.ChallengeTwitterDescription);
                        break;
                    case "com.facebook.orca":
                        imageView.setImageResource(R.drawable.ic_messenger_icon_challengefriends);
                        textView.setText(R.string.ChallengeMessengerTitle);
                        descriptionView.setText(R.string.ChallengeMessengerDescription);
                        break;
                    case "com.facebook.katana":
                        imageView.setImageResource(R.drawable.ic_fb_icon_challengefriends);
                        textView.setText(R.string.ChallengeFacebookTitle);
                        descriptionView.setText(R.string.ChallengeFacebookDescription);
                        break;
                    case "com.whatsapp":
                        imageView.setImageResource(R.drawable.ic_whatsapp_icon_challengefriends);
                        textView.setText(R.string.ChallengeWhatsAppTitle);
                        descriptionView.setText(R.string.ChallengeWhatsAppDescription);
                        break;
                    default:
                        // Any other package gets the SMS look only when it is the device's default
                        // SMS app; getDefaultSmsPackage can return null, hence the null check
                        // before equals.
                        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(getContext());
                        if (defaultSmsPackage != null && defaultSmsPackage.equals(resolveInfo.activityInfo.packageName)) {
                            imageView.setImageResource(R.drawable.ic_sms_icon_challengefriends);
                            textView.setText(R.string.ChallengeSMSTitle);
                            descriptionView.setText(R.string.ChallengeSMSDescription);
                        }
                    break;
                }
            } else {
                // No ResolveInfo means the row stands for the generic share choice.
                imageView.setImageResource(R.drawable.ic_more_icon_challengefriends);
                textView.setText(R.string.ChallengeMoreTitle);
                descriptionView.setText(R.string.ChallengeMoreDescription);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a concrete target, the event records the package, the activity class
                    // name and the channel that TZIntent derives from the two.
                    if (resolveInfo != null) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;

                        String packageName = activityInfo.packageName;
                        String name = activityInfo.name;

                        JsonObject param = getEventParam();
                        param.addProperty("Package", packageName);
                        param.addProperty("Activity", name);
                        param.addProperty("via", TZIntent.packageToChannel(getContext(), packageName, name));
                        app.sendEvent(AppObjects.BUTTON, "select-friend-to-challenge-to-quiz", "clicked_button", param);
                    } else {
                        JsonObject param = getEventParam();
                        param.addProperty("via", "more");
                        app.sendEvent(AppObjects.BUTTON, "select-friend-to-challenge-to-quiz", "clicked_button", param);
                    }
                    // An empty extra-parameter map is passed, and resolveInfo may be null here for
                    // the "more" row.
                    HashMap<String, String> params = new HashMap<String, String>();
                    tzIntent.shareQuiz(supportActivity, params, quiz, resolveInfo, TZIntent.QUIZ_SHARE_TYPE.QUIZ_CHALLENGE);
                }
            });
        }
    }
}
