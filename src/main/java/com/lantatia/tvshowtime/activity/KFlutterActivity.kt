/*
 * Hosts the Flutter layout with a bottom sheet and lets the launching intent decide whether
 * sliding is locked and which slide direction to use. Both extras survive state restore, the
 * direction falls back to EDGE when none is given, and the lock is applied once the views exist.
 */
package com.lantatia.tvshowtime.activity

import com.flipboard.bottomsheet.BottomSheetLayout
import com.lantatia.tvshowtime.R

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity(R.layout.activity_k_flutter)
open class KFlutterActivity : KBaseFlutterActivity(), IBottomSheetActivity {

    @Extra
    @InstanceState
    @JvmField
    final var lockSliding: Boolean = false

    @Extra
    @InstanceState
    @JvmField
    final var slideDirection: KBaseChildActivity.SlideDirection? = null

    override fun getBottomSheet(): BottomSheetLayout {
        return findViewById(R.id.bottomSheetLayout)
    }

    override fun getSlideDirection(): KBaseChildActivity.SlideDirection {
        return slideDirection ?: KBaseChildActivity.SlideDirection.EDGE
    }

    @AfterViews
    fun initViews() {
        lockSliding(lockSliding)
    }

}
