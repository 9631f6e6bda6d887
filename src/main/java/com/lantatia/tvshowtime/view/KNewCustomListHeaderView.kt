/*
 * Header row of a custom-list screen that starts creating a new custom list. When an entity is
 * bound, the click opens either the "/lists/create" route in a Flutter-hosted activity or the
 * add-to-new-list dialog, chosen by a runtime flag. It then logs a show- or movie-specific
 * tracking event. Otherwise a text-input dialog asks for the name, and createList does the work on
 * a background thread. createList hands its result to listCreated on the UI thread, which posts a
 * list-change event and opens the user screen with the new list.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.InputType
import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KBaseChildActivity
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.dialog.AddToNewListDialogBuilder_
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.testing.TVTApptimize
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.new_custom_list_header)
open class KNewCustomListHeaderView(context: Context) : KCustomListItemView(context) {

    @Click
    open fun btNewList() {
        // Reads the property once into a local, so the null check and the type checks below all
        // see the same value.
        val entity = this.entity
        if (entity != null) {
            // The flag's value alone decides between the Flutter route and the native dialog; both
            // branches fall through to the tracking step.
            val createNewListNew = TVTApptimize.Variables.create_new_list_new.value()
            if (createNewListNew) {
                try {
                    // Query string for the Flutter route: a uuid u and type t give
                    // "entityId=u&entityType=t".
                    val params = "entityId=${entity!!.uuid}&entityType=${entity!!.type}"
                    // Any exception while building or starting the intent is only printed, so the
                    // click then opens nothing.
                    KFlutterActivity_.intent(context)
                            .params(params)
                            .route("/lists/create")
                            .slideDirection(KBaseChildActivity.SlideDirection.DOWN)
                            .start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                AddToNewListDialogBuilder_.getInstance_(context)
                        .bind(entity!!)
                        .build()
                        .show()
            }
            // The event name depends on the entity's runtime type; any other type gets null and
            // logs nothing.
            val eventName: String? = when (entity) {
                is RestNewTvShow -> "shw-create_new_cl_selected"
                is RestMovie -> "mv-create_new_cl_selected"
                else -> null
            }
            if (eventName != null) {
                trackingHelper.track(eventName, eventParam.deepCopy(), entity)
                // Returning here means shows and movies never reach the name dialog below.
                return
            }
        }
        // No entity, or one that is neither a show nor a movie: ask for the list name here
        MaterialDialog.Builder(context)
                .title(R.string.CreateACustomList)
                .content(R.string.EnterNewCustomShowListName)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(context.getString(R.string.ListNamePlaceholder), null, false) { dialog, input -> }
                .positiveText(R.string.CreateListButtonLbl)
                .negativeText(R.string.Cancel)
                .onPositive { dialog, which ->
                    val editText = dialog?.inputEditText
                    // If the dialog has no input field, text is null and toString() turns it into
                    // the string "null".
                    createList(editText?.text.toString())
                }
                .show()

    }

    /**
     * Runs off the UI thread, so the blocking create call does not stall the screen.
     */
    @Background
    open fun createList(listName: String) {
        try {
            // A null msUtils throws here and is handled like any other failure in the catch below.
            val customList = msUtils!!.createList(listName, true)
            listCreated(customList)
        } catch (e: Exception) {
            e.printStackTrace()
            // With no baseActivity the error is only printed.
            baseActivity?.networkError(e)
        }

    }

    @UiThread
    open fun listCreated(customList: RestEntitiesCustomList?) {
        // A null result ends here: no event, no navigation and no tracking.
        if (customList != null) {
            bus.post(KCustomListsEvent())
            // Without a userId the user screen is skipped, but the list event is still posted and
            // the created-list tracking still sent.
            if (userId != null)
                KUserActivity_.intent(context)
                        .userId(userId!!.toInt())
                        .sync(KUserActivity.Holder.INSTANCE.setEditCustomList(RestEntitiesCustomList(customList)))
                        .start()
            trackingHelper.sendCustomListCreatedEvents()
        }
    }

    @UiThread
    open fun listFailed() {
        MaterialDialog.Builder(context)
                .content(R.string.FailedToPerformAction)
                .show()
    }
}
