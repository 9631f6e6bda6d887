/*
 * Sets view content descriptions, either built from an EditText's hint or passed in directly.
 */
package com.lantatia.tvshowtime.util

import android.view.View
import android.widget.EditText

class AccessibilityUtils {
    companion object {
        fun initContentDescriptionForAutomation(view: View) {
            if (view is EditText) {
                val editText = view as EditText
                // Only an EditText with a non-empty hint changes: its hint is camel-cased by
                // StringUtils and "Input" is added. Other views keep their description.
                if (!editText.hint.isNullOrEmpty()) {
                    view.contentDescription =
                        StringUtils.toCamelCase(
                            editText.hint.toString(),
                            false,
                            true
                        ) + "Input"
                }
            }
        }

        fun initViewContentDescriptionForAutomation(view: View, accessibilityId: String?) {
            // A null id clears any existing description.
            view.contentDescription = accessibilityId
        }
    }
}
