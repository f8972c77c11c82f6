/*
 * Tag string that implements Selectable; selected is volatile, so a setSelected write on one
 * thread is visible to isSelected on another.
 */
package com.ralnorix.kankan.data.entity;

import app.widget.callback.Selectable;

public class SelectableTag implements Selectable {
    public String tag;

    public volatile boolean selected;

    public String getTag() {
        return tag;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
