/*
 * Shows an email sign-up screen that slides in downward with sliding locked. The close button
 * calls the base class back handling directly. initViews gives the EmailSignUpView a ViewModel
 * built from the application factory and registers this activity as both its sign-up listener and
 * its input-fields listener. On success, a KDialogSignUpCloseEvent is posted on the bus before the
 * screen closes.
 */
package com.lantatia.tvshowtime.activity

import androidx.lifecycle.ViewModelProvider

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.KDialogSignUpCloseEvent
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.view.EmailSignUpView
import com.lantatia.tvshowtime.view.EmailSignUpView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread

@EActivity(R.layout.activity_k_sign_up)
open class KSignUpActivity : KBaseChildActivity(), EmailSignUpView.SignUpListener, EmailSignUpView.InputFieldsListener {

    override fun getSlideDirection(): SlideDirection {
        return SlideDirection.DOWN
    }

    @AfterViews
    fun initViews() {
        lockSliding(true)
        findViewById<ForegroundImageView_>(R.id.btClose).setOnClick {
            super@KSignUpActivity.onBackPressed()
        }

        findViewById<EmailSignUpView_>(R.id.signUpView).apply {
            // The ViewModel must exist before bind attaches the listeners.
            initViewModel(this@KSignUpActivity, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
            bind(this@KSignUpActivity, this@KSignUpActivity)
            changeInputTextColors(R.color.primary_text_black, R.color.hint_text_black)
        }
    }

    @UiThread
    override fun inputFieldsChanged(empty: Boolean, allFieldsHaveData: Boolean) {}

    override fun signUpSuccess() {
        bus.post(KDialogSignUpCloseEvent())
        super@KSignUpActivity.onBackPressed()
    }

    override fun load() {}
}
