package callback;

/**
 * Tells a list screen whether the result it loaded is empty.
 */
public interface ResultCallback {

    void onResult(boolean isEmpty);
}
