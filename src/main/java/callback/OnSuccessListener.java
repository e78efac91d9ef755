package callback;

/**
 * Told whether something (e.g. a permission request) succeeded.
 */
public interface OnSuccessListener {

    void onResult(boolean success);
}
