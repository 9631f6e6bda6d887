/*
 * A grab bag of static Android UI helpers, all in the companion object, for screen and unit
 * metrics, colour and drawable tinting, system bar styling, view animations, tooltips, error bars
 * and confetti. The only shared state is a constant attribute array read by
 * calculateActionBarSize. The public bar-colour entry points handleNavigationBarColors and
 * handleStatusBarColors pick between private light and dark variants, which set window flags on
 * API M or O and up and fall back to black below. Most helpers act on views or windows passed in,
 * so they must run on the UI thread.
 */
package com.lantatia.tvshowtime.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.IconGravity
import com.skydoves.balloon.OnBalloonDismissListener
import com.skydoves.balloon.overlay.BalloonOverlayShape
import com.team.uptech.motionviews.utils.FontProvider
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.helper.ConnectionDetector
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.aviran.cookiebar2.CookieBar

class UiUtils {

  companion object {
    /**
     * Single-entry attribute list for obtainStyledAttributes in calculateActionBarSize; index 0 of
     * the resulting array is the app theme's actionBarSize.
     */
    private val RES_IDS_ACTION_BAR_SIZE = intArrayOf(R.attr.actionBarSize)

    /**
     * Uses system resources rather than an app Context, so it works without one but ignores any
     * app-level configuration overrides.
     */
    fun getScreenHeight(): Int {
      return Resources.getSystem().displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
      return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Takes the display width from the window manager and scales the view to fill it while keeping
     * the width:height ratio given.
     */
    fun prepareViewLayout(windowManager: WindowManager, view: View, width: Int, height: Int): ViewGroup.LayoutParams {
      val display = windowManager.defaultDisplay
      val outMetrics = DisplayMetrics()
      display.getMetrics(outMetrics)
      return prepareViewLayout(view, width, height, outMetrics.widthPixels)
    }

    /**
     * Keeps the aspect ratio of width:height. For example, a 1600x900 source and a targetWidth of
     * 1080 give 1080 x (1080/1600*900 = 607.5, truncated to 607).
     */
    fun prepareViewLayout(view: View, width: Int, height: Int, targetWidth: Int): ViewGroup.LayoutParams {
      var newWidth = targetWidth
      if (view is ImageView) {
        val maxWidth = view.getMaxWidth()
        // getMaxWidth is positive when the ImageView has a maxWidth set, so the target is capped
        // to it.
        if (maxWidth > 0) {
          newWidth = Math.min(newWidth, maxWidth)
        }
      }

      // Mutates and reassigns the view's existing params, so the view must already have layout
      // params.
      val lp = view.layoutParams
      lp.width = newWidth
      lp.height = (newWidth.toDouble() / width * height).toInt()

      view.layoutParams = lp

      return lp
    }

    /**
     * Shows a bottom CookieBar that stays until a button dismisses it, because auto-dismiss is
     * off.
     */
    fun networkError(activity: Activity, message: String, onRefresh: (() -> Unit)? = null) {
      var msgError = message
      val isConnected = ConnectionDetector.hasNetwork(activity)
      // When there is no network the caller's message is replaced by the no-connection string.
      if(!isConnected) {
        msgError = activity.getString(R.string.NoInternetConnection)
      }
      // The main activity gets its own bar layout, while every other activity uses the generic
      // one.
      val layoutId : Int = if(activity is KMainActivity)
        R.layout.cookie_bar_main_view
      else
        R.layout.cookie_bar_view

      CookieBar.build(activity)
        .setCustomView(layoutId)
        .setCustomViewInitializer {view ->
          val btnDismiss : TextView = view.findViewById(R.id.btn_dismiss)
          btnDismiss.setOnClick {CookieBar.dismiss(activity)}
          btnDismiss.visibility = View.VISIBLE
          // The refresh button is shown only when a callback is given. It runs the callback first
          // and then dismisses the bar.
          if(onRefresh != null) {
            val btnRefreshHidden : TextView = view.findViewById(R.id.btn_refresh)
            btnRefreshHidden.setOnClick {
              onRefresh()
              CookieBar.dismiss(activity)
            }
            btnRefreshHidden.visibility = View.VISIBLE
          }
        }
        .setMessage(msgError)
        .setCookiePosition(CookieBar.BOTTOM)
        .setEnableAutoDismiss(false)
        .show()
    }

    /**
     * Multiplies each channel by factor, and alpha only when scaleAlpha is set. For example, red
     * 200 with factor 0.5 becomes 100.
     */
    fun scaleColor(color: Int, factor: Float, scaleAlpha: Boolean): Int {
      val a : Int = Math.round(
        if (scaleAlpha)
          Color.alpha(color) * factor
        else
          Color.alpha(color).toFloat()
      )
      val r : Int = Math.round(Color.red(color) * factor)
      val g : Int = Math.round(Color.green(color) * factor)
      val b : Int = Math.round(Color.blue(color) * factor)

      return Color.argb(a, r, g, b)
    }

    /**
     * Maps alpha from 0..1 to 0..255 by truncation and clamps it, so 0.5 gives 127 and 1.3 gives
     * 255. RGB is kept.
     */
    fun setColorAlpha(color: Int, alpha: Float): Int {
      var normalizedAlpha = (alpha * 255.0f).toInt()
      normalizedAlpha = Math.min(
        Math.max(normalizedAlpha, 0),
        255
      )
      return Color.argb(
        normalizedAlpha,
        Color.red(color),
        Color.green(color),
        Color.blue(color)
      )
    }

    /**
     * Same as tintDrawable, but first resolves a colour resource id. A null drawable is a no-op,
     * and any failure is printed and swallowed.
     */
    fun tintDrawableRes(context: Context, drawable: Drawable?, @ColorRes color: Int) {
      if (drawable != null) {
        try {
          val wrapped = DrawableCompat.wrap(drawable)
          // SRC_ATOP paints the colour over the drawable's opaque pixels only, so its shape and
          // transparency are kept.
          wrapped?.setColorFilter(context.resources.getColor(color), PorterDuff.Mode.SRC_ATOP)

        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    fun tintDrawable(context: Context, drawable: Drawable?, @ColorInt color: Int) {
      if (drawable != null) {
        try {
          val wrapped = DrawableCompat.wrap(drawable)
          wrapped?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        } catch (e: Exception) {
          e.printStackTrace()
        }

      }
    }

    /**
     * Compares only the horizontal axis: the first view's right edge against the second view's
     * left edge.
     */
    fun isViewOverlapping(firstView: View, secondView: View): Boolean {
      val firstPosition = IntArray(2)
      val secondPosition = IntArray(2)

      // Measuring with UNSPECIFIED gives the first view's natural width rather than its laid-out
      // width.
      firstView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
      firstView.getLocationOnScreen(firstPosition)
      secondView.getLocationOnScreen(secondPosition)
      val rect1Right = firstPosition[0] + firstView.measuredWidth
      val rect2Left = secondPosition[0]
      // A zero coordinate counts as not overlapping. For example, first at x 100 with width 250
      // ends at 350, and a second view at 300 overlaps.
      return rect1Right >= rect2Left && rect1Right != 0 && rect2Left != 0
    }

    fun isTablet(context: Context) : Boolean {
      // A smallest width of 600dp or more counts as a tablet.
      return context.resources.configuration.smallestScreenWidthDp >= 600
    }

    fun getScreenWidth(context: Context) : Int {
      return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context) : Int {
      return context.resources.displayMetrics.heightPixels
    }

    /**
     * getRealSize reports the full display including system decorations, unlike the
     * displayMetrics-based getters above.
     */
    fun getRealScreenWidth(activity: Activity) : Int {
      val size = Point()
      activity.windowManager.defaultDisplay.getRealSize(size)

      return size.x
    }

    fun getRealScreenHeight(activity: Activity) : Int {
      val size = Point()
      activity.windowManager.defaultDisplay.getRealSize(size)

      return size.y
    }

    /**
     * Euclidean distance; (0,0) to (3,4) gives 5.
     */
    fun calculateDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
      return Math.sqrt(Math.pow((x1 - x2).toDouble(), 2.0) + Math.pow((y1 - y2).toDouble(), 2.0)).toFloat()
    }

    /**
     * Uses five action-bar heights, but leaves at least one action-bar height of screen uncovered.
     * For example, 56px and a 1080px screen give min(1024, 280) = 280.
     */
    fun getOptimalDrawerWidth(context: Context): Int {
      val res = context.resources

      val actionBarHeight = res.getDimensionPixelSize(R.dimen.action_bar_default_height)
      val maxWidth = getScreenWidth(context) - actionBarHeight
      val defaultWidth = actionBarHeight * 5

      return Math.min(maxWidth, defaultWidth)
    }

    /**
     * A dark UI clears the light-navigation flag, and a light UI sets it. Both use the same
     * background colour resource.
     */
    fun handleNavigationBarColors(activity: Activity, isAppUiDark: Boolean) {
      if (isAppUiDark) {
        clearLightNavigationBar(activity,
          ContextCompat.getColor(activity, R.color.navigation_bar_background_color))
      } else {
        setLightNavigationBar(activity, ContextCompat.getColor(activity,
          R.color.navigation_bar_background_color))
      }
    }

    /**
     * Only light UIs are changed here. A dark UI leaves the status bar as it is.
     */
    fun handleStatusBarColors(activity: Activity, isAppUiDark: Boolean) {
      if (!isAppUiDark) {
        setLightStatusBar(activity, ContextCompat.getColor(activity,
          R.color.status_bar_background_color))
      }
    }

    /**
     * Only the first case-sensitive "%IMAGE%" gets the span. The placeholder text stays in the
     * string, and the span draws the image over its 7 characters.
     */
    fun getImageSpanStringBuilder(text: String, imageSpan: ImageSpan) : SpannableStringBuilder{

      val index = text.indexOf("%IMAGE%", 0, false)
      val finalStr = SpannableStringBuilder(text)
      if (index >= 0) {
        finalStr.setSpan(imageSpan, index, index + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }

      return finalStr
    }

    /**
     * Adding 0.5 rounds to the nearest pixel for positive values. For example, 10dp at density
     * 2.625 gives 26.25 + 0.5, truncated to 26.
     */
    fun dpToPx(context: Context, dp: Int): Int {
      val density = context.resources.displayMetrics.density
      return (dp.toFloat() * density + 0.5f).toInt()
    }

    /**
     * Divides by the horizontal physical dpi over the 160 baseline and rounds the result.
     */
    fun pxToDp(context: Context, px: Int): Int {
      val displayMetrics = context.resources.displayMetrics
      return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * Uses scaledDensity, so the user's font-size setting affects the result.
     */
    fun spToPx(context: Context, sp: Float): Int {
      val density = context.resources.displayMetrics.scaledDensity
      return (sp * density + 0.5f).toInt()
    }

    /**
     * Looks up the platform's own dimen by name and returns 0 when the identifier is not found.
     */
    fun getStatusBarHeight(context: Context): Int {
      val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
      return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
      } else {
        0
      }
    }

    fun getNavBarHeight(context: Context): Int {
      val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
      return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
      } else {
        0
      }
    }

    /**
     * Resolves the platform actionBarSize attribute from the current theme. It returns 0 if the
     * theme does not define it.
     */
    fun getActionBarHeight(context: Context): Int {
      val tv = TypedValue()
      return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
      } else 0
    }

    /**
     * Builds, but does not show, a dimmed-overlay balloon anchored by its arrow. The caller must
     * show it.
     */
    fun createTooltip(context: Context, text: String, shape: BalloonOverlayShape, onDisplayed: () -> Unit, onClosed: () -> Unit): Balloon {

      val fontProvider = FontProvider(context.resources)
      val builder = Balloon.Builder(context)
      builder
        .setWidth(Int.MIN_VALUE)
        .setHeight(Int.MIN_VALUE)
        .setBackgroundColorResource(R.color.bubbles)
        .setCornerRadius(4f)
        .setMargin(6)
        .setPadding(12)
        .setText(text)
        .setTextColorResource(R.color.primary_text_white)
        .setTextTypeface(fontProvider.getTypeface("ProximaNova-Sbold"))
        .setTextSize(16f)
        .setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setArrowDrawableResource(R.drawable.ic_bubble_arrow_up)
        .setArrowTopPadding(6)
        .setIconDrawableResource(R.drawable.ic_clear_white_circle)
        .setIconSize(14)
        .setIconSpace(12)
        .setIconGravity(IconGravity.END)
        .setBalloonAnimation(BalloonAnimation.FADE)
        .setLifecycleOwner(builder.lifecycleOwner)
        .setDismissWhenClicked(true)
        .setOverlayShape(shape)
        .setOverlayColorResource(R.color.black_tr_70)
        .setIsVisibleOverlay(true)
        .setDismissWhenOverlayClicked(false)
        .setDismissWhenTouchOutside(false)
        .setOnBalloonDismissListener(object : OnBalloonDismissListener {
          override fun onBalloonDismiss() {
            onClosed()
          }
        })

      // onDisplayed runs here, before build and before any show call, so it marks creation rather
      // than actual display.
      onDisplayed()
      return builder.build()
    }

    /**
     * On M and up this XORs the light flag, so it toggles the flag rather than only clearing it.
     */
    private fun clearLightStatusBar(activity: Activity, @ColorInt darkColor: Int) {
      val window = activity.window
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility
        flags = flags xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = flags
        window.statusBarColor = darkColor
      } else {
        window.statusBarColor = Color.BLACK
      }
    }

    /**
     * The light-navigation flag exists from O. Below that the bar is forced to black.
     */
    private fun clearLightNavigationBar(activity: Activity, @ColorInt darkColor: Int) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val window = activity.window!!
        val decorView = window.decorView
        decorView.systemUiVisibility =
          decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        window.navigationBarColor = darkColor
      } else {
        activity.window.navigationBarColor = Color.BLACK
      }
    }

