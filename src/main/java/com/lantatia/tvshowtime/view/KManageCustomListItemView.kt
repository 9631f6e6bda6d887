/*
 * A row view for one custom list that either manages the list or toggles whether the current
 * entity belongs to it. bind reads the adapter's mode to choose which buttons show and what a row
 * tap does. In select mode a tap runs addToList or removeFromList on a background thread, and
 * these hand the outcome to added or removed on the UI thread. Those then post bus events, show a
 * toast and set the select button. The bound list is also kept in a field so the delete dialog can
 * use it.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent
import com.lantatia.tvshowtime.event.KShowListsSavedEvent
import com.lantatia.tvshowtime.event.ShowListsEvent
import com.lantatia.tvshowtime.helper.ItemTouchHelperAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestCategory
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.item_manage_custom_list.view.*

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.item_manage_custom_list)
open class KManageCustomListItemView : KCustomListItemView {

    /**
     * Set on each bind that has data; deleteBtn returns early while it is still null.
     */
    private var customList: RestEntitiesCustomList? = null

    constructor(context: Context) : super(context)

    /**
     * Returns without starting anything when userId is null. A new RestEntitiesCustomList built
     * from the argument is stored through KUserActivity.Holder, and the returned sync id is passed
     * to the started activity along with the user id.
     */
    fun openEditCustomList(customList: RestEntitiesCustomList) {
        val userId = this.userId ?: return
        val list = RestEntitiesCustomList(customList)
        val syncId = KUserActivity.Holder.INSTANCE.setEditCustomList(
                list)
        val activity = KUserActivity_.intent(context).userId(userId.toInt()).sync(
                syncId)
        activity.start()
    }

    override fun bind(adapter: KBaseAdapter<RestEntitiesCustomList, *>, position: Int, entry: KBaseAdapter.Entry<RestEntitiesCustomList>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data leaves the view as super.bind left it.
        entry ?: return
        val data = entry.data ?: return
        customList = data
        val listsAdapter = adapter as KCustomListsAdapter
        listName.text = data.name
        // EDIT mode shows the delete and reorder buttons and hides select; any other mode does the
        // reverse.
        val editMode = listsAdapter.mode == KCustomListsAdapter.MODE.EDIT
        deleteBtn.visibility = if (editMode) View.VISIBLE else View.GONE
        reorderBtn.visibility = if (editMode) View.VISIBLE else View.GONE
        selectBtn.visibility = if (!editMode) View.VISIBLE else View.GONE
        // Matches by uuid. For example, a list holding objects with uuids a and b and an entity
        // with uuid b gives the activated checkmark, while uuid c gives the unselected radio icon.
        val found = data.objects.find {
            it.uuid == entity?.uuid
        }
        selectBtn.isActivated = found != null
        selectBtn.setImageDrawable(VectorDrawableCompat.create(resources, if (selectBtn.isActivated)
            R.drawable.ic_checkmark_yellow
        else
            R.drawable.ic_radio_unselected, context.theme))
        if (listsAdapter.mode == KCustomListsAdapter.MODE.EDIT) {
            listLayout.setOnClick {
                openEditCustomList(data)
            }
        } else {
            // The local copy lets the click lambda below use the entity as non-null.
            val entity = this.entity
            if (entity != null) {
                // Toggles the current entity's membership in this list
                listLayout.setOnClick {
                    val find = data.objects.find {
                        it.uuid == entity.uuid
                    }
                    // The local objects list is updated without waiting for the server result, and
                    // notifyItemChanged then rebinds the row from that updated list.
                    if (find != null) {
                        removeFromList(data, entity)
                        val delete = data.objects.find {
                            it.uuid == entity.uuid
                        }
                        data.objects.remove(delete)
                    } else {
                        addToList(data, entity)
                        data.objects.add(entity)
                    }
                    adapter.notifyItemChanged(position)
                }
            } else {
                // Without an entity, a tap opens the editor just as in EDIT mode.
                listLayout.setOnClick {
                    openEditCustomList(data)
                }
            }
        }
    }

    @Click
    open fun deleteBtn() {
        val customList = customList ?: return
        // The positive button asks the adapter, if it implements ItemTouchHelperAdapter, to
        // dismiss the item at this view's position. The dialog itself makes no network call.
        MaterialDialog.Builder(context)
                .title(R.string.Delete)
                .content(R.string.DeleteCustomListMessage)
                .positiveText(R.string.Yes)
                .negativeText(R.string.Cancel)
                .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    (mAdapter as? ItemTouchHelperAdapter)?.onItemDismiss(mPosition)
                })
                .show()
    }

    /**
     * Runs off the UI thread. A null result from msUtils becomes removed(null), which shows the
     * failure toast. A non-null result passes on the original list rather than the returned one.
     * An exception goes to the activity's network error handler and skips removed entirely.
     */
    @Background
    open fun removeFromList(customList: RestEntitiesCustomList, entity: RestEntity) {
        try {
            val listAfterRemoval = msUtils.removeFromList(customList, entity)
            removed(listAfterRemoval?.let { customList })
        } catch (e: Exception) {
            e.printStackTrace()
            baseActivity?.networkError(e)
        }
    }

    /**
     * Posts list-changed and saved events, then a ShowListsEvent for a category carrying this
     * list's id.
     */
    @UiThread
    open fun removed(customList: RestEntitiesCustomList?) {
        if (customList != null) {
            bus.post(KEntitiesCustomListEvent(customList))
            bus.post(KShowListsSavedEvent())
            val msg = resources.getString(R.string.RemovedFromTheListX, customList.name)
            val spanned = TZUtils.toSpanned(context, msg, R.color.saffron)
            Toast.makeText(context, spanned, Toast.LENGTH_SHORT).show()
            val category = RestCategory(customList.id)
            bus.post(ShowListsEvent(category))
            selectBtn.isActivated = false
        } else {
            Toast.makeText(context, R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Follows the same pattern as removeFromList but reports to added.
     */
    @Background
    open fun addToList(customList: RestEntitiesCustomList, entity: RestEntity) {
        try {
            val listAfterAddition = msUtils.addToList(customList, entity)
            added(listAfterAddition?.let { customList })
        } catch (e: Exception) {
            e.printStackTrace()
            baseActivity?.networkError(e)
        }
    }

    @UiThread
    open fun added(customList: RestEntitiesCustomList?) {
        if (customList != null) {
            // With no entity set, nothing happens here: no tracking, events or toast.
            val itemName = entity ?: return
            // Only shows and movies are tracked; any other entity type skips tracking.
            when (itemName) {
                is RestNewTvShow -> trackingHelper.track("shw-add_to_cl_confirmed", eventParam.deepCopy(), itemName)
                is RestMovie -> trackingHelper.track("mv-add_to_cl_confirmed", eventParam.deepCopy(), itemName)
            }
            bus.post(KEntitiesCustomListEvent(customList))
            bus.post(KShowListsSavedEvent())
            val msg = resources.getString(R.string.AddedToTheListX, customList.name)
            val spanned = TZUtils.toSpanned(context, msg, R.color.saffron)
            Toast.makeText(context, spanned, Toast.LENGTH_SHORT).show()
            val category = RestCategory(customList.id)
            bus.post(ShowListsEvent(category))
            // Only the activated state changes here; the icon itself is chosen in bind.
            selectBtn.isActivated = true
        } else {
            Toast.makeText(context, R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show()
        }
    }
}
