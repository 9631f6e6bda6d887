/*
 * Shows a popup action menu for a show or movie, anchored at a touch point, optionally with a
 * status title and, for long presses, a dimmed surround. init stores the listener and source and
 * creates the menu adapter; bind pushes the current entity into this helper and that adapter.
 * buildAndDisplayStatusMenu inflates the layout, colours the title by status, fills the list from
 * the adapter and opens a PopupWindow kept in popup. onEntityPopupEvent is the long-press path: it
 * picks the corner and animation from the touch position, opens the menu, then darkens everything
 * outside the pressed item, which clearDim undoes. init has to run first, as menuAdapter is null
 * until then and the list shows no rows.
 */
package com.lantatia.tvshowtime.helper

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.adapter.KEntityMenuItemsAdapter
import com.lantatia.tvshowtime.event.KEntityPopupEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import org.androidannotations.annotations.EBean

/**
 * The type bound needs a host activity that is both a KBaseActivity and an IBottomSheetActivity;
 * entity, listener, source, popup and isLongPressMenu come from KEntityPopupMenuListenerHelper.
 */
@EBean
open class KEntityPopupMenuHelper<T> : KEntityPopupMenuListenerHelper<T>() where T : KBaseActivity, T : IBottomSheetActivity {

    /**
     * Null until init, so bind and onDestroy reach it only through safe calls.
     */
    var menuAdapter: KEntityMenuItemsAdapter? = null

    /**
     * Adds four black drawables at alpha 127 of 255 (about half) to the root view's overlay:
     * full-width bands above and below the rect, and left and right strips only as tall as the
     * rect, so the rect stays clear and no strip overlaps another. Example: root 1080x1920, rect
     * (100,400,980,700) gives top y 0..400, bottom y 700..1920, left x 0..100 and right x
     * 980..1080, both over y 400..700.
     */
    private fun Activity.applyDim(windowRect: Rect) {
        val root = window.decorView.rootView
        val topDim = ColorDrawable(Color.BLACK)
        topDim.setBounds(0, 0, root.width, windowRect.top)
        topDim.alpha = 127
        val bottomDim = ColorDrawable(Color.BLACK)
        bottomDim.setBounds(0, windowRect.bottom, root.width, root.height)
        bottomDim.alpha = 127
        val leftDim = ColorDrawable(Color.BLACK)
        leftDim.setBounds(0, windowRect.top, windowRect.left, windowRect.bottom)
        leftDim.alpha = 127
        val rightDim = ColorDrawable(Color.BLACK)
        rightDim.setBounds(windowRect.right, windowRect.top, root.width, windowRect.bottom)
        rightDim.alpha = 127
        root.overlay.add(topDim)
        root.overlay.add(bottomDim)
        root.overlay.add(leftDim)
        root.overlay.add(rightDim)
    }

