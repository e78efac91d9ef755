/*
 * Declares no members; it inherits everything from BaseDialogFragment.
 */
package com.melnolia.yfshuxue.ui.dialog;

public class ThemeSelectDialogFragment extends BaseDialogFragment {
}
