/*
 * Read-only flags reporting which call-to-action prompts, dialogs and announcements should
 * currently be shown.
 */
package com.lantatia.tvshowtime

interface PopupRequirements {

    val isEmailCtaRequired: Boolean

    val isEmailDialogRequired: Boolean

    val isSignUpDialogRequired: Boolean

    val isFbCtaRequired: Boolean

    val isMoviesAnnouncementRequired: Boolean

    val isDarkModeAnnouncementRequired: Boolean
}
