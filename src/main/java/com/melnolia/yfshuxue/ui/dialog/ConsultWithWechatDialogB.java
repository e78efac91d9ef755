package com.melnolia.yfshuxue.ui.dialog;

/**
 * Empty dialog fragment class that adds nothing to BaseDialogFragment.
 */
public class ConsultWithWechatDialogB extends BaseDialogFragment {
}
