package com.melnolia.yfshuxue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Interpolator;
import android.graphics.Rect;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import sun.misc.Unsafe;

/**
 * What a device gives the app's images and the host doesn't (Robolectric's legacy graphics, a JVM),
 * listed in src/test/resources/robolectric.properties. With them, and windows marked visible as a
 * resumed activity's window is, Fresco loads and shows images in activities as it does on a device.
 */
public final class DeviceShadows {
    private DeviceShadows() {
    }

    /**
     * android.graphics.Interpolator, whose natives legacy graphics leaves empty: timeToValues then
     * always answers NORMAL, so the scroll bars of a view in a visible window fade for ever and ask
     * for a frame at every frame (the main looper is never idle). Key frames interpolate linearly
     * (the blend curves only shape the fade); time past the last frame answers FREEZE_END.
     */
    @Implements(Interpolator.class)
    public static class KeyFrameInterpolator {
        private static final Map<Long, float[][]> VALUES = new HashMap<>();
        private static final Map<Long, int[]> TIMES = new HashMap<>();
        private static long next = 1;

        @Implementation
        protected static synchronized long nativeConstructor(int valueCount, int frameCount) {
            nativeReset(next, valueCount, frameCount);
            return next++;
        }

        @Implementation
        protected static synchronized void nativeDestructor(long handle) {
            VALUES.remove(handle);
            TIMES.remove(handle);
        }

        @Implementation
        protected static synchronized void nativeReset(long handle, int valueCount, int frameCount) {
            VALUES.put(handle, new float[frameCount][valueCount]);
            TIMES.put(handle, new int[frameCount]);
        }

        @Implementation
        protected static synchronized void nativeSetKeyFrame(long handle, int index, int msec, float[] values, float[] blend) {
            TIMES.get(handle)[index] = msec;
            float[] frame = VALUES.get(handle)[index];
            System.arraycopy(values, 0, frame, 0, frame.length);
        }

        /** 0 NORMAL, 1 FREEZE_START, 2 FREEZE_END (the order of Interpolator.Result). */
        @Implementation
        protected static synchronized int nativeTimeToValues(long handle, int msec, float[] values) {
            int[] times = TIMES.get(handle);
            float[][] frames = VALUES.get(handle);
            int last = times.length - 1;
            if (msec <= times[0] || msec >= times[last]) {
                float[] end = frames[msec <= times[0] ? 0 : last];
                System.arraycopy(end, 0, values, 0, end.length);
                return msec <= times[0] ? 1 : 2;
            }
            int i = 0;
            while (msec >= times[i + 1]) {
                i++;
            }
            float part = (float) (msec - times[i]) / (times[i + 1] - times[i]);
            for (int v = 0; v < frames[i].length; v++) {
                values[v] = frames[i][v] + (frames[i + 1][v] - frames[i][v]) * part;
            }
            return 0;
        }
    }

    /**
     * Fresco's native memory (libimagepipeline.so, built for Android's ABIs only): the image bytes
     * that the network fetch writes, kept in memory the JVM allocates off its heap, as the library
     * does. Without it the fetch's thread dies loading the library and the image never arrives.
     */
    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
    public static class NativeMemory {
        private static final Unsafe UNSAFE;

        static {
            try {
                Field f = Unsafe.class.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                UNSAFE = (Unsafe) f.get(null);
            } catch (ReflectiveOperationException e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        /** The library is stood in for here, so there is none to load. */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeAllocate(int size) {
            return UNSAFE.allocateMemory(Math.max(size, 1));
        }

        @Implementation
        protected static void nativeFree(long address) {
            UNSAFE.freeMemory(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
            UNSAFE.copyMemory(null, address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
            UNSAFE.copyMemory(array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, count);
        }

        @Implementation
        protected static void nativeMemcpy(long to, long from, int count) {
            UNSAFE.copyMemory(from, to, count);
        }

        @Implementation
        protected static byte nativeReadByte(long address) {
            return UNSAFE.getByte(address);
        }
    }

    /**
     * BitmapFactory decoding into options.inBitmap, as Android does: legacy graphics always makes
     * a new bitmap, and Fresco, which decodes into a bitmap of its pool, refuses any other.
     */
    @Implements(BitmapFactory.class)
    public static class ReusingBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
            Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
            Bitmap into = opts == null ? null : opts.inBitmap;
            if (decoded == null || into == null || into == decoded) {
                return decoded;
            }
            int w = decoded.getWidth();
            int h = decoded.getHeight();
            int[] pixels = new int[w * h];
            decoded.getPixels(pixels, 0, w, 0, 0, w, h);
            into.reconfigure(w, h, decoded.getConfig());
            into.setPixels(pixels, 0, w, 0, 0, w, h);
            decoded.recycle();
            return into;
        }
    }
}
