/*
 * Shows the nine rank titles as a grid of badges, unlocked up to the user's current title and
 * locked beyond it, and makes each badge open a detail dialog. onCreate binds the views with
 * ButterKnife, then calls setData. setData finds the user's title in titles and uses that position
 * to split the badges. Each badge click logs an event, asks the server for a count tied to that
 * title's rank threshold, and shows GrowthTitleDialogFragment with a locked or unlocked flag.
 * Leaving the screen logs how long it stayed open.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.GrowthTitleDialogFragment;
import com.melnolia.yfshuxue.utils.UserRankUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import callback.SingleClickListener;

/**
 *
 * 描述 成就界面
 */
public class GrowthAchievementActivity extends BaseActivity {


    /**
     * Badge images in position order 0 to 8, matching titles, lockedIconIds and unlockedIconIds,
     * because setData reads all four lists with the same index.
     */
    @BindViews({R.id.iv_achievement1, R.id.iv_achievement2, R.id.iv_achievement3, R.id.iv_achievement4, R.id.iv_achievement5, R.id.iv_achievement6, R.id.iv_achievement7, R.id.iv_achievement8, R.id.iv_achievement9})
    List<ImageView> mAchievementList;

    /**
     * Lock overlays at the same positions; setData shows them for locked badges and hides them for
     * reached ones.
     */
    @BindViews({R.id.iv_lock1, R.id.iv_lock2, R.id.iv_lock3, R.id.iv_lock4, R.id.iv_lock5, R.id.iv_lock6, R.id.iv_lock7, R.id.iv_lock8, R.id.iv_lock9})
    List<ImageView> mLockList;

    /**
     * Clickable containers for each badge; setData installs a click listener on every one of the
     * nine through its two loops.
     */
    @BindViews({R.id.lay_achievement1, R.id.lay_achievement2, R.id.lay_achievement3, R.id.lay_achievement4, R.id.lay_achievement5, R.id.lay_achievement6, R.id.lay_achievement7, R.id.lay_achievement8, R.id.lay_achievement9})
    List<View> mAchievementLayList;

    /**
     * Rank titles from lowest to highest; the index of the user's current title here decides which
     * badges count as reached.
     */
    private List<String> titles = Arrays.asList("初出江湖", "初露锋芒", "小有名气", "声名鹊起","锋芒毕露","声名显赫","如雷贯耳","德高望重","威震九州");

    /**
     * Greyed drawables used at each position while that title is not yet reached.
     */
    private List<Integer> lockedIconIds = Arrays.asList(R.mipmap.ic_growth_achievement_lock1, R.mipmap.ic_growth_achievement_lock2, R.mipmap.ic_growth_achievement_lock3,
            R.mipmap.ic_growth_achievement_lock4, R.mipmap.ic_growth_achievement_lock5, R.mipmap.ic_growth_achievement_lock6, R.mipmap.ic_growth_achievement_lock7,
            R.mipmap.ic_growth_achievement_lock8, R.mipmap.ic_growth_achievement_lock9);

    /**
     * Drawables used at each position once that title has been reached.
     */
    private List<Integer> unlockedIconIds = Arrays.asList(R.mipmap.ic_growth_achievement_icon1, R.mipmap.ic_growth_achievement_icon2, R.mipmap.ic_growth_achievement_icon3,
            R.mipmap.ic_growth_achievement_icon4, R.mipmap.ic_growth_achievement_icon5, R.mipmap.ic_growth_achievement_icon6, R.mipmap.ic_growth_achievement_icon7,
            R.mipmap.ic_growth_achievement_icon8, R.mipmap.ic_growth_achievement_icon9);



    /**
     * Starts the screen with no extras; all state comes from UserRankUtils and the server once it
     * opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GrowthAchievementActivity.class);
        context.startActivity(intent);
    }
    /**
     * Splits the nine badges at the user's title position: for example "小有名气" is index 2, so
     * badges 0 to 2 get unlocked icons and hidden locks, and 3 to 8 get lock icons and visible
     * locks.
     */
    private void setData(){
        String title = UserRankUtils.getUserRankTitle();
        // indexOf returns -1 when the current title is not in the list, so the first loop then
        // starts at 0 and locks all nine, and the second loop runs zero times.
        int position = titles.indexOf(title);
        // The bound 9 is the size of every list here; when position is 8 this loop is empty and no
        // badge is locked.
        for (int i = position + 1;i<9;i++){
            // A final copy of the loop counter so the click listener and the nested callback can
            // read it later.
            final int index = i;
            ImageView imageView = mAchievementList.get(i);
            mLockList.get(i).setVisibility(View.VISIBLE);
            imageView.setImageResource(lockedIconIds.get(i));
            mAchievementLayList.get(i).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("event_growth_honor_not_got");
                    // Turns the clicked title into its rank threshold and asks the server for
                    // topic data at that threshold; the dialog only appears if the request
                    // succeeds.
                    ApiClient.getInstance().getTopicByIndex(UserRankUtils.getRankThresholdByTitle(titles.get(index)), new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // optInt gives 0 when the response has no "count" field, so the dialog
                            // still opens.
                            int respCount = response.optInt("count");
                            GrowthTitleDialogFragment dialog = GrowthTitleDialogFragment.newInstance(
                                    titles.get(index), 0, respCount);

                            // Both loops use the same "growthTitle" tag for the dialog.
                            showDialogFragment(dialog, "growthTitle");
                        }
                    });
                }
            });
        }
        // Marks positions 0 through position as reached; this loop is empty when the title was not
        // found.
        for (int i = 0;i <= position ; i++){
            final int index = i;
            ImageView imageView = mAchievementList.get(i);
            mLockList.get(i).setVisibility(View.GONE);
            imageView.setImageResource(unlockedIconIds.get(i));
            mAchievementLayList.get(i).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("event_growth_honor_got");
                    ApiClient.getInstance().getTopicByIndex(UserRankUtils.getRankThresholdByTitle(titles.get(index)), new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {

                            int respCount = response.optInt("count");
                            // The second argument is 1 here and 0 in the locked loop; it is the
                            // only value that tells the dialog whether this title has been
                            // reached.
                            GrowthTitleDialogFragment dialog = GrowthTitleDialogFragment.newInstance(
                                    titles.get(index), 1, respCount);

                            showDialogFragment(dialog, "growthTitle");
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_achievement);
        // Binding has to run before setData, because setData reads the three bound view lists.
        ButterKnife.bind(this);
        ApiClient.getInstance().logEvent("page_growth_honor");

        setData();
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends pageStayTime, a value this class does not set itself, with the time event for this
        // page.
        ApiClient.getInstance().logEventWithLevel("time_growth_honor", pageStayTime);
    }

}
