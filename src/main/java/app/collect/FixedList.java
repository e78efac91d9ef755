/*
 * An ArrayList that can only be made through the varargs factory, which sizes it to the element
 * count before copying the elements in.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collections;

public class FixedList<E> extends ArrayList<E> {
    private FixedList(int size) {
        super(size);
    }

    public static <E> FixedList<E> of(E... elements) {
        FixedList<E> list = new FixedList<E>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }
}
