/*
 * Wraps the layout's single emailAddress field with getters and a setter for its text. The field
 * is filled only after the layout is inflated, so these calls need an inflated view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.forgot_password_view)
public class ForgotPasswordView extends KBaseView {

    @ViewById
    public EditText emailAddress;

    public ForgotPasswordView(Context context) {
        super(context);
    }

    public ForgotPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the text exactly as typed, with no trimming or validation.
     */
    public String getEmail() {
        return emailAddress.getText().toString();
    }

    public EditText getEmailAddress() {
        return emailAddress;
    }

    public void setEmail(String text) {
        emailAddress.setText(text);
    }
}
