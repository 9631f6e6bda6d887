/*
 * Hosts a Flutter screen inside a child activity. It attaches a FlutterFragment bound to the
 * cached engine named by engineId and passes the activity's lifecycle, back, intent, permission,
 * memory and user-leave callbacks on to that fragment. When newEngine is true, init takes a new id
 * from flutterHelper and pre-creates the engine, onCreate builds the fragment for that id, and
 * onDestroy deletes the engine. Otherwise the given id is reused and its engine is left alive.
 * load combines route and params into a URL that carries a darkMode query value, then asks
 * flutterHelper to move the engine to it.
 */
package com.lantatia.tvshowtime.activity

import android.content.Intent
import android.os.Bundle

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.FlutterHelper

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity
abstract class KBaseFlutterActivity : KBaseChildActivity() {
    init {
        dayNightStatusBar = true
        dayNightNavigationBar = true
        needsToBeLogged = false
    }

    /**
     * Looked up by tag in onCreate and null again after onDestroy, so every forwarding method
     * below does nothing while no fragment exists.
     */
    private var flutterFragment: FlutterFragment? = null

    @Bean
    lateinit var flutterHelper: FlutterHelper

    @JvmField
    @Extra
    @InstanceState
    final var params: String? = null

    @JvmField
    @Extra
    @InstanceState
    final var route: String? = null

    @JvmField
    @Extra
    @InstanceState
    final var transparencyMode: TransparencyMode? = null

    /**
     * Kept as given only when newEngine is false; if it is null, no fragment is created and load
     * sends no route change.
     */
    @JvmField
    @Extra
    @InstanceState
    final var engineId: String? = "flutter_engine"

    @JvmField
    @Extra
    @InstanceState
    final var newEngine: Boolean = true

    override fun getSlideDirection(): KBaseChildActivity.SlideDirection {
        return KBaseChildActivity.SlideDirection.NONE
    }

    /**
     * Runs after injection, so flutterHelper is usable here; a generated id replaces any engineId
     * passed as an extra.
     */
    @AfterInject
    fun init() {
        // A fresh engine gets its own id and is created ahead of the fragment
        if (newEngine) {
            engineId = flutterHelper.nextEngineId
            flutterHelper.preCreateEngine()
        }
    }

    /**
     * Route "/show" with params "id=5" becomes "/show?darkMode=<param>&id=5"; params are appended
     * unescaped, and nothing is sent when route or engineId is null.
     */
    override fun load() {
        route?.let {
            val url = String.format("%s?%s=%s", it, "darkMode", darkModeHelper.getFlutterDarkModeParam())
            val query = params?.let { params -> String.format("&%s", params) } ?: ""
            engineId?.let { engineId ->
                flutterHelper.changeRoute(engineId, "$url$query")
            }
        }
    }

    /**
     * super is not called, so back navigation is left entirely to the Flutter fragment, and
     * nothing happens while the fragment is null.
     */
    override fun onBackPressed() {
        flutterFragment?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the FragmentManager has already restored the fragment, so it is reused
        // rather than a second one being added.
        flutterFragment = supportFragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) as FlutterFragment?
        if (flutterFragment == null) {
            engineId?.let {
                // The engine must already be in the cache under this id when the fragment
                // attaches; transparency defaults to transparent when no mode was passed.
                val newFlutterFragment = FlutterFragment.withCachedEngine(it)
                    .transparencyMode(transparencyMode ?: TransparencyMode.transparent)
                    .build<FlutterFragment>()
                flutterFragment = newFlutterFragment
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, newFlutterFragment, TAG_FLUTTER_FRAGMENT).commit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        flutterFragment?.onDestroy()
        flutterFragment = null
        // Only an engine this activity created is deleted, so an engine shared under a passed-in
        // id stays alive.
        if (newEngine) engineId?.let { flutterHelper.deleteEngine(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            flutterFragment?.onNewIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        flutterFragment?.onPause()
    }

    override fun onStop() {
        super.onStop()
        flutterFragment?.onStop()
    }

    override fun onPostResume() {
        super.onPostResume()
        flutterFragment?.onPostResume()
        // System bar colors are reapplied each time the activity comes back to the foreground.
        handleSystemBarsColors()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        flutterFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        flutterFragment?.onResume()
    }

    override fun onStart() {
        super.onStart()
        flutterFragment?.onStart()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        flutterFragment?.onTrimMemory(level)
    }

    override fun onUserLeaveHint() {
        flutterFragment?.onUserLeaveHint()
    }

    companion object {
        private const val TAG_FLUTTER_FRAGMENT: String = "flutter_fragment"
    }
}
