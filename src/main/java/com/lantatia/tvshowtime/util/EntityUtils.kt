/*
 * Shows a bottom-sheet menu for changing a show's fanart or poster, and sorts entities by a
 * filter's sorting value. customizeShowImages builds a list sheet from the show_customize menu and
 * shows it in the activity's bottom sheet. A tap goes to onCustomizeItemSelected, which hands a
 * copy of the show to the images viewer's holder, opens the viewer and then dismisses the sheet.
 * sortEntities orders entities through sortingValueOf.
 */
package com.lantatia.tvshowtime.util

import android.content.Context
import android.view.MenuItem
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KImagesViewerActivity
import com.lantatia.tvshowtime.activity.KImagesViewerActivity_
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestSortableEntity
import kotlin.comparisons.compareValues

object EntityUtils {

    /**
     * Returns true for every item, so the tap is always consumed; an item id other than the two
     * below only dismisses the sheet.
     */
    private fun onCustomizeItemSelected(show: RestNewTvShow, context : Context, activity : IBottomSheetActivity, item: MenuItem) : Boolean {
        when (item.itemId) {
            R.id.changeFanart -> {
                // The viewer gets the show through the shared holder: setShow returns an id, and
                // sync passes that id in the intent so the viewer can look the copy up.
                val holderId = KImagesViewerActivity.Holder.INSTANCE.setShow(show.copyForImagesViewer())
                context.startActivity(KImagesViewerActivity_.intent(context).sync(holderId).selectFanart(true).get())
            }
            R.id.changePoster -> {
                val holderId = KImagesViewerActivity.Holder.INSTANCE.setShow(show.copyForImagesViewer())
                context.startActivity(KImagesViewerActivity_.intent(context).sync(holderId).selectPoster(true).get())
            }
        }
        // Dismisses only when a sheet is actually showing; a null bottomSheet skips both steps.
        if(activity.bottomSheet?.isSheetShowing == true)
            activity.bottomSheet?.dismissSheet()
        return true
    }

    fun customizeShowImages(context : Context, show: RestNewTvShow, activity: IBottomSheetActivity) {
        val menuSheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST, context.getString(R.string.CustomizeX, show.stripped_name),
                { item -> onCustomizeItemSelected(show, context, activity, item) })
        menuSheetView.inflateMenu(R.menu.show_customize)
        menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item)
        activity.bottomSheet?.showWithSheetView(menuSheetView)
    }

    // Sorting value matching the filter id, or null when the entity has none
    private fun RestEntity.sortingValueOf(value: RestEntitiesSectionFilterValue) : String?
    {
        // If several sorting entries share the filter id, the first one wins.
        return if(this is RestSortableEntity) this.sorting.find { it.id == value.id }?.value else null
    }

    /**
     * compareValues puts null before any non-null value, so entities with no value come first
     * ascending and last descending. Values compare as strings, so "10" sorts before "9".
     * sortedWith is stable, so equal values keep their input order.
     */
    fun sortEntities(entities: List<RestEntity>, value: RestEntitiesSectionFilterValue, asc :Boolean) : List<RestEntity>
    {
        return if(asc)
            entities.sortedWith(Comparator { a, b -> compareValues(a.sortingValueOf(value), b.sortingValueOf(value)) })
        else
            entities.sortedWith(Comparator { a, b -> compareValues(b.sortingValueOf(value), a.sortingValueOf(value)) })

    }
}
