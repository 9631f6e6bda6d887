/*
 * Runs the account-creation screen. It shows a rotating background of show images, Facebook and
 * Twitter connect buttons, and an email sign-up form that can be swapped in for the Twitter
 * button. Login progress from the Twitter and Facebook helpers, and user changes from the
 * application, arrive as listener callbacks; each one turns the shared loading overlay on or off,
 * but only while the fragment is resumed. Successful social logins and email sign-ups are posted
 * on the EventBus. Listener attach and detach calls are paired across onStart/onStop and
 * onResume/onPause.
 */
package com.lantatia.tvshowtime.fragment;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.AppConstants;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;
import com.lantatia.tvshowtime.view.EmailSignUpView;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_create_account)
@OptionsMenu(R.menu.get_started_signup)
public class CreateAccountFragment extends KSignupSocialConnectFragment implements TVShowTimeApplication.OnUserChangeListener, TwitterUtil.OnLoginListener, FacebookUtil.OnLoginListener, EmailSignUpView.SignUpListener, EmailSignUpView.InputFieldsListener {

	@EventBusGreenRobot
    public EventBus bus;
    @ViewById
    public ViewGroup container;
	@ViewById
	public View loadingView, fbLine, divider;
	@ViewById
	public TextView useYourEmail, btEmailSignUp;
	@ViewById
	public Button btFacebookLogin, btTwitterLogin;
	@ViewById
	public EmailSignUpView emailSignup;
	@ViewById
	public ConstraintLayout signupSocial;
	@ViewById
	public ViewGroup useYourEmailWrapper;
	@ViewById
	public ViewGroup privacyTerms;
	@ViewById
    public CustomImageSwitcher imageSwitcher;
    @ViewById
    public BaseTextView signupHint;
    @OptionsMenuItem
    public MenuItem menuContinue, menuSkip;

    @Bean
    public TwitterUtil twUtil;
    @Bean public FacebookUtil fbUtil;

    /**
     * Used as the stagger delay, in milliseconds, for both appearing and disappearing views when
     * the email form is toggled, so 1000 gives a one-second offset.
     */
    private static int TRANSITION_DURATION = 1000;

	/**
	 * Background drawables in the order they are handed to the image switcher;
	 * initializeImageSwitcher copies them into a list.
	 */
	public int[] IMAGES = new int[]{
			R.drawable.got_signup_bg,
			R.drawable.sherlock_signup_bg,
			R.drawable.stranger_things_signup_bg,
			R.drawable.twd_signup_bg
	};

