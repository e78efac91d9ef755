/*
 * Connects GroupPayDialogFragment's annotated fields to views in the inflated layout and sends
 * clicks on price1, price2, price3, buy and temp to selectPrice1 to selectPrice3, buy and submit.
 * The constructor looks up each view by id through Utils, which reports a missing view using the
 * quoted description. unbind undoes all of this and refuses to run twice.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class GroupPayDialogFragment_ViewBinding implements Unbinder {
    private GroupPayDialogFragment target;

    /**
     * Clickable views are kept here so unbind can detach their listeners; buy and temp have no
     * field on the fragment.
     */
    private View viewPrice1;
    private View viewPrice2;
    private View viewPrice3;
    private View viewBuy;
    private View viewSubmit;

    public GroupPayDialogFragment_ViewBinding(final GroupPayDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mContentLay = Utils.findRequiredView(source, R.id.content_lay, "field 'mContentLay'");
        target.mPriceLay = Utils.findRequiredView(source, R.id.price_lay, "field 'mPriceLay'");
        view = Utils.findRequiredView(source, R.id.price1, "field 'mPrice1' and method 'selectPrice1'");
        target.mPrice1 = view;
        viewPrice1 = view;
        // DebouncingOnClickListener holds back repeated clicks that arrive in quick succession, so
        // a double tap selects or buys only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPrice1();
            }
        });
        target.mPrice1Selected = Utils.findRequiredView(source, R.id.price1_selected, "field 'mPrice1Selected'");
        // Along with the lookup, the view is cast to TextView, and the call fails if the view has
        // a different type.
        target.mPrice1Text = Utils.findRequiredViewAsType(source, R.id.price1_text, "field 'mPrice1Text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.price2, "field 'mPrice2' and method 'selectPrice2'");
        target.mPrice2 = view;
        viewPrice2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPrice2();
            }
        });
        target.mPrice2Selected = Utils.findRequiredView(source, R.id.price2_selected, "field 'mPrice2Selected'");
        target.mPrice2Text = Utils.findRequiredViewAsType(source, R.id.price2_text, "field 'mPrice2Text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.price3, "field 'mPrice3' and method 'selectPrice3'");
        target.mPrice3 = view;
        viewPrice3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPrice3();
            }
        });
        target.mPrice3Selected = Utils.findRequiredView(source, R.id.price3_selected, "field 'mPrice3Selected'");
        target.mPrice3Text = Utils.findRequiredViewAsType(source, R.id.price3_text, "field 'mPrice3Text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buy, "method 'buy'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy();
            }
        });
        // The view with id temp triggers submit, which closes the dialog.
        view = Utils.findRequiredView(source, R.id.temp, "method 'submit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        GroupPayDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw IllegalStateException instead of
        // clearing again.
        this.target = null;

        target.mContentLay = null;
        target.mPriceLay = null;
        target.mPrice1 = null;
        target.mPrice1Selected = null;
        target.mPrice1Text = null;
        target.mPrice2 = null;
        target.mPrice2Selected = null;
        target.mPrice2Text = null;
        target.mPrice3 = null;
        target.mPrice3Selected = null;
        target.mPrice3Text = null;

        // Removing the listeners drops the views' references to the fragment that the anonymous
        // listeners hold.
        viewPrice1.setOnClickListener(null);
        viewPrice1 = null;
        viewPrice2.setOnClickListener(null);
        viewPrice2 = null;
        viewPrice3.setOnClickListener(null);
        viewPrice3 = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
