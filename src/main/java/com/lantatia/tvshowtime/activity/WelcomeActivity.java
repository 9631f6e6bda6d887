/*
 * Runs the first screen of onboarding: a timed slideshow of avatars, captions and tutorial images,
 * followed by a looping scroll of a posters grid behind the content, plus buttons that lead to
 * login or sign-up. Loading the tutorial images into the image switcher starts a chain of
 * animation callbacks (anim0, anim1, anim1ended, anim2, anim2ended, anim3, anim3ended), where each
 * step begins only when an animation or image load in the step before it ends. The last step
 * starts a Timer that asks for a grid scroll every ten seconds, switching direction each time.
 * Steps that start new work return early while the isResumed flag is false, which onPause sets and
 * onResume clears. A launch or later intent that carries a reset-password web link brings up a
 * dialog that hands the link to a browser.
 */
package com.lantatia.tvshowtime.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.adapter.WelcomePostersAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Gets its layout and view, bean and application injection from AndroidAnnotations, and receives
 * load callbacks from the posters adapter through TZArrayAdapter.OnLoadListener.
 */
@EActivity(R.layout.activity_welcome)
public class WelcomeActivity extends AppCompatActivity implements TZArrayAdapter.OnLoadListener {

    /**
     * Checked before each animation step and each grid scroll so that no new work starts while the
     * activity is paused; it starts as true, so the chain can run before the first onResume.
     */
    private boolean isResumed = true;
    /**
     * Direction of the next grid scroll, flipped after each scroll so the grid moves down and back
     * up in turn.
     */
    private boolean isScrollingUp = false;
    /**
     * Replaced, not reused, whenever the background loop restarts, since a cancelled
     * java.util.Timer cannot take new tasks.
     */
    private Timer timer = new Timer();
    @ViewById
    ImageView user;
    @ViewById
    TextView text;
    @ViewById
    Button btGetStarted;
    @ViewById
    GridView gridView;
    @ViewById
    ImageView contentBackground;
    @ViewById
    TextView appName;
    @ViewById
    View welcomeContent;
    @ViewById
    View welcomeBar;
    @ViewById
    CustomImageSwitcher imageSwitcher;
    @ViewById
    View brand;
    @App
    TVShowTimeApplication app;
    @Bean
    WelcomePostersAdapter postersAdapter;
    @Bean
    TrackingHelper trackingHelper;

    /**
     * The theme has to be set before super.onCreate creates the window, or the window is built
     * with the manifest theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.WelcomeTheme);
        super.onCreate(savedInstanceState);
        // Sends the launch intent through the same deep-link check that later intents get, so a
        // reset-password link shows the dialog on a cold start too.
        onNewIntent(getIntent());
    }

    /**
     * Runs after bean injection but before the views are bound, so the adapter already has this
     * activity as its load listener when the grid first asks for data.
     */
    @AfterInject
    void init() {
        postersAdapter.attach(this);
    }

