/*
 * Connects TextbookSyncActivity's annotated fields and click methods to the views in a layout. The
 * constructor looks up each required view, assigns the fields and attaches debouncing listeners
 * that call onStartPracticeClicked and onGoBackClicked. unbind undoes all of this. The view
 * references kept here exist so that unbind can detach the listeners later.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class TextbookSyncActivity_ViewBinding implements Unbinder {
    private TextbookSyncActivity target;

    private View startPracticeView;
    private View goBackView;

    public TextbookSyncActivity_ViewBinding(TextbookSyncActivity target, View source) {
        this.target = target;

        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
        View startPractice = Utils.findRequiredView(source, R.id.start_practice, "field 'mStartPractice' and method 'onStartPracticeClicked'");
        target.mStartPractice = startPractice;
        startPracticeView = startPractice;
        startPractice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartPracticeClicked();
            }
        });

        goBackView = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
        goBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoBackClicked();
            }
        });

        // The array order fixes the list indices that the activity uses as difficulty values:
        // level4 is 0, level1 is 1, level2 is 2 and level3 is 3.
        target.mDifficulties = Utils.listFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.level4, "field 'mDifficulties'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.level1, "field 'mDifficulties'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.level2, "field 'mDifficulties'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.level3, "field 'mDifficulties'", TextView.class),
        });
    }

    @Override
    public void unbind() {
        TextbookSyncActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTxt = null;
        target.mStartPractice = null;
        target.mDifficulties = null;

        // Removing the listeners stops these views from calling the released activity.
        startPracticeView.setOnClickListener(null);
        startPracticeView = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
