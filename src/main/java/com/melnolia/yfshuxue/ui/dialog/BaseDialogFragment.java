/*
 * Builds a dialog's content view once through createContentView and hands that same view back on
 * every later onCreateView, detaching it from any old parent first. onCreate caches the host
 * activity, an inflater from it and the resources for subclasses.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melnolia.yfshuxue.ui.activity.BaseActivity;

public class BaseDialogFragment extends DialogFragment
{

    protected BaseActivity activity;
    public View contentView;
    protected LayoutInflater inflater;
    protected Resources resources;

    // Subclasses supply the dialog's content view.
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = (BaseActivity) getActivity();
        inflater = LayoutInflater.from(activity);
        resources = getResources();
        new StringBuilder().append("BaseExamFragment 周期 onCreate -> this = ").append(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = contentView;
        // A view can have only one parent, so a cached view still attached from an earlier pass
        // must be removed before it is returned again.
        if (view == null) {
            contentView = createContentView(layoutInflater, viewGroup);
        } else if (view.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog shows no title bar.
        getDialog().requestWindowFeature(1);
        view = contentView;
        return view == null ? new View(activity) : view;
    }
}