    /**
     * Runs once the views are bound: it connects the grid to the adapter, blocks user touches on
     * it, sets the starting background colour and loads the tutorial images, which starts the
     * slideshow.
     */
    @AfterViews
    void initViews() {
        gridView.setAdapter(postersAdapter);
        // Swallow touches: the posters grid is only scrolled by the background animation
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the user cannot fling the grid and
                // fight the smoothScrollBy calls.
                return true;
            }
        });
        contentBackground.setBackgroundColor(getResources().getColor(R.color.desertStorm));
        initializeImageSwitcher();

        // Debug builds show a resource string on the get-started button in place of its usual
        // label.
        if (app.isDebug()) {
            btGetStarted.setText(getString(R.string.resources_folder_name));
        }
    }

    /**
     * Checks the intent data against the reset-password link pattern and, on a match, shows a
     * dialog whose OK button opens the same link with ACTION_VIEW; any other data, or none at all,
     * is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Uri uri = intent.getData();
        if (uri != null && uri.toString().matches("http(s)?://(www.)?tv(show)?time.com(/.*)?/reset_password.*")) {
            // The uri is final so the button callback can capture it and open it later, after the
            // user taps OK.
            new MaterialDialog.Builder(this)
                    .title(R.string.InvalidAction)
                    .content(R.string.ResetPasswordWithWebBrowser)
                    .positiveText(R.string.OK)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }).show();
        }
    }

    /**
     * AndroidAnnotations binds this method to the view whose id matches its name; it opens the
     * login screen and then records the start of login with three tracking calls that share the
     * same event name.
     */
    @Click
    void btLogin() {
        // The launch intent's data goes along so the next screen gets the same deep link, and
        // REORDER_TO_FRONT brings an activity of that class already in the task to the front
        // instead of stacking a second one.
        ConnectActivity_
                .intent(this)
                .intentData(getIntent().getData())
                .flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .start();
        trackingHelper.sendBrazeEvent("onboarding_login_started", null);
        trackingHelper.sendAppsFlyerEvent(this, "onboarding_login_started", null, null);
        trackingHelper.sendApptimizeEvent("onboarding_login_started");
    }

    /**
     * Opens the sign-up flow with the same intent data and flags as login, but sends no tracking
     * events.
     */
    @Click
    void btGetStarted() {
        GetStartedActivity_
                .intent(this)
                .intentData(getIntent().getData())
                .flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .start();
    }

    /**
     * First step of the slideshow: loads the first avatar into the user view, and once Glide has
     * it ready, starts five animations at the same time on the background, brand, avatar, caption
     * and bottom bar. Only the background fade goes on to the next step (anim1), so if this load
     * fails the chain stops here.
     */
    private void anim0() {
        if (!isResumed)
            return;
        GlideApp.with(this)
                .load(R.drawable.erika)
                .user(getResources().getDimensionPixelSize(R.dimen.small_user_border_width), -1)
                .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                  // Returning false lets Glide handle the failure in its usual
                                  // way; nothing else in the chain runs.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                  // Fades the background to half opacity over 1000 ms after 500
                                  // ms; the colour switch happens in onAnimationStart so the new
                                  // colour is set as the fade starts.
                                  contentBackground.animate()
                                          .alpha(.5f)
                                          .setStartDelay(500)
                                          .setDuration(1000)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  contentBackground.setBackgroundColor(getResources().getColor(R.color.tutorial_content_background));
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  // Alpha is set again at the end so the view keeps
                                                  // 0.5 even if the animation is cut short before it
                                                  // reaches its final value.
                                                  contentBackground.setAlpha(.5f);
                                                  // Only this listener moves the slideshow on, so the
                                                  // next step waits for the longest of the animations
                                                  // started alongside it.
                                                  anim1();
                                              }
                                          });
                                  brand.animate()
                                          .translationY(-brand.getTop() + getResources().getDimensionPixelSize(R.dimen.welcome_top_margin))
                                          .setStartDelay(500)
                                          .setDuration(500)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  appName.setTextColor(getResources().getColor(R.color.white));
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  // Once it has moved, the ABOVE rule is cleared
                                                  // (anchor 0) and the translation reset, so the
                                                  // position now comes from the remaining layout rules
                                                  // and not from the offset.
                                                  RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brand.getLayoutParams();
                                                  lp.addRule(RelativeLayout.ABOVE, 0);
                                                  brand.setLayoutParams(lp);
                                                  brand.setTranslationY(0);
                                              }
                                          });
                                  user.animate()
                                          .alpha(1.f)
                                          .setStartDelay(1000)
                                          .setDuration(500)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  // The avatar is made visible as the fade-in starts,
                                                  // since alpha on an invisible view would not show.
                                                  user.setVisibility(View.VISIBLE);
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  user.setVisibility(View.VISIBLE);
                                              }
                                          });
                                  // The caption first fades out over 500 ms; only once that ends
                                  // does it get the new white text and fade back in, so the old
                                  // text is never seen changing.
                                  text.animate()
                                          .alpha(0.f)
                                          .setStartDelay(500)
                                          .setDuration(500)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  text.setVisibility(View.INVISIBLE);
                                                  text
                                                          .animate()
                                                          .setStartDelay(0)
                                                          .alpha(1.f)
                                                          .setDuration(500)
                                                          .setListener(new AnimatorListenerAdapter() {
                                                              @Override
                                                              public void onAnimationStart(Animator animation) {
                                                                  super.onAnimationStart(animation);
                                                                  text.setTextColor(getResources().getColor(R.color.white));
                                                                  // The caption is built from a format string with a
                                                                  // fixed first name filled in.
                                                                  text.setText(getResources().getString(R.string.TutorialFirstXPExplanation1, "Clara"));
                                                                  text.setVisibility(View.VISIBLE);
                                                              }

                                                              @Override
                                                              public void onAnimationEnd(Animator animation) {
                                                                  super.onAnimationEnd(animation);
                                                                  text.setVisibility(View.VISIBLE);
                                                              }
                                                          });
                                              }
                                          });
                                  // The bottom bar becomes visible when its 1000 ms fade-in
                                  // starts, after the same 500 ms delay as the other animations.
                                  welcomeBar.animate()
                                          .alpha(1.f)
                                          .setStartDelay(500)
                                          .setDuration(1000)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  welcomeBar.setVisibility(View.VISIBLE);
                                              }
                                          });
                                  // Returning false lets Glide put the drawable into the user view
                                  // as usual, since this listener only starts the animations.
                                  return false;
                              }
                          }
                )
                .into(user);
    }

    /**
     * Hands three tutorial drawables to the image switcher; its loaded callback sets the
     * switcher's starting translation and then starts the slideshow with anim0.
     */
    private void initializeImageSwitcher() {
        ArrayList<Integer> drawables = new ArrayList<Integer>();
        drawables.add(R.drawable.tutorial_1);
        drawables.add(R.drawable.tutorial_2);
        drawables.add(R.drawable.tutorial_3);
        imageSwitcher.setImages(drawables, new CustomImageSwitcher.OnCustomImageSwitcherListener() {
            @Override
            public void onImagesLoaded() {
                imageSwitcher.animateTranslation(false);
                anim0();
            }
        });
    }

    @UiThread
    public void runPostersBackgroundAnimation() {
        if (!isResumed)
            return;
        timer.cancel();
        timer = new Timer();
        // Delay 0 scrolls right away; the 10000 ms period equals the scroll duration in
        // animatePostersBackground, so each scroll ends just as the next one begins.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run runs on the Timer's own thread; the call goes through the
                // generated @UiThread override, which posts the view work to the main thread.
                animatePostersBackground();
            }
        }, 0, 10000);
    }

    /**
     * Scrolls the grid by the height of its content beyond the visible area, alternating down and
     * up. With tutoRows 5, rows 400 px high and a grid 1200 px high, the distance is 5 × 400 −
     * 1200 = 800 px: down 800 on one call and up 800 on the next.
     */
    @UiThread
    void animatePostersBackground() {
        if (!isResumed)
            return;
        // Before the adapter has made any rows there is no first child to measure, so the tick is
        // skipped and the next timer tick tries again.
        if (gridView == null || gridView.getChildAt(0) == null)
            return;
        int getHeight = getResources().getInteger(R.integer.tutoRows) * gridView.getChildAt(0).getHeight() - gridView.getHeight();
        gridView.smoothScrollBy(isScrollingUp ? -getHeight : getHeight, 10000);
        // The flag flips on every call that gets this far, so skipped ticks do not change the
        // direction.
        isScrollingUp = !isScrollingUp;
    }

    /**
     * Waits 3000 ms and then fades out the avatar and the caption over 500 ms; only the avatar's
     * end listener goes on to the next step, with the caption's fade running beside it.
     */
    private void anim1() {
        user.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE rather than GONE keeps the avatar's space, so the layout does
                        // not shift between speakers.
                        user.setVisibility(View.INVISIBLE);
                        anim1ended(500);
                    }
                });
        text.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        text.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Second speaker: picks an avatar and first name by the system language, loads the avatar,
     * then fades it and a new caption in over animDuration while the image switcher moves to its
     * next picture. The end of the avatar fade starts anim2.
     */
    private void anim1ended(final int animDuration) {
        if (!isResumed)
            return;
        int id;
        final String name;
        // Only the exact code "en" takes the first pair; any other language, or a null result,
        // takes the second.
        if ("en".equals(app.langHelper.getSystemLanguage(false))) {
            id = R.drawable.nick;
            name = "Tom";
        } else {
            id = R.drawable.arnaud;
            name = "Julien";
        }
        GlideApp.with(this)
                .load(id)
                .user(getResources().getDimensionPixelSize(R.dimen.small_user_border_width), -1)
                .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                  user.animate()
                                          .alpha(1.f)
                                          .setStartDelay(0)
                                          .setDuration(animDuration)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  user.setVisibility(View.VISIBLE);
                                                  // The tutorial picture changes as the new avatar
                                                  // appears, which keeps image and caption in step.
                                                  imageSwitcher.showNext(false);
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  anim2();
                                              }
                                          });
                                  text.animate()
                                          .alpha(1.f)
                                          .setStartDelay(0)
                                          .setDuration(animDuration)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  // The chosen first name fills in the caption's
                                                  // format string when the fade-in starts.
                                                  text.setText(getResources().getString(R.string.TutorialFirstXPExplanation2, name));
                                                  text.setVisibility(View.VISIBLE);
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  text.setVisibility(View.VISIBLE);
                                              }
                                          });
                                  return false;
                              }
                          }
                )
                .into(user);
    }

    /**
     * Same hold and fade-out as anim1, but it leads into the third speaker through anim2ended.
     */
    private void anim2() {
        user.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        user.setVisibility(View.INVISIBLE);
                        anim2ended(500);
                    }
                });
        text.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        text.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Third speaker: the same steps as anim1ended with a different avatar, caption string and
     * names, and again chosen by whether the system language is "en". It moves the image switcher
     * on once more and ends by starting anim3.
     */
    private void anim2ended(final int animDuration) {
        if (!isResumed)
            return;
        int id;
        final String name;
        if ("en".equals(app.langHelper.getSystemLanguage(false))) {
            id = R.drawable.melissa;
            name = "Laura";
        } else {
            id = R.drawable.soiny;
            name = "Mina";
        }
        GlideApp.with(this)
                .load(id)
                .user(getResources().getDimensionPixelSize(R.dimen.small_user_border_width), -1)
                .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                  user.animate()
                                          .alpha(1.f)
                                          .setStartDelay(0)
                                          .setDuration(animDuration)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  user.setVisibility(View.VISIBLE);
                                                  imageSwitcher.showNext(false);
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  anim3();
                                              }
                                          });
                                  text.animate()
                                          .alpha(1.f)
                                          .setStartDelay(0)
                                          .setDuration(animDuration)
                                          .setListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationStart(Animator animation) {
                                                  super.onAnimationStart(animation);
                                                  text.setText(getResources().getString(R.string.TutorialFirstXPExplanation3, name));
                                                  text.setVisibility(View.VISIBLE);
                                              }

                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);
                                                  text.setVisibility(View.VISIBLE);
                                              }
                                          });
                                  return false;
                              }
                          }
                )
                .into(user);
    }

    /**
     * Final hold of 3000 ms before the last speaker fades out; the avatar's end listener starts
     * anim3ended, which closes the slideshow.
     */
    private void anim3() {
        user.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        user.setVisibility(View.INVISIBLE);
                        anim3ended(500);
                    }
                });
        text.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        text.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Closes the slideshow: fades out the image switcher and, once that ends, removes it from
     * layout with GONE and starts the posters scroll loop; at the same time the caption fades in
     * with the app tagline.
     */
    private void anim3ended(int animDuration) {
        if (!isResumed)
            return;
        // The start delay is set to 0 on this animator too, as any ViewPropertyAnimator setting
        // left unset here would keep its last value.
        imageSwitcher.animate()
                .alpha(0.f)
                .setStartDelay(0)
                .setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imageSwitcher.setVisibility(View.GONE);
                        runPostersBackgroundAnimation();
                    }
                });
        text.animate()
                .alpha(1.f)
                .setStartDelay(0)
                .setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // setText takes the string resource id directly; no name is filled in
                        // here, unlike the earlier captions.
                        text.setText(R.string.TVSTTagline);
                        text.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        text.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * If the adapter already holds its posters it reports completion through onLoaded with offset
     * -1; otherwise it asks the adapter to load, which reports back through the listener methods
     * below.
     */
    private void load() {
        if (postersAdapter.isLoaded()) {
            onLoaded(-1, 0, 0);
        } else
            postersAdapter.load();
    }

    /**
     * REUSE runs the body at once when already on the main thread and posts it there otherwise;
     * this callback takes no action.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int offset, int limit) {
    }

    /**
     * Called when the adapter finishes a load, and by load() with offset -1 when data is already
     * there; the body is empty, so the grid updates only through the adapter itself.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int offset, int total, int status) {

    }

    /**
     * A failed load first goes through the same completion path as a good one, then shows a
     * network error message through TZUtils.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int offset, int limit, int total, Exception error) {
        onLoaded(offset, limit, total);
        TZUtils.networkError(this, getString(R.string.NetworkError));
    }

    /**
     * Sends the screen-view and onboarding-opened tracking events each time the activity becomes
     * visible, including on return from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        app.sendFA(this, "/tutorial/first_xp");
        trackingHelper.sendAppsFlyerEvent(this, "onboarding_welcome_screen_opened", null, null);
        app.sendAPIContextEvent("onboarding", "welcome_screen_opened");
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Reports the current screen name on every resume, then makes sure the posters are loaded.
        app.setCurrentScreen("/tutorial/first_xp");
        load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; animations already running finish, but the next chain step and
        // the next grid scroll return early.
        isResumed = false;
    }

    /**
     * Clears the adapter's data and cancels the timer before super.onDestroy, so no timer task
     * keeps posting scrolls to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        postersAdapter.clear();
        timer.cancel();
        super.onDestroy();
    }
}
