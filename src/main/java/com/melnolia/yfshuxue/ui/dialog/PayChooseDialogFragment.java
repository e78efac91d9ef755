package com.melnolia.yfshuxue.ui.dialog;

/**
 * 选择支付方式
 */

public class PayChooseDialogFragment extends BaseDialogFragment {
}
