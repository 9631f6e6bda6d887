package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

/**
 * A sign-up form that registers an account via login, email and password.
 */
@EViewGroup(R.layout.layout_email_signup)
public class EmailSignupView extends EmailSignupBaseView {
    /**
     * Supplies only the layout. All form behaviour comes from EmailSignupBaseView.
     */
    public EmailSignupView(Context context) {
        super(context);
    }

    public EmailSignupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
