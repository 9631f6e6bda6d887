/*
 * Declares an entity that adds nothing beyond what RestEntity defines.
 */
package com.lantatia.tvshowtime.model

class RestEmptyEntity() : RestEntity()
