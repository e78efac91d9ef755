/*
 * Empty dialog fragment class that takes all of its behaviour from BaseDialogFragment.
 */
package com.melnolia.yfshuxue.ui.dialog;

public class AlertDialog extends BaseDialogFragment {
}
