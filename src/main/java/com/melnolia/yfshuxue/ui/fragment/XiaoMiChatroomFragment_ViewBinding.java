/*
 * Connects the chat fragment's fields and click handlers to views in the inflated layout. The
 * constructor looks up each required id, casts it to the expected type, stores it in the
 * fragment's field, and attaches a debouncing click listener that calls the matching fragment
 * method. Clickable views are also kept in this object's fields so unbind can detach their
 * listeners and clear every reference. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class XiaoMiChatroomFragment_ViewBinding implements Unbinder {
    private XiaoMiChatroomFragment target;

    private View msgSwitchView;
    private View msgArriveTipView;
    private View quickMsgBtnView;
    private View quickMsgView1;
    private View quickMsgView2;
    private View quickMsgView3;
    private View quickMsgView4;
    private View quickMsgView5;
    private View quickMsgView6;

    @UiThread
    public XiaoMiChatroomFragment_ViewBinding(XiaoMiChatroomFragment target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the id or the view has a different type, so the
        // layout and the fragment's fields must agree.
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
        target.mMsgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mMsgList'", YFRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.msg_switch, "field 'mMsgSwitch' and method 'msgSwitchClicked'");
        target.mMsgSwitch = Utils.castView(view, R.id.msg_switch, "field 'mMsgSwitch'", ImageView.class);
        msgSwitchView = view;
        // The debouncing listener drops rapid repeat clicks before calling the fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.msgSwitchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_arrive_tip, "field 'mMsgArriveTip' and method 'msgArriveTipClick'");
        target.mMsgArriveTip = Utils.castView(view, R.id.msg_arrive_tip, "field 'mMsgArriveTip'", TextView.class);
        msgArriveTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.msgArriveTipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_msg, "field 'mQuickMsg' and method 'quickMsgBtnClicked'");
        target.mQuickMsg = Utils.castView(view, R.id.quick_msg, "field 'mQuickMsg'", ImageView.class);
        quickMsgBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quickMsgBtnClicked();
            }
        });
        // The panel is bound as a plain View with no click handler; only its visibility is toggled
        // by the fragment.
        target.mQuickMsgLay = Utils.findRequiredView(source, R.id.quick_msg_lay, "field 'mQuickMsgLay'");
        view = Utils.findRequiredView(source, R.id.quick_msg_1, "method 'quickMsgClicked'");
        quickMsgView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to TextView, so every quick_msg id must be a
                // TextView whose text is the message to send.
                target.quickMsgClicked(Utils.castParam(v, "doClick", 0, "quickMsgClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_msg_2, "method 'quickMsgClicked'");
        quickMsgView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quickMsgClicked(Utils.castParam(v, "doClick", 0, "quickMsgClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_msg_3, "method 'quickMsgClicked'");
        quickMsgView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quickMsgClicked(Utils.castParam(v, "doClick", 0, "quickMsgClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_msg_4, "method 'quickMsgClicked'");
        quickMsgView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quickMsgClicked(Utils.castParam(v, "doClick", 0, "quickMsgClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_msg_5, "method 'quickMsgClicked'");
        quickMsgView5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quickMsgClicked(Utils.castParam(v, "doClick", 0, "quickMsgClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_msg_6, "method 'quickMsgClicked'");
        quickMsgView6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quickMsgClicked(Utils.castParam(v, "doClick", 0, "quickMsgClicked", 0, TextView.class));
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        XiaoMiChatroomFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets its async callbacks detect a destroyed view through
        // the null checks.
        target.mText = null;
        target.mMsgList = null;
        target.mMsgSwitch = null;
        target.mMsgArriveTip = null;
        target.mQuickMsg = null;
        target.mQuickMsgLay = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the fragment.
        msgSwitchView.setOnClickListener(null);
        msgSwitchView = null;
        msgArriveTipView.setOnClickListener(null);
        msgArriveTipView = null;
        quickMsgBtnView.setOnClickListener(null);
        quickMsgBtnView = null;
        quickMsgView1.setOnClickListener(null);
        quickMsgView1 = null;
        quickMsgView2.setOnClickListener(null);
        quickMsgView2 = null;
        quickMsgView3.setOnClickListener(null);
        quickMsgView3 = null;
        quickMsgView4.setOnClickListener(null);
        quickMsgView4 = null;
        quickMsgView5.setOnClickListener(null);
        quickMsgView5 = null;
        quickMsgView6.setOnClickListener(null);
        quickMsgView6 = null;
    }
}
