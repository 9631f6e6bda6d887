/*
 * Field-less concrete RestEntityObject used as Jackson's fallback for unmapped type names.
 */
package com.lantatia.tvshowtime.model;

public class RestEmptyEntityObject extends RestEntityObject {

}
