/*
 * Shows the user's balance, total earnings, today's earnings and a list of money records. onCreate
 * binds views with ButterKnife and calls loadData, which sizes the header image, shows the loading
 * state and requests the money info. The callback stores the parsed values in fields and then, on
 * the UI thread, hides loading and calls refreshViews to render them. The click handlers go back,
 * open the rules screen, or show a withdrawal toast without sending any request.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.MoneyRecordAdapter;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.MoneyRecord;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ProfitActivity extends BaseActivity {

    @BindView(R.id.profit_bg)
    ImageView mProfitBg;

    @BindView(R.id.profit)
    TextView mProfit;
    @BindView(R.id.today_profit)
    TextView mTodayProfit;
    @BindView(R.id.total_profit)
    TextView mTotalProfit;

    @BindView(R.id.record_list)
    YFRecyclerView mList;

    /**
     * The binding class attaches this to R.id.go_back, goRule to R.id.rule and withdraw to
     * R.id.withdraw.
     */
    @OnClick
    void back() {
        goBack();
    }
    @OnClick
    void goRule() {
        ProfitRuleActivity.start(this);
    }

    @OnClick
    void withdraw() {
        ToastUtils.show("满10元才可提现");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_lay);
        // Binding must come after setContentView and before loadData, which uses the bound views.
        ButterKnife.bind(this);
        loadData();
    }

    /**
     * Both amounts are whole numbers divided by 100 for display; 1234 is shown as
     * formatDecimal(12.34).
     */
    private int money;
    private int totalMoney;
    private ArrayList<MoneyRecord> records = new ArrayList<>();
    private void loadData() {
        // Multiplying before dividing keeps the 447/750 ratio: a screen 1080 px wide gives 1080 *
        // 447 / 750 = 643 after integer truncation, while dividing first would give 447.
        mProfitBg.setMinimumHeight(AppContext.getScreenWidth() * 447 / 750);

        showLoading();

        ApiClient.getInstance().getMoneyInfo(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                money = response.optInt("money");
                totalMoney = response.optInt("totalMoney");
                records = MoneyRecord.parseListFromJSON(response.optJSONArray("moneyRecord"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        refreshViews();
                    }
                });
            }

            @Override
            public void onFailure(final Throwable error, String defaultErrorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showError(error);
                    }
                });
            }
        });
    }

    private void refreshViews() {
        mProfit.setText(TextFormatUtils.formatDecimal(money / 100.0));
        mTotalProfit.setText(TextFormatUtils.formatDecimal(totalMoney / 100.0));
        if (records.size() > 0) {
            MoneyRecord record = records.get(0);
            // Only the first record decides today's figure. If there are no records, or the first
            // record's createTime falls on a different day from now, today shows 0; otherwise it
            // shows that record's amount divided by 100.
            if (DateUtils.isDifferentDay(new Date(), record.createTime)) {
                mTodayProfit.setText("0");
            } else {
                mTodayProfit.setText(TextFormatUtils.formatDecimal(record.money / 100.0));
            }
        } else {
            mTodayProfit.setText("0");
        }
        MoneyRecordAdapter adapter = new MoneyRecordAdapter(ProfitActivity.this, records);
        mList.initLinearLayout(1, false);
        mList.setAdapter(adapter);
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(1);
    }

}
