/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lantatia.tvshowtime.rest;

class RestMedia$$Parcelable$1
{


}
