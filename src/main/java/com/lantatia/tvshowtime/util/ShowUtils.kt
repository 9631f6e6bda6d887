/*
 * Shows a bottom-sheet menu for picking a new poster or fanart for a show, and orders show lists
 * by a chosen discover filter value. customizeImages builds the list menu and shows it in the
 * activity's sheet. On a pick, it registers the show with the photo viewer's holder and starts the
 * viewer with the returned id and the image kind, then closes the sheet. sortShows compares shows
 * by their sorting entry whose id matches the filter value.
 */
package com.lantatia.tvshowtime.util

import android.content.Context

import com.flipboard.bottomsheet.commons.MenuSheetView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.PhotoViewerActivity
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilterValue
import com.lantatia.tvshowtime.model.RestNewTvShow

object ShowUtils {

    fun customizeImages(
        context: Context,
        show: RestNewTvShow,
        activity: IBottomSheetActivity
    ) {
        val menuSheetView = MenuSheetView(
            context, MenuSheetView.MenuType.LIST, context.getString(R.string.CustomizeX, show.stripped_name)
        ) { item ->
            when (item.itemId) {
                R.id.changePoster -> {
                    // Only the id returned by the holder goes into the intent, so the viewer finds
                    // the show through that id.
                    val id = PhotoViewerActivity.Holder.INSTANCE.setShow(show)
                    val intent = PhotoViewerActivity_.intent(context)
                        .sync(id)
                        .selectPoster(true)
                        .get()
                    context.startActivity(intent)
                }
                R.id.changeFanart -> {
                    val id = PhotoViewerActivity.Holder.INSTANCE.setShow(show)
                    val intent = PhotoViewerActivity_.intent(context)
                        .sync(id)
                        .selectFanart(true)
                        .get()
                    context.startActivity(intent)
                }
            }
            // The sheet is closed after any item is picked, even one neither branch handles;
            // returning true marks the click as consumed.
            val bottomSheetLayout = activity.bottomSheet
            if (bottomSheetLayout != null && bottomSheetLayout.isSheetShowing) {
                activity.bottomSheet?.dismissSheet()
            }
            true
        }
        menuSheetView.inflateMenu(R.menu.show_customize)
        menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item)
        // If the activity has no bottom sheet, nothing is shown and no error is raised.
        activity.bottomSheet?.showWithSheetView(menuSheetView)
    }

    // Sorts by the show's sorting value whose id matches the selected filter value.
    fun sortShows(
        shows: List<RestNewTvShow>,
        value: RestDiscoverSectionFilterValue,
        asc: Boolean
    ): List<RestNewTvShow> {
        return if (asc)
            // A show with no matching sorting entry compares as null, so it comes first in
            // ascending order and last in descending order.
            shows.sortedBy { it.sorting.firstOrNull { it.id == value.id }?.value }
        else
            shows.sortedByDescending { it.sorting.firstOrNull { it.id == value.id }?.value }
    }
}
