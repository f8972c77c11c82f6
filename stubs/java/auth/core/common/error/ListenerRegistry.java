// Stand-in for the carrier sign-in kit's ListenerRegistry (not in the tree, no registry serves it): plain, called
// members only: keeps what is registered; nothing is ever dispatched.
package auth.core.common.error;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        listeners.add(listener);
    }
}
