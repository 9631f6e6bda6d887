/*
 * Lets the user submit an email address, checks it locally, saves it on the server and reports the
 * outcome. Control flows from send, which validates and stores pendingEmail, to updateEmailAddress
 * on a background thread, then back to handleSuccess or handleError on the UI thread. isGlobal
 * selects between two variants, which differ in their texts, success message and tracking events.
 * Both closing and a successful save post KDialogSaveEmailSuccessEvent with that flag.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.dialog.KSuccessDialogBuilder_
import com.lantatia.tvshowtime.event.KDialogSaveEmailSuccessEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.rest.PostMail
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.save_email_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.save_email_view)
class KSaveEmailView : KBaseView {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)


    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Starts false and is set only by bind; nothing resets it afterwards.
     */
    private var isGlobal: Boolean = false

    /** The address that send() validated, read by updateEmailAddress. */
    @Volatile
    private var pendingEmail: String = ""

    /**
     * Overwrites the default title and comment set in initViews, so it must run after initViews
     * for its texts to stay.
     */
    fun bind(titleText: String, commentText: String, placeholderText: String, imageResId: Int) {
        isGlobal = true
        title.text = titleText
        comment.text = commentText
        email.hint = placeholderText
        image.setImageResource(imageResId)
    }

    @UiThread
    fun handleError(message: String?) {
        TZUtils.showToast(context, message)
    }

    /**
     * Stores the new address on app.user when that user exists, and notifies listeners before
     * showing the dialog. Only the non-global variant sends a tracking event here.
     */
    @UiThread
    fun handleSuccess(email: String) {
        app.user?.mail = email
        bus.post(KDialogSaveEmailSuccessEvent(isGlobal))
        if (isGlobal) {
            KSuccessDialogBuilder_.getInstance_(context)
                .build(R.string.GlobalSuccessfullySharedEmail)
                .show()
        } else {
            KSuccessDialogBuilder_.getInstance_(context)
                .build(R.string.SuccessfullySharedEmail)
                .show()
            trackingHelper.track("dsc-share_email_email_submitted")
        }
    }

    @AfterViews
    fun initViews() {
        // Closing posts the same success event class even though nothing was saved. Only the
        // non-global variant increments the dismiss counter.
        btClose.setOnClick {
            if (isGlobal) {
                trackingHelper.track("global_email_popup_dismissed")
            } else {
                app.incrementEmailCtaDismissCount()
                trackingHelper.track("dsc-share_email_dismissed")
            }
            bus.post(KDialogSaveEmailSuccessEvent(isGlobal))
        }
        title.text = context.getString(R.string.DiscoverShareEmailPopupTitle)
        comment.text = context.getString(R.string.ShareEmailPopupText)
        btSend.setOnClick {
            send()
        }
        // The listener returns send's result, so a valid address consumes the keyboard action and
        // an invalid one leaves it unhandled.
        email.setOnEditorActionListener { _, _, _ ->
            send()
        }
        // The send button only shows while the field has focus
        email.setOnFocusChangeListener { _, b ->
            if (b) {
                btSend.visibility = View.VISIBLE
                email.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            } else {
                btSend.visibility = View.GONE
                email.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
    }

    /**
     * Returns true only for an address that passes StringUtils.isEmail. That result only shows the
     * border and error state; the server call runs asynchronously afterwards.
     */
    fun send(): Boolean {
        val address = email.text.toString()
        if (StringUtils.isEmail(address)) {
            emailWrapper.background =
                ContextCompat.getDrawable(context, R.drawable.edit_text_green_borders_background)
            error.visibility = View.GONE
            // The field is written before the background call starts, because updateEmailAddress
            // reads the address from this field rather than from a parameter.
            pendingEmail = address
            updateEmailAddress()
            return true
        } else {
            emailWrapper.background =
                ContextCompat.getDrawable(context, R.drawable.edit_text_red_borders_background)
            error.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * Runs the blocking network call off the UI thread. Success requires both HTTP 200 and
     * body.isOK; any other reply shows the body's message. Any exception is printed and its
     * message, possibly null, is shown as a toast.
     */
    @Background
    fun updateEmailAddress() {
        // The field is read once into a local, so a later send cannot change which address this
        // call reports as saved.
        val address = pendingEmail
        try {
            val returnValue = app.restClient.setMail(
                app.userId.toInt(),
                PostMail(address)
            )
            if (returnValue.statusCode == HttpStatus.OK && returnValue.body.isOK) {
                handleSuccess(address)
            } else {
                handleError(returnValue.body.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handleError(e.message)
        }
    }
}
