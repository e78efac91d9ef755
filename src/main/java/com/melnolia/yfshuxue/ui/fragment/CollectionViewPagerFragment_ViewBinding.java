/*
 * Butter Knife binding for CollectionViewPagerFragment: the constructor looks up the required
 * subject TextView in the source view, and unbind throws IllegalStateException reporting the
 * bindings as already cleared.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class CollectionViewPagerFragment_ViewBinding implements Unbinder {

    @UiThread
    public CollectionViewPagerFragment_ViewBinding(CollectionViewPagerFragment target, View source) {
        // Fails with an exception naming field 'mSubject' if R.id.subject is missing or is not a
        // TextView.
        TextView subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
