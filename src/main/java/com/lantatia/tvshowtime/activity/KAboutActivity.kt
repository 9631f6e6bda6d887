/*
 * Shows the About screen as an AboutLibraries fragment listing the app's bundled libraries and
 * their licenses, inside the shared app-bar layout. Setup runs in order: init sets the screen name
 * and a global item animator after injection, initViews sets the toolbar title once views exist,
 * and load builds and attaches the library fragment. A callback toggles the layout's own progress
 * wheel while the library list loads, and a listener opens terms, privacy or website pages in a
 * web view when the about header's special buttons are tapped.
 */
package com.lantatia.tvshowtime.activity

import android.view.View
import com.mikepenz.aboutlibraries.LibTaskCallback
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.LibsConfiguration
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.pnikosis.materialishprogress.ProgressWheel
import com.lantatia.tvshowtime.R
import java.util.Calendar
import jp.wasabeef.recyclerview.animators.ScaleInBottomAnimator
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import timber.log.Timber

@EActivity(R.layout.activity_simple_appbar)
open class KAboutActivity : KBaseAppBarActivity() {

    /**
     * Logs each library's name, license name and repository link, using the R.string fields whose
     * names contain "define_" as the library definitions to look up.
     */
    private fun printLibraries() {
        val fields = R.string::class.java.fields.filter { field -> field.name.contains("define_") }.map { it.name }
        val libs = Libs(this, fields.toTypedArray())
        // get a list of available libraries
        val libraries = libs.prepareLibraries(this, emptyArray<String>(), emptyArray<String>(), true, true, true)
        // print each library with its license and repository link
        libraries.forEach { library -> Timber.d("%s\t%s\t%s", library.libraryName, library.license?.licenseName, library.repositoryLink) }
    }

    /**
     * LibsConfiguration is a shared singleton, so setting its animator here affects every library
     * list built afterwards, not just this screen's.
     */
    @AfterInject
    open fun init() {
        screenName = "/about"
        // Custom animation
        LibsConfiguration.getInstance().itemAnimator = ScaleInBottomAnimator()
    }

    /**
     * Runs after the layout is inflated, so the toolbar already exists when its title is set.
     */
    @AfterViews
    open fun initViews() {
        val title = resources.getString(R.string.AboutTitle)
        displayToolbarTitle(title)
    }

    /**
     * Passing all R.string fields lets AboutLibraries find its library definitions among the app's
     * string resources.
     */
    override fun load() {
        val libsBuilder = LibsBuilder()
            .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
            .withActivityTitle(getString(R.string.AppFor, app.appName, getString(R.string.Android)))
            .withAboutIconShown(true)
            .withAboutVersionShown(false)
            .withAboutVersionShownName(true)
            .withAboutDescription(getString(R.string.copyright,2003, Calendar.getInstance().get(Calendar.YEAR)))
            .withFields(R.string::class.java.fields)
            .withLicenseShown(true)
            .withShowLoadingProgress(false)
            .withLibTaskCallback(object : LibTaskCallback {
                // The library's own loading progress is turned off above, so the layout's
                // ProgressWheel shows while libraries load and is hidden when they finish.
                override fun onLibTaskStarted() {
                    findViewById<ProgressWheel>(R.id.loading).visibility = View.VISIBLE
                }

                override fun onLibTaskFinished(itemAdapter: ItemAdapter<*>) {
                    findViewById<ProgressWheel>(R.id.loading).visibility = View.GONE
                }
            })
            .withListener(object : LibsConfiguration.LibsListener {
                // Returning true marks the tap as handled; the else branch returns false so any
                // other button keeps the library's default handling.
                override fun onExtraClicked(view: View, button: Libs.SpecialButton): Boolean {
                    return when (button) {
                        Libs.SpecialButton.SPECIAL1 -> {
                            KWebViewActivity_.intent(this@KAboutActivity).url(getString(R.string.tvst_terms_url)).start()
                            true
                        } Libs.SpecialButton.SPECIAL2 -> {
                            KWebViewActivity_.intent(this@KAboutActivity).url(getString(R.string.tvst_privacy_url)).start()
                            true
                        } Libs.SpecialButton.SPECIAL3 -> {
                            KWebViewActivity_.intent(this@KAboutActivity).url(getString(R.string.website_url)).start()
                            true
                        } else -> false
                    }
                }

                override fun onIconClicked(view: View) {
                }

                // Each handler below returns false, leaving these icon and library clicks to
                // AboutLibraries' default behavior.
                override fun onIconLongClicked(view: View): Boolean {
                    return false
                }

                override fun onLibraryAuthorClicked(view: View, library: Library): Boolean {
                    return false
                }

                override fun onLibraryAuthorLongClicked(view: View, library: Library): Boolean {
                    return false
                }

                override fun onLibraryBottomClicked(view: View, library: Library): Boolean {
                    return false
                }

                override fun onLibraryBottomLongClicked(view: View, library: Library): Boolean {
                    return false
                }

                override fun onLibraryContentClicked(view: View, library: Library): Boolean {
                    return false
                }

                override fun onLibraryContentLongClicked(view: View, library: Library): Boolean {
                    return false
                }
            })
            .withAboutSpecial1(getString(R.string.AboutTerms))
            .withAboutSpecial2(getString(R.string.AboutPrivacy))
        // supportFragment() creates the configured fragment, and loadFragment places it in this
        // activity's layout.
        loadFragment(libsBuilder.supportFragment())
    }
}
