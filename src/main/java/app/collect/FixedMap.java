/*
 * Static factories for hash maps. copyOf returns a mutable FixedMap copy, while the two of
 * overloads return unmodifiable views over fresh one- or two-entry maps, so writes to those throw
 * UnsupportedOperationException.
 */
package app.collect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class FixedMap<K,V> extends HashMap<K,V> {

    private FixedMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public static <K,V> FixedMap<K,V> copyOf(Map<? extends K, ? extends V> map) {
        return new FixedMap<>(map);
    }

    public static <K, V> Map<K, V> of(K k1, V v1) {
        HashMap <K, V> map = new HashMap<>(1);
        map.put(k1, v1);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
        HashMap <K, V> map = new HashMap<>(2);
        map.put(k1, v1);
        // If k2 equals k1, this put replaces v1 and the map ends up with a single entry.
        map.put(k2, v2);
        return Collections.unmodifiableMap(map);
    }
}
