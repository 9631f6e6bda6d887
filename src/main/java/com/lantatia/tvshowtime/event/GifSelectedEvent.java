/*
 * Carries one RestGif, set once at construction because no setter exists.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestGif;

public class GifSelectedEvent {
    private RestGif gif;

    public GifSelectedEvent(RestGif gif) {
        this.gif = gif;
    }

    public RestGif getGif() {
        return gif;
    }
}
