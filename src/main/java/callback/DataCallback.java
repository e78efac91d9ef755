package callback;

import app.loader.DataMessage;

/**
 * Receives what a list loader (app.loader.BaseListLoader) fetched: a list result or an error.
 */
public interface DataCallback<T> {
    void onData(DataMessage<T> msg);
}
