/*
 * Modal shown after a show is disliked. Once the layout is inflated, the @AfterViews method fills
 * the icon, title, message and button label from resources. bindGotItButton attaches the caller's
 * action to the confirm button, so the modal itself does nothing on confirm beyond running that
 * action.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.confirmation_modal_view)
open class KShowDislikedConfirmationModal @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

   /**
    * Needs the layout already inflated, because the confirm button is looked up by id here.
    */
   fun bindGotItButton(onClick: () -> Unit) {
      val confirmButton = findViewById<BaseButton_>(R.id.confirm)
      confirmButton.setOnClick {
         onClick()
      }
   }

   @AfterViews
   fun initViews() {
      Glide.with(this).load(ContextCompat.getDrawable(context, R.drawable.ic_modal_disliked)).into(findViewById<BaseImageView_>(R.id.icon))
      findViewById<BaseTextView_>(R.id.title).text = resources.getString(R.string.DislikedModalTitle)
      findViewById<BaseTextView_>(R.id.description).text = resources.getString(R.string.DislikedModalMessage)
      findViewById<BaseButton_>(R.id.confirm).text = resources.getString(R.string.DislikedModalButton)
   }
}
