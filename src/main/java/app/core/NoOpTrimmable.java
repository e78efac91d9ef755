package app.core;

import com.facebook.common.memory.c_2;

public final class NoOpTrimmable implements c_2 {
    private NoOpTrimmable() {
    }

    public static final NoOpTrimmable INSTANCE = new NoOpTrimmable();
}
