/*
 * Declares one method through which a list fragment reports its list's internal width.
 */
package com.lantatia.tvshowtime.fragment;

public interface TZListFragment {

    int getListInternalWidth();
}
