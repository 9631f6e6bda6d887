/*
 * Extends KEpisodeActivity with the setup it needs. During onCreate it fills injected fields,
 * reads intent extras and restores saved state before the superclass onCreate runs. It then sets
 * the episode layout, which triggers view lookup and toolbar and view setup through onViewChanged.
 * The same field names travel through intent extras, the saved-state bundle and IntentBuilder_, so
 * the keys used in each must match. UI-facing callbacks are moved onto the main thread and the
 * session upload onto a background executor, and the activity stays registered on the default
 * EventBus from init_ until onDestroy.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEpisodeAdapter_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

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
import org.parceler.Parcels;

public final class KEpisodeActivity_ extends KEpisodeActivity implements BeanHolder, HasViews, OnViewChangedListener {

    public static final String SHOW_ID_EXTRA = "showId";

    public static final String EPISODE_ID_EXTRA = "episodeId";

    public static final String NEW_EPISODE_EXTRA = "newEpisode";

    public static final String USER_ID_EXTRA = "userId";

    public static final String COMMENTS_EXTRA = "comments";

    public static final String COMMENT_ID_EXTRA = "commentId";

    public static final String REPLY_EXTRA = "reply";

    /**
     * Receives this activity as listener in init_ and calls onViewChanged each time a content view
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean storage for BeanHolder, keyed by class; it holds at most one bean per class, and a
     * later putBean replaces the earlier one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier as the global one while init_ and the superclass
        // onCreate run, so listeners registered in that window attach here; the previous notifier
        // is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored fires onViewChanged, so views are
        // looked up only once the layout exists.
        setContentView(com.lantatia.tvshowtime.R.layout.activity_k_episode);
    }

    /**
     * Order matters here. Extras are read before saved state, so on recreation the saved values
     * overwrite the intent's. init() runs after all fields are filled, and bus registration comes
     * last, so events are not delivered to this activity until init() has returned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        zoomFadeIn = AnimationUtils.loadAnimation(this, com.lantatia.tvshowtime.R.anim.zoom_fade_in);
        zoomFadeOut = AnimationUtils.loadAnimation(this, com.lantatia.tvshowtime.R.anim.zoom_fade_out);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // Passes null as the second argument of the adapter factory.
        adapter = KEpisodeAdapter_.getInstance_(this, null);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    /**
     * Only keys present in the extras overwrite fields; a missing key leaves the field at its
     * current value, while a key mapped to null sets an Integer field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOW_ID_EXTRA)) {
                showId = ((Integer) extras_.getSerializable(SHOW_ID_EXTRA));
            }
            if (extras_.containsKey(EPISODE_ID_EXTRA)) {
                episodeId = ((Integer) extras_.getSerializable(EPISODE_ID_EXTRA));
            }
            if (extras_.containsKey(NEW_EPISODE_EXTRA)) {
                // The extra is stored wrapped by Parcels in IntentBuilder_.newEpisode, so it is
                // unwrapped back to a RestNewEpisode here.
                newEpisode = Parcels.unwrap(extras_.getParcelable(NEW_EPISODE_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = ((Integer) extras_.getSerializable(USER_ID_EXTRA));
            }
            if (extras_.containsKey(COMMENTS_EXTRA)) {
                comments = extras_.getBoolean(COMMENTS_EXTRA);
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = ((Integer) extras_.getSerializable(COMMENT_ID_EXTRA));
            }
            if (extras_.containsKey(REPLY_EXTRA)) {
                reply = extras_.getBoolean(REPLY_EXTRA);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // loadingView is assigned before the three init calls so they can use it.
        loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loadingView);
        initFullToolbar();
        initToolbar();
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-runs extra injection, overwriting the field for every key it
        // carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps references to the sort items so later code can change them without searching the
        // menu again.
        getMenuInflater().inflate(com.lantatia.tvshowtime.R.menu.episode, menu);
        menuSort = menu.findItem(com.lantatia.tvshowtime.R.id.menuSort);
        menuMostRelevantSort = menu.findItem(com.lantatia.tvshowtime.R.id.menuMostRelevantSort);
        menuNewestSort = menu.findItem(com.lantatia.tvshowtime.R.id.menuNewestSort);
        menuMostLikedSort = menu.findItem(com.lantatia.tvshowtime.R.id.menuMostLikedSort);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances bus.register in init_.
        bus.unregister(this);
    }

    /**
     * Unlike injectExtras_, a non-null bundle overwrites every field, even for keys it lacks: a
     * missing Integer key gives null, a missing boolean gives false, and a missing currentPage
     * gives 0.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        currentPage = savedInstanceState.getInt("currentPage");
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
        comments = savedInstanceState.getBoolean("comments");
        commentId = ((Integer) savedInstanceState.getSerializable("commentId"));
        reply = savedInstanceState.getBoolean("reply");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each known id calls its handler and reports the event handled; any other id goes to the
        // superclass.
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            homeSelected();
            return true;
        } else {
            if (id == com.lantatia.tvshowtime.R.id.menuMostRelevantSort) {
                menuMostRelevantSortSelected();
                return true;
            } else {
                if (id == com.lantatia.tvshowtime.R.id.menuSort) {
                    menuSortSelected();
                    return true;
                } else {
                    if (id == com.lantatia.tvshowtime.R.id.menuNewestSort) {
                        menuNewestSortSelected();
                        return true;
                    } else {
                        if (id == com.lantatia.tvshowtime.R.id.menuMostLikedSort) {
                            menuMostLikedSortSelected();
                            return true;
                        } else {
                            return super.onOptionsItemSelected(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys written here must match those read in restoreSavedInstanceState_.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putInt("currentPage", currentPage);
        outState.putSerializable("userId", userId);
        outState.putBoolean("comments", comments);
        outState.putSerializable("commentId", commentId);
        outState.putBoolean("reply", reply);
    }

    @Override
    public void loaded() {
        // Runs the superclass version on the main thread via UiThreadExecutor with no delay, so
        // callers on any thread can report loading state.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEpisodeActivity_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEpisodeActivity_.super.loading();
            }
        }, 0);
    }

    @Override
    public void networkError(final Exception exc, final Function0<Unit> clicked) {
        // Both the exception and the retry callback are captured and handed to the superclass on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEpisodeActivity_.super.networkError(exc, clicked);
            }
        }, 0);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the superclass upload on BackgroundExecutor so the caller returns at once; a
        // Throwable is passed to the default uncaught exception handler instead of reaching the
        // caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEpisodeActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put; the unchecked cast relies on putBean having
        // stored a value of the matching type.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static KEpisodeActivity_.IntentBuilder_ intent(Context context) {
        return new KEpisodeActivity_.IntentBuilder_(context);
    }

    public static KEpisodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KEpisodeActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KEpisodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context but keeps the fragment so results go
            // back to it.
            super(fragment.getActivity(), KEpisodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: a fragment gets the result; an Activity context starts for result
            // with any options set on the builder; any other context cannot receive results, so
            // requestCode is ignored and a plain start is made.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ showId(Integer showId) {
            return super.extra(SHOW_ID_EXTRA, showId);
        }

        public IntentBuilder_ episodeId(Integer episodeId) {
            return super.extra(EPISODE_ID_EXTRA, episodeId);
        }

        public IntentBuilder_ newEpisode(RestNewEpisode newEpisode) {
            // Wrapped so the model can travel in the intent; injectExtras_ unwraps it.
            return super.extra(NEW_EPISODE_EXTRA, Parcels.wrap(newEpisode));
        }

        public IntentBuilder_ userId(Integer userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

        public IntentBuilder_ comments(boolean comments) {
            return super.extra(COMMENTS_EXTRA, comments);
        }

        public IntentBuilder_ commentId(Integer commentId) {
            return super.extra(COMMENT_ID_EXTRA, commentId);
        }

        public IntentBuilder_ reply(boolean reply) {
            return super.extra(REPLY_EXTRA, reply);
        }

    }

}
