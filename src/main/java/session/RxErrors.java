/*
 * Follows causes down through nested OnErrorNotImplementedException wrappers, stopping at the
 * first cause of any other type or at null.
 */
package session;

import io.reactivex.exceptions.OnErrorNotImplementedException;

public final class RxErrors {

    public static void unwrap(Throwable t) {
        if (t instanceof OnErrorNotImplementedException) {
            unwrap(t.getCause());
        }
    }
}
