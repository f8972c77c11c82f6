/*
 * Returns a page width of 1 for every position; neither argument is read.
 */
package app.widget.callback;

public final class PageWidthHelper {
    public static float getPageWidth(PageWidthProvider provider, int position) {
        return 1.f;
    }
}
