/*
 * Binds LiveAuditionActivity's single ImageView and clears it on unbind; there are no click
 * handlers to attach or detach.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class LiveAuditionActivity_ViewBinding implements Unbinder {

    private LiveAuditionActivity target;

    @UiThread
    public LiveAuditionActivity_ViewBinding(LiveAuditionActivity target, View view) {
        this.target = target;

        // Throws if the layout has no live_audition view, or if that view is not an ImageView.
        target.mAudition = Utils.findRequiredViewAsType(view, R.id.live_audition, "field 'mAudition'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAuditionActivity activity = this.target;
        // A second unbind throws instead of being ignored.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mAudition = null;
        }
    }
}
