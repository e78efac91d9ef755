/*
 * ButterKnife binding for TeacherIntroduceActivity; ButterKnife.bind in the activity creates it.
 * The constructor looks up the poster and the intro container by id, stores them in the activity's
 * fields, and wires the back view to onViewClicked through a debouncing listener. unbind undoes
 * this once, clearing the fields and the listener; a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class TeacherIntroduceActivity_ViewBinding implements Unbinder {

    private TeacherIntroduceActivity target;
    private View clickView;

    @UiThread
    public TeacherIntroduceActivity_ViewBinding(final TeacherIntroduceActivity target, View source) {
        this.target = target;
        // The findRequired lookups throw when the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.mPoster = Utils.findRequiredViewAsType(source, R.id.id_poster, "field 'mPoster'", YFDraweeView.class);
        target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.id_introduce, "field 'mIntroduce'", LinearLayout.class);
        clickView = Utils.findRequiredView(source, R.id.id_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that come too close after one another.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherIntroduceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.mPoster = null;
        target.mIntroduce = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
