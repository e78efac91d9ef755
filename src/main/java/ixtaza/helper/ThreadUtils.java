package ixtaza.helper;

import androidx.annotation.Nullable;

/**
 * Callback types for handing values between threads.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Callback that receives a value. The value may be null.
     */
    public interface Consumer<T> {
        void consume(@Nullable T data);
    }

    /**
     * Supplies a value on demand. Callers must handle a null result.
     */
    public interface Provider<T> {
        @Nullable T provide();
    }
}
