/*
 * Settings preference that shows the current language in its row's TextView, refreshing it on bind
 * and on each update.
 */
package com.lantatia.tvshowtime.preferences

import android.content.Context
import android.preference.Preference
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.lantatia.tvshowtime.R

class KSelectLanguagesPreference(context: Context?, attrs: AttributeSet?): Preference(context, attrs) {

    var currentLanguage: String? = null
    var currentLanguageText: TextView? = null

    override fun onBindView(view: View?) {
        super.onBindView(view)
        currentLanguageText = view?.findViewById<TextView>(R.id.currentLanguage) as TextView
        currentLanguageText?.text = currentLanguage
    }

    /**
     * Saves the language for later binds and sets the text now if a view is already bound.
     */
    fun updateCurrentLanguage(language: String) {
        this.currentLanguage = language;
        currentLanguageText?.text = language
    }
}
