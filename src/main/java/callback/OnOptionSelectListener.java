package callback;

/**
 * Told which option was picked in a selection list, and (optionally) when the list closed.
 */
public interface OnOptionSelectListener {

    void onOptionSelected(String option);

    // The list closed; only listeners that react to closing override this.
    default void onDismiss() {
    }
}
