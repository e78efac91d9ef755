/*
 * Plays one course video and hosts a two-tab fragment, with intro and practice pages, below the
 * player. The video arrives either as a parcel in the starting intent or, when that is absent, is
 * fetched by id. Either path then calls setData, which configures the player and installs
 * CourseVideoDetailFragment. Tab taps switch the fragment's page, while updateTabIndicator and
 * refreshPosition take a pager position so the indicator line and tab colours follow paging. The
 * page also offers a purchase prompt, custom back handling and Jzvd pause and release tied to its
 * lifecycle.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.CourseVideoDetailFragment;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFPlayer;

import callback.SingleClickListener;

import enums.GoodsType;

import org.json.JSONObject;

public class CourseVideoDetailActivity extends BaseActivity {

    /**
     * goToPage passes only an id, so the page must fetch the video; startWithVideo passes the
     * whole parcelable CourseVideo and skips the request.
     */
    public static void goToPage(Context context, int courseVideoId) {
        Intent intent = new Intent(context, CourseVideoDetailActivity.class);
        intent.putExtra("extra_id", courseVideoId);
        context.startActivity(intent);
    }

    public static void startWithVideo(Context context, CourseVideo courseVideo) {
        Intent intent = new Intent(context, CourseVideoDetailActivity.class);
        intent.putExtra("extra_parcel", courseVideo);
        context.startActivity(intent);
    }

    @BindView(R.id.txt_title)
    TextView mTitleTxt;
    @BindView(R.id.player)
    YFPlayer mPlayer;
    @BindView(R.id.txt_intro)
    TextView mTabIntro;
    @BindView(R.id.txt_practice)
    TextView mTabPractice;
    @BindView(R.id.line)
    View mLine;

    private CourseVideo courseVideo;

    private CourseVideoDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_detail);
        ButterKnife.bind(this);
        loadCourse();
    }

    // Uses the video passed in the intent, otherwise loads it by id.
    private void loadCourse() {
        mTitleTxt.setText("专题课");
        this.courseVideo = getIntent().getParcelableExtra("extra_parcel");
        if (courseVideo != null) {
            setData();
            return;
        }
        // A missing id extra falls back to 0, which is still sent in the request.
        int id = getIntent().getIntExtra("extra_id", 0);
        showLoadingDialog();
        ApiClient.getInstance().getChapterById(id, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The dialog is dismissed on the callback's thread before parsing; only setData,
                // which touches the player and fragments, is posted to the UI thread.
                dismissLoadingDialog();
                courseVideo = CourseVideo.parseObjectFromJSON(object.optJSONObject("detail"));
                runOnUiThread(() -> onCourseLoaded());
            }

            @Override
            public void onFailure(final Throwable throwable, final String error) {
                // On failure courseVideo stays null and setData never runs, so fragment also stays
                // null and the tab taps do nothing.
                super.onFailure(throwable, error);
                dismissLoadingDialog();
            }

            private void onCourseLoaded() {
                setData();
            }
        });
    }

    /**
     * Runs only once courseVideo is set, either from the intent or from the request callback.
     */
    private void setData() {
        mPlayer.setUp(courseVideo.videoUrl, courseVideo.title);
        mPlayer.setVideoType(GoodsType.Video);
        mPlayer.setVideoId(courseVideo.courseVideoId);
        mPlayer.setPermission(1);
        mPlayer.posterImageView.setVisibility(View.VISIBLE);
        // Discipline 1 gets the math poster; any other value, for example 2, gets the English one.
        if (courseVideo.discipline == 1) {
            mPlayer.posterImageView.setImageResource(R.drawable.bg_video_member_math);
        } else {
            mPlayer.posterImageView.setImageResource(R.drawable.bg_video_member_english);
        }
        fragment = CourseVideoDetailFragment.newInstance(courseVideo);
        // replace rather than add, so running setData again swaps out the earlier fragment instead
        // of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment)
                .commit();
    }

    @OnClick({R.id.btn_back})
    public void onBackClicked() {
        goBack();
    }

    @OnClick({R.id.txt_intro})
    public void onTabIntroClicked() {
        // fragment is null until setData runs, so a tap before the video has loaded is ignored.
        if (fragment != null) {
            fragment.setCurrentPage(0, true);
        }
    }

    @OnClick({R.id.txt_practice})
    public void onTabPracticeClicked() {
        if (fragment != null) {
            fragment.setCurrentPage(1, true);
        }
    }

    // Moves the indicator line under the tabs while the pager scrolls.
    public void updateTabIndicator(int position, float positionOffset) {
        // The margin is the distance between the two tabs' left edges, scaled by pager progress,
        // plus a 15dp inset. For example, with tabs 200 px apart, position 0 and offset 0.5 give
        // 100 px plus 15dp, halfway across; position 1 and offset 0 give 200 px plus 15dp, under
        // the practice tab.
        float translationX = position + positionOffset;
        translationX = (mTabPractice.getLeft() - mTabIntro.getLeft()) * translationX + DisplayUtils.dpToPxFromSystem(15.0F);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        // The int cast drops the fraction. The cast to ConstraintLayout.LayoutParams requires
        // mLine to sit directly inside a ConstraintLayout.
        layoutParams.leftMargin = (int) translationX;
        mLine.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshPosition(int position) {
        // Position 0 colours the intro tab white and the practice tab in the checked colour; any
        // other position swaps them.
        if (position == 0) {
            mTabIntro.setTextColor(mResources.getColor(R.color.white));
            mTabPractice.setTextColor(mResources.getColor(R.color.member_tab_checked));
        } else {
            mTabIntro.setTextColor(mResources.getColor(R.color.member_tab_checked));
            mTabPractice.setTextColor(mResources.getColor(R.color.white));
        }
    }

    /**
     * The left button logs btn 0, and the right logs btn 1 and opens PayDetailActivity for goodsId
     * with 4 as its second argument. Both buttons then call AppUtils.backPress and dismiss the
     * dialog.
     */
    public void showMemberDialog(Context context, GoodsType type, int goodsId) {
        AlertEditDialogFragment dialog = AlertEditDialogFragment.newInstance("付费课程需购买后参与", "取消", "购买");
        dialog.setLeftClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ApiClient.getInstance().logEvent("event_member_window", "btn", 0, "type", type.getValue());
                AppUtils.backPress();
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ApiClient.getInstance().logEvent("event_member_window", "btn", 1, "type", type.getValue());
                PayDetailActivity.start(context, goodsId, 4);
                AppUtils.backPress();
                dialog.dismiss();
            }
        });
        showDialogFragment(dialog, "alert");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    // Pauses the current video if it is playing when the page goes to the background.
    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd.CURRENT_JZVD is checked first because it is dereferenced twice below.
        if (Jzvd.CURRENT_JZVD != null && mPlayer.state == Jzvd.STATE_PLAYING) {
            Jzvd.CURRENT_JZVD.onStatePause();
            Jzvd.CURRENT_JZVD.mediaInterface.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // When AppUtils.backPress returns true the press stops here, and super.onBackPressed,
        // which would finish the activity, is skipped.
        if (AppUtils.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // Because of short-circuiting, super.onClickBackBtnEvent runs only when AppUtils.backPress
        // returns false.
        return AppUtils.backPress() || super.onClickBackBtnEvent();
    }
}
