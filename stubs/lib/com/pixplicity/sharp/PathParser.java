// Stand-in for Sharp (SVG) (not served by any registry).
// Turns the "d" attribute of an SVG path into an android Path (arcs become straight lines).
package com.pixplicity.sharp;

import android.graphics.Path;

/**
 * Splits the path data into command letters and numbers, then walks the tokens, reusing the last
 * command for extra numbers, and tracks the current point, subpath start and last control point
 * for S and T; "M10 10 l5 0" gives moveTo(10,10), then lineTo(15,10).
 */
final class PathParser {

    private PathParser() {
    }

    static Path parse(String d) {
        Path path = new Path();
        if (d == null) {
            return path;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?").matcher(d);
        java.util.List<String> tokens = new java.util.ArrayList<>();
        while (m.find()) {
            tokens.add(m.group());
        }
        float x = 0f, y = 0f, startX = 0f, startY = 0f, lastCx = 0f, lastCy = 0f;
        char command = 'M';
        char previous = ' ';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            if (Character.isLetter(t.charAt(0))) {
                command = t.charAt(0);
                i++;
                if (command == 'Z' || command == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                    previous = command;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(command);
            float ox = rel ? x : 0f;
            float oy = rel ? y : 0f;
            try {
                switch (Character.toUpperCase(command)) {
                    case 'M':
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.moveTo(x, y);
                        startX = x;
                        startY = y;
                        command = rel ? 'l' : 'L';
                        break;
                    case 'L':
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = ox + f(tokens, i++);
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = oy + f(tokens, i++);
                        path.lineTo(x, y);
                        break;
                    case 'C': {
                        float x1 = ox + f(tokens, i++), y1 = oy + f(tokens, i++);
                        float x2 = ox + f(tokens, i++), y2 = oy + f(tokens, i++);
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.cubicTo(x1, y1, x2, y2, x, y);
                        lastCx = x2;
                        lastCy = y2;
                        break;
                    }
                    case 'S': {
                        boolean smooth = "CcSs".indexOf(previous) >= 0;
                        float x1 = smooth ? 2 * x - lastCx : x;
                        float y1 = smooth ? 2 * y - lastCy : y;
                        float x2 = ox + f(tokens, i++), y2 = oy + f(tokens, i++);
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.cubicTo(x1, y1, x2, y2, x, y);
                        lastCx = x2;
                        lastCy = y2;
                        break;
                    }
                    case 'Q': {
                        float x1 = ox + f(tokens, i++), y1 = oy + f(tokens, i++);
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.quadTo(x1, y1, x, y);
                        lastCx = x1;
                        lastCy = y1;
                        break;
                    }
                    case 'T': {
                        boolean smooth = "QqTt".indexOf(previous) >= 0;
                        float x1 = smooth ? 2 * x - lastCx : x;
                        float y1 = smooth ? 2 * y - lastCy : y;
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.quadTo(x1, y1, x, y);
                        lastCx = x1;
                        lastCy = y1;
                        break;
                    }
                    // SVG defines A as an elliptical arc; here its radii, rotation and flags are
                    // skipped, and a straight line goes to the end point.
                    case 'A':
                        i += 5; // radii, rotation and flags
                        x = ox + f(tokens, i++);
                        y = oy + f(tokens, i++);
                        path.lineTo(x, y);
                        break;
                    default:
                        i++;
                        break;
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                // A missing or malformed number ends parsing, and the path built so far is
                // returned.
                break;
            }
            previous = command;
        }
        return path;
    }

    private static float f(java.util.List<String> tokens, int i) {
        return Float.parseFloat(tokens.get(i));
    }
}
