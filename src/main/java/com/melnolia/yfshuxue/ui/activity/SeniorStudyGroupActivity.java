/*
 * Shows a study-group screen: it sets a fixed title, requests data through ApiClient.getCouponList
 * and shows the returned QR image and group number. The request result arrives in a JsonCallback
 * whose "info" value is itself a JSON string that is parsed a second time. The views are then
 * updated through runOnUiThread. The back button ends the screen through goBack.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

public class SeniorStudyGroupActivity extends BaseActivity {
  @BindView(2131231956)
  TextView mTitleTxt;
  @BindView(2131231610)
  YFDraweeView mQrCode;
  @BindView(2131231201)
  TextView mGroupNumber;

  private void setData() {
    mTitleTxt.setText("学习交流群");
    ApiClient.getInstance().getCouponList(new JsonCallback() {
      private void showGroupInfo(String qrCode, String number) {
        // 2131492934 is passed to loadImage along with the image address and the target view.
        ToastUtils.loadImage(qrCode, mQrCode, 2131492934);
        mGroupNumber.setText("QQ群号：" + number);
      }

      @SuppressLint("SetTextI18n")
      @Override
      public void onSuccess(JSONObject jsonObject) {
        // optString gives "" for a missing key, and new JSONObject("") throws JSONException, so a
        // response without info is only printed and the views keep their layout content.
        String str = jsonObject.optString("info");
        try {
          JSONObject json = new JSONObject(str);
          String qrCode = json.optString("qrCode");
          String number = json.optString("number");
          // Posting to the UI thread keeps the view updates correct on whichever thread delivers
          // onSuccess.
          runOnUiThread(() -> showGroupInfo(qrCode, number));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_study_group);
    // Binding must come before setData, because setData writes straight into mTitleTxt and the
    // callback later uses mQrCode and mGroupNumber.
    ButterKnife.bind(this);
    setData();
  }

  @OnClick(R.id.left_btn)
  public void onViewClicked() {
    goBack();
  }
}
