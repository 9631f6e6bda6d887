// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A span of a media file (start and end in microseconds; 0..0 means the whole file).
package org.m4m.domain;

public class FileSegment {
    private final long start;
    private final long end;

    public FileSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
