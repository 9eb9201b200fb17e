package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft's registry: values under their keys, in registration order.
 */
public final class class_2378<T> implements Iterable<T> {
    private final Map<class_5321<T>, T> entries = new LinkedHashMap<>();

    /** The host's registration. */
    public T add(class_2960 id, T value) {
        entries.put(new class_5321<>(id), value);
        return value;
    }

    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return entries.entrySet();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
