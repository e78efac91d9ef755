// Stand-in for the one-key phone login SDK: listener for the actions on its auth page (privacy
// check box, login button). The real SDK cannot be had.
package onekey;

public interface ActionListener {

    /**
     * @param type    what was acted on (2: the privacy check box, 3: the login button)
     * @param code    the new state (1: checked / clicked)
     * @param message a JSON text with the details
     */
    void onAction(int type, int code, String message);
}
