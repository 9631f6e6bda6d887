// Stand-in for MotionViews (not served by any registry).
// Loads typefaces by name from the app's assets (fonts/<name>.ttf or .otf) and lists the
// .ttf fonts there, so a text entity can cycle through them.
package com.team.uptech.motionviews.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontProvider {

    private static final String DEFAULT_FONT_NAME = "Impact";

    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private List<String> fontNames;

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    /** The typeface of that name, or the default typeface when no such font is in the assets. */
    public Typeface getTypeface(String name) {
        if (name == null) {
            return Typeface.DEFAULT;
        }
        Typeface cached = typefaces.get(name);
        if (cached != null) {
            return cached;
        }
        Typeface typeface = null;
        AssetManager assets = resources.getAssets();
        for (String path : new String[]{"fonts/" + name + ".ttf", "fonts/" + name + ".otf", "fonts/" + name}) {
            if (exists(assets, path)) {
                try {
                    typeface = Typeface.createFromAsset(assets, path);
                    break;
                } catch (RuntimeException ignored) {
                    // not a font file, try the next name
                }
            }
        }
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        typefaces.put(name, typeface);
        return typeface;
    }

    private static boolean exists(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Names (without extension) of the .ttf fonts in the assets' fonts folder, sorted. */
    public List<String> getFontNames() {
        if (fontNames == null) {
            List<String> names = new ArrayList<>();
            try {
                String[] files = resources.getAssets().list("fonts");
                if (files != null) {
                    for (String file : files) {
                        if (file.endsWith(".ttf")) {
                            names.add(file.substring(0, file.length() - 4));
                        }
                    }
                }
            } catch (IOException ignored) {
                // no fonts folder
            }
            Collections.sort(names);
            if (names.isEmpty()) {
                names.add(DEFAULT_FONT_NAME);
            }
            fontNames = names;
        }
        return fontNames;
    }

}
