/*
 * Wraps the membership screen so its fields are filled in a fixed order: onCreate runs init_
 * before the base onCreate, and sets the layout only afterwards. init_ registers the listener,
 * sets the application and bus, reads extras and saved state, then calls init(). Setting the
 * layout notifies onViewChanged, which looks up the pager views, attaches the info and close
 * clicks and then calls initViews. verifyServer and restoreServer move the base code to a
 * background thread, while the four result callbacks move it back to the UI thread. sourcePage and
 * startPage arrive through extras filled by IntentBuilder_ and survive recreation through the
 * saved-state bundle.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.iap.Purchase;
import com.lantatia.tvshowtime.widget.ForegroundRoundedImageView;
import com.lantatia.tvshowtime.widget.PagerContainer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the application, the bus, extras and saved state, binds views and clicks,
 * and runs the server calls off the UI thread. Launch it through intent(...) so this class is the
 * one instantiated.
 */
public final class MembershipActivity_
    extends MembershipActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; because init_ registers this activity while it is the
     * current notifier, each setContentView below reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The same two strings key the saved-state bundle in onSaveInstanceState and
     * restoreSavedInstanceState_.
     */
    public static final String SOURCE_PAGE_EXTRA = "sourcePage";
    public static final String START_PAGE_EXTRA = "startPage";

    /**
     * Holds one bean per class; putBean with a class already present replaces the old bean, and
     * getBean for a class never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once the base onCreate has run;
        // registrations in between land on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so extras, restored state and init() are in place when the
        // base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // setContentView below notifies onViewChangedNotifier_ directly, so restoring the previous
        // notifier first does not stop onViewChanged from running.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and calls initViews.
        setContentView(R.layout.activity_membership);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(this);
        injectExtras_();
        // Saved state is applied after the extras, so on recreation the saved values win.
        restoreSavedInstanceState_(savedInstanceState);
        // init() runs last, once app, bus, sourcePage and startPage hold their values.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Keys missing from the intent leave fields unchanged; startPage then stays 1.
        if (extras_!= null) {
            if (extras_.containsKey(SOURCE_PAGE_EXTRA)) {
                sourcePage = extras_.getString(SOURCE_PAGE_EXTRA);
            }
            if (extras_.containsKey(START_PAGE_EXTRA)) {
                // The value must be an Integer; IntentBuilder_.startPage stores one, and another
                // serializable type fails this cast.
                startPage = ((Integer) extras_.getSerializable(START_PAGE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys it lacks keep their earlier values, and views
        // are not rebound.
        injectExtras_();
    }

    public static MembershipActivity_.IntentBuilder_ intent(Context context) {
        return new MembershipActivity_.IntentBuilder_(context);
    }

    public static MembershipActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MembershipActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored on every save, null values included, so a later restore always finds both keys
        // present.
        outState.putString("sourcePage", sourcePage);
        outState.putSerializable("startPage", startPage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // With a bundle present both fields are overwritten, replacing what injectExtras_ read
        // from the intent.
        sourcePage = savedInstanceState.getString("sourcePage");
        startPage = ((Integer) savedInstanceState.getSerializable("startPage"));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails only where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is in place lets onViewChanged find the layout's views.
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

    /**
     * Called after every setContentView. A view missing from the layout leaves its field null and,
     * for info and btClose, no click listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        viewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.viewPagerIndicator));
        pagerContainer = ((PagerContainer) hasViews.internalFindViewById(R.id.pagerContainer));
        loading = hasViews.internalFindViewById(R.id.loading);
        info = ((ForegroundRoundedImageView) hasViews.internalFindViewById(R.id.info));
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        if (info!= null) {
            info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MembershipActivity_.this.info();
                }
            });
        }
        if (view_btClose!= null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MembershipActivity_.this.btClose();
                }
            });
        }
        // Called even when some views were absent, so initViews may see null fields.
        initViews();
    }

    @Override
    void verifyServer(final String sku, final Purchase purchase) {
        // The caller returns at once and the base method runs later on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Calling through super skips this override, so the work is not posted to the
                    // executor a second time.
                    MembershipActivity_.super.verifyServer(sku, purchase);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught handler, so a failed server call
                    // is not dropped silently by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void restoreServer(final String sku, final Purchase purchase) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MembershipActivity_.super.restoreServer(sku, purchase);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void verificationSuccess(final Purchase purchase, final RestUser user) {
        // Posted with no delay to the UI thread, so results produced on the background thread can
        // safely touch views in the base method.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MembershipActivity_.super.verificationSuccess(purchase, user);
            }
        }, 0L);
    }

    @Override
    void verificationFailed(final String reason) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MembershipActivity_.super.verificationFailed(reason);
            }
        }, 0L);
    }

    @Override
    void restoreSuccess(final Purchase purchase, final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MembershipActivity_.super.restoreSuccess(purchase, user);
            }
        }, 0L);
    }

    @Override
    void restoreFailed(final String reason) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MembershipActivity_.super.restoreFailed(reason);
            }
        }, 0L);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    /**
     * Builds the intent for this activity and starts it, for a result when asked, from a fragment
     * or a context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MembershipActivity_.IntentBuilder_>
    {

        /**
         * Null when the builder was made from a context; startForResult then uses the context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MembershipActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A detached fragment has no activity, so the context passed up is null.
            super(fragment.getActivity(), MembershipActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; otherwise an Activity context starts for result
            // with any options set on the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is ignored
                    // here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public MembershipActivity_.IntentBuilder_ sourcePage(String sourcePage) {
            // Stored under the key that injectExtras_ reads back into sourcePage.
            return super.extra(SOURCE_PAGE_EXTRA, sourcePage);
        }

        public MembershipActivity_.IntentBuilder_ startPage(Integer startPage) {
            // Stored as a serializable Integer, matching the cast in injectExtras_.
            return super.extra(START_PAGE_EXTRA, startPage);
        }

    }

}
