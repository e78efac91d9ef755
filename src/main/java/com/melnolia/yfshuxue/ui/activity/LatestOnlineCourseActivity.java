/*
 * A screen with a fixed title and a back button, whose content area hosts
 * LatestCourseVideosFragment.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.LatestCourseVideosFragment;

public class LatestOnlineCourseActivity extends BaseActivity {

 @BindView(R.id.title_txt)
 TextView mTitleTxt;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(2131427371);
  ButterKnife.bind(this);

  mTitleTxt.setText("最新上线");

  // replace runs on every onCreate, so after a recreation it swaps in a fresh fragment instead of
  // keeping a restored one.
  getSupportFragmentManager().beginTransaction()
   .replace(R.id.content, new LatestCourseVideosFragment())
   .commit();
 }

 @OnClick(R.id.back_btn)
 public void onViewClicked() {
  goBack();
 }

}
