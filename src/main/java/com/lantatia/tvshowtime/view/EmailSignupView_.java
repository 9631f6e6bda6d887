/*
 * Subclass of EmailSignupView that wires its views and services. Each constructor runs init_,
 * which sets imm and app and calls initActivity while this view's own notifier is active.
 * onFinishInflate inflates the signup layout once and notifies listeners, which runs onViewChanged
 * to look up four child views and then call initViews. log is always run on the main thread.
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

/**
 * Inflates R.layout.layout_email_signup into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class EmailSignupView_
    extends EmailSignupView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that later calls skip inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmailSignupView_(Context context) {
        super(context);
        init_();
    }

    public EmailSignupView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called here; without it
     * the child fields would never be bound.
     */
    public static EmailSignupView build(Context context) {
        EmailSignupView_ instance = new EmailSignupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static EmailSignupView build(Context context, AttributeSet attrs) {
        EmailSignupView_ instance = new EmailSignupView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_email_signup, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the registration below lands on it. The notifier
        // that was active before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs from notifyViewChanged after the layout is inflated; findViewById yields null for any
     * id the layout lacks.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mLoginView = ((EditText) hasViews.internalFindViewById(R.id.login));
        mMailView = ((EmailAutoCompleteTextView) hasViews.internalFindViewById(com.facebook.ads.R.id.email));
        mPasswordView = ((EditText) hasViews.internalFindViewById(R.id.password));
        mSignupFormView = hasViews.internalFindViewById(R.id.signup_form);
        // Called only after all four fields are assigned, so initViews can use them.
        initViews();
    }

    @Override
    void log(final String text) {
        // On the main thread the call runs at once; otherwise it is posted with zero delay and
        // this method returns before the text is logged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            EmailSignupView_.super.log(text);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailSignupView_.super.log(text);
            }
        }, 0L);
    }

}
