/*
 * Connects the location dialog's grid and auto-location views, and sends clicks on the
 * auto-location view to autoLocate. unbind clears both fields and the click listener, and it
 * throws IllegalStateException if called a second time.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class PreferenceSettingLocationDialogFragment_ViewBinding implements Unbinder {
    private PreferenceSettingLocationDialogFragment target;

    private View viewAutoLocation;

    public PreferenceSettingLocationDialogFragment_ViewBinding(final PreferenceSettingLocationDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", YFRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.auto_location, "field 'mAutoLocation' and method 'autoLocate'");
        // One lookup serves as both the mAutoLocation field, cast to TextView, and the click
        // target kept for unbind.
        target.mAutoLocation = Utils.castView(view, R.id.auto_location, "field 'mAutoLocation'", TextView.class);
        viewAutoLocation = view;
        // A debouncing listener holds back rapid repeat taps, so autoLocate does not run twice for
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.autoLocate();
            }
        });
    }

    @Override
    public void unbind() {
        PreferenceSettingLocationDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mAutoLocation = null;

        viewAutoLocation.setOnClickListener(null);
        viewAutoLocation = null;
    }
}
