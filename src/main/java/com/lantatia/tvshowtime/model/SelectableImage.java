/*
 * Keeps three UI flags for an image: edit mode, selected and clicked. Each starts false and is
 * changed by its setter or flipped by its toggle method. The flags carry Parceler's @Transient
 * annotation, not Java's transient keyword.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Transient;

public class SelectableImage implements Serializable {

    @Transient
    private boolean editMode = false;
    @Transient
    private boolean selected = false;
    @Transient
    private boolean clicked = false;

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Each toggle flips only its own flag; the other two keep their values.
     */
    public void toggleEditMode() {
        this.editMode = !this.editMode;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public void toggleClicked() {
        this.clicked = !this.clicked;
    }
}
