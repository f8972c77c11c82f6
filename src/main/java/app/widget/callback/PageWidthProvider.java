/*
 * Supplies a title and a width for each page position.
 */
package app.widget.callback;

public interface PageWidthProvider {
    CharSequence getPageTitle(int position);

    float getPageWidth(int position);
}
