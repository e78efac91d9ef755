/*
 * An empty fragment that takes all its behavior from BaseFragment.
 */
package com.melnolia.yfshuxue.ui.fragment;

public class InterviewFragment extends BaseFragment {
}
