/*
 * Hands the intent's data URI to DeepLinkRouter.openUrlInApp and finishes at once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.melnolia.yfshuxue.utils.DeepLinkRouter;

public class BrowserActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent().getData();
    // A null URI becomes the string "null" through String.valueOf.
    DeepLinkRouter.openUrlInApp(String.valueOf(uri), BrowserActivity.this, true, false);
    finish();
  }
}
