/*
 * Connects PaperCoverActivity to its layout. The constructor looks up each required view under the
 * source view, assigns it to the activity's fields and routes the two clicks to its handler
 * methods, and unbind undoes all of it. The two list fields keep the same id order as the
 * @BindViews annotations, so score and name views pair up by index.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaperCoverActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private PaperCoverActivity target;

    /**
     * Both click views are kept so that unbind can detach their listeners.
     */
    private View goBackView;
    private View startPracticeView;

    @UiThread
    public PaperCoverActivity_ViewBinding(final PaperCoverActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not
        // a TextView, so a layout mismatch shows up at bind time.
        target.mTip = Utils.findRequiredViewAsType(source, 2131231928, "field 'mTip'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTotalScore = Utils.findRequiredViewAsType(source, 2131231968, "field 'mTotalScore'", TextView.class);

        goBackView = Utils.findRequiredView(source, 2131231179, "method 'onGoBackClicked'");
        // DebouncingOnClickListener ignores clicks that come in quick succession after a handled
        // one, so a double tap does not run the handler twice.
        goBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onGoBackClicked();
            }
        });

        startPracticeView = Utils.findRequiredView(source, 2131231805, "method 'onStartPracticeClicked'");
        startPracticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onStartPracticeClicked();
            }
        });

        // listFilteringNull builds a list without null entries; every lookup here is required, so
        // all five views are present.
        target.mScoreViews = Utils.listFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, 2131231150, "field 'mScoreViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231712, "field 'mScoreViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231922, "field 'mScoreViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231165, "field 'mScoreViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231140, "field 'mScoreViews'", TextView.class)});

        target.mNameViews = Utils.listFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, 2131231147, "field 'mNameViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231709, "field 'mNameViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231919, "field 'mNameViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231162, "field 'mNameViews'", TextView.class),
                Utils.findRequiredViewAsType(source, 2131231137, "field 'mNameViews'", TextView.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a repeated call fails with the exception below instead
        // of running twice.
        PaperCoverActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTip = null;
        target.mTitle = null;
        target.mTotalScore = null;
        target.mScoreViews = null;
        target.mNameViews = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
        startPracticeView.setOnClickListener(null);
        startPracticeView = null;
    }
}
