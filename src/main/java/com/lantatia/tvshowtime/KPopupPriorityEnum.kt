/*
 * Ranks popups by declaration order for isPopupRequired. Each entry reads its requirement flag
 * from PopupRequirements by property reference, and only entries marked as blockers can suppress
 * popups ranked after them.
 */
package com.lantatia.tvshowtime

import kotlin.reflect.KProperty1

enum class KPopupPriorityEnum(val isRequired: KProperty1<PopupRequirements, Boolean>,
                              val isBlocker: Boolean) {
    SIGN_UP_DIALOG(PopupRequirements::isSignUpDialogRequired, true),
    FB_CTA(PopupRequirements::isFbCtaRequired, false),
    EMAIL_DIALOG(PopupRequirements::isEmailDialogRequired, true),
    EMAIL_CTA(PopupRequirements::isEmailCtaRequired, true),
    DARK_MODE_ANNOUNCEMENT(PopupRequirements::isDarkModeAnnouncementRequired, true),
    MOVIES_ANNOUNCEMENT(PopupRequirements::isMoviesAnnouncementRequired, true),
}
