/*
 * Holds a tab position, a query string and a reload flag, all private and fixed at construction.
 */
package com.lantatia.tvshowtime.event;

public class SearchTabEvent {
    private int position;
    private String query;
    /**
     * The false default is always replaced, since the only constructor assigns this field.
     */
    private boolean forceReload = false;

    public SearchTabEvent(int position, String query, boolean forceReload) {
        this.position = position;
        this.query = query;
        this.forceReload = forceReload;
    }

    public int getPosition() {
        return position;
    }

    public String getQuery() {
        return query;
    }

    public boolean isForceReload() { return forceReload; }
}
