/*
 * Extends GetStartedSignUpFragment to bind its views, click handlers, options menu, injected
 * helpers, saved state and UI-thread handoffs around the parent's sign-up logic. onCreate makes
 * this instance's notifier current while init_ reads arguments, singletons, saved state and the
 * EventBus, then puts the previous notifier back. When the view exists, onViewCreated triggers
 * onViewChanged, which binds each view field through internalFindViewById, attaches click
 * listeners and finally calls initViews. Most callback overrides post the parent's implementation
 * to the UI thread through UiThreadExecutor. The bus is registered at the end of onCreate and
 * unregistered in onDestroy, and view fields are nulled in onDestroyView.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;
import com.lantatia.tvshowtime.view.EmailSignupView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedSignUpFragment_
    extends GetStartedSignUpFragment
    implements HasViews, OnViewChangedListener {

    /**
     * FragmentBuilder_.showBackAsCrossButton writes under this key and injectFragmentArguments_
     * reads it back, so both sides must use the same string.
     */
    public static final String SHOW_BACK_AS_CROSS_BUTTON_ARG = "showBackAsCrossButton";
    /**
     * Root view returned by onCreateView. internalFindViewById searches only inside it, so lookups
     * give null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * This fragment's own notifier. init_ registers the fragment on it while it is the current
     * notifier, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds the listener to whichever notifier is current, so
        // this notifier must be swapped in before init_. The last line restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so bus, app, fbUtil, twUtil and the argument field are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, so registration has to come after it. onDestroy holds the
        // matching unregister.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the caller's target type does not match the view, a
        // ClassCastException surfaces where the result is assigned. The result is null whenever
        // there is no content view.
        return ((contentView_ == null) ?(null):(((T) contentView_.findViewById(id))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence. The sign-up layout is inflated only when the
        // parent returns null, and with attachToRoot false the container is used only for layout
        // parameters.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_sign_up, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing happens after super.onDestroyView, so the parent still sees its views there.
        // The next onViewChanged rebinds every field.
        contentView_ = null;
        layout = null;
        loading = null;
        btFacebookLoginWrapper = null;
        btTwitterLoginWrapper = null;
        btGoogleLoginWrapper = null;
        btGoogleLoginRedWrapper = null;
        useYourEmailWrapper = null;
        emailSignup = null;
        btTwitterLogin = null;
        downArrow = null;
        privacyTerms = null;
        skipSignUp = null;
        signup_hint = null;
        twLine = null;
        divider = null;
        imageSwitcher = null;
        signup_social = null;
        btFacebookLogin = null;
        fbLine = null;
        loadingView = null;
        useYourEmail = null;
    }

    /**
     * Order matters here. The listener is registered first, then arguments, singletons and saved
     * state are loaded, then the bus, and init() runs last with all of them in place.
     * setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs before this notification, so view fields are still
        // unbound or stale during it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GetStartedSignUpFragment_.FragmentBuilder_ builder() {
        return new GetStartedSignUpFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup can return null if the id is absent from the inflated view. The fields are
        // assigned either way.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        btFacebookLoginWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.btFacebookLoginWrapper));
        btTwitterLoginWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.btTwitterLoginWrapper));
        btGoogleLoginWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.btGoogleLoginWrapper));
        btGoogleLoginRedWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.btGoogleLoginRedWrapper));
        useYourEmailWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.useYourEmailWrapper));
        emailSignup = ((EmailSignupView) hasViews.internalFindViewById(R.id.emailSignup));
        btTwitterLogin = ((Button) hasViews.internalFindViewById(R.id.btTwitterLogin));
        downArrow = ((ImageView) hasViews.internalFindViewById(R.id.downArrow));
        privacyTerms = ((ViewGroup) hasViews.internalFindViewById(R.id.privacyTerms));
        skipSignUp = ((TextView) hasViews.internalFindViewById(R.id.skipSignUp));
        signup_hint = ((TextView) hasViews.internalFindViewById(R.id.signup_hint));
        twLine = hasViews.internalFindViewById(R.id.twLine);
        divider = hasViews.internalFindViewById(R.id.divider);
        imageSwitcher = ((CustomImageSwitcher) hasViews.internalFindViewById(R.id.imageSwitcher));
        signup_social = ((ViewGroup) hasViews.internalFindViewById(R.id.signup_social));
        btFacebookLogin = ((Button) hasViews.internalFindViewById(R.id.btFacebookLogin));
        fbLine = hasViews.internalFindViewById(R.id.fbLine);
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        useYourEmail = ((TextView) hasViews.internalFindViewById(R.id.useYourEmail));
        {
            // btTerms and btPrivacy are not kept as fields. They are looked up only to attach a
            // listener, and that step is skipped when the view is missing.
            View view = hasViews.internalFindViewById(R.id.btTerms);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btTerms();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btPrivacy);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btPrivacy();
                    }

                }
                );
            }
        }
        {
            // The Facebook and Twitter buttons reuse the fields bound above. The explicit
            // GetStartedSignUpFragment_.this call reaches the fragment method that shares its name
            // with the field.
            if (btFacebookLogin!= null) {
                btFacebookLogin.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GetStartedSignUpFragment_.this.btFacebookLogin();
                    }

                }
                );
            }
        }
        {
            if (btTwitterLogin!= null) {
                btTwitterLogin.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GetStartedSignUpFragment_.this.btTwitterLogin();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btGoogleLogin);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btGoogleLogin();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btGoogleLoginRed);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btGoogleLoginRed();
                    }

                }
                );
            }
        }
        {
            // useYourEmail is already bound to a field above, but it is looked up again here to
            // attach its listener.
            View view = hasViews.internalFindViewById(R.id.useYourEmail);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        useYourEmail();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.downArrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        downArrow();
                    }

                }
                );
            }
        }
        // initViews runs last, so every field and listener is in place when the parent configures
        // the views.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SHOW_BACK_AS_CROSS_BUTTON_ARG)) {
                // The value is read with getSerializable and cast to Boolean. A missing key leaves
                // the field at its prior value.
                showBackAsCrossButton = ((Boolean) args.getSerializable(SHOW_BACK_AS_CROSS_BUTTON_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Both menu items are captured before super.onCreateOptionsMenu, so the parent's version
        // can already use menuSkip and menuContinue.
        menuInflater.inflate(R.menu.get_started_signup, menu);
        menuSkip = menu.findItem(R.id.menuSkip);
        menuContinue = menu.findItem(R.id.menuContinue);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two ids handled here. Any other id falls through to the parent.
        switch (item.getItemId()) {
            case R.id.menuSkip:
                menuSkip();
                return true;
            case R.id.menuContinue:
                menuContinue();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mRefresh is persisted, and its key must match the one read in
        // restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // savedInstanceState is null on a first creation, and mRefresh then keeps its default.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        // There are two nested zero-delay posts. The parent's loading runs on the UI thread, never
        // inside this call, and only after the outer task has run and queued the inner one.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        GetStartedSignUpFragment_.super.loading();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        // This uses the same double post as loading(), so the parent's loaded runs on the UI
        // thread after at least two queue passes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        GetStartedSignUpFragment_.super.loaded();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike the other callbacks, errorOccured runs immediately when already on the main
        // thread and is posted only from other threads. context is captured final for the posted
        // task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedSignUpFragment_.super.errorOccured(context);
                }

            }, 0L);
        }
    }

    @Override
    public void fbConnecting() {
        // This is a single post with zero delay, so the parent's method always runs later on the
        // UI thread, even when called from it. The Facebook and Twitter callbacks below follow the
        // same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.fbConnecting();
            }

        }, 0L);
    }

    @Override
    public void fbDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.fbDisconnecting();
            }

        }, 0L);
    }

    @Override
    public void fbLoginSuccess(final RestUser user) {
        // user is captured final and handed unchanged to the parent's fbLoginSuccess on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.fbLoginSuccess(user);
            }

        }, 0L);
    }

    @Override
    public void fbLogoutSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.fbLogoutSuccess();
            }

        }, 0L);
    }

    @Override
    public void fbFailure(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.fbFailure(msg);
            }

        }, 0L);
    }

    @Override
    public void twConnecting() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.twConnecting();
            }

        }, 0L);
    }

    @Override
    public void twDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.twDisconnecting();
            }

        }, 0L);
    }

    @Override
    public void twLoginSuccess(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.twLoginSuccess(user);
            }

        }, 0L);
    }

    @Override
    public void inputFieldsChanged(final boolean allEmpty, final boolean allFilled) {
        // Both flags are captured at call time, so the posted task sees the values from this call
        // even if later calls follow.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.inputFieldsChanged(allEmpty, allFilled);
            }

        }, 0L);
    }

    @Override
    public void twLogoutSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.twLogoutSuccess();
            }

        }, 0L);
    }

    @Override
    public void twFailure(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedSignUpFragment_.super.twFailure(msg);
            }

        }, 0L);
    }

    @Override
    public void onDestroy() {
        // The bus is unregistered before super.onDestroy, mirroring registration after
        // super.onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Collects arguments in args. build always creates this subclass, so the wiring above runs for
     * fragments made here.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<GetStartedSignUpFragment_.FragmentBuilder_, GetStartedSignUpFragment> {


        @Override
        public GetStartedSignUpFragment build() {
            GetStartedSignUpFragment_ fragment_ = new GetStartedSignUpFragment_();
            // Arguments are set on the new instance before it is returned, so
            // injectFragmentArguments_ finds them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public GetStartedSignUpFragment_.FragmentBuilder_ showBackAsCrossButton(Boolean showBackAsCrossButton) {
            // The Boolean is stored as a Serializable, and a null value is stored as given.
            args.putSerializable(SHOW_BACK_AS_CROSS_BUTTON_ARG, showBackAsCrossButton);
            return this;
        }

    }

}
