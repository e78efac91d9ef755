package callback;

/**
 * Told how a share ended.
 */
public interface ShareCallback {

    void shareSuccess();

    void shareFailed();
}
