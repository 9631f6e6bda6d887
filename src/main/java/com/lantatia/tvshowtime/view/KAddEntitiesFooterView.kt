/*
 * Inflates the footer_add_entities layout through EViewGroup and adds no behaviour to KBaseView.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.footer_add_entities)
open class KAddEntitiesFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KBaseView(context, attrs, defStyle){

}
