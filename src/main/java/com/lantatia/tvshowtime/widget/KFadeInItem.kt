/*
 * Empty marker interface that declares no members for implementers.
 */
package com.lantatia.tvshowtime.widget

interface KFadeInItem