    /**
     * For shows the flags are tested in order (for later, archived, finished, up to date), so the
     * first true one wins; an archived show that is also finished shows Stopped. Otherwise a
     * watched_episode_count of 0 means not started and any other count means watching. Any
     * RestEntity that is neither a show nor a movie keeps the inflated title and separator.
     */
    private fun updateMenuTitleAndSeparator(iTitle : TextView, iTitleSeparator: View, r : Resources, context: Context,
                                            entity: RestEntity) {
        if (entity is RestNewTvShow) {
            if (entity.is_for_later) {
                iTitle.text = r.getString(R.string.ForLater)
                iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.tangerine))
            } else if (entity.is_archived) {
                iTitle.text = r.getString(R.string.StoppedStatus)
                iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.cinnabar))
            } else if (entity.is_finished) {
                iTitle.text = r.getString(R.string.FinishedStatus)
                iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.vividPurple))
            } else if (entity.is_up_to_date) {
                iTitle.text = r.getString(R.string.UpToDateStatus)
                iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.atlantis))
            } else {
                if (entity.watched_episode_count == 0) {
                    iTitle.text = r.getString(R.string.HaventStartedStatus)
                    iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
                } else {
                    iTitle.text = r.getString(R.string.WatchingStatus)
                    iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.saffron))
                }
            }
        } else if (entity is RestMovie) {
            if (entity.is_watched) {
                iTitle.text = r.getString(R.string.WatchedStatus)
                iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.vividPurple))
            } else {
                iTitle.text = r.getString(R.string.NotWatchedStatus)
                iTitleSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
            }
        }
    }

    /**
     * Before init only the field is set, since there is no adapter yet.
     */
    fun bind(entity: RestEntity) {
        this.entity = entity
        menuAdapter?.bind(entity)
    }

    /**
     * showRight and showAbove choose which corner of the popup sits on the touch point: showRight
     * puts its left edge there, showAbove its bottom edge.
     */
    fun buildAndDisplayStatusMenu(activity: Activity, appBarLayout: AppBarLayout?, touchPoint: Point,
                                  entity: RestEntity, showRight: Boolean = false,
                                  showAbove: Boolean = false,
                                  offset : Int = 0,
                                  showTitle : Boolean = true,
                                  animation : Int = R.style.PopupWindowTopRightAnimationStyle) {
        // The rows follow the entity shown, also when the screen's options menu was created after it loaded.
        bind(entity)
        // appBarLayout serves only as the parent for layout params and may be null; with
        // attachToRoot false the view is not added to it.
        val popupView = activity.layoutInflater.inflate(R.layout.entity_menu_popup_layout, appBarLayout, false) as FrameLayout
        val iTitle = popupView.findViewById<TextView>(R.id.menuTitle)
        val iTitleSeparator = popupView.findViewById<View>(R.id.menuSeparator)
        val r = activity.resources
        updateMenuTitleAndSeparator(iTitle, iTitleSeparator, r, activity, entity)
        // GONE rather than INVISIBLE so the hidden title and separator take no space; their text
        // and colour are still set above.
        iTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
        iTitleSeparator.visibility = if (showTitle) View.VISIBLE else View.GONE
        val popupWindowRecyclerView = popupView.findViewById<RecyclerView>(R.id.menuItems)
        popupWindowRecyclerView.layoutManager = LinearLayoutManagerWrapper(activity)
        // No drawable before the first row or after the last, and a divider after rows of view
        // type 0; the RecyclerView is freshly inflated on every call, so decorations never stack.
        popupWindowRecyclerView.addItemDecoration(ItemDecorations.vertical(activity)
                .first(R.drawable.item_decoration_none)
                .after(false)
                .type(0, R.drawable.horizontal_divider_entity_menu)
                .last(R.drawable.item_decoration_none)
                .create())
        popupWindowRecyclerView.adapter = menuAdapter

        // Creating the PopupWindow
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow.animationStyle = animation
        // Gives the window a transparent background; on older platform versions a PopupWindow
        // needs one before an outside touch dismisses it.
        popupWindow.setBackgroundDrawable(ColorDrawable())

        // With LEFT or TOP gravity the offsets count from the left or top edge, with RIGHT or
        // BOTTOM from the right or bottom edge, hence width - x and height - y. Example: width
        // 1080, touch x 900, showRight false gives an offset of 180 from the right, so the popup's
        // right edge lands at x 900.
        val width = UiUtils.getRealScreenWidth(activity)
        val height = UiUtils.getRealScreenHeight(activity)
        if (showRight && showAbove) popupWindow.showAtLocation(appBarLayout, Gravity.BOTTOM or Gravity.LEFT, touchPoint.x, height - touchPoint.y)
        else if (showRight) popupWindow.showAtLocation(appBarLayout, Gravity.TOP or Gravity.LEFT, touchPoint.x, touchPoint.y)
        else if (!showRight && showAbove) popupWindow.showAtLocation(appBarLayout, Gravity.BOTTOM or Gravity.RIGHT, width - touchPoint.x, height - touchPoint.y)
        else popupWindow.showAtLocation(appBarLayout, Gravity.TOP or Gravity.RIGHT, width - touchPoint.x, touchPoint.y)
        // Every dismissal, by item or by outside touch, reaches the listener if one is set.
        popupWindow.setOnDismissListener { listener?.onDismiss() }
        // Stored so inherited code can reach or dismiss the open window.
        popup = popupWindow
    }

    /**
     * Clears the whole root overlay, so anything else added to it goes along with the four dim
     * drawables.
     */
    fun clearDim(activity: Activity) {
        activity.window.decorView.rootView.overlay.clear()
    }

    /**
     * The parent's teardown runs first, then the adapter's, if init created one.
     */
    override fun onDestroy() {
        super.onDestroy()
        menuAdapter?.onDestroy()
    }

    fun init(activity: Activity, listener: KEntityPopupMenuListenerHelper.OnMenuItemActionsListener<T>, source: String) {
        this.listener = listener
        this.source = source
        // The adapter gets this helper, not the listener, so menu actions go through it.
        menuAdapter = KEntityMenuItemsAdapter(activity, this)
    }

    fun onEntityPopupEvent(activity: Activity, appBarLayout: AppBarLayout, bottomNavigation: BottomNavigationView?,
                           event: KEntityPopupEvent) {
        bind(event.entity)
        // Marks the menu as opened by long press; nothing here sets it back to false.
        isLongPressMenu = true
        val windowWidth = UiUtils.getScreenWidth(activity)
        val windowHeight = UiUtils.getScreenHeight(activity)
        // This is the event's own Rect, so the insets and clipping below change the event's rect
        // too.
        val windowRect = event.rect
        // Insets by margin on every side. Example: (0,300,1080,700) with margin 20 becomes
        // (20,320,1060,680).
        windowRect.left += event.margin
        windowRect.right -= event.margin
        windowRect.top += event.margin
        windowRect.bottom -= event.margin
        // Clips the clear area so it ends at the bottom navigation's top, which leaves the
        // navigation under the dim.
        bottomNavigation?.let {
            val bottom = Rect()
            bottomNavigation.getGlobalVisibleRect(bottom)
            if (windowRect.bottom > bottom.top) windowRect.bottom = bottom.top
        }
        // A touch in the left half (centre included) opens the menu to the right, and a touch in
        // the lower half opens it above. Example: screen 1080x1920 and touch (300,1500) give rtl
        // and below both true, so the popup grows up and right with the bottom-left animation.
        val rtl = event.touchPoint.x <= (windowWidth / 2)
        val below = event.touchPoint.y >= (windowHeight / 2)
        // Passed as buildAndDisplayStatusMenu's offset.
        val margin = activity.resources.getDimension(R.dimen.big_item_spacing).toInt()
        val touchPoint = event.touchPoint
        // Each animation style matches the corner pinned to the touch point.
        val anim = if (rtl && below) R.style.PopupWindowBottomLeftAnimationStyle
        else if (!rtl && below) R.style.PopupWindowBottomRightAnimationStyle
        else if (!rtl && !below) R.style.PopupWindowTopRightAnimationStyle
        else R.style.PopupWindowTopLeftAnimationStyle
        buildAndDisplayStatusMenu(activity, appBarLayout, touchPoint, event.entity,
                rtl, below, margin,
                showTitle = false,
                animation = anim
        )
        // Dims only after the popup opens; the popup is its own window, so the activity's overlay
        // never darkens it.
        activity.applyDim(windowRect)
    }
}
