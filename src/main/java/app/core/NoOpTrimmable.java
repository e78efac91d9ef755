package app.core;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

public final class NoOpTrimmable implements MemoryTrimmable {
    private NoOpTrimmable() {
    }

    public static final NoOpTrimmable INSTANCE = new NoOpTrimmable();

    // Registered only so the registry holds a trimmable; there is nothing of its own to free.
    @Override
    public void trim(MemoryTrimType trimType) {
    }
}
