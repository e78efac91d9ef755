/*
 * Dialog fragment with two click handlers, get and onViewClicked, that its view binding attaches
 * to the get_wechat and dismiss views.
 */
package com.melnolia.yfshuxue.ui.dialog;

import butterknife.OnClick;

import com.melnolia.yfshuxue.R;

public class JoinWechatWindow extends BaseDialogFragment {
	@OnClick(R.id.get_wechat)
	public void get() {
		throw null;

	}

	@OnClick(R.id.dismiss)
	public void onViewClicked() {
		throw null;

	}
}
