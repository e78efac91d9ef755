/*
 * Binds UpdateVersionDialogFragment's title, description, update button, version name, progress
 * bar and progress tip from a source view. It also wires the update button to update, and another
 * view to onViewClicked, through debounced click listeners. unbind undoes this once: it nulls the
 * fragment's view fields and removes both listeners.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {
    private UpdateVersionDialogFragment target;
    private View updateView;
    private View viewClicked;

    @UiThread
    public UpdateVersionDialogFragment_ViewBinding(final UpdateVersionDialogFragment target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, 2131231928, "field 'mDescription'", TextView.class);
        // One lookup serves both the mUpdate field and the update click handler, so the view is
        // cast only after it is found.
        View updateView = Utils.findRequiredView(source, 2131232011, "field 'mUpdate' and method 'update'");
        target.mUpdate = Utils.castView(updateView, 2131232011, "field 'mUpdate'", TextView.class);
        this.updateView = updateView;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.update();
            }
        });
        target.mVersionName = Utils.findRequiredViewAsType(source, 2131232023, "field 'mVersionName'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, 2131231579, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressTip = Utils.findRequiredViewAsType(source, 2131231586, "field 'mProgressTip'", TextView.class);
        // This view has no field on the fragment; it is kept here only so unbind can remove its
        // listener.
        this.viewClicked = Utils.findRequiredView(source, 2131230984, "method 'onViewClicked'");
        this.viewClicked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateVersionDialogFragment target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       target.mTitle = null;
       target.mDescription = null;
       target.mUpdate = null;
       target.mVersionName = null;
       target.mProgressBar = null;
       target.mProgressTip = null;

        // Removing the listeners drops their references to the fragment, which they captured when
        // bound.
        this.updateView.setOnClickListener(null);
        this.updateView = null;
        this.viewClicked.setOnClickListener(null);
        this.viewClicked = null;
    }
}
