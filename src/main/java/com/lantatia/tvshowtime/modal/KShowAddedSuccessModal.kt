/*
 * Shows the onboarding success dialog after a show is added. It fills the shared success layout
 * with the added icon, a title, a GotIt button and a message that carries an inline shows icon.
 * The base class marks the modal as displayed, handles confirm and back, and plays confetti.
 */
package com.lantatia.tvshowtime.modal

import android.annotation.SuppressLint
import android.text.style.ImageSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.OnboardingHelper.OnboardingModalType
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@SuppressLint("NonConstantResourceId")
@EFragment(R.layout.dialog_fragment_onboarding_success_modal)
open class KShowAddedSuccessModal : KOnboardingSuccessModal() {

  override val onboardingModalType
    get() = OnboardingModalType.showAddedSuccess


  @SuppressLint("CheckResult")
  @AfterViews
  fun initViews() {
    // Glide is given the fragment, so the load is tied to this fragment's lifecycle.
    Glide.with(this)
        .load(ContextCompat.getDrawable(requireContext(), R.drawable.ic_modal_added))
        .into(requireView().findViewById<BaseImageView_>(R.id.icon))
    requireView().findViewById<BaseTextView_>(R.id.title).text =
        resources.getString(R.string.AddShowSuccessModalTitle)
    val desc = resources.getString(R.string.AddShowSuccessModalMessage)
    // Vertical alignment 0 is DynamicDrawableSpan.ALIGN_BOTTOM, while where the icon lands in the
    // text is left to UiUtils.getImageSpanStringBuilder.
    val imageSpan = ImageSpan(requireContext(), R.drawable.ic_modal_shows, 0)
    val stringBuilder = UiUtils.getImageSpanStringBuilder(desc, imageSpan)
    // The SPANNABLE buffer type keeps the span attached, so the shows icon appears inside the
    // description.
    requireView().findViewById<BaseTextView_>(R.id.description)
        .setText(stringBuilder, TextView.BufferType.SPANNABLE)
    requireView().findViewById<BaseButton_>(R.id.confirm).text =
        resources.getString(R.string.GotIt)
  }
}