    /**
     * ORs in the light-status flag so status bar icons draw dark on the light colour. Below M it
     * is black.
     */
    private fun setLightStatusBar(activity: Activity, @ColorInt lightColor: Int) {
      val window = activity.window
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = flags
        window.statusBarColor = lightColor
      } else {
        window.statusBarColor = Color.BLACK
      }
    }

    fun setStatusBarColor(activity: Activity, @ColorInt color:Int) {
      val window = activity.window
      // The bar colour only takes effect when the translucent flag is cleared and the window draws
      // the system bar backgrounds.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = color
    }

    private fun setLightNavigationBar(activity: Activity, @ColorInt lightColor: Int) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val window = activity.window!!
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        decorView.systemUiVisibility = flags
        window.navigationBarColor = lightColor
      } else {
        activity.window.navigationBarColor = Color.BLACK
      }
    }

    fun  simulateNumberPickerChange(picker: NumberPicker) {
      try {
        // changeValueByOne is a private NumberPicker method, reached via reflection
        val method: Method = picker.javaClass.getDeclaredMethod("changeValueByOne",
          Boolean::class.javaPrimitiveType)
        // The method is private, so access must be opened before invoke. Every reflective failure
        // below is ignored, making the call a no-op when it fails.
        method.isAccessible = true
        // Passing true steps the picker up by one value.
        method.invoke(picker, true)
      } catch (ignored: NoSuchMethodException) {
      } catch (ex: IllegalArgumentException) {
      } catch (ex: IllegalAccessException) {
      } catch (ex: InvocationTargetException) {
      }

    }

    /**
     * Does nothing when the view is already in the requested state.
     */
    fun animateViewVisibility(view: View, animation: Animation, delay: Long = 0, hideView: Boolean) {
      if(hideView && view.visibility == View.VISIBLE
        || !hideView && view.visibility != View.VISIBLE) {
        animation.setAnimationListener(object : Animation.AnimationListener {
          override fun onAnimationStart(animation: Animation?) {
            // A shown view must become visible at the start, or its entrance animation would not
            // be seen.
            if (!hideView) {
              view.visibility = View.VISIBLE
            }
          }

          override fun onAnimationEnd(animation: Animation?) {
            // A hidden view becomes GONE only after the exit animation ends, so the animation
            // stays visible.
            if (hideView) {
              view.visibility = View.GONE
            }
          }

          override fun onAnimationRepeat(animation: Animation?) {
          }
        })
        // clearAnimation cancels any running animation before the new one starts after the delay.
        view.postOnAnimationDelayed({
          view.clearAnimation()
          view.startAnimation(animation)
        }, delay)
      }
    }

    /**
     * Moves by a relative delta, so repeated calls add up. Showing moves up by yDelta, which
     * defaults to the view's current height, and hiding moves down.
     */
    fun slideViewVisibility(view: View, yDelta: Float = view.height.toFloat(), duration: Long, delay: Long = 0, showView: Boolean, onAnimationStart: () -> Unit, onAnimationEnd: () -> Unit) {
      view.animate()
        .setDuration(duration)
        .setStartDelay(delay)
        .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationStart(animation: Animator) {
            onAnimationStart.invoke()
          }

          override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd.invoke()
          }
        })
        .translationYBy(yDelta * if(showView) -1 else 1)
    }

    /**
     * Fades out, swaps the text, then fades back in, each phase taking duration.
     */
    fun fadeTextSwitching(textView: TextView, newText: String, duration: Long) {
      textView.animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            textView.text = newText
            textView.animate()
              .alpha(1f)
              .setDuration(duration)
              .setListener(null)
          }
        })
    }

    /**
     * Runs after layout so the hit rect is real. The rect is grown to a 48dp square around its
     * centre.
     */
    fun fixTouchableArea(view: View,delegateView: View){
      view.post {
        val parentRect = Rect()
        view.getHitRect(parentRect)
        val minTouchTarget = dpToPx(view.context, 48)
        // The width is grown by the height difference. For example, a 32px tall view at density 1
        // gets 16px more, 8px on each side.
        val sizeDiff = minTouchTarget - parentRect.height()
        parentRect.top -= sizeDiff/2
        parentRect.left -= sizeDiff/2
        parentRect.bottom += sizeDiff/2
        parentRect.right += sizeDiff/2
        delegateView.touchDelegate = TouchDelegate(parentRect,view)
      }
    }

    /**
     * Emits from a line across the full screen width, 50px above the top edge, at 300 particles
     * per second for 3 seconds. Each particle lives 2 seconds.
     */
    fun initConfetti(konfettiView: KonfettiView) {
      konfettiView.build()
        .addColors(Color.BLUE, Color.CYAN, Color.YELLOW, Color.GREEN, Color.MAGENTA)
        .setDirection(0.0, 359.0)
        .setSpeed(1f, 5f)
        .setFadeOutEnabled(true)
        .setTimeToLive(2000L)
        .addShapes(Shape.Square, Shape.Circle)
        .addSizes(Size(12))
        .setPosition(0f,
          getScreenWidth().toFloat(),
          -50f,
          -50f)
        .streamFor(300, 3000L)
    }

    /**
     * Extends the toolbar under the status bar. Its height is the default action bar height plus
     * the status bar height, and top padding keeps the content below the status bar.
     */
    fun adjustToolbarSize(activity: Activity, toolbar: Toolbar) {
      val tintManager = SystemBarTintManager(activity)
      val statusBarHeight = tintManager.getConfig().getStatusBarHeight()
      toolbar.setMinimumHeight(activity.getResources()
        .getDimensionPixelSize(R.dimen.action_bar_min_height))
      val params = toolbar.getLayoutParams()
      params.height = activity.getResources()
        .getDimensionPixelSize(R.dimen.action_bar_default_height) + statusBarHeight
      toolbar.setLayoutParams(params)
      toolbar.setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * Returns true only on API 21 or 22 when the window has the translucent-status flag.
     */
    @Suppress("deprecation")
    fun hasTranslucentStatusBar(activity: Activity): Boolean {
      if (Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22) {
        return false
      }
      val winParams = activity.window.attributes
      val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
      // The infix and binds tighter than !=, so the masked flags are compared with 0.
      return winParams.flags and bits != 0
    }

    /**
     * Relative variants place start and end according to layout direction. 0 means no drawable on
     * that side.
     */
    fun setStartCompoundDrawables(context: Context, textView: TextView, @DrawableRes resId: Int) {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    }

    fun setTopCompoundDrawables(context: Context, textView: TextView, @DrawableRes resId: Int) {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0)
    }

    fun setEndCompoundDrawables(context: Context, textView: TextView, @DrawableRes resId: Int) {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }

    /**
     * Reads the app theme's actionBarSize and truncates it to whole pixels. A missing context or
     * theme gives 0.
     */
    fun calculateActionBarSize(context: Context?): Int {
      if (context == null) {
        return 0
      }

      val curTheme = context.theme ?: return 0

      val att = curTheme.obtainStyledAttributes(RES_IDS_ACTION_BAR_SIZE) ?: return 0

      val size = att.getDimension(0, 0f)
      // The TypedArray must be recycled after reading and is not used again.
      att.recycle()
      return size.toInt()
    }
  }
}
