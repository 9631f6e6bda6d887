/*
 * Wraps the layout_verify_email layout and exposes its single email field, either as a string or
 * as the EditText itself.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_verify_email)
public class VerifyEmailView extends KBaseView {

    @ViewById
    public EditText emailAddress;

    public VerifyEmailView(Context context) {
        super(context);
    }

    /**
     * Reads the field's current text at call time; the value is not cached.
     */
    public String getEmail() {
        return emailAddress.getText().toString();
    }

    public EditText getEmailAddress() {
        return emailAddress;
    }

    public void setEmail(String email) {
        emailAddress.setText(email);
    }
}
