/*
 * Shows one full-width poster whose source depends on extra_mode. Mode 0, the default, loads the
 * online-plan poster; any other mode loads the schedule poster for the user's grade. Each path
 * parses the response's constant field as a nested JSON string holding image, width and height. It
 * then calls showPoster on the UI thread, which sizes the view to the screen width before loading
 * the image.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上线计划
 */
public class CourseOnlinePlanActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitleTxt;

    @BindView(R.id.poster)
    YFDraweeView mPoster;

    /**
     * The title and page event come before the request, so they appear even if the request fails;
     * this path shows no loading dialog.
     */
    private void loadOnlinePlan() {
        mTitleTxt.setText("上线计划");

        //statistics
        ApiClient.getInstance().logEvent("page_course_online_plan");
        ApiClient.getInstance().getCourseBuyers(100019, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // constant holds JSON encoded as a string, so it is parsed a second time; if that
                // parse fails, the catch logs the error and no poster is shown.
                String constant = jsonObject.optString("constant");
                try {
                    JSONObject constantObject = new JSONObject(constant);
                    String imgUrl = constantObject.optString("image");
                    int width = constantObject.optInt("width");
                    int height = constantObject.optInt("height");

                    runOnUiThread(() -> applyPoster(imgUrl, width, height));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void applyPoster(String imgUrl, int width, int height) {
                showPoster(imgUrl, width, height);
            }
        });
    }

    /**
     * Keeps the image's aspect ratio at screen width. Example: screen 1080 and image 750x1500 give
     * a height of 1080*1500/750 = 2160; multiplying before dividing keeps integer precision.
     */
    private void showPoster(String imgUrl, int width, int height) {
        // The cast requires the poster's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPoster.getLayoutParams();
        params.width = AppContext.getScreenWidth();
        params.height = params.width * height / width;
        mPoster.setLayoutParams(params);
        ToastUtils.displayImage(imgUrl, mPoster, R.mipmap.default_img_bg);
    }

    @SuppressLint("SetTextI18n")
    private void loadSchedule() {
        // The title is the grade name from GradeUtils followed by the schedule suffix.
        mTitleTxt.setText(GradeUtils.getGradeName(AppContext.getUser().grade) + "课表");

        showLoadingDialog();
        ApiClient.getInstance().getOrderHistory(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The dialog is closed before parsing, so it goes away even when constant cannot
                // be parsed.
                dismissLoadingDialog();
                String constant = jsonObject.optString("constant");
                try {
                    JSONObject constantObject = new JSONObject(constant);
                    String imgUrl = constantObject.optString("image");
                    int width = constantObject.optInt("width");
                    int height = constantObject.optInt("height");

                    runOnUiThread(() -> applyPoster(imgUrl, width, height));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void applyPoster(String imgUrl, int width, int height) {
                showPoster(imgUrl, width, height);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_online_plan);
        ButterKnife.bind(this);

        // 0 or a missing extra selects the online plan; any other value selects the schedule.
        int mode = getIntent().getIntExtra("extra_mode", 0);
        if (mode == 0) {
            loadOnlinePlan();
        } else {
            loadSchedule();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        goBack();
    }
}
