/*
 * Shows the onboarding success dialog that follows tracking an episode. It fills the shared
 * success layout with the watched icon, a title, a message and a GotIt button. The base class
 * records the modal as displayed, wires the confirm button, blocks the back key and plays
 * confetti.
 */
package com.lantatia.tvshowtime.modal

import android.annotation.SuppressLint

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.OnboardingHelper.OnboardingModalType
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@SuppressLint("NonConstantResourceId")
@EFragment(R.layout.dialog_fragment_onboarding_success_modal)
open class KEpisodeTrackedSuccessModal : KOnboardingSuccessModal() {

  /**
   * The base class reads this value when it records this modal as displayed.
   */
  override val onboardingModalType
    get() = OnboardingModalType.episodeTracked


  @SuppressLint("CheckResult")
  @AfterViews
  fun initViews() {
    // Glide gets the context rather than the fragment, so the load follows the hosting context's
    // lifecycle instead of this fragment's.
    Glide.with(requireContext())
        .load(ContextCompat.getDrawable(requireContext(), R.drawable.ic_modal_watched))
        .into(requireView().findViewById<BaseImageView_>(R.id.icon))
    requireView().findViewById<BaseTextView_>(R.id.title).text =
        resources.getString(R.string.EpisodeTrackedSuccessModalTitle)
    requireView().findViewById<BaseTextView_>(R.id.description).text =
        resources.getString(R.string.EpisodeTrackedSuccessModalMessage)
    requireView().findViewById<BaseButton_>(R.id.confirm).text =
        resources.getString(R.string.GotIt)
  }
}