    @AfterInject
    public void init() {
        // Runs after injection and before any view exists, so it must not touch view fields.
        setScreenName("/create_account");
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.CreateAnAccount));
        updateToolbarTransparency(true);
    }

    @OptionsItem
	public void menuContinue() {
        // The Continue item is only made visible once the form has input (see inputFieldsChanged),
        // so this submit path needs at least one non-empty field.
        emailSignup.attemptLogin();
    }

    @AfterViews
	public void initViews() {
        applyVisibility();
        // The fragment is registered as both the sign-up result listener and the input-change
        // listener of the form.
        emailSignup.bind(this, this);
        initializeImageSwitcher();
        signupHint.setOnClickListener((v) -> {
            new MaterialDialog.Builder(getContext())
                    .title(getString(R.string.FacebookSignUp))
                    .content(getString(R.string.FacebookSignUpHint))
                    .positiveText(getString(R.string.OK))
                    .show();
        });
        // Toggles between the email sign-up form and the Twitter button
        useYourEmail.setOnClickListener((v) -> {
            // A fresh transition is built on each tap and set on both the outer container and the
            // social layout, so the parent and the inner constraint layout both animate the
            // visibility swap.
            LayoutTransition transition = new LayoutTransition();
            transition.setStagger(LayoutTransition.APPEARING, TRANSITION_DURATION);
            transition.setStagger(LayoutTransition.DISAPPEARING, TRANSITION_DURATION);
            container.setLayoutTransition(transition);
            signupSocial.setLayoutTransition(transition);

            // The keyboard is closed before the form is hidden and opened before it is shown, so
            // it never stays up over a hidden form.
            if(emailSignup.getVisibility() == View.VISIBLE) {
                emailSignup.closeKeyboard();
                btTwitterLogin.setVisibility(View.VISIBLE);
                emailSignup.setVisibility(View.GONE);
            } else {
                emailSignup.showKeyboard();
                btTwitterLogin.setVisibility(View.GONE);
                emailSignup.setVisibility(View.VISIBLE);
            }
        });
    }

    @Click
	public void btFacebookLogin() {
		// The Facebook result comes back through onActivityResult, which forwards it to fbUtil.
		fbUtil.connect(this, AppConstants.INSTANCE.getFB_EXTENDED_READ_PERMISSIONS());
	}

    @Click
	public void btTwitterLogin() {
        twUtil.connect(getActivity(), "main");
    }

    @Override
    @UiThread
	public void twConnecting() {
        // Callbacks can arrive after the fragment has left the foreground; these guards skip view
        // updates in that case.
        if (!isResumed())
            return;

        loading();
	}

    @Override
    @UiThread
	public void fbConnecting() {
        if (!isResumed())
            return;

        // The Facebook button and its line stay disabled to block repeat taps; only fbFailure
        // enables them again.
        btFacebookLogin.setEnabled(false);
        fbLine.setEnabled(false);
        loading();
	}

    @Override
    @UiThread
	public void twDisconnecting() {
        if (!isResumed())
            return;

        loading();
	}

    @Override
    @UiThread
	public void fbDisconnecting() {
        if (!isResumed())
            return;

        loading();
	}

    @Override
    @UiThread
	public void twLoginSuccess(RestUser user) {
        // The account event is posted before the resume check, so a login that completes while the
        // screen is paused is still broadcast.
        bus.post(new AccountEvent(user));
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    @UiThread
	public void fbLoginSuccess(RestUser user) {
        bus.post(new AccountEvent(user));
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    @UiThread
	public void twLogoutSuccess() {
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    @UiThread
	public void fbLogoutSuccess() {
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    @UiThread
	public void twFailure(String cause) {
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    @UiThread
	public void fbFailure(String cause) {
        if (!isResumed())
            return;

        btFacebookLogin.setEnabled(true);
        fbLine.setEnabled(true);
        loaded();
	}

    @Override
    @UiThread
    public void loading() {
        // The base loading state is updated before the resume guard, so it changes even when the
        // overlay view is left alone; the null check covers callbacks after the views were
        // cleared.
        super.loading();
        if (!isResumed())
            return;

        if(loadingView != null)
		    loadingView.setVisibility(View.VISIBLE);
	}

    @Override
    @UiThread
    public void loaded() {
        super.loaded();
        if (!isResumed())
            return;

        if(loadingView != null)
		    loadingView.setVisibility(View.GONE);
	}

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Skip is hidden before the base menu handling runs; the item may still be null if the
        // menu has not been bound.
        if (menuSkip != null)
            menuSkip.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public void onPause() {
		super.onPause();
		app.detach(this);
        // Ends the loading state when the screen leaves the foreground, after the application
        // listener has been removed.
        loaded();
	}

	@Override
	public void onResume() {
		super.onResume();
		app.attach(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		fbUtil.attach(this);
		twUtil.attach(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		fbUtil.detach(this);
		twUtil.detach(this);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Forwarding every activity result lets the Facebook helper pick out and finish its own
		// login flow.
		fbUtil.onActivityResult(requestCode, responseCode, intent);
	}

    @Override
    @UiThread
	public void onUserChanged(RestUser user) {
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    @UiThread
	public void onUserChanging() {
        if (!isResumed())
            return;

        loading();
	}

    @Override
    @UiThread
	public void onUserFailed() {
        if (!isResumed())
            return;

        loaded();
	}

    @Override
    public void signUpSuccess() {
        // Email sign-up posts a user-changed event and then an account event, both carrying the
        // application's current user.
        bus.post(new UserChangedEvent(app.getUser()));
        bus.post(new AccountEvent(app.getUser()));
    }

    @Override
    @UiThread
    public void inputFieldsChanged(boolean isEmpty, boolean allFieldsHaveData) {
	    // Continue appears as soon as any field has data and hides again when the whole form is
	    // empty.
	    menuContinue.setVisible(!isEmpty);
    }

    private void initializeImageSwitcher() {

        ArrayList<Integer> images = new ArrayList<>();

        // setImages takes a list, so the int array is boxed element by element, keeping the order
        // of IMAGES.
        for(int i = 0; i < IMAGES.length; i++) {
            images.add(IMAGES[i]);
        }

        imageSwitcher.setImages(images, () -> {
            // The callback can run after the view fields have been set to null when the view is
            // destroyed, so it returns early instead of animating.
            if(imageSwitcher == null) return;
            imageSwitcher.animateTranslation(true);
        });
    }

}
