/*
 * Returned by loader subscribe calls; reload starts that load again.
 */
package app.paging;

public interface Reload {

    void reload();
}
