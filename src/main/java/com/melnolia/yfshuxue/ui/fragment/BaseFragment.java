/*
 * Base fragment that grabs the host activity, its resources and an inflater in onCreate, and
 * builds its content view once through the overridable createContentView hook. onCreateView reuses
 * the same rootView while it is set, detaching it from any old parent first, and falls back to a
 * blank View when the hook gives nothing. onDestroyView detaches and clears rootView, so the next
 * onCreateView builds a fresh tree. refreshIfNeeded forwards to onRefresh, which subclasses
 * override to react when a pager releases them.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melnolia.yfshuxue.ui.activity.BaseActivity;

public class BaseFragment extends Fragment {
    protected BaseActivity activity;
    protected Resources resources;
    protected LayoutInflater inflater;
    public View rootView;

    @Override
    public void onResume() {
        super.onResume();
        new StringBuilder().append("BaseFragment lifeCycle onResume! this = ").append(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        new StringBuilder().append("BaseFragment lifeCycle onDetach! this = ").append(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new StringBuilder().append("BaseFragment lifeCycle onActivityCreated! this = ").append(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other host type throws
        // ClassCastException here, during onCreate.
        activity = (BaseActivity) getActivity();
        resources = getResources();
        // Built from the host activity and kept separate from the inflater the framework passes to
        // onCreateView.
        inflater = LayoutInflater.from(activity);
        new StringBuilder().append("BaseFragment 周期 onCreate -> this = ").append(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view; later calls reuse it, and a view still attached to
        // an earlier container must be removed first, because adding a view that already has a
        // parent throws IllegalStateException.
        if (rootView == null) rootView = createContentView(inflater, container);
        else{
            if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // 没有内容布局时用空的布局代替
        View v = rootView;
        // Covers a createContentView that returned null, so this method never hands the framework
        // a null view.
        if (v == null) v = new View(activity);
        return v;
    }

    /**
     * Default hook returns null, which makes onCreateView show an empty View; subclasses override
     * it to inflate their layout.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new StringBuilder().append("BaseFragment lifeCycle onDestroy! this = ").append(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Without this reset the old view tree would be returned again on the next onCreateView
        // instead of a new one being built.
        rootView = null;
        new StringBuilder().append("BaseFragment lifeCycle onDestroyView! this = ").append(this);
    }

    /**
     * BasePagerFragment calls this on cached pages that fall outside the pages kept around the
     * current one.
     */
    protected void refreshIfNeeded() {
        onRefresh();
    }

    protected void onRefresh() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        new StringBuilder().append("BaseFragment lifeCycle onHiddenChanged! hidden = ").append(hidden)
                .append(", this = ").append(this);
    }

    public void onLogEvent(String evenId, int duration){}

    public void onPreload(){

    }

}
