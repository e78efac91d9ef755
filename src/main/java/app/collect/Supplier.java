package app.collect;

/**
 * Supplies a value of type T on request.
 */
public interface Supplier<T> {

    T get();
}
