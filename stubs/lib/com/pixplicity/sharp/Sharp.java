// Stand-in for Sharp (SVG) (not served by any registry).
// Reads a small SVG from a raw resource (rect, circle, ellipse, line, polygon, polyline and path
// shapes with fill/stroke colours, in groups with translate/scale/matrix transforms) into a
// drawable shown by a view; a resource that is not SVG is shown as a normal drawable.
package com.pixplicity.sharp;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Sharp {

    private final Resources resources;
    private final int resourceId;

    private Sharp(Resources resources, int resourceId) {
        this.resources = resources;
        this.resourceId = resourceId;
    }

    public static Sharp loadResource(Resources resources, int resourceId) {
        return new Sharp(resources, resourceId);
    }

    /** Shows the picture in the view (as an ImageView's drawable, else as its background). */
    public void into(View view) {
        Drawable drawable = drawable();
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** The picture as a drawable. */
    private Drawable drawable() {
        Picture picture = null;
        // If the resource cannot be read or parsed as SVG, this stub silently falls back to a
        // normal drawable, whereas the library's parser throws SvgParseException.
        try (InputStream in = resources.openRawResource(resourceId)) {
            picture = new Parser().parse(in);
        } catch (Exception notSvg) {
            picture = null;
        }
        if (picture != null) {
            return new PictureDrawable(picture);
        }
        return resources.getDrawable(resourceId, null);
    }

    private static final class Style {
        Integer fill = Color.BLACK;
        Integer stroke;
        float strokeWidth = 1f;
        float opacity = 1f;
        Path.FillType fillType = Path.FillType.WINDING;

        Style copy() {
            Style s = new Style();
            s.fill = fill;
            s.stroke = stroke;
            s.strokeWidth = strokeWidth;
            s.opacity = opacity;
            s.fillType = fillType;
            return s;
        }
    }

    private static final class Parser {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Deque<Style> styles = new ArrayDeque<>();
        private final Deque<Integer> saves = new ArrayDeque<>();
        private Canvas canvas;
        private Picture picture;

        Picture parse(InputStream in) throws Exception {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            boolean sawSvg = false;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("svg".equals(tag)) {
                        sawSvg = true;
                        beginSvg(parser);
                    } else if (canvas != null) {
                        start(tag, parser);
                    }
                } else if (event == XmlPullParser.END_TAG && canvas != null) {
                    String tag = parser.getName();
                    if ("g".equals(tag) || "svg".equals(tag) || "a".equals(tag)) {
                        styles.pop();
                        canvas.restoreToCount(saves.pop());
                    }
                }
            }
            if (!sawSvg || picture == null) {
                return null;
            }
            picture.endRecording();
            return picture;
        }

        private void beginSvg(XmlPullParser p) {
            float width = length(p.getAttributeValue(null, "width"), -1f);
            float height = length(p.getAttributeValue(null, "height"), -1f);
            RectF viewBox = null;
            String vb = p.getAttributeValue(null, "viewBox");
            if (vb != null) {
                float[] v = numbers(vb);
                if (v.length == 4) {
                    viewBox = new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                }
            }
            if (width <= 0) {
                width = viewBox != null ? viewBox.width() : 100f;
            }
            if (height <= 0) {
                height = viewBox != null ? viewBox.height() : 100f;
            }
            picture = new Picture();
            canvas = picture.beginRecording((int) Math.ceil(width), (int) Math.ceil(height));
            saves.push(canvas.save());
            if (viewBox != null && viewBox.width() > 0 && viewBox.height() > 0) {
                Matrix m = new Matrix();
                m.setRectToRect(viewBox, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
                canvas.concat(m);
            }
            Style style = new Style();
            applyStyle(style, p);
            styles.push(style);
        }

        private void start(String tag, XmlPullParser p) {
            if ("g".equals(tag) || "a".equals(tag)) {
                Style style = styles.peek().copy();
                applyStyle(style, p);
                styles.push(style);
                saves.push(canvas.save());
                transform(p.getAttributeValue(null, "transform"));
                return;
            }
            Path path = shape(tag, p);
            if (path == null) {
                return;
            }
            Style style = styles.peek().copy();
            applyStyle(style, p);
            int save = canvas.save();
            transform(p.getAttributeValue(null, "transform"));
            path.setFillType(style.fillType);
            if (style.fill != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(withOpacity(style.fill, style.opacity));
                canvas.drawPath(path, paint);
            }
            if (style.stroke != null && style.strokeWidth > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(style.strokeWidth);
                paint.setColor(withOpacity(style.stroke, style.opacity));
                canvas.drawPath(path, paint);
            }
            canvas.restoreToCount(save);
        }

        private static int withOpacity(int color, float opacity) {
            int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
            return (color & 0x00FFFFFF) | (alpha << 24);
        }

        private Path shape(String tag, XmlPullParser p) {
            Path path = new Path();
            switch (tag) {
                case "rect": {
                    float x = length(p.getAttributeValue(null, "x"), 0f);
                    float y = length(p.getAttributeValue(null, "y"), 0f);
                    float w = length(p.getAttributeValue(null, "width"), 0f);
                    float h = length(p.getAttributeValue(null, "height"), 0f);
                    float rx = length(p.getAttributeValue(null, "rx"), 0f);
                    float ry = length(p.getAttributeValue(null, "ry"), rx);
                    if (rx > 0f || ry > 0f) {
                        path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
                    } else {
                        path.addRect(x, y, x + w, y + h, Path.Direction.CW);
                    }
                    return path;
                }
                case "circle": {
                    path.addCircle(length(p.getAttributeValue(null, "cx"), 0f), length(p.getAttributeValue(null, "cy"), 0f),
                            length(p.getAttributeValue(null, "r"), 0f), Path.Direction.CW);
                    return path;
                }
                case "ellipse": {
                    float cx = length(p.getAttributeValue(null, "cx"), 0f);
                    float cy = length(p.getAttributeValue(null, "cy"), 0f);
                    float rx = length(p.getAttributeValue(null, "rx"), 0f);
                    float ry = length(p.getAttributeValue(null, "ry"), 0f);
                    path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                    return path;
                }
                case "line": {
                    path.moveTo(length(p.getAttributeValue(null, "x1"), 0f), length(p.getAttributeValue(null, "y1"), 0f));
                    path.lineTo(length(p.getAttributeValue(null, "x2"), 0f), length(p.getAttributeValue(null, "y2"), 0f));
                    return path;
                }
                case "polygon":
                case "polyline": {
                    float[] v = numbers(p.getAttributeValue(null, "points"));
                    for (int i = 0; i + 1 < v.length; i += 2) {
                        if (i == 0) {
                            path.moveTo(v[i], v[i + 1]);
                        } else {
                            path.lineTo(v[i], v[i + 1]);
                        }
                    }
                    if ("polygon".equals(tag)) {
                        path.close();
                    }
                    return path;
                }
                case "path":
                    return PathParser.parse(p.getAttributeValue(null, "d"));
                // Any tag other than these shapes and groups draws nothing in this stub, including
                // text elements, which the library renders.
                default:
                    return null;
            }
        }

        private void applyStyle(Style style, XmlPullParser p) {
            Map<String, String> props = new HashMap<>();
            for (String name : new String[]{"fill", "stroke", "stroke-width", "opacity", "fill-opacity", "fill-rule"}) {
                String v = p.getAttributeValue(null, name);
                if (v != null) {
                    props.put(name, v);
                }
            }
            String css = p.getAttributeValue(null, "style");
            if (css != null) {
                for (String part : css.split(";")) {
                    int colon = part.indexOf(':');
                    if (colon > 0) {
                        props.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
                    }
                }
            }
            if (props.containsKey("fill")) {
                style.fill = color(props.get("fill"));
            }
            if (props.containsKey("stroke")) {
                style.stroke = color(props.get("stroke"));
            }
            if (props.containsKey("stroke-width")) {
                style.strokeWidth = length(props.get("stroke-width"), 1f);
            }
            if (props.containsKey("opacity")) {
                style.opacity *= length(props.get("opacity"), 1f);
            }
            if (props.containsKey("fill-opacity")) {
                style.opacity *= length(props.get("fill-opacity"), 1f);
            }
            if (props.containsKey("fill-rule")) {
                style.fillType = "evenodd".equals(props.get("fill-rule")) ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
            }
        }

        private void transform(String value) {
            if (value == null) {
                return;
            }
            String s = value.trim();
            while (!s.isEmpty()) {
                int open = s.indexOf('(');
                int close = s.indexOf(')');
                if (open < 0 || close < open) {
                    return;
                }
                String name = s.substring(0, open).trim().replace(",", "");
                float[] v = numbers(s.substring(open + 1, close));
                Matrix m = new Matrix();
                switch (name) {
                    case "translate":
                        m.setTranslate(v.length > 0 ? v[0] : 0f, v.length > 1 ? v[1] : 0f);
                        break;
                    case "scale":
                        m.setScale(v.length > 0 ? v[0] : 1f, v.length > 1 ? v[1] : (v.length > 0 ? v[0] : 1f));
                        break;
                    case "rotate":
                        if (v.length >= 3) {
                            m.setRotate(v[0], v[1], v[2]);
                        } else if (v.length == 1) {
                            m.setRotate(v[0]);
                        }
                        break;
                    case "matrix":
                        if (v.length == 6) {
                            m.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f});
                        }
                        break;
                    default:
                        break;
                }
                canvas.concat(m);
                s = s.substring(close + 1).trim();
            }
        }

        private static Integer color(String value) {
            if (value == null) {
                return null;
            }
            String v = value.trim().toLowerCase(Locale.US);
            if (v.isEmpty() || "none".equals(v) || "transparent".equals(v)) {
                return null;
            }
            try {
                if (v.startsWith("#") && v.length() == 4) {
                    v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
                }
                if (v.startsWith("rgb(")) {
                    float[] c = numbers(v.substring(4, v.indexOf(')')));
                    return Color.rgb((int) c[0], (int) c[1], (int) c[2]);
                }
                return Color.parseColor(v);
            } catch (RuntimeException e) {
                // A colour that cannot be parsed becomes black here, and that includes gradient
                // references such as url(#id); the library draws linear and radial gradients for
                // these.
                return Color.BLACK;
            }
        }
    }

    static float length(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        String v = value.trim().replaceAll("(px|pt|%)$", "");
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static float[] numbers(String value) {
        if (value == null) {
            return new float[0];
        }
        java.util.List<Float> out = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?").matcher(value);
        while (m.find()) {
            out.add(Float.parseFloat(m.group()));
        }
        float[] result = new float[out.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = out.get(i);
        }
        return result;
    }
}
