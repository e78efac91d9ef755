/*
 * Connects the four header views of WorkbookDetailFragment to its fields by id and clears them
 * again on unbind. ButterKnife.bind in createContentView creates it, and the fragment keeps it as
 * its Unbinder.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

public class WorkbookDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private WorkbookDetailFragment target;

    @UiThread
    public WorkbookDetailFragment_ViewBinding(WorkbookDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the view or holds a different type, so a
        // layout mismatch fails at bind time.
        target.mFitWidthImageView = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mFitWidthImageView'", FitWidthImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
        target.mBrief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'mBrief'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkbookDetailFragment target = this.target;
        // Clearing target before the fields makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the torn-down views.
        target.mFitWidthImageView = null;
        target.mTitle = null;
        target.mLevel = null;
        target.mBrief = null;
    }
}
