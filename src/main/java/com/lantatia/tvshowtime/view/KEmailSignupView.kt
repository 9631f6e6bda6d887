/*
 * Email sign-up view whose behaviour comes entirely from EmailSignupBaseView. This class only adds
 * its layout and constructors.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

/**
 * JvmOverloads produces the one-, two- and three-argument constructors that layout inflation
 * expects.
 */
@EViewGroup(R.layout.layout_k_email_signup)
open class KEmailSignupView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyle: Int = 0) :
        EmailSignupBaseView(context, attrs) {

}
