/*
 * Finds the largest of one or more ints in a single pass.
 */
package app.collect;

public class IntMath {

    public static int max(int... values) {
        // An empty argument list fails here because there is no first value to start the scan; for
        // (3, 9, 4) the result is 9.
        com.facebook.common.internal.Preconditions.checkArgument(values.length > 0);
        int max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }

}
