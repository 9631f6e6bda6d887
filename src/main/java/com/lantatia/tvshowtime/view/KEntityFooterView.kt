/*
 * Entity list footer row whose content comes entirely from the entity_footer layout.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_footer)
open class KEntityFooterView(context: Context) : KEntityItemView(context)
