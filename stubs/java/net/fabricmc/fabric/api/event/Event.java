/* Stand-in for Fabric API's Event: listeners in order of registration, called through invoker(). */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** combine makes the invoker from the live list of listeners. */
    public Event(Function<List<T>, T> combine) {
        invoker = combine.apply(listeners);
    }

    /**
     * A null listener is kept here; Fabric API refuses it with an exception.
     */
    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
