// Stand-in for StickyHeaders (not served by any registry).
// Marker for adapter data items that are section headers (they stick to the top when scrolled).
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
