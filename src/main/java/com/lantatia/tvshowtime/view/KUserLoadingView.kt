/*
 * A footer row for user lists, inflated from loading_footer. After the base bind, it fills
 * loadingText with the LoadingMoreUsers string and does not read the entry's user data.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import kotlinx.android.synthetic.main.loading_footer.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KUserLoadingView(context: Context) : com.lantatia.tvshowtime.view.KUserItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)
        loadingText.text = resources.getString(R.string.LoadingMoreUsers)
    }
}
