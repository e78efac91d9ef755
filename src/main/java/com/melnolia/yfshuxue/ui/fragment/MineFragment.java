/*
 * Shows the user's profile page, with avatar, nickname, level, title, grade, growth value and
 * weekly ranking, plus buttons that open other screens. Profile data comes from
 * AppContext.currentUser, which loadUserInfo fetches and stores in shared preferences when it is
 * absent, and renderProfile then draws it. Growth stats are fetched by loadGrowthStats on resume
 * and when the page is unhidden. An update_user_info event redraws the profile. Several buttons
 * first check for identity 4 and send the user to LoginActivity with the pending message mine
 * instead of opening their screen.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BuyRecordListActivity;
import com.melnolia.yfshuxue.ui.activity.CollectionActivity;
import com.melnolia.yfshuxue.ui.activity.ConsultantActivity;
import com.melnolia.yfshuxue.ui.activity.CouponListActivity;
import com.melnolia.yfshuxue.ui.activity.FeedbackActivity;
import com.melnolia.yfshuxue.ui.activity.FollowActivity;
import com.melnolia.yfshuxue.ui.activity.GrowthAchievementActivity;
import com.melnolia.yfshuxue.ui.activity.GrowthLevelViewActivity;
import com.melnolia.yfshuxue.ui.activity.GrowthRankingActivity;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.PersonInfoActivity;
import com.melnolia.yfshuxue.ui.activity.SettingActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UserRankUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import app.core.AppPaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.mine_ic_iv)
    YFDraweeView mAvatar;
    @BindView(R.id.mine_name_tv)
    TextView mNickname;

    @BindView(R.id.mine_level_tv)
    TextView mLevel;

    @BindView(R.id.mine_achievement_tv)
    TextView mAchievement;
    @BindView(R.id.mine_grade_tv)
    TextView mGrade;
    @BindView(R.id.growth_value_tv)
    TextView mGrowthValue;
    @BindView(R.id.mine_week_ranking_tv)
    TextView mWeekRanking;
    @BindView(R.id.mine_login_tv)
    TextView mLoginTip;


    /**
     * Fetches growth and weekly ranking and shows them. The growth value is also written into the
     * user object, where renderProfile derives the level from uValue.
     */
    private void loadGrowthStats() {
        ApiClient.getInstance().getGrowthStats(new JsonCallback() {
            private void updateGrowth(int growth, int weekRanking) {
                // The views are null after unbind, so a late response is dropped.
                if (mGrowthValue == null) {
                    return;
                }
                mGrowthValue.setText(String.valueOf(growth));
                // A weekRanking of 0, which is also what a missing field gives, is shown as 500+.
                if (weekRanking == 0) {
                    mWeekRanking.setText("500+");
                } else {
                    mWeekRanking.setText(String.valueOf(weekRanking));
                }

            }

            @Override
            public void onSuccess(JSONObject result) {
                int growth = result.optInt("growth");
                AppContext.getUser().uValue = growth;
                int weekRanking = result.optInt("weekRanking");

                // The view update is posted to the UI thread because the callback does not draw
                // directly.
                activity.runOnUiThread(() -> updateGrowth(growth, weekRanking));
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View fragView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, fragView);
        return fragView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This draws the cached profile at once, or fetches it first if currentUser is null.
        loadUserInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadGrowthStats();
            // The status bar style is reapplied each time this page becomes visible, since another
            // page may have changed it.
            ImmersionBar.with(this).reset().statusBarColor(R.color.mainBlue).statusBarDarkFont(true)
                    .fitsSystemWindows(true).init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.countEvent(activity, "mineFragmentClicked");
        // Anything thrown inside this block is printed and swallowed.
        try {
            // For identity 4, the page shows the login tip in place of the nickname and skips both
            // network loads.
            if (AppContext.getUser().identity == 4) {
                mLoginTip.setVisibility(View.VISIBLE);
                mNickname.setVisibility(View.GONE);
            } else {

                loadGrowthStats();
                loadUserInfo();
                mLoginTip.setVisibility(View.GONE);
                mNickname.setVisibility(View.VISIBLE);

            }
            // A hidden page leaves the status bar alone. onHiddenChanged styles it when the page
            // is shown.
            if (isHidden()) {
                return;
            }
            ImmersionBar.with(this).reset().statusBarColor(R.color.mainBlue).statusBarDarkFont(true)
                    .fitsSystemWindows(true).init();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.mine_coupons_tv)
    void onCouponClicked() {
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "mine";
            LoginActivity.start3(activity);
            return;
        }
        CouponListActivity.start(activity, 0, Integer.MAX_VALUE);
    }

    @OnClick(R.id.mine_consultation_tv)
    void onConsultantClicked() {
        ConsultantActivity.goToPage(activity, 2);
    }

    @OnClick(R.id.mine_follow_tv)
    void onFollowClicked() {
        ApiClient.getInstance().logEvent("page_oa");
        FollowActivity.start(activity);
    }

    @OnClick(R.id.mine_growth_rule)
    void onGrowthRuleClicked() {
        ApiClient.getInstance().logEvent("page_growth_rule");
        // Fetches message 100282 and opens it in YFWebActivity. The URL is AppPaths.webRoot plus
        // the stream id, and the sharing title, text and picture come from the parsed InfoStream.
        ApiClient.getInstance().getMessageDetail(100282, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                InfoStream infoStream = InfoStream.parseObjectFromJSON(result.optJSONObject("detail"));
                String webUrl = AppPaths.webRoot + "/views/app/infoStream.html?streamId=" + infoStream.streamId;
                YFWebActivity.launchWithShare(activity, webUrl, infoStream.picUrl, infoStream.sharingTitle,
                        infoStream.sharingContent, infoStream.streamId);
            }
        });
    }

    @OnClick(R.id.mine_timetable_tv)
    void onTimetableClicked() {
        ApiClient.getInstance().logEvent("page_mine_timetable");
        // Switches MainActivity to page 1 instead of starting a new screen.
        MainActivity.goToPage(activity, 1);
    }

    @OnClick(R.id.mine_info_tv)
    void onInfoClicked() {
        AnalyticsHelper.countEvent(activity, "mineFragmentMyInfo");
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "mine";
            LoginActivity.start3(activity);
            return;
        }
        PersonInfoActivity.goToPage(activity);
    }

    @OnClick(R.id.mine_setting_tv)
    void onSettingClicked() {
        SettingActivity.start(activity);
    }

    @OnClick(R.id.btn_growth_value)
    void onBtnGrowthValueClicked() {
        GrowthLevelViewActivity.start(activity);
    }

    @OnClick(R.id.btn_week_ranking)
    void onBtnWeekRankingClicked() {
        GrowthRankingActivity.start(activity);
    }

    @OnClick(R.id.btn_honor)
    void onBtnHonorClicked() {
        GrowthAchievementActivity.start(activity);
    }

    @OnClick(R.id.btn_feedback)
    void onFeedbackClicked() {
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "mine";
            LoginActivity.start3(activity);
            return;
        }
        FeedbackActivity.start(activity);
    }

    @OnClick(R.id.mine_buy_record_tv)
    void onBuyRecordClicked() {
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "mine";
            LoginActivity.start3(activity);
            return;
        }
        BuyRecordListActivity.start(activity);
    }

    @OnClick(R.id.mine_collections_tv)
    void onCollectionClicked() {
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "mine";
            LoginActivity.start3(activity);
            return;
        }
        CollectionActivity.start(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(MessageEvent event) {
        if ("update_user_info".equals(event.getType())) {
            // ThreadMode.MAIN already delivers the event on the main thread, where runOnUiThread
            // runs the redraw at once.
            activity.runOnUiThread(this::renderProfile);
        }
    }

    @SuppressLint("SetTextI18n")
    private void renderProfile() {

        // Only mNickname and mAvatar are checked, since all the bound views are cleared together
        // by unbind.
        if (mNickname == null || mAvatar == null) {
            return;
        }
        // The avatar is loaded at 60dp converted to pixels, with a default icon as the
        // placeholder.
        ToastUtils.loadSizedImage(AppContext.currentUser.avatar, mAvatar, DisplayUtils.dpToPxFromSystem(60.0F), R.drawable.user_icon_def);
        mNickname.setText(TextFormatUtils.getMaskedPhone(AppContext.currentUser.nickname, AppContext.currentUser.phone));

        // The level number is computed from uValue, which loadGrowthStats refreshes.
        mLevel.setText("Lv. " + UserRankUtils.getRankIdByScore(AppContext.getUser().uValue));
        mAchievement.setText(UserRankUtils.getUserRankTitle());

        // 年级限定在 7 到 12 之间
        int grade = Math.min(12, Math.max(7, AppContext.getUser().grade));

        // The grade is clamped before this lookup: 5 becomes 7, 15 becomes 12, and 9 stays 9.
        mGrade.setText(GradeUtils.getGradeName(grade));
    }

    private void loadUserInfo() {
        // currentUser is fetched only when it is null. Later calls redraw from the cached object
        // without a request.
        if (AppContext.currentUser == null) {
            ApiClient.getInstance().getUserInfo(new JsonCallback() {
                private void refresh() {
                    renderProfile();
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    showError(t);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    // The user is stored before the VIP info is refreshed and the raw user JSON is
                    // saved to preferences, so these three steps run in that order before drawing.
                    AppContext.currentUser = User.parseObjectFromJSON(result.optJSONObject("user"));
                    AppContext.refreshVipInfo();
                    SharedPrefsUtils.putString2("user_info", result.optJSONObject("user").toString());
                    // Drawing is posted through AppContext's handler rather than done inside the
                    // callback.
                    AppContext.getHandler().post(this::refresh);
                }
            });
        } else {
            renderProfile();
        }
    }
}
