/*
 * Extends PhotosViewerActivity and wires up its helpers, intent extras, saved state, views, menu
 * actions and thread hand-offs before the parent's own logic runs. In onCreate, init_ fills the
 * helper fields, reads the launch extras, lays any saved state over them and calls init. After
 * super.onCreate, setContentView fires onViewChanged, which binds the views, attaches the click
 * listener and runs the toolbar and view setup methods. Some parent methods are re-routed: UI
 * updates go through UiThreadExecutor and server-side work through BackgroundExecutor.
 * IntentBuilder_ builds launch intents under the same extra keys that injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

@SuppressWarnings({
  "unchecked",
  "deprecation"
})
public final class PhotosViewerActivity_
    extends PhotosViewerActivity
    implements HasViews, OnViewChangedListener
{

    // Bundle keys shared by injectExtras_, onSaveInstanceState and restoreSavedInstanceState_. The
    // builder setters below repeat the same strings as literals, so a renamed key must be changed
    // in both places.
    public final static String NAME_EXTRA = "name";
    public final static String IMAGES_EXTRA = "images";
    public final static String CURRENT_IMAGE_EXTRA = "currentImage";
    public final static String SHOW_PARCEL_EXTRA = "showParcel";
    public final static String POSTERS_MAP_EXTRA = "postersMap";
    public final static String FANARTS_MAP_EXTRA = "fanartsMap";
    public final static String CURRENT_IMAGE_ID_EXTRA = "currentImageId";
    public final static String TRANSITION_EXTRA = "transition";
    public final static String IMAGE_TYPE_EXTRA = "imageType";
    // Notifier owned by this activity. onCreate makes it the current notifier so that the
    // registration in init_ attaches here, and every setContentView override calls
    // notifyViewChanged on it.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    // The cast is unchecked. A caller that expects the wrong view type gets a ClassCastException
    // where the result is assigned, not here.
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces. Swapping ours in makes
        // registerOnViewChangedListener in init_ register this activity. The old notifier is put
        // back afterwards so that listeners registered later do not land on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helpers, extras and restored fields are already
        // set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate has returned. The override still notifies
        // onViewChangedNotifier_, so the views are bound and the init methods run at this point
        // and not earlier.
        setContentView(R.layout.activity_photosview);
    }

    // Order matters here. Helpers are set first, then extras are read, then saved state overwrites
    // those fields, and only then does init() run with everything populated.
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(this);
        activityHelper = com.lantatia.tvshowtime.helper.ActivityHelper_.getInstance_(this);
        darkModeHelper = com.lantatia.tvshowtime.helper.DarkModeHelper_.getInstance_(this);
        bus = OttoBus_.getInstance_(this);
        tzIntent = TZIntent_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        injectExtras_();
        // Saved state is applied after the extras, so on recreation the saved values win. For
        // example, an extra currentImage of 0 with a saved currentImage of 3 ends up as 3.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    // Each setContentView overload notifies the listener, so the view fields are looked up again
    // whenever the content is replaced.
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    // Entry points for building a launch intent from a context or from either kind of fragment.
    // The fragment versions let the result come back to that fragment.
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    // Each lookup returns null when the id is not in the current layout. The explicit casts throw
    // if a view has a different type than expected.
    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        viewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.viewPagerIndicator));
        details = hasViews.internalFindViewById(R.id.details);
        paging = ((TextView) hasViews.internalFindViewById(R.id.paging));
        useAsDefault = hasViews.internalFindViewById(R.id.useAsDefault);
        useAsDefaultImage = ((ImageView) hasViews.internalFindViewById(R.id.useAsDefaultImage));
        useAsDefaultText = ((TextView) hasViews.internalFindViewById(R.id.useAsDefaultText));
        loading = hasViews.internalFindViewById(R.id.loading);
        {
            View view = hasViews.internalFindViewById(R.id.useAsDefault);
            // The listener is attached only when the layout contains useAsDefault. Without that
            // view, useAsDefault() is never wired to a click.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PhotosViewerActivity_.this.useAsDefault();
                    }

                }
                );
            }
        }
        // These setup calls come after every field is bound, so they can rely on the views above.
        // Moving them earlier would run them against null fields.
        initToolbar();
        initChildToolbar();
        initFullToolbar();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The two menu items are kept in fields so later code can change them. The method returns
        // whatever the parent decides about showing the menu.
        getMenuInflater().inflate(R.menu.photos, menu);
        menuSave = menu.findItem(R.id.menuSave);
        menuShare = menu.findItem(R.id.menuShare);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the platform home id and the app's own R.id.home lead to homeSelected. Ids that
        // don't match fall through to the parent's handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.home:
                homeSelected();
                return true;
            case R.id.menuSave:
                menuSave();
                return true;
            case R.id.menuShare:
                menuShare();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Each field is set only when its key is present, so an absent key leaves the field as it was.
    // When the intent has no extras at all, nothing is read.
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(IMAGES_EXTRA)) {
                images = extras_.getStringArray(IMAGES_EXTRA);
            }
            if (extras_.containsKey(CURRENT_IMAGE_EXTRA)) {
                currentImage = extras_.getInt(CURRENT_IMAGE_EXTRA);
            }
            if (extras_.containsKey(SHOW_PARCEL_EXTRA)) {
                showParcel = ((Parcelable) extras_.getParcelable(SHOW_PARCEL_EXTRA));
            }
            if (extras_.containsKey(POSTERS_MAP_EXTRA)) {
                // The maps travel as Parceler wrappers. They are unwrapped and cast back to
                // HashMap, the reverse of the builder's postersMap and fanartsMap setters.
                postersMap = ((HashMap<String, String> ) org.parceler.Parcels.unwrap(extras_.getParcelable(POSTERS_MAP_EXTRA)));
            }
            if (extras_.containsKey(FANARTS_MAP_EXTRA)) {
                fanartsMap = ((HashMap<String, String> ) org.parceler.Parcels.unwrap(extras_.getParcelable(FANARTS_MAP_EXTRA)));
            }
            if (extras_.containsKey(CURRENT_IMAGE_ID_EXTRA)) {
                currentImageId = extras_.getString(CURRENT_IMAGE_ID_EXTRA);
            }
            if (extras_.containsKey(TRANSITION_EXTRA)) {
                transition = extras_.getString(TRANSITION_EXTRA);
            }
            if (extras_.containsKey(IMAGE_TYPE_EXTRA)) {
                imageType = extras_.getString(IMAGE_TYPE_EXTRA);
            }
        }
    }

    // Replacing the intent re-reads the extras. Keys in the new intent overwrite their fields, and
    // fields for missing keys keep their previous values.
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    // Besides the extra-backed fields, toolbarTextColor is saved here. It has no intent key and is
    // restored only from this bundle.
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString(NAME_EXTRA, name);
        savedInstanceState.putStringArray(IMAGES_EXTRA, images);
        savedInstanceState.putInt(CURRENT_IMAGE_EXTRA, currentImage);
        savedInstanceState.putParcelable(SHOW_PARCEL_EXTRA, showParcel);
        savedInstanceState.putParcelable(POSTERS_MAP_EXTRA, org.parceler.Parcels.wrap(postersMap));
        savedInstanceState.putParcelable(FANARTS_MAP_EXTRA, org.parceler.Parcels.wrap(fanartsMap));
        savedInstanceState.putString(CURRENT_IMAGE_ID_EXTRA, currentImageId);
        savedInstanceState.putString(TRANSITION_EXTRA, transition);
        savedInstanceState.putString(IMAGE_TYPE_EXTRA, imageType);
    }

    // Unlike injectExtras_, every key is read without a presence check, so an absent key yields
    // null, or 0 for the int fields.
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
            name = savedInstanceState.getString(NAME_EXTRA);
            images = savedInstanceState.getStringArray(IMAGES_EXTRA);
            currentImage = savedInstanceState.getInt(CURRENT_IMAGE_EXTRA);
            showParcel = ((Parcelable) savedInstanceState.getParcelable(SHOW_PARCEL_EXTRA));
            postersMap = ((HashMap<String, String> ) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(POSTERS_MAP_EXTRA)));
            fanartsMap = ((HashMap<String, String> ) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(FANARTS_MAP_EXTRA)));
            currentImageId = savedInstanceState.getString(CURRENT_IMAGE_ID_EXTRA);
            transition = savedInstanceState.getString(TRANSITION_EXTRA);
            imageType = savedInstanceState.getString(IMAGE_TYPE_EXTRA);
        }
    }

    // Results for request codes 17 and 50 go to their handlers after the parent has seen the
    // result. Any other code is ignored here.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                onActionResult(resultCode);
                break;
            case 50:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    // Hands the call to UiThreadExecutor with an empty id and zero delay, so the parent's
    // networkError runs on the main thread even when a background task reports the failure. The
    // parameters are final so the Runnable can capture them.
    @Override
    public void networkError(final String title, final Exception e) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.networkError(title, e);
            }

        }
        , 0);
    }

    // Same main-thread hand-off for fragment loading, so fragment transactions run on the UI
    // thread whatever thread asked for them.
    @Override
    public void loadFragment(final TZSupportFragment fragment, final boolean add_to_backstack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.loadFragment(fragment, add_to_backstack);
            }

        }
        , 0);
    }

    // updateDefault, defaultSet, defaultRemoved, loading and loaded all follow the same pattern,
    // with the parent's body posted to the main thread.
    @Override
    void updateDefault() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.updateDefault();
            }

        }
        , 0);
    }

    @Override
    void defaultSet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.defaultSet();
            }

        }
        , 0);
    }

    @Override
    void defaultRemoved() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.defaultRemoved();
            }

        }
        , 0);
    }

    @Override
    void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.loading();
            }

        }
        , 0);
    }

    @Override
    void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotosViewerActivity_.super.loaded();
            }

        }
        , 0);
    }

    // Runs the parent's session upload on BackgroundExecutor with an empty id, no delay and an
    // empty serial. A Throwable is passed to the default uncaught-exception handler instead of
    // reaching the caller, which has already returned.
    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PhotosViewerActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    // Runs the parent's makeDefault off the main thread. Failures go to the default
    // uncaught-exception handler, as above.
    @Override
    void makeDefault(final String imageId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PhotosViewerActivity_.super.makeDefault(imageId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    // Background counterpart for removing a default by type, with the same error routing.
    @Override
    void removeDefault(final String type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PhotosViewerActivity_.super.removeDefault(type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    // The @Subscribe annotation is placed on this class's method, where the Otto bus looks for
    // subscribers. The body only delegates to the parent.
    @Override
    @Subscribe
    public void onMembershipEvent(MembershipEvent event) {
        super.onMembershipEvent(event);
    }

    // Fluent builder for intents that open this activity. Each setter stores one extra and returns
    // the builder for chaining.
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotosViewerActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used. startForResult
         * checks them to decide who launches the activity and receives the result.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotosViewerActivity_.class);
        }

        /**
         * The fragment's activity is the context for the intent, and the fragment is kept so the
         * result returns to it.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PhotosViewerActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PhotosViewerActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Launch order is support fragment first, then platform fragment, then an Activity
         * context, then any other context. The options bundle goes to the platform fragment only
         * on Jelly Bean and later.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned so the caller can chain post-launch steps on the same context.
            return new PostActivityStarter(context);
        }

        /**
         * The key literal must match NAME_EXTRA so that injectExtras_ finds it. The same holds for
         * every setter below.
         */
        public PhotosViewerActivity_.IntentBuilder_ name(String name) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("name", name));
        }

        public PhotosViewerActivity_.IntentBuilder_ images(String[] images) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("images", images));
        }

        public PhotosViewerActivity_.IntentBuilder_ currentImage(int currentImage) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("currentImage", currentImage));
        }

        public PhotosViewerActivity_.IntentBuilder_ showParcel(Parcelable showParcel) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("showParcel", showParcel));
        }

        /**
         * Maps are wrapped with Parcels.wrap because the activity reads them back with
         * Parcels.unwrap. A plain HashMap extra would not match that read path.
         */
        public PhotosViewerActivity_.IntentBuilder_ postersMap(HashMap<String, String> postersMap) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("postersMap", org.parceler.Parcels.wrap(postersMap)));
        }

        public PhotosViewerActivity_.IntentBuilder_ fanartsMap(HashMap<String, String> fanartsMap) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("fanartsMap", org.parceler.Parcels.wrap(fanartsMap)));
        }

        public PhotosViewerActivity_.IntentBuilder_ currentImageId(String currentImageId) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("currentImageId", currentImageId));
        }

        public PhotosViewerActivity_.IntentBuilder_ transition(String transition) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("transition", transition));
        }

        public PhotosViewerActivity_.IntentBuilder_ imageType(String imageType) {
            return ((PhotosViewerActivity_.IntentBuilder_) super.extra("imageType", imageType));
        }

    }

}
