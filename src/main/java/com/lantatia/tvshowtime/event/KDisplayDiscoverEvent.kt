/*
 * Field-less class whose instances hold no data; equality falls back to identity.
 */
package com.lantatia.tvshowtime.event

class KDisplayDiscoverEvent
