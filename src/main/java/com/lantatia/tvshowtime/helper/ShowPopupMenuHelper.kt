/*
 * Builds and places a popup status menu for a show and, for long-press events, dims the screen
 * around the pressed item. init must run before a menu is shown, because it sets the listener and
 * source and creates the adapter that fills the menu's list. bind and showStatusMenu write the
 * inherited newShow field. showStatusMenu stores the created PopupWindow in the inherited popup
 * field and forwards its dismissal to the listener. onShowPopupEvent picks a screen quadrant from
 * the touch point, shows the menu without a title, adds the dim drawables to the window's root
 * overlay and posts a KShowListPopupEvent. clearDim is the counterpart that removes the dim.
 */
package com.lantatia.tvshowtime.helper

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.adapter.KShowMenuItemsAdapter
import com.lantatia.tvshowtime.event.KShowListPopupEvent
import com.lantatia.tvshowtime.event.KShowPopupEvent
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.EBean

@EBean
open class ShowPopupMenuHelper<T> : ShowPopupMenuListenerHelper<T>() where T : KBaseActivity, T : FollowUtil.OnFollowListener, T : IBottomSheetActivity {
    /**
     * Null until init runs; while it is null, bind and onDestroy skip the adapter and the menu
     * list gets no adapter.
     */
    var menuAdapter: KShowMenuItemsAdapter? = null

    /**
     * Updates both the inherited show reference and the adapter, so the menu items reflect the
     * same show the helper acts on.
     */
    fun bind(show: RestNewTvShow) {
        newShow = show
        menuAdapter?.bind(show)
    }

    override fun onDestroy() {
        super.onDestroy()
        menuAdapter?.onDestroy()
    }

    /**
     * Creates a new adapter on every call, so an earlier adapter is replaced and is not destroyed
     * here.
     */
    fun init(activity: Activity, listener: ShowPopupMenuListenerHelper.OnMenuItemActionsListener<T>, source: String) {
        this.listener = listener
        this.source = source
        menuAdapter = KShowMenuItemsAdapter(activity, this)
    }

