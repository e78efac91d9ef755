package app.collect;

public interface Predicate<T> {
    /**
     * Returns the result of applying this predicate to {@code input}.
     */
    boolean apply(T input);
}
