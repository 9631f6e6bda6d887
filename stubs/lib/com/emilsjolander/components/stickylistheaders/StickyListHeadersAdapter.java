// Stand-in for StickyListHeaders 1.x (old com.emilsjolander.components package) (not served by any registry).
// A list adapter whose items are grouped under headers: items with the same header id share one.
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
