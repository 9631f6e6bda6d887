/*
 * Carries no fields; without data-class equality, instances compare by identity.
 */
package com.lantatia.tvshowtime.event

class KDisplayMoviesEvent
