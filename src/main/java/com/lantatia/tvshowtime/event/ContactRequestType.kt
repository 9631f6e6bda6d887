/*
 * Lists three contact request kinds: FACEBOOK, TWITTER and CONTACT.
 */
package com.lantatia.tvshowtime.event

enum class ContactRequestType {
    FACEBOOK,
    TWITTER,
    CONTACT
}
