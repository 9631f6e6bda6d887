/*
 * Wraps QuizActivity so that its intent extras, saved state, views, helper singletons and
 * threading are wired in around the base quiz logic. onCreate installs this activity's view-change
 * notifier, then injects helpers and extras, restores saved state and runs the base onCreate
 * before setting the quiz layout. Setting the layout fires onViewChanged, which binds the view
 * fields and then runs the toolbar and view init methods. Fetching, starting and finishing the
 * quiz and sending the user session run on a background executor, while UI updates are re-posted
 * to the UI thread. The nested IntentBuilder_ writes extras under the same keys that injectExtras_
 * reads.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.StrokeTextView;
import com.lantatia.tvshowtime.widget.TZCountingTextView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Keeps beans in a class-keyed map and receives view changes from onViewChangedNotifier_ in
 * onViewChanged.
 */
public final class QuizActivity_
    extends QuizActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_, injectExtras_ and the saved-state bundle, so a
     * value passed at launch and one restored after recreation land in the same field.
     */
    public final static String QUIZ_ID_EXTRA = "quizId";
    public final static String QUIZ_PARCEL_EXTRA = "quizParcel";
    public final static String QUIZ_LEADERBOARD_PARCEL_EXTRA = "quizLeaderboardParcel";
    public final static String LEADERBOARD_EXTRA = "leaderboard";
    public final static String CHALLENGER_ID_EXTRA = "challengerId";
    public final static String INVITER_ID_EXTRA = "inviterId";
    public final static String INVITE_EXTRA = "invite";
    /**
     * Installed only while onCreate runs; init_ registers this activity with it, and every
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, with one bean per class key.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Starts a launch builder from any Context; IntentBuilder_.startForResult shows how the kind
     * of context decides whether a result comes back.
     */
    public static IntentBuilder_ intent(Context context) {
            return new IntentBuilder_(context);
    }

    /**
     * The fragment's activity becomes the context, and results go back to the fragment.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that the registration inside init_ attaches to this
        // activity's notifier and not to whichever one was current; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the base onCreate sees helpers and extras but no bound
        // views; this call then fires onViewChanged.
        setContentView(R.layout.activity_quiz);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        // Extras are read before saved state is restored, so after recreation the saved values
        // overwrite those from the launching intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init runs last, once helpers, extras, saved state and the event bus are all in place.
        init();
    }

    private void injectExtras_() {
        // A missing key leaves its field untouched, so the base class defaults survive. A key that
        // is present with a null value sets the field to null, and a value of another type fails
        // the cast with ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(QUIZ_ID_EXTRA)) {
                quizId = (Integer) extras_.getSerializable(QUIZ_ID_EXTRA);
            }
            if (extras_.containsKey(QUIZ_PARCEL_EXTRA)) {
                quizParcel = ((Parcelable) extras_.getParcelable(QUIZ_PARCEL_EXTRA));
            }
            if (extras_.containsKey(QUIZ_LEADERBOARD_PARCEL_EXTRA)) {
                quizLeaderboardParcel = ((Parcelable) extras_.getParcelable(QUIZ_LEADERBOARD_PARCEL_EXTRA));
            }
            if (extras_.containsKey(LEADERBOARD_EXTRA)) {
                leaderboard = (Boolean) extras_.getSerializable(LEADERBOARD_EXTRA);
            }
            if (extras_.containsKey(CHALLENGER_ID_EXTRA)) {
                challengerId = (Integer) extras_.getSerializable(CHALLENGER_ID_EXTRA);
            }
            if (extras_.containsKey(INVITER_ID_EXTRA)) {
                inviterId = (Integer) extras_.getSerializable(INVITER_ID_EXTRA);
            }
            if (extras_.containsKey(INVITE_EXTRA)) {
                invite = (Boolean) extras_.getSerializable(INVITE_EXTRA);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh launch the bundle is null, and the values from the extras stay as they are.
        if (savedInstanceState == null) {
            return ;
        }
        // Each key is read unconditionally, so a missing key gives Bundle's default: false, 0 or
        // null. For example, an absent toolbarTextColor becomes 0.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        quizId = (Integer) savedInstanceState.getSerializable(QUIZ_ID_EXTRA);
        quizParcel = ((Parcelable) savedInstanceState.getParcelable(QUIZ_PARCEL_EXTRA));
        quizLeaderboardParcel = ((Parcelable) savedInstanceState.getParcelable(QUIZ_LEADERBOARD_PARCEL_EXTRA));
        leaderboard = (Boolean) savedInstanceState.getSerializable(LEADERBOARD_EXTRA);
        challengerId = (Integer) savedInstanceState.getSerializable(CHALLENGER_ID_EXTRA);
        inviterId = (Integer) savedInstanceState.getSerializable(INVITER_ID_EXTRA);
        invite = (Boolean) savedInstanceState.getSerializable(INVITE_EXTRA);
        // question_group travels only through saved state, because no extra feeds it.
        question_group = ((Integer) savedInstanceState.getSerializable("question_group"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base state is stored first; the keys below mirror restoreSavedInstanceState_ one to
        // one.
        super.onSaveInstanceState(outState);
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putSerializable(QUIZ_ID_EXTRA, quizId);
        outState.putParcelable(QUIZ_PARCEL_EXTRA, quizParcel);
        outState.putParcelable(QUIZ_LEADERBOARD_PARCEL_EXTRA, quizLeaderboardParcel);
        outState.putSerializable(LEADERBOARD_EXTRA, leaderboard);
        outState.putSerializable(CHALLENGER_ID_EXTRA, challengerId);
        outState.putSerializable(INVITER_ID_EXTRA, inviterId);
        outState.putSerializable(INVITE_EXTRA, invite);
        outState.putSerializable("question_group", question_group);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the platform home id and the app's own R.id.home lead to homeSelected, and
        // returning true ends handling there. Any other item falls through to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 goes to onSettingsResult and 7 goes to onActionResult, each receiving
        // only the result code. The data Intent is not passed on, and other codes do nothing here
        // beyond the base call.
        switch (requestCode) {
            case 9:
                onSettingsResult(resultCode);
                break;
            case 7:
                onActionResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the current layout lacks that id, and the cast fails if the
        // id belongs to a view of another type.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarSubtitle));
        tabsWrapper = ((View) hasViews.internalFindViewById(R.id.tabsWrapper));
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        quizToolbar = ((RelativeLayout) hasViews.internalFindViewById(R.id.quizToolbar));
        points = ((TZCountingTextView) hasViews.internalFindViewById(R.id.points));
        loading = hasViews.internalFindViewById(R.id.loading);
        countdown = ((StrokeTextView) hasViews.internalFindViewById(R.id.countdown));
        {
            // The close button is optional: if the layout has no btClose view, no listener is
            // attached and no error is raised.
            View view = hasViews.internalFindViewById(R.id.btClose);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuizActivity_.this.btClose(view);
                    }
                });
            }
        }
        // These init methods run in this order and only after every field above is bound, so they
        // may use any of those views.
        initToolbar();
        initChildToolbar();
        initFullToolbar();
        initViews();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T>T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T>void putBean(Class<T> clazz, T bean) {
        // Storing a bean again under the same class replaces the earlier one.
        beans_.put(clazz, bean);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the base call. Replacing the layout
        // therefore rebinds all view fields and reruns the init methods in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the new intent, and fields whose keys it lacks keep their previous
        // values. Saved state is not applied again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Collects extras for QuizActivity_ under the keys above, and each setter returns the builder
     * so calls can be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the activity is started from that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuizActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the context.
            super(fragment.getActivity(), QuizActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context with lastOptions. A non-Activity
            // context falls back to plain startActivity, where requestCode is unused and no result
            // comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter((context));
        }

        public IntentBuilder_ quizId(Integer quizId) {
            return super.extra(QUIZ_ID_EXTRA, quizId);
        }

        public IntentBuilder_ quizParcel(Parcelable quizParcel) {
            return super.extra(QUIZ_PARCEL_EXTRA, quizParcel);
        }

        public IntentBuilder_ quizLeaderboardParcel(Parcelable quizLeaderboardParcel) {
            return super.extra(QUIZ_LEADERBOARD_PARCEL_EXTRA, quizLeaderboardParcel);
        }

        public IntentBuilder_ leaderboard(Boolean leaderboard) {
            return super.extra(LEADERBOARD_EXTRA, leaderboard);
        }

        public IntentBuilder_ challengerId(Integer challengerId) {
            return super.extra(CHALLENGER_ID_EXTRA, challengerId);
        }

        public IntentBuilder_ inviterId(Integer inviterId) {
            return super.extra(INVITER_ID_EXTRA, inviterId);
        }

        public IntentBuilder_ invite(Boolean invite) {
            return super.extra(INVITE_EXTRA, invite);
        }

    }

    @Override
    public void nextQuestion(final Integer question_group) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.nextQuestion(question_group);
            }

        }
        , 1000L);
    }

    @Override
    public void animatePoints(final TextView btAnswer, final int score) {
        // Posts the base animation to the UI thread, so callers on a background thread may invoke
        // it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.animatePoints(btAnswer, score);
            }

        }
        , 0L);
    }

    @Override
    public void startShowingQuestions(final OnStartListener listener) {
        // The base method runs on a background thread, and any Throwable is passed to the default
        // uncaught exception handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizActivity_.super.startShowingQuestions(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void updateScore(final int score) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.updateScore(score);
            }

        }
        , 0L);
    }

    @Override
    public void finishQuiz() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizActivity_.super.finishQuiz();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void quizFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.quizFetched();
            }

        }
        , 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void showToolbar(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.showToolbar(show);
            }

        }
        , 0L);
    }

    @Override
    public void fetchQuiz() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizActivity_.super.fetchQuiz();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void quizError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.quizError();
            }

        }
        , 0L);
    }

    @Override
    public void teamChallengeAlreadyTaken() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.teamChallengeAlreadyTaken();
            }

        }
        , 0L);
    }

    @Override
    public void quizAlreadyPlayed(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.quizAlreadyPlayed(message);
            }

        }
        , 0L);
    }

    @Override
    public void networkError(@Nullable final Exception e, final Function0<Unit> onRefresh) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.networkError(e, onRefresh);
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void quizFinished() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.quizFinished();
            }

        }
        , 0L);
    }

    @Override
    public void quizNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.quizNotFound();
            }

        }
        , 0L);
    }

    @Override
    public void quizNotLoaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizActivity_.super.quizNotLoaded();
            }

        }
        , 0L);
    }

}
