// Stand-in for the one-key phone login SDK's result listener (init, phone prefetch, auth page and
// login results all report through it). The real SDK cannot be had.
package authlistener;

public interface AuthCallback {

    /**
     * @param code   the SDK's result code (1022: init/prefetch done, 1000: auth page opened or
     *               token got, 1011: user went back, anything else: failed)
     * @param result a JSON text with the details
     */
    void onResult(int code, String result);
}
