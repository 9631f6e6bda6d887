/*
 * Binds one share button in a list of share targets. It shows either a "more" button when no app
 * is given, or the app's icon with a tint taken from the icon's colors. When a quiz leaderboard is
 * given, a click first builds an off-screen QuizCardView and waits for three image-load callbacks,
 * counted in `nbLoaded`, before sharing. Without a leaderboard, the "more" button opens a chooser
 * for a quiz challenge, while an app button starts that app's activity directly. Before a direct
 * start, `callback.choosed` gets the prepared intent and can take over the launch by returning
 * true.
 */
package com.lantatia.tvshowtime.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.util.ImageUtils;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_send)
public class SendItemView extends TZView {

    @ViewById
    ImageButton button;

    @Bean
    TZIntent tzIntent;

    /**
     * Counts image-load callbacks, successes and failures alike, for the card built by the latest
     * click. The share starts when it reaches 3.
     */
    int nbLoaded = 0;

    public SendItemView(Context context) {
        super(context);
    }

    public SendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * `resInfo` null selects the "more" button. `intent` is a template: it is cloned for each
     * launch and never changed itself.
     */
    public void bind(final RestQuiz quiz, final PackageManager packageManager, final ResolveInfo resInfo,
            final Intent intent, final TZIntent.IntentCallback callback, final RestQuizLeaderboard quizLeaderboard) {
        if (resInfo == null) {
            button.setBackgroundResource(R.drawable.button_more_background);
            button.setImageResource(R.drawable.more_dots_icon);
            // Removes any tint that an earlier bind with an app icon set on this button.
            ViewCompat.setBackgroundTintList(button, null);
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    if (quizLeaderboard != null) {
                        final QuizCardView tempView = QuizCardView_.build(getContext());
                        // Reset before binding the new card, so callbacks counted for an earlier
                        // click do not trigger this one early.
                        nbLoaded = 0;
                        tempView.bind(quizLeaderboard, new RequestListener<Drawable>() {
                            public boolean onLoadFailed(GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
                                // A failed load still counts. For example, two successes and one
                                // failure reach 3 and the share goes ahead.
                                nbLoaded++;
                                if (nbLoaded == 3) {
                                    HashMap<String, String> eventParams = new HashMap<String, String>();
                                    eventParams.put("Share", "ProfileLeaderboardsPage");
                                    tzIntent.shareQuizLeaderboard(activity, eventParams, quiz, quizLeaderboard, null, TZIntent.QUIZ_SHARE_TYPE.QUIZ_LEADERBOARD);
                                }
                                // Returning false leaves Glide's normal handling of the target in
                                // place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                    Target<Drawable> target, DataSource dataSource,
                                    boolean isFirstResource) {
                                nbLoaded++;
                                if (nbLoaded == 3) {
                                    HashMap<String, String> eventParams = new HashMap<String, String>();
                                    eventParams.put("Share", "ProfileLeaderboardsPage");
                                    tzIntent.shareQuizLeaderboard(activity, eventParams, quiz, quizLeaderboard, null, TZIntent.QUIZ_SHARE_TYPE.QUIZ_LEADERBOARD);
                                }
                                return false;
                            }
                        });
                    } else
                        tzIntent.buildShareQuizIntent(activity, quiz, TZIntent.QUIZ_SHARE_TYPE.QUIZ_CHALLENGE).setChooserTitle(R.string.SendToFriendsVia)
                                .startChooser();
                }
            });
        } else {
            button.setBackgroundResource(R.drawable.button_send_background);
            Drawable icon = resInfo.loadIcon(packageManager);
            button.setImageDrawable(icon);
            // Palette extracts colors in the background. The tint is applied only in
            // `onGenerated`, so the button is untinted until then.
            Palette.from(ImageUtils.drawableToBitmap(icon)).generate(
                    new Palette.PaletteAsyncListener() {

                        @SuppressWarnings("deprecation")
                        public void onGenerated(Palette palette) {
                            int[][] states = new int[][] {
                                    new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled },
                                    new int[] { -android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }
                            };
                            // The colors pair with `states` by index. When the icon has no (light)
                            // vibrant swatch, each getter falls back to the given resource color.
                            int[] colors = new int[] {
                                    palette.getVibrantColor(getResources().getColor(R.color.luxorGold)),
                                    palette.getVibrantColor(getResources().getColor(R.color.luxorGold)),
                                    palette.getLightVibrantColor(getResources().getColor(R.color.saffron_pressed)),
                                    palette.getLightVibrantColor(getResources().getColor(R.color.saffron_pressed))
                            };
                            ColorStateList colorStateList = new ColorStateList(states, colors);
                            ViewCompat.setBackgroundTintList(button, colorStateList);
                        }
                    });
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    if (quizLeaderboard != null) {
                        final QuizCardView tempView = QuizCardView_.build(getContext());
                        nbLoaded = 0;
                        tempView.bind(quizLeaderboard, new RequestListener<Drawable>() {
                            public boolean onLoadFailed(GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
                                nbLoaded++;
                                if (nbLoaded == 3) {
                                    // Targets the exact activity that `resInfo` resolved, instead
                                    // of letting the system pick a handler.
                                    ComponentName cn = new ComponentName(resInfo.activityInfo.applicationInfo.packageName,
                                            resInfo.activityInfo.name);
                                    // Cloned so the flags and component set here never change the
                                    // shared template intent.
                                    Intent sharingIntent = (Intent) intent.clone();
                                    // NEW_TASK lets `startActivity` work from a context that is
                                    // not an activity. CLEAR_TASK and NO_ANIMATION also apply to
                                    // the launched task.
                                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    sharingIntent.setComponent(cn);
                                    // If `choosed` returns true, the callback has handled the
                                    // intent itself. Otherwise the activity is started from this
                                    // view's context.
                                    if (!callback.choosed(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name, sharingIntent))
                                        getContext().startActivity(sharingIntent);
                                }
                                // This branch launches without attaching the card image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                    Target<Drawable> target, DataSource dataSource,
                                    boolean isFirstResource) {
                                nbLoaded++;
                                if (nbLoaded == 3) {
                                    ComponentName cn = new ComponentName(resInfo.activityInfo.applicationInfo.packageName,
                                            resInfo.activityInfo.name);
                                    Intent sharingIntent = (Intent) intent.clone();
                                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    sharingIntent.setComponent(cn);
                                    // Only when the last callback is a success is the intent
                                    // turned into an image share, carrying the Uri that
                                    // `TZIntent.captureUri` returns for the card.
                                    sharingIntent.setType("image/*");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, TZIntent.captureUri(tempView));
                                    if (!callback.choosed(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name, sharingIntent))
                                        getContext().startActivity(sharingIntent);
                                }
                                return false;
                            }
                        });
                    } else {
                        // With no leaderboard, the cloned intent is sent straight to the chosen
                        // app, with no card to wait for.
                        ComponentName cn = new ComponentName(resInfo.activityInfo.applicationInfo.packageName,
                                resInfo.activityInfo.name);
                        Intent sharingIntent = (Intent) intent.clone();
                        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        sharingIntent.setComponent(cn);
                        if (!callback.choosed(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name, sharingIntent))
                            getContext().startActivity(sharingIntent);
                    }
                }
            });
        }
    }

}
