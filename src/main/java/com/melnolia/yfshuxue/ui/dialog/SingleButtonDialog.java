/*
 * Declares no members; all its behavior is inherited from BaseDialogFragment.
 */
package com.melnolia.yfshuxue.ui.dialog;

public class SingleButtonDialog extends BaseDialogFragment {
}
