/*
 * A dialog fragment on BaseDialogFragment that declares no members of its own.
 */
package com.melnolia.yfshuxue.ui.dialog;

public class JuniorMainPopUpWindow extends BaseDialogFragment {
}
