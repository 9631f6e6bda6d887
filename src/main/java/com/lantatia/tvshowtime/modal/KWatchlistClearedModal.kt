/*
 * Shows the onboarding dialog after the watchlist is cleared. The shared success layout gets the
 * cleared icon, a title, a message and its own button label. This class gives the button a handler
 * that opens the discover screen and then closes the dialog, while the base class records the
 * modal as displayed, blocks back and plays confetti.
 */
package com.lantatia.tvshowtime.modal

import android.annotation.SuppressLint

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.helper.OnboardingHelper.OnboardingModalType
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@SuppressLint("NonConstantResourceId")
@EFragment(R.layout.dialog_fragment_onboarding_success_modal)
open class KWatchlistClearedModal : KOnboardingSuccessModal() {

  override val onboardingModalType
    get() = OnboardingModalType.watchlistCleared


  @SuppressLint("CheckResult")
  @AfterViews
  fun initViews() {
    Glide.with(this)
        .load(ContextCompat.getDrawable(requireContext(), R.drawable.ic_modal_watchlist_cleared))
        .into(requireView().findViewById<BaseImageView_>(R.id.icon))
    requireView().findViewById<BaseTextView_>(R.id.title).text =
        resources.getString(R.string.WatchListClearedSuccessModalTitle)
    requireView().findViewById<BaseTextView_>(R.id.description).text =
        resources.getString(R.string.WatchListClearedSuccessModalMessage)
    requireView().findViewById<BaseButton_>(R.id.confirm).run {
      text = resources.getString(R.string.WatchListClearedSuccessModalButton)
      // This handler opens the discover screen and dismisses directly, without calling the
      // onDismiss callback registered on the base class.
      setOnClick {
        openDiscover()
        dismiss()
      }
    }
  }

  /**
   * openDiscover runs before dismiss, while the fragment is still attached, because requireContext
   * throws once it has no context.
   */
  private fun openDiscover() = KDiscoverMoreActivity_.intent(requireContext()).start()
}
