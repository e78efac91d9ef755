/*
 * Connects KnowledgeCardActivity's @BindView fields and @OnClick handlers to the views of its
 * layout, and undoes that in unbind. The constructor looks up each required view by id, failing if
 * a view is absent or of the wrong type. It then attaches debouncing click listeners that call
 * onGoBackClicked and onShareClicked. unbind may run only once; it nulls the activity's view
 * fields, which captureCardBitmap checks for, and detaches both listeners.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class KnowledgeCardActivity_ViewBinding implements Unbinder {

    private KnowledgeCardActivity target;

    /**
     * Both view references are kept only so unbind can remove the listeners attached here.
     */
    private View goBackView;
    private View shareView;

    @UiThread
    public KnowledgeCardActivity_ViewBinding(KnowledgeCardActivity target, View view) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the view is missing or has
        // the wrong type.
        target.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
        target.mCard = Utils.findRequiredViewAsType(view, R.id.card, "field 'mCard'", YFDraweeView.class);
        target.mKnowledge = Utils.findRequiredViewAsType(view, R.id.knowledge, "field 'mKnowledge'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(view, R.id.image, "field 'mImage'", YFDraweeView.class);
        target.mKnowledgeCard = Utils.findRequiredView(view, R.id.knowledge_card, "field 'mKnowledgeCard'");

        View backView = Utils.findRequiredView(view, R.id.back_btn, "method 'onGoBackClicked'");
        goBackView = backView;
        // The debouncing listener drops further clicks on any such listener until the main loop
        // has run after the previous click, on top of the share handler's own isFastClick check.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoBackClicked();
            }
        });

        View shareBtnView = Utils.findRequiredView(view, R.id.share_btn, "method 'onShareClicked'");
        shareView = shareBtnView;
        shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeCardActivity activity = this.target;
        // A second unbind is an error rather than a no-op.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mTitleTxt = null;
            activity.mCard = null;
            activity.mKnowledge = null;
            activity.mImage = null;
            activity.mKnowledgeCard = null;
            // Removing the listeners means the views no longer hold references to the activity's
            // handlers.
            this.goBackView.setOnClickListener(null);
            this.goBackView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
        }
    }
}
