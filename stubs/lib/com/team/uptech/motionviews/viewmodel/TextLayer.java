// Stand-in for MotionViews (not served by any registry).
// The layer of a text entity: its text, font and whether the text has an outline (border).
package com.team.uptech.motionviews.viewmodel;

public class TextLayer extends Layer {
    private String text = "";
    private Font font = new Font();
    private boolean border;

    public TextLayer() {
    }

    public TextLayer(TextLayer other) {
        super(other);
        if (other != null) {
            this.text = other.text;
            this.font = other.font != null ? new Font(other.font) : new Font();
            this.border = other.border;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font != null ? font : new Font();
    }

    public boolean getBorder() {
        return border;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }
}
