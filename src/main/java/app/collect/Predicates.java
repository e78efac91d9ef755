package app.collect;

public class Predicates {

    /**
     * Returns a predicate that always evaluates to {@code true}.
     */
    public static <T> Predicate<T> alwaysTrue() {
        return new Predicate<T>() {
            @Override
            public boolean apply(T o) {
                return true;
            }
        };
    }

}
