/*
 * Builds a preference screen with one checkbox per language and keeps the user's chosen comment
 * languages in sync with it. The languages come from the device's available locales, sorted by
 * display name, with one entry kept for each language code. Every toggle replaces
 * selectedLanguages with a new list, logs a tracking event and then starts updateCommentsLanguages
 * in the background. That method stores the list on the user and posts it to the server. onResume
 * rebuilds the whole screen, so the check marks always come from the current selection.
 */
package com.lantatia.tvshowtime.fragment

import android.content.SharedPreferences
import android.preference.CheckBoxPreference
import android.preference.Preference
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.rest.PostParameters
import com.lantatia.tvshowtime.widget.TZPreferenceCategory
import java.util.Locale
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EFragment
open class KCommentsLanguageSettingsFragment : TZPreferenceFragment() {

    @EventBusGreenRobot
    lateinit var bus : EventBus

    /**
     * Language codes of the current selection; toggles replace this list rather than change it in
     * place.
     */
    var selectedLanguages : ArrayList<String> = ArrayList()

    private fun initToolbar() {
        activity.setTitle(R.string.SelectLanguages)
    }

    @AfterInject
    fun init() {
        setScreenName("/settings/comments_languages")
        // The cast takes the user's own list, not a copy. Later toggles build a new list, which the
        // background save hands back to the user. If there is no user, the null fails the cast and
        // this throws.
        selectedLanguages = app.user?.commentsLanguages as ArrayList<String>
        app.saveCommentsLangConfigButtonEnabled(false)
    }

    fun load() {
        updateLanguages()
    }

    override fun onResume() {
        super.onResume()
        initToolbar()
        load()
    }

    /**
     * Checkbox state lives in selectedLanguages, not in SharedPreferences, so there is nothing to
     * react to here.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

    }

    /**
     * Sort key for the locale list; Locale.displayName is given in the default locale, so the
     * order follows the device language.
     */
    fun selector(locale: Locale) : String
    {
        return locale.displayName
    }

    @Background
    fun updateCommentsLanguages() {
        val _languages = selectedLanguages
        // This puts back the current selection list. It is then sent in full, so the server gets the
        // whole selection, not just the single toggle.
        app.user?.commentsLanguages = _languages

        app.user?.commentsLanguages?.let {
            var postParameters = PostParameters()
            postParameters.addCommentsLanguages(it)

            try {
                app.setUserParameters(postParameters)
            } catch (e: Exception) {
                networkError(e)
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateLanguages() {

        // Building preferences needs the activity as a context, so nothing is built while
        // detached.
        if (activity == null) return

        val root = preferenceManager.createPreferenceScreen(activity)
        val category = TZPreferenceCategory(activity)
        category.setTitle(R.string.LanguagesToDisplayInComments)

        root.addPreference(category)

        val locales = Locale.getAvailableLocales()

        if (locales.size > 1) {
            locales.sortWith(Comparator { o1, o2 -> compareValues(selector(o1), selector(o2)) })
        }

        val localesSet = HashSet<String>()

        // Keeps only the first locale seen for each language code. Because the list is sorted
        // first, the shortest name wins a shared prefix: "English" sorts before "English (United
        // States)", so the "en" checkbox is titled "English".
        fun filterLanguages(element: Locale) : Boolean {
            return localesSet.add(element.language)
        }

        val arrayLanguages = mutableListOf<Locale>()

        for (locale in locales) if (filterLanguages(locale)) arrayLanguages.add(locale)

        for (locale in arrayLanguages) {
            val checkBoxPreference = CheckBoxPreference(activity)
            // Not persisted, so toggling never writes to SharedPreferences.
            checkBoxPreference.isPersistent = false
            checkBoxPreference.key = locale.language
            checkBoxPreference.title = locale.displayName
            checkBoxPreference.isChecked = (selectedLanguages.find { it == locale.language } != null)

            checkBoxPreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                val key = locale.language
                if (newValue == true) {
                    trackingHelper.track("prf_language_include", JsonObject().apply {
                        addProperty(AppObjects.LANGUAGE.toString(), key)
                    })
                    this@KCommentsLanguageSettingsFragment.selectedLanguages = ArrayList(this@KCommentsLanguageSettingsFragment.selectedLanguages).apply { add(key) }
                } else {
                    trackingHelper.track("prf_language_exclude", JsonObject().apply {
                        addProperty(AppObjects.LANGUAGE.toString(), key)
                    })
                    this@KCommentsLanguageSettingsFragment.selectedLanguages = ArrayList(this@KCommentsLanguageSettingsFragment.selectedLanguages).apply { remove(key) }
                }

                this@KCommentsLanguageSettingsFragment.updateCommentsLanguages()
                // Returning true lets the checkbox take the new checked state.
                true
            }

            category.addPreference(checkBoxPreference)
        }

        // Replacing the screen on each call drops the checkboxes built on any earlier resume.
        preferenceScreen = root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
