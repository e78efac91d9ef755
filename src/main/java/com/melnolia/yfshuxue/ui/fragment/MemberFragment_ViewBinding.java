/*
 * Connects MemberFragment to its layout: the constructor looks up each required view, fills the
 * four TextView fields and attaches debouncing click listeners that call the fragment's handlers,
 * and unbind reverses all of it and may run only once.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class MemberFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; its null state is how a second unbind is detected.
	 */
	private com.melnolia.yfshuxue.ui.fragment.MemberFragment target;

	/**
	 * The clickable views are kept only so unbind can detach their listeners.
	 */
	private View payView;

	private View item1View;

	private View item2View;

	private View item3View;

	private View item4View;

	@UiThread
	public MemberFragment_ViewBinding(final com.melnolia.yfshuxue.ui.fragment.MemberFragment target, View source) {
		this.target = target;

		View view;
		// Throws when the id is missing or the view is not a TextView, with the quoted text naming
		// the field in the message.
		target.mDate = Utils.findRequiredViewAsType(source, R.id.denghao, "field 'mDate'", TextView.class);
		// open_vip is both the mPay field and the onPayClicked target, so it is found once, cast
		// for the field and also stored in payView.
		view = Utils.findRequiredView(source, R.id.open_vip, "field 'mPay' and method 'onPayClicked'");
		target.mPay = Utils.castView(view, R.id.open_vip, "field 'mPay'", TextView.class);
		payView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPayClicked();
			}
		});
		target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
		target.mIdentity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'mIdentity'", TextView.class);
		view = Utils.findRequiredView(source, R.id.item1, "method 'onItem1Clicked'");
		item1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onItem1Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.item2, "method 'onItem2Clicked'");
		item2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onItem2Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.item3, "method 'onItem3Clicked'");
		item3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onItem3Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.item4, "method 'onItem4Clicked'");
		item4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onItem4Clicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// A local copy is needed because this.target is cleared before the fragment's fields are
		// nulled.
		com.melnolia.yfshuxue.ui.fragment.MemberFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDate = null;
		target.mPay = null;
		target.mPrice = null;
		target.mIdentity = null;

		// Each listener captures the fragment, so detaching them keeps the views from holding it
		// after unbind.
		payView.setOnClickListener(null);
		payView = null;
		item1View.setOnClickListener(null);
		item1View = null;
		item2View.setOnClickListener(null);
		item2View = null;
		item3View.setOnClickListener(null);
		item3View = null;
		item4View.setOnClickListener(null);
		item4View = null;
	}
}
