/*
 * Fills a signup item with an image, a title and a description, each taken from resource ids
 * passed to bind. The two strings are looked up through the view's context each time bind is
 * called.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.sign_up_item_view)
open class SignupItemView(context: Context) : KBaseView(context) {
    fun bind(@DrawableRes imageRes: Int, @StringRes titleRes: Int, @StringRes descriptionRes: Int) {
        findViewById<BaseImageView_>(R.id.image).setImageResource(imageRes)
        findViewById<BaseTextView_>(R.id.title).text = context.getString(titleRes)
        findViewById<BaseTextView_>(R.id.description).text = context.getString(descriptionRes)
    }
}
