package ixtaza.helper;

import androidx.annotation.Nullable;

/**
 * Callback that receives a value. The value may be null.
 */
public interface ThreadUtils$Consumer<T> {
    void consume(@Nullable T data);
}
