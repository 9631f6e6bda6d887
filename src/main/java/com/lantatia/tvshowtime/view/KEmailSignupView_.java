/*
 * Builds the email sign-up form from any of the three View constructors, with a matching build()
 * for each. Construction fetches the input-method service and the application, runs initActivity()
 * and registers this view on a private notifier. The first onFinishInflate() inflates
 * layout_k_email_signup, and its notification fills the login, email, password and form fields
 * before initViews() runs. log() is routed so that the parent's implementation always runs on the
 * main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.greenhalolabs.emailautocompletetextview.EmailAutoCompleteTextView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEmailSignupView_ extends KEmailSignupView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate(); later calls skip inflation but still reach
     * super.onFinishInflate().
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEmailSignupView_(Context context) {
        super(context);
        init_();
    }

    /**
     * When the view is inflated from XML, the framework calls onFinishInflate() itself; build()
     * calls it by hand.
     */
    public KEmailSignupView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public KEmailSignupView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static KEmailSignupView build(Context context, AttributeSet attrs, int defStyle) {
        KEmailSignupView_ instance = new KEmailSignupView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_k_email_signup, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // initActivity() runs before the layout is inflated, so the bound fields below are still
        // null inside it.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the matching widget type in the layout: a different type there throws
        // ClassCastException, and a missing id leaves the field null.
        mLoginView = ((EditText) hasViews.internalFindViewById(R.id.login));
        mMailView = ((EmailAutoCompleteTextView) hasViews.internalFindViewById(R.id.email));
        mPasswordView = ((EditText) hasViews.internalFindViewById(R.id.password));
        mSignupFormView = hasViews.internalFindViewById(R.id.signup_form);
        initViews();
    }

    public static KEmailSignupView build(Context context, AttributeSet attrs) {
        KEmailSignupView_ instance = new KEmailSignupView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static KEmailSignupView build(Context context) {
        KEmailSignupView_ instance = new KEmailSignupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    void log(final String message) {
        // On the main thread the parent's log runs at once. From any other thread it is posted to
        // the main thread with no delay, and the call returns before the message is logged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.log(message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KEmailSignupView_.super.log(message);
                }

            }, 0L);
        }
    }

}
