/*
 * Shows a success message in the success_view layout by replacing its description with text from a
 * string resource.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.lantatia.tvshowtime.R
import kotlinx.android.synthetic.main.success_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.success_view)
open class KSignUpSuccessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {
    fun bind(@StringRes messageResId: Int) {
        // Zero or negative ids are skipped, so the description keeps the text the layout already
        // has.
        if (messageResId > 0)
            this.description.setText(messageResId)
    }
}
