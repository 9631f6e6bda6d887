/*
 * Binds one profile row from an adapter entry. It shows a label from the entry's custom string and
 * an optional count formatted for the device locale. Clicks go to the entry's listener, and the
 * row's enabled state is copied to its text, count and arrow children.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup
import java.text.NumberFormat
import java.util.Locale

@EViewGroup(R.layout.user_profile_text_view)
open class KUserProfileTextView(context: Context) : KUserProfileItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        // An entry without data leaves the row as the base bind set it, with no label, count,
        // click or enabled changes.
        if (entry == null || entry.data == null) return

        tag = entry.tag
        findViewById<BaseTextView_>(R.id.profileText).text = entry.customString
        val count = entry.customLong
        // A null count hides the count view. Any other count is shown with locale grouping, so
        // 12345 becomes "12,345" in an English locale.
        findViewById<BaseTextView_>(R.id.profileCount).visibility = if (count == null) View.GONE
        else {
            val numberFormat = NumberFormat.getInstance(Locale.getDefault())
            findViewById<BaseTextView_>(R.id.profileCount).text = numberFormat.format(count.toLong())
            View.VISIBLE
        }
        setOnClick {
            entry.ocl?.onClick(it)
        }
        // Only an explicit false disables the row, while null or true keep it enabled. The
        // children copy this state so that their enabled-state styling matches the row.
        isEnabled = entry.customBool != false
        findViewById<BaseTextView_>(R.id.profileText).isEnabled = isEnabled
        findViewById<BaseTextView_>(R.id.profileCount).isEnabled = isEnabled
        findViewById<BaseImageView_>(R.id.profileArrow).isEnabled = isEnabled
    }
}
