/*
 * Fills an announcement layout with a title, message, image, positive button and optional neutral
 * button, and attaches click callbacks to the two buttons. Each call looks its views up by id, so
 * it relies on the subclass layout providing tvTitle, tvMessage, image, btPositive and btNeutral.
 * The string-resource bind turns its ids into text and passes them to the String bind, so a
 * subclass that overrides the String version changes both. bindActions does not depend on bind,
 * and they can be called in either order.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KBaseGenericAnnouncementView : KBaseView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    open fun bind(
            title: String,
            message: String,
            @DrawableRes drawableRes: Int,
            positiveText: String,
            neutralText: String? = null
    ) {
        findViewById<BaseTextView_>(R.id.tvTitle).text = title
        findViewById<BaseTextView_>(R.id.tvMessage).text = message
        findViewById<BaseImageView_>(R.id.image).setImageResource(drawableRes)
        findViewById<BaseButton_>(R.id.btPositive).text = positiveText
        // The neutral button is only shown when a label is given
        if (neutralText == null) {
            findViewById<BaseButton_>(R.id.btNeutral).visibility = View.GONE
        } else {
            // Visibility is set back to VISIBLE because a reused view may have been hidden by an
            // earlier bind with no label.
            findViewById<BaseButton_>(R.id.btNeutral).visibility = View.VISIBLE
            findViewById<BaseButton_>(R.id.btNeutral).text = neutralText
        }
    }

    /**
     * The neutral action is attached even when bind has hidden that button.
     */
    open fun bindActions(positiveAction: () -> Unit, neutralAction: () -> Unit) {
        findViewById<BaseButton_>(R.id.btPositive).setOnClick {
            positiveAction()
        }
        findViewById<BaseButton_>(R.id.btNeutral).setOnClick {
            neutralAction()
        }
    }

    open fun bind(
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            @DrawableRes drawableRes: Int,
            @StringRes positiveTextRes: Int,
            @StringRes neutralTextRes: Int? = null
    ) {
        // A null neutralTextRes stays null through let, so the neutral button is hidden. Otherwise
        // the id is turned into its text.
        bind(context.getString(titleRes), context.getString(messageRes), drawableRes, context.getString(positiveTextRes), neutralTextRes?.let { context.getString(it) })
    }

}
