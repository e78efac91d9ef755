package com.melnolia.yfshuxue.ui.dialog;

/**
 * 预约成功窗口
 */
public class LiveReserveSuccessWindow extends BaseDialogFragment {
}
