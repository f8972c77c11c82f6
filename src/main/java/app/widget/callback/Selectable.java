/*
 * Lets an object report and change its selected state.
 */
package app.widget.callback;

public interface Selectable {
    boolean isSelected();
    void setSelected(boolean selected);
}
