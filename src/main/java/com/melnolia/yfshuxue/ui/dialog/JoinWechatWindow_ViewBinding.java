/*
 * Wires the dialog's get_wechat and dismiss views to its get and onViewClicked methods through
 * debouncing click listeners, and lets unbind undo that wiring exactly once.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class JoinWechatWindow_ViewBinding implements Unbinder {
	private com.melnolia.yfshuxue.ui.dialog.JoinWechatWindow target;

	private View getWechatView;

	private View dismissView;

	@UiThread
	public JoinWechatWindow_ViewBinding(final com.melnolia.yfshuxue.ui.dialog.JoinWechatWindow target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when source lacks the id, and the quoted text names the bound
		// method in that error.
		view = Utils.findRequiredView(source, R.id.get_wechat, "method 'get'");
		getWechatView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.get();
			}
		});
		view = Utils.findRequiredView(source, R.id.dismiss, "method 'onViewClicked'");
		dismissView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing target first is what turns a second unbind call into this exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Each listener captures the dialog, so removing them drops the views' link to it after
		// unbind.
		getWechatView.setOnClickListener(null);
		getWechatView = null;
		dismissView.setOnClickListener(null);
		dismissView = null;
	}
}
