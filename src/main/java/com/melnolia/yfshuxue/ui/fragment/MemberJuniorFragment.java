/*
 * Shows a purchase page for one goods item. On creation it reads a goods id from the arguments,
 * fetches a price and a poster list from the server, and fills a price label and a vertical column
 * of poster images. A nonzero goodsId is sent to getPointsRules and a zero goodsId calls
 * getStudyOverview; either response overwrites goodsId, price and posters. A failed load sets
 * needsRefresh, so the next onResume or unhide tries again, and an update_user_info event resets
 * goodsId to 0 and reloads. The buy label is chosen from vipLevel each time the page shows, and a
 * click goes either to login or to the payment page with goodsId.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.PayDetailActivity;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberJuniorFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.purchase_poster_detail_lay)
    LinearLayout mPosterDetailLay;
    @BindView(R.id.purchase_price_tv)
    TextView mPrice;
    @BindView(R.id.purchase_poster_buy_now_tv)
    TextView mBuy;
    @BindView(R.id.view_line)
    View mLine;
    @BindView(R.id.purchase_poster_lay)
    View mBuyLay;
    /**
     * A failed load sets this to true and a successful one sets it to false. onResume and
     * onHiddenChanged reload only while it is true.
     */
    private boolean needsRefresh = false;
    private int price;
    /**
     * Parsed from the response's posters string. renderContent reads image, width and height from
     * each element.
     */
    private JSONArray posters;
    /**
     * Zero sends loadMemberInfo to getStudyOverview and nonzero to getPointsRules. After a
     * successful load it holds the id the server returned, which onBuyClicked passes to
     * PayDetailActivity.
     */
    private int goodsId;

    /**
     * The loading dialog opened here is dismissed in both callbacks of either branch, on success
     * and on failure, so the two must stay paired.
     */
    private void loadMemberInfo() {
        activity.showLoadingDialog();
        if (goodsId != 0) {
            ApiClient.getInstance().getPointsRules(goodsId, new JsonCallback() {
                private void render() {
                    renderContent();
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    showError(t);
                    activity.dismissLoadingDialog();
                    needsRefresh = true;
                }

                @Override
                public void onSuccess(JSONObject detail) {
                    needsRefresh = false;
                    // optInt gives 0 when price is absent, so the label then shows a price of 0.
                    price = detail.optInt("price");

                    goodsId = detail.optInt("goodsId");
                    // posters arrives as a string, not an array, so it is parsed again below. A
                    // missing or malformed value makes the parse throw, and that goes through
                    // onFailure.
                    String st = detail.optString("posters");

                    activity.dismissLoadingDialog();
                    try {
                        posters = new JSONArray(st);
                        // renderContent touches views, so it is posted to the UI thread instead of
                        // running directly in the callback.
                        activity.runOnUiThread(this::render);
                    } catch (JSONException e) {
                        // A parse error is sent through onFailure so that it shows an error and
                        // sets needsRefresh, just like a network failure.
                        onFailure(new Throwable(), "");
                    }
                }
            });
        } else {
            // Without a goods id the overview request is used. Its response is handled the same
            // way as the branch above.
            ApiClient.getInstance().getStudyOverview(new JsonCallback() {
                private void render() {
                    renderContent();
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    showError(t);
                    activity.dismissLoadingDialog();
                    needsRefresh = true;
                }

                @Override
                public void onSuccess(JSONObject detail) {
                    needsRefresh = false;
                    price = detail.optInt("price");

                    goodsId = detail.optInt("goodsId");
                    String st = detail.optString("posters");

                    activity.dismissLoadingDialog();
                    try {
                        posters = new JSONArray(st);
                        activity.runOnUiThread(this::render);
                    } catch (JSONException e) {
                        onFailure(new Throwable(), "");
                    }
                }
            });
        }

    }

    /**
     * Uses the full screen width and scales the height by the poster's ratio. For example, a
     * 750x1500 poster on a 1080-pixel screen gets 1080 * 1500 / 750 = 2160. Multiplying before
     * dividing keeps the integer result close, and width must be nonzero for the division.
     */
    private void loadPoster(YFDraweeView draweeView, String poster, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppContext.getScreenWidth(),
                AppContext.getScreenWidth() * height / width);
        draweeView.setLayoutParams(params);
        ToastUtils.loadImage(poster, draweeView, R.drawable.ic_poster_empty);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View fragView = inflater.inflate(R.layout.fragment_membership_purchase_pager, container, false);
        // The Unbinder returned here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, fragView);
        return fragView;
    }

    /**
     * Passing 0 makes the fragment load through getStudyOverview rather than getPointsRules.
     */
    public static MemberJuniorFragment newInstance(int goodsId) {
        Bundle args = new Bundle();
        args.putInt("extra_id", goodsId);
        MemberJuniorFragment fragment = new MemberJuniorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getInt("extra_id");
        }
        // Registered here and unregistered in onDestroyView, so onEventBus only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        loadMemberInfo();
    }

    private void renderContent() {
        // mPrice is null after unbind, so a response that arrives after onDestroyView is ignored.
        if (mPrice == null) {
            return;
        }
        mBuyLay.setVisibility(View.VISIBLE);
        mPrice.setText(TextFormatUtils.buildPriceSpanLarge(price, 0, false));
        // The old posters are cleared first, so a repeat load replaces the column instead of
        // appending to it.
        mPosterDetailLay.removeAllViews();
        for (int i = 0; i < posters.length(); i++) {
            JSONObject posterObj = posters.optJSONObject(i);
            String image = posterObj.optString("image");
            int width = posterObj.optInt("width");
            int height = posterObj.optInt("height");

            YFDraweeView iv = new YFDraweeView(activity);
            loadPoster(iv, image, width, height);
            mPosterDetailLay.addView(iv);
        }
    }

    public void hideLine() {
        if (mLine != null) mLine.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.refreshVipInfo();
        if (mBuy == null) {
            return;
        }
        // A vipLevel of 1 selects the first fixed label and any other value selects the second.
        // onHiddenChanged repeats this same choice.
        if (AppContext.getVipInfo().vipLevel == 1) {
            mBuy.setText("\u5df2\u8d2d\u4e70");
        } else {
            mBuy.setText("\u7acb\u5373\u8d2d\u4e70");
        }
        // This retries only after a failure, so a successful load is not fetched again each time
        // the page resumes.
        if (needsRefresh) {
            loadMemberInfo();
        }
    }

    @OnClick(R.id.purchase_poster_buy_now_tv)
    void onBuyClicked() {
        // When identity is 4, the click stores the pending message member and opens LoginActivity
        // instead of buying.
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "member";
            LoginActivity.start3(activity);
            return;
        }
        // When vipLevel is 1, the click does nothing.
        if (AppContext.getVipInfo().vipLevel != 1) {
            PayDetailActivity.start(activity, goodsId, 1);
        }

    }

    @OnClick(R.id.purchase_poster_consultation_tv)
    void onConsultClicked() {
        activity.showDialogFragment(new ConsultWithWechatDialog(), "consult");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume, both the label update and the retry here run only while the view is
        // still bound.
        if (!hidden) {
            if (mBuy != null) {
                AppContext.refreshVipInfo();
                if (AppContext.getVipInfo().vipLevel == 1) {
                    mBuy.setText("\u5df2\u8d2d\u4e70");
                } else {
                    mBuy.setText("\u7acb\u5373\u8d2d\u4e70");
                }
                if (needsRefresh) {
                    loadMemberInfo();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventBus(MessageEvent event) {
        // Setting goodsId to 0 forces the reload through getStudyOverview.
        if ("update_user_info".equals(event.getType())) {
            goodsId = 0;
            loadMemberInfo();
        }
    }
}
