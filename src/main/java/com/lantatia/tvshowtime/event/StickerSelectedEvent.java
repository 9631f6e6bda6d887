/*
 * Carries one RestSticker, imported from the rest package rather than model, and returned by
 * getSticker.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.rest.RestSticker;

public class StickerSelectedEvent {

	public RestSticker sticker;
	
	public StickerSelectedEvent(RestSticker sticker) {
		this.sticker = sticker;
	}
	
	public RestSticker getSticker() {
		return sticker;
	}
}
