/*
 * Declares the search entry point that takes a query, a total count and a page, and an enum of
 * three tab kinds.
 */
package com.lantatia.tvshowtime.adapter;

public abstract class SearchAdapter {

    public enum TAB{
        SHOW, USER, PRODUCT;
    }

    public abstract void search(String query, int totalCount, int page);
}
