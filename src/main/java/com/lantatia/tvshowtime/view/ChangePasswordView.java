/*
 * A password-change form view with two text fields, old and new, bound after its layout inflates;
 * the text getters return each field's current contents as a String.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_change_password)
public class ChangePasswordView extends KBaseView {

    @ViewById
    public EditText oldPassword;
    @ViewById
    public EditText newPassword;

    public ChangePasswordView(Context context) {
        super(context);
    }

    public EditText getOldPassword() {
        return oldPassword;
    }

    /**
     * Reads the field at call time, so an empty field yields an empty string rather than null.
     */
    public String getOldPasswordText() {
        return oldPassword.getText().toString();
    }

    public EditText getNewPassword() {
        return newPassword;
    }

    public String getNewPasswordText() {
        return newPassword.getText().toString();
    }
}
