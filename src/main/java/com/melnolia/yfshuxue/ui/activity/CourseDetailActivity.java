/*
 * Shows one course passed in by intent, loads its HTML description from the server and lets the
 * user buy it. Views are looked up and filled in onResume, not onCreate, so they are rebuilt each
 * time the page comes back into view. Buying creates an order on the server and hands the response
 * to PayManager. paySuccessd closes the page when it is told the payment succeeded.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.bean.Course;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.utils.PayManager;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity {
    private WebView detailWebView;
    private YFDraweeView posterView;
    private TextView courseNameView;
    private TextView buyCountView;
    private TextView priceView;
    /**
     * Read from the intent again on every initViews call, and must be non-null, since its fields
     * are used directly.
     */
    private Course course;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the detail request, the image load and the click wiring repeat
        // whenever the page is shown again.
        initViews();
    }

    private void initViews() {
        course = getIntent().getParcelableExtra("extra_parcel");
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.course_detail);
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        courseNameView = findViewById(R.id.course_name);
        buyCountView = findViewById(R.id.buy_count);
        priceView = findViewById(R.id.price);
        detailWebView = findViewById(R.id.detail);
        posterView = findViewById(R.id.poster);

        ToastUtils.loadImage(course.poster, posterView, posterView.getWidth(), R.mipmap.def_loading_img);
        loadDetail();
        courseNameView.setText(course.title);
        buyCountView.setText(mResources.getString(R.string.has_buy, course.showBuyerCount));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // presentPrice is in hundredths, so 1990 becomes 19.9 before it is passed to formatMoney.
        spannableStringBuilder.append("总计：\u00a5 ").append(TextFormatUtils.formatMoney(course.presentPrice / 100.0));
        // Colors only the first three characters, the label "总计：", and leaves the yen sign and the
        // amount in the default color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray3)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableStringBuilder);
        findViewById(R.id.buy).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                pay();
            }
        });
    }

    public void loadDetail() {
        ApiClient.getInstance().getCourseDetail(course.courseId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                course.detail = response.optString("detail");
                // WebView methods must run on the thread that created the view, so the load goes
                // through the Handler rather than the callback's thread.
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null base URL, the stored HTML is loaded as it is, as UTF-8 text.
                        detailWebView.loadDataWithBaseURL(null, course.detail, "text/html", "UTF-8", null);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String desc) {
                onError(e);
            }
        });
    }

    private void pay() {
        // The indicator is cleared on both outcomes: inside the UI runnable on success, and
        // directly on failure.
        showLoading();
        ApiClient.getInstance().createOrder(course.courseId, 0, new JsonCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The whole createOrder response is handed on without being parsed here.
                        PayManager.getInstance().startPay(CourseDetailActivity.this, response);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String desc) {
                hideLoading();
                onError(e);
            }
        });
    }

    @Override
    public void paySuccessd(boolean isSuccess, String msg, int code) {
        // A false result does nothing and leaves the page open.
        if (isSuccess) {
            ToastUtils.show("支付成功");
            AppStateHelper.clearPendingOrder(orderId);
            finish();
        }
    }
}
