package ixtaza.helper;

import androidx.annotation.Nullable;

/**
 * Supplies a value on demand. Callers must handle a null result.
 */
public interface ThreadUtils$Provider<T> {
    @Nullable T provide();
}
