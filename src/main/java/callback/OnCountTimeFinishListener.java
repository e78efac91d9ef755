package callback;

/**
 * Told when a CountTimeView's count-down has reached zero.
 */
public interface OnCountTimeFinishListener {

    void onCountTimeFinish();
}