    /**
     * Inflates a fresh layout and popup on each call. The offset parameter is accepted but not
     * read in this body.
     */
    fun showStatusMenu(activity: Activity, appBarLayout: AppBarLayout?, touchPoint: Point, newShow: RestNewTvShow?, showRight: Boolean = false, showAbove: Boolean = false, offset: Int = 0, showTitle: Boolean = true, animation: Int = R.style.PopupWindowTopRightAnimationStyle) {
        this.newShow = newShow
        val layout = activity.layoutInflater.inflate(R.layout.show_menu_popup_layout, appBarLayout, false) as FrameLayout
        val title = layout.findViewById<TextView>(R.id.menuTitle)
        val titleSeparator = layout.findViewById<View>(R.id.menuSeparator)
        val res = activity.resources
        val context = activity

        // A null show leaves the title and separator as the layout defines them; the visibility
        // flags below apply either way.
        updateMenuTitleAndSeparator(title, titleSeparator, res, context, newShow)
        title.visibility = if (showTitle) View.VISIBLE else View.GONE
        titleSeparator.visibility = if (showTitle) View.VISIBLE else View.GONE

        val recyclerView = layout.findViewById<RecyclerView>(R.id.menuItems)
        recyclerView.layoutManager = LinearLayoutManagerWrapper(context)
        recyclerView.addItemDecoration(ItemDecorations.vertical(context)
                .first(null)
                .after(false)
                .type(0, R.drawable.horizontal_divider_show_menu)
                .last(null)
                .create())

        // The list shares the helper's single adapter, so the data shown is whatever was last
        // passed to bind.
        recyclerView.adapter = menuAdapter
        // The popup wraps its content and is focusable. A ColorDrawable with no color set gives it
        // a transparent background.
        val popup = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.animationStyle = animation
        popup.setBackgroundDrawable(ColorDrawable())
        val width = UiUtils.getRealScreenWidth(activity)
        val height = UiUtils.getRealScreenHeight(activity)

        // The gravity picks which popup corner the offsets measure from, so that corner sits at
        // the touch point. For example, on a 1080×1920 screen a touch at (900, 1500) with
        // showRight false and showAbove true gives BOTTOM|RIGHT with offsets (180, 420). These
        // measure from the right and bottom edges, so the popup's bottom-right corner lands on the
        // touch.
        if (showRight && showAbove) {
            popup.showAtLocation(appBarLayout, Gravity.BOTTOM or Gravity.LEFT, touchPoint.x, height - touchPoint.y)
        } else if (showRight) {
            popup.showAtLocation(appBarLayout, Gravity.TOP or Gravity.LEFT, touchPoint.x, touchPoint.y)
        } else if (!showRight && showAbove) {
            popup.showAtLocation(appBarLayout, Gravity.BOTTOM or Gravity.RIGHT, width - touchPoint.x, height - touchPoint.y)
        } else {
            popup.showAtLocation(appBarLayout, Gravity.TOP or Gravity.RIGHT, width - touchPoint.x, touchPoint.y)
        }
        // Any dismissal, whether by touch outside, back or code, reaches the listener, which is
        // where callers can react, for example by clearing the dim.
        popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                listener?.onDismiss()
            }
        })

        // Overwrites any previously stored popup reference without dismissing it.
        this.popup = popup
    }

    /**
     * The checks run in a fixed priority, so a show flagged both archived and finished is titled
     * as stopped. "Haven't started" is chosen only when no earlier flag matched and the watched
     * count is exactly 0. Everything else falls through to watching.
     */
    private fun updateMenuTitleAndSeparator(title: TextView, titleSeparator: View, res: Resources, context: Context, show: RestNewTvShow?) {
        show?.let {
            if (it.is_for_later) {
                title.text = res.getString(R.string.ForLater)
                ContextCompat.getColor(context, R.color.tangerine).apply {
                    titleSeparator.setBackgroundColor(this)
                }
            } else if (it.is_archived) {
                title.text = res.getString(R.string.StoppedStatus)
                ContextCompat.getColor(context, R.color.cinnabar).apply {
                    titleSeparator.setBackgroundColor(this)
                }
            } else if (it.is_finished) {
                title.text = res.getString(R.string.FinishedStatus)
                ContextCompat.getColor(context, R.color.vividPurple).apply {
                    titleSeparator.setBackgroundColor(this)
                }
            } else if (it.is_up_to_date) {
                title.text = res.getString(R.string.UpToDateStatus)
                ContextCompat.getColor(context, R.color.atlantis).apply {
                    titleSeparator.setBackgroundColor(this)
                }
            } else if (it.watched_episode_count == 0) {
                title.text = res.getString(R.string.HaventStartedStatus)
                ContextCompat.getColor(context, R.color.gray).apply {
                    titleSeparator.setBackgroundColor(this)
                }
            } else {
                // is watching
                title.text = res.getString(R.string.WatchingStatus)
                ContextCompat.getColor(context, R.color.saffron).apply {
                    titleSeparator.setBackgroundColor(this)
                }
            }
        }
    }

    fun onShowPopupEvent(activity: Activity, appBarLayout: AppBarLayout, bottomNavigation: BottomNavigationView?, event: KShowPopupEvent) {
        bind(event.newShow)
        longpressMenu = true

        val screenWidth = UiUtils.getScreenWidth(activity)
        val screenHeight = UiUtils.getScreenHeight(activity)

        // The event's rect is changed in place: each side moves inward by the margin. For example,
        // left 100 and margin 8 becomes 108. This trimmed rect is the area left undimmed.
        val boundsRect = event.rect
        val margin = event.margin
        boundsRect.left += margin
        boundsRect.right -= margin
        boundsRect.top += margin
        boundsRect.bottom -= margin
        // If the item extends below the top of the bottom navigation's visible area, the bottom
        // edge is cut there, so the undimmed hole never reaches over the navigation bar.
        if (bottomNavigation != null) {
            val bottomViewRect = Rect()
            bottomNavigation.getGlobalVisibleRect(bottomViewRect)
            if (boundsRect.bottom > bottomViewRect.top) {
                boundsRect.bottom = bottomViewRect.top
            }
        }

        // A touch in the left half, including exactly the middle, opens the menu to its right. A
        // touch in the lower half, including the middle, opens it above. For example, x 540 on a
        // 1080-wide screen gives showRight true.
        val showRight = event.touchPoint.x <= screenWidth / 2
        val showAbove = event.touchPoint.y >= screenHeight / 2
        val offset = activity.resources.getDimension(R.dimen.big_item_spacing).toInt()
        val touchPoint = event.touchPoint
        val show = event.newShow
        val style =
                if (showRight && showAbove)
                    R.style.PopupWindowBottomLeftAnimationStyle
                else if (!showRight && showAbove)
                    R.style.PopupWindowBottomRightAnimationStyle
                else if (!showRight && !showRight)
                    R.style.PopupWindowTopRightAnimationStyle
                else
                    R.style.PopupWindowTopLeftAnimationStyle
        // The title is hidden for long-press menus. Placement inside showStatusMenu uses the real
        // screen size, while the quadrant test above uses getScreenWidth and getScreenHeight.
        showStatusMenu(activity, appBarLayout, touchPoint, show, showRight, showAbove, offset, false, style)
        // Dimming happens after the popup is shown, so the overlay sits on the activity's root
        // view and does not cover the popup window.
        applyDim(activity, boundsRect)
        bus.post(KShowListPopupEvent(true))
    }

    /**
     * Adds four black rectangles to the root view's overlay: one above the rect and one below it,
     * both full width, plus one on each side spanning the rect's height. Together they cover
     * everything except the rect. The alpha is 0.5 × 255 = 127.5, truncated to 127. View overlays
     * exist from API 18, so older devices get no dim.
     */
    private fun applyDim(activity: Activity, boundsRect: Rect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val window = activity.window
            val decorView = window.decorView
            val decorViewGroup = decorView.rootView
            val dimAlpha = 0.5 * 255
            val backgroundColor = Color.BLACK
            val topDim = ColorDrawable(backgroundColor)
            topDim.setBounds(0, 0, decorViewGroup.width, boundsRect.top)
            topDim.alpha = dimAlpha.toInt()
            val bottomDim = ColorDrawable(backgroundColor)
            bottomDim.setBounds(0, boundsRect.bottom, decorViewGroup.width, decorViewGroup.height)
            bottomDim.alpha = dimAlpha.toInt()
            val leftDim = ColorDrawable(backgroundColor)
            leftDim.setBounds(0, boundsRect.top, boundsRect.left, boundsRect.bottom)
            leftDim.alpha = dimAlpha.toInt()
            val rightDim = ColorDrawable(backgroundColor)
            rightDim.setBounds(boundsRect.right, boundsRect.top, decorViewGroup.width, boundsRect.bottom)
            rightDim.alpha = dimAlpha.toInt()
            val overlay = decorViewGroup.overlay
            overlay.add(topDim)
            overlay.add(bottomDim)
            overlay.add(leftDim)
            overlay.add(rightDim)
        }
    }

    /**
     * Clears every drawable in the root overlay, not only the four added by applyDim. Skipping it
     * after dismissal leaves the screen dimmed.
     */
    fun clearDim(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val window = activity.window
            val decorView = window.decorView
            val decorViewGroup = decorView.rootView
            val overlay = decorViewGroup.overlay
            overlay.clear()
        }
    }
}
