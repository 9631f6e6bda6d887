/*
 * Base for the onboarding success dialogs, where each subclass supplies the layout, texts and
 * modal type. Once the views exist, this class records that type as displayed through
 * OnboardingHelper, sets side margins on the content, makes the confirm button dismiss the dialog,
 * swallows the back key and starts confetti. Callers can pass a callback to setOnDismiss, and it
 * runs after the confirm path dismisses the dialog.
 */
package com.lantatia.tvshowtime.modal

import android.view.KeyEvent
import android.widget.FrameLayout

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.dialog.KBaseFullDialogFragment
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.OnboardingHelper.OnboardingModalType
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_

import nl.dionsegijn.konfetti.KonfettiView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment

@EFragment
abstract class KOnboardingSuccessModal : KBaseFullDialogFragment() {

  @Bean
  lateinit var onboardingHelper: OnboardingHelper

  @Bean
  lateinit var userHelper: UserHelper

  abstract val onboardingModalType: OnboardingModalType

  /**
   * Stays null until setOnDismiss is called, and a later call replaces the earlier callback.
   */
  private var onDismiss: (() -> Unit)? = null

  private fun markModalDisplayed() = onboardingHelper.setOnboardingModalDisplayed(onboardingModalType)

  private fun setupModalMargins() {
    // toInt truncates, so a 24.6px dimension becomes 24px left and right margins with top and
    // bottom set to 0. The margins only apply when the content's params are
    // FrameLayout.LayoutParams.
    val margin = resources.getDimension(R.dimen.super_big_item_spacing).toInt()
    val params = requireView().findViewById<BaseFrameLayout_>(R.id.modalContent).layoutParams
    (params as? FrameLayout.LayoutParams)?.setMargins(margin, 0, margin, 0)
  }

  private fun setupConfirmButton() {
    requireView().findViewById<BaseButton_>(R.id.confirm).setOnClick { confirm() }
  }

  // Swallows the back key so the modal can only be closed through the confirm button
  private fun disableDismissing() = dialog?.setOnKeyListener { _, keyCode, _ -> isBackKey(keyCode) }

  private fun displayConfetti() = UiUtils.initConfetti(requireView().findViewById<KonfettiView>(R.id.viewKonfetti))

  @AfterViews
  fun initModalViews() {
    // The modal counts as displayed as soon as its views are set up, before the user confirms
    // anything.
    markModalDisplayed()
    setupModalMargins()
    setupConfirmButton()
    disableDismissing()
    displayConfetti()
  }

  fun setOnDismiss(onDismiss: () -> Unit) {
    this.onDismiss = onDismiss
  }

  private fun confirm() {
    // The callback runs only after dismiss, and it does nothing if setOnDismiss was never called.
    dismiss()
    onDismiss?.invoke()
  }

  private fun isBackKey(keyCode: Int) = keyCode == KeyEvent.KEYCODE_BACK
}
