/*
 * Shows the membership purchase screen. It offers either grades 7 to 9 or durations of 3 and 12
 * months, depending on whether the user's grade is above 9. It loads prices and expiry dates from
 * the server and shows the price and expiry for the chosen option. Tapping pay opens the
 * payment-choice dialog; in grade mode the chosen grade is saved to the server first. After init,
 * a handler polls VIP info and opens the success screen once the level changes to 1. paySuccessd
 * does the same when a success is reported.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.bean.VipInfo;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.PayChooseDialogFragment;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.PriceFormatter;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    /**
     * Launches with no extras; all state comes from AppContext.getUser() and the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Price table keyed by grade string ("7", "8", "9") or duration key ("3m", "12m"). Values are
     * in hundredths of the shown amount, so 4900 is shown as 49.0 before formatting. It starts
     * empty and is replaced by the server response.
     */
    private JSONObject prices = new JSONObject();
    /**
     * Expiry dates keyed the same way as prices. It stays null until a successful load, and
     * onViewClicked ignores taps while it is null.
     */
    private JSONObject memberDates;
    /**
     * Currently chosen price in hundredths, passed unchanged to PayChooseDialogFragment.
     */
    private int price;
    /**
     * Grades below 7 are raised to 7, so a grade-5 user starts on the first option.
     */
    private int selectedGrade = AppContext.getUser().grade >= 7 ? AppContext.getUser().grade : 7;
    /**
     * 2 means duration mode (grade above 9, e.g. 10) and 1 means grade mode. This decides which
     * keys are read from prices and memberDates.
     */
    int durationType = AppContext.getUser().grade > 9 ? 2 : 1;

    @BindView(R.id.title_text) TextView mTitle;
    @BindView(R.id.pay_price2) TextView mPrice2;
    @BindView(R.id.pay_pay) TextView mPay;
    @BindView(R.id.pay_junior_date) TextView mJuniorDate;
    @BindView(R.id.pay_tip) TextView mTip;
    @BindView(R.id.pay_grade_7) TextView mGrade7;
    @BindView(R.id.pay_grade_8) TextView mGrade8;
    @BindView(R.id.pay_line) View mLine;
    @BindView(R.id.pay_grade_9_lay) View mGrade9Lay;

    @BindViews({R.id.pay_grade_7_img, R.id.pay_grade_8_img, R.id.pay_grade_9_img})
    List<ImageView> mGradeImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        // Records the page view with the entry type held statically in MainActivity.
        ApiClient.getInstance().logEvent("page_pay", "type", MainActivity.payEntryType);

        // Options are labelled before prices arrive; the price text and pay button are filled in
        // by the load callbacks.
        updateGradeView();
        loadPrices();
    }

    /**
     * Relabels the three option rows. In duration mode the first two rows become 3 and 12 months,
     * the third row and its divider are hidden, and the first check mark is shown. In grade mode
     * the check mark at index selectedGrade - 7 is shown (grade 8 gives index 1) and the others
     * are hidden.
     */
    private void updateGradeView() {
        int durationType = AppContext.getUser().grade > 9 ? 2 : 1;
        if (durationType == 2) {
            mTip.setText("确认购买时长");
            mGrade7.setText("3个月");
            mGrade8.setText("12个月");
            mLine.setVisibility(View.GONE);
            mGrade9Lay.setVisibility(View.GONE);
            mGradeImages.get(0).setVisibility(View.VISIBLE);
        } else {
            mTip.setText("确认年级信息");
            mGrade7.setText("七年级");
            mGrade8.setText("八年级");
            mLine.setVisibility(View.VISIBLE);
            mGrade9Lay.setVisibility(View.VISIBLE);
            for (int i = 0; i < mGradeImages.size(); i++) {
                if (i == this.selectedGrade - 7) {
                    mGradeImages.get(i).setVisibility(View.VISIBLE);
                } else {
                    mGradeImages.get(i).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Fetches prices and member dates, then updates the price, the expiry label and the pay button
     * on the UI thread.
     */
    private void loadPrices() {
        mTitle.setText("开通会员");

        showLoading();
        ApiClient.getInstance().getVipPrices(new JsonCallback() {
            @Override
            public void handleAPIFailureMessage(Throwable throwable, String errorResponse) {
                super.handleAPIFailureMessage(throwable, errorResponse);
                // On failure a fallback of 199900 is shown (1999.0 before formatting) and the
                // label says the user is not a member. memberDates stays null, so later option
                // taps are ignored.
                price = 199900;
                runOnUiThread(() -> {
                    hideLoading();
                    mJuniorDate.setText("你还不是会员");
                    mPrice2.setText("¥ " + PriceFormatter.format(price / 100f));
                    mPay.setEnabled(true);
                });
            }

            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                prices = response.optJSONObject("prices");
                memberDates = response.optJSONObject("memberDates");
                String memberDate;
                // Prices the initial selection. Duration mode reads "3m" with 4900 as the default;
                // grade mode reads the selected grade with 199900 as the default.
                if (durationType == 2) {
                    memberDate = memberDates.optString("3m");
                    price = prices.optInt("3m", 4900);
                } else {
                    memberDate = memberDates.optString(String.valueOf(selectedGrade));
                    price = prices.optInt(String.valueOf(selectedGrade), 199900);
                }

                // A missing or empty date string leaves date null, so the expiry label keeps its
                // previous text.
                Date date = null;
                if (!TextUtils.isEmpty(memberDate)) {
                    date = DateUtils.parseDate(memberDate);
                }

                // Copied into an effectively final local so the lambda below can capture it.
                Date finalDate = date;
                runOnUiThread(() -> {
                    hideLoading();
                    if (finalDate != null) {
                        mJuniorDate.setText("有效期至"+ DateUtils.formatDate(finalDate));
                    }
                    mPrice2.setText("¥ " + PriceFormatter.format(price / 100f));
                    mPay.setEnabled(true);
                });
            }
        });
    }

    /**
     * Handles taps on the three option rows: it moves the check mark, sets selectedGrade, and
     * looks up the price and expiry for that row. In duration mode the first row reads "3m" and
     * the second "12m", with defaults 4900 and 9900. In grade mode the key is the grade, and
     * optInt gives 0 when it is absent.
     */
    @OnClick({R.id.pay_grade_7_lay, R.id.pay_grade_8_lay, R.id.pay_grade_9_lay})
    public void onViewClicked(View view) {
        // Before a successful price load there is nothing to look up, so the tap is ignored.
        if (memberDates == null) {
            return;
        }
        Date date = null;
        switch (view.getId()) {
            case R.id.pay_grade_7_lay:
                mGradeImages.get(0).setVisibility(View.VISIBLE);
                mGradeImages.get(1).setVisibility(View.GONE);
                mGradeImages.get(2).setVisibility(View.GONE);
                this.selectedGrade = 7;
                String memberDate;
                if (durationType == 2) {
                    price = prices.optInt("3m", 4900);
                    memberDate = memberDates.optString("3m");
                } else {
                    price = prices.optInt(String.valueOf(selectedGrade));
                    memberDate = memberDates.optString(String.valueOf(selectedGrade));
                }
                if (!TextUtils.isEmpty(memberDate)) {
                    date = DateUtils.parseDate(memberDate);
                }
                break;
            case R.id.pay_grade_8_lay:
                mGradeImages.get(0).setVisibility(View.GONE);
                mGradeImages.get(1).setVisibility(View.VISIBLE);
                mGradeImages.get(2).setVisibility(View.GONE);
                this.selectedGrade = 8;
                String memberDate1;
                if (durationType == 2) {
                    price = prices.optInt("12m", 9900);
                    memberDate1 = memberDates.optString("12m");
                } else {
                    price = prices.optInt(String.valueOf(selectedGrade));
                    memberDate1 = memberDates.optString(String.valueOf(selectedGrade));
                }
                if (!TextUtils.isEmpty(memberDate1)) {
                    date = DateUtils.parseDate(memberDate1);
                }
                break;
            // Only reachable in grade mode, because updateGradeView hides this row in duration
            // mode.
            case R.id.pay_grade_9_lay:
                mGradeImages.get(0).setVisibility(View.GONE);
                mGradeImages.get(1).setVisibility(View.GONE);
                mGradeImages.get(2).setVisibility(View.VISIBLE);
                this.selectedGrade = 9;
                price = prices.optInt(String.valueOf(selectedGrade));
                String memberDate2 = memberDates.optString(String.valueOf(selectedGrade));
                if (!TextUtils.isEmpty(memberDate2)) {
                    date = DateUtils.parseDate(memberDate2);
                }
                break;
        }
        // If no date was found, the previous expiry text stays on screen.
        if (date != null) {
            mJuniorDate.setText("有效期至"+ DateUtils.formatDate(date));
        }
        mPrice2.setText("¥ " + PriceFormatter.format(price / 100f));
        mPay.setEnabled(true);
    }

    /**
     * In duration mode the dialog opens at once with the chosen price. In grade mode the selected
     * grade is first saved together with the user's textbook version. The returned user then
     * replaces AppContext.currentUser, is stored under "user_info" and is announced over EventBus.
     * The dialog price is then read for the user's new grade rather than from the price field.
     */
    @OnClick(R.id.pay_pay)
    public void onPayClicked() {
        if (this.durationType == 2) {
            PayChooseDialogFragment fragment = PayChooseDialogFragment.newInstance(price);
            showDialogFragment(fragment, "payChoose");
        } else {
            ApiClient.getInstance().updateGrade(selectedGrade, AppContext.getUser().textbookVersion, new JsonCallback() {
                @Override
                public void handleAPISuccessMessage(JSONObject response) {
                    AppContext.currentUser = User.parseObjectFromJSON(response.optJSONObject("user"));
                    AppContext.onUserChanged();
                    SharedPrefsUtils.putString("user_info", User.parseJSONFromObject(AppContext.currentUser).toString());
                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                    // Shadows the price field and is read after the update, so it matches the
                    // grade the server stored; it defaults to 0 if missing.
                    int price = prices.optInt(String.valueOf(AppContext.currentUser.grade));
                    PayChooseDialogFragment fragment = PayChooseDialogFragment.newInstance(price);
                    showDialogFragment(fragment, "payChoose");
                }
            });
        }
    }

    @OnClick(R.id.title_go_back)
    public void onGoBackClicked() {
        goBack();
    }

    /**
     * Created with the activity on the main thread, so the polling task runs there.
     */
    Handler handler = new Handler();
    // Polls the VIP status until the purchase shows up as an active membership.
    Runnable vipPollTask = new Runnable() {
        @Override
        public void run() {
            ApiClient.getInstance().getVipInfo(new JsonCallback() {
                @Override
                public void handleAPIFailureMessage(Throwable error, String errorResponse) {
                    // Request failed: try again in 5 seconds.
                    handler.postDelayed(vipPollTask, 5 * 1000);
                }

                @Override
                public void handleAPISuccessMessage(JSONObject response) {
                    // The previous info is kept so the change to level 1 can be detected. A user
                    // already at level 1 never triggers the success screen from here.
                    VipInfo vipInfo = AppContext.vipInfo;
                    AppContext.vipInfo = VipInfo.parseObjectFromJSON(response);
                    if (vipInfo.vipLevel != 1 && AppContext.vipInfo.vipLevel == 1) {
                        // Polling ends here because nothing new is posted.
                        PaySuccessActivity.start(PayActivity.this);
                    } else {
                        // No change yet: poll again in 3 seconds.
                        handler.postDelayed(vipPollTask, 1000 * 3);
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the success screen on return whenever PaySuccessActivity.isActive is false.
        if (!PaySuccessActivity.isActive) {
            PaySuccessActivity.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll so the task does not run after the activity is destroyed.
        handler.removeCallbacks(vipPollTask);
    }

    @Override
    public void doAfterInit() {
        super.doAfterInit();
        // Starts polling 5 seconds after init; each run schedules the next one itself.
        handler.postDelayed(vipPollTask, 5 * 1000);
    }

    @Override
    public void paySuccessd(boolean success, String code, int price) {
        if (success) {
            ApiClient.getInstance().getUserInfo(new JsonCallback() {
                @Override
                public void handleAPISuccessMessage(JSONObject response) {
                    AppContext.currentUser = User.parseObjectFromJSON(response.optJSONObject("user"));
                    AppContext.onUserChanged();
                    SharedPrefsUtils.putString("user_info", response.optJSONObject("user").toString());
                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                }
            });
            PaySuccessActivity.start(this);
            finish();
            PaySuccessActivity.isActive = false;
        }
    }
}
