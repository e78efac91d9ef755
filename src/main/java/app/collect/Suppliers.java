package app.collect;

/**
 * Useful suppliers.
 *
 */

public class Suppliers {

    static {
        new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return Boolean.TRUE;
            }
        };
        new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return Boolean.FALSE;
            }
        };
    }

    /**
     * Returns a supplier which supplies an instance of the object passed in.
     */
    public static <T> Supplier<T> ofInstance(final T instance) {
        return new Supplier<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
