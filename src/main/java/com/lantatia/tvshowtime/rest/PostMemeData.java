/*
 * Converts a captionable image into a Gson-ready payload made of image metadata, the kept
 * captions, the kept stickers and an optional drawing. Caption and sticker positions are rescaled
 * by their width and height ratios before they are sent. Caption fonts carry a black stroke only
 * when the caption asks for one. The inner classes mirror the JSON shape, so field names such as
 * flip_horizontal become JSON keys.
 */
package com.lantatia.tvshowtime.rest;

import android.graphics.Point;

import com.lantatia.tvshowtime.model.RestCaption;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostMemeData {

	private static final String TAG = "PostMemeData";

	public String id;
	public List<PostMemeCaption> captions;
	public List<PostMemeSticker> stickers;
	public String image;
	public Float width;
	public Float height;
	public String type;
	public DrawnImage drawn_image;
	public boolean has_drawing;

	public PostMemeData(RestCaptionableImage imageCaption) {
		id = imageCaption.getId();
		width = imageCaption.getWidth();
		height = imageCaption.getHeight();
		image = imageCaption.getImage();
		type = imageCaption.getType();
		captions = new ArrayList<PostMemeCaption>();
		has_drawing = imageCaption.hasDrawing();
		// Captions with null or empty text are dropped, so the captions list can be shorter than
		// the source.
		for (RestCaption caption : imageCaption.getCaptions()) {
			if (!StringUtils.isNullOrEmpty(caption.getText())) {
				PostMemeCaption memeCaption = new PostMemeCaption(caption);
				captions.add(memeCaption);
			}
		}
		stickers = new ArrayList<PostMemeSticker>();
		// Stickers whose image URL is null or empty are dropped the same way.
		for (RestSticker sticker : imageCaption.getStickers()) {
			if (!StringUtils.isNullOrEmpty(sticker.getImage().getUrl())) {
				PostMemeSticker memeSticker = new PostMemeSticker(sticker);
				stickers.add(memeSticker);
			}
		}
		String drawing = imageCaption.getDrawnImageData();
		// drawn_image stays null when there is no drawing data.
		if (drawing != null) {
			drawn_image = new DrawnImage(drawing);
		}
	}

	public class PostMemeCaption {

		public Point position;
		public String text;
		public Font font;

		private PostMemeCaption(RestCaption caption) {
			Point point = caption.getPosition();
			Float widthRation = caption.getWidthRatio();
			Float heightRatio = caption.getHeightRatio();
			// Example: x 100 with ratio 1.5 gives 150; y 200 with ratio 0.5 rounds to 100, and
			// adding half of a text size of 40 gives 120. The Point returned by getPosition is
			// changed in place and then kept.
			point.set(Math.round(point.x * widthRation), (int) (Math.round(point.y * heightRatio)
					+ caption.getTextSize() / 2.0f));
			position = point;

			text = caption.getText();
			// Any font name other than "Impact" maps to ariblk.ttf.
			String name = "Impact".equals(caption.getFontName()) ? "Impact.ttf"
					: "ariblk.ttf";
			font = new Font(name, caption.getFontScale(), caption.getStroke());
		}
	}

	public class Font {

		public String name;
		public Float scale;
		public Stroke stroke;

		private Font(String name, Float scale, Boolean stroke) {
			this.name = name;
			this.scale = scale;
			// Without a stroke, the stroke field stays null.
			if (stroke) {
				this.stroke = new Stroke("#000000", 4);
			}
		}
	}

	public class Stroke {

		public String color;
		public Integer width;

		private Stroke(String color, Integer width) {
			this.color = color;
			this.width = width;
		}
	}

	public class PostMemeSticker {

		public Point position;
		public String shortcut;
		public String image;
		public float ratio;
		public float rotate;
		public String thumbnail;
		public boolean flip_horizontal;
		public boolean flip_vertical;

		private PostMemeSticker(RestSticker sticker) {
			// intValue truncates before scaling, so x 10.7 with ratio 2 gives 20, not 21.
			int x = Math.round(sticker.getX().intValue() * sticker.getWidthRatio());
			int y = Math.round(sticker.getY().intValue() * sticker.getHeightRatio());
			position = new Point(x, y);
			shortcut = sticker.getShortcut();
			image = sticker.getImage().getUrl();
			thumbnail = sticker.getThumbnail().getUrl();
			ratio = sticker.getRatio();
			rotate = sticker.getRotate();
			flip_horizontal = sticker.getFlipHorizontal();
			flip_vertical = sticker.getFlipVertical();
		}
	}

	public class DrawnImage {
		public String data;

		private DrawnImage(String data) {
			this.data = data;
		}
	}
}
