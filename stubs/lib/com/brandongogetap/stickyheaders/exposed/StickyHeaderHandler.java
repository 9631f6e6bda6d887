// Stand-in for StickyHeaders (not served by any registry).
// Gives the StickyLayoutManager the adapter's data, in which StickyHeader items are headers.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
