// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A media location given as a string (a file path or an Android URI).
package org.m4m;

public class Uri {
    private final String uri;

    public Uri(String uri) {
        this.uri = uri;
    }

    public String getString() {
        return uri;
    }
}
