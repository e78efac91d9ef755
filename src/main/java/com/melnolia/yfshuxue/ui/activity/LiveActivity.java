/*
 * Plays a live stream whose id arrives as the "extra_id" intent extra, with a chat room beside it
 * and an overlay of cover bars. onCreate binds views and calls loadLiveData, whose response fills
 * liveInfo, playUrl and chatRoomId before setupPlayer adds the chat fragment and starts the
 * TXLivePlayer. The fullscreen button and back handling switch between landscape, where chat and
 * header are hidden and the video fills the parent, and portrait, where video and chat return to
 * constraint-sized heights. Taps on the cover show or hide the bar for the current orientation,
 * and hideCoverTask hides it again after a delay. onDestroy stops the player if one was made and
 * reports the seconds spent on the page.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.StarrtcChatroomFragment;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import notification.UserSession;

import org.json.JSONObject;

public class LiveActivity extends BaseActivity {

    /**
     * Read from the "extra_id" extra, 0 if absent, and reused for the info request, the chat
     * fragment and both tracking calls.
     */
    private int liveId;

    @BindView(2131230880)
    LinearLayout mCoverHeader;
    @BindView(2131231408)
    TXCloudVideoView mLiveVideo;
    @BindView(2131231364)
    TextView mTitleTxt;
    @BindView(2131230960)
    TextView mFullscreenTitle;
    @BindView(2131230849)
    View mChatLay;
    @BindView(2131230879)
    LinearLayout mCoverFooter;
    @BindView(R.id.line1)
    View mLine;
    @BindView(2131230991)
    View mHeader;
    /**
     * playUrl and chatRoomId are set only in the info callback, before setupPlayer reads them;
     * they stay null until then.
     */
    private String playUrl;
    private TXLivePlayer player;
    private String chatRoomId;
    /**
     * Created with the activity, so it posts to the main thread, where the cover views may be
     * changed.
     */
    private Handler handler = new Handler();
    /**
     * Hides the bar that belongs to the requested orientation: the header in landscape, the footer
     * in any other.
     */
    private Runnable hideCoverTask = new Runnable() {
        @Override
        public void run() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mCoverHeader.setVisibility(View.GONE);
            } else {
                mCoverFooter.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Set in onCreate and read in onDestroy to compute the seconds reported as "time_live".
     */
    private long startTimeMillis;

    /**
     * Removing first keeps at most one pending hide, so the bar hides 2500 ms after the last call,
     * not after the first.
     */
    private void scheduleHideCover() {
        handler.removeCallbacks(hideCoverTask);
        handler.postDelayed(hideCoverTask, 2500);
    }

    private Live liveInfo;

    /**
     * Closes the soft keyboard of the focused view, if there is one, before rotating to landscape.
     */
    private void enterFullscreen() {
        if (getCurrentFocus() != null) {
            ToastUtils.hideSoftInput(this, getCurrentFocus());
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (player != null) player.setRenderMode(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mChatLay.setVisibility(View.GONE);
        mHeader.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLiveVideo.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mLiveVideo.setLayoutParams(params);

        // Takes the longer screen side, which is the width once in landscape: for 1080 and 2340 it
        // uses 2340, minus dp2px(80) for 40 dp on each side of the title.
        int maxW = AppContext.getScreenWidth() > AppContext.getScreenHeight() ? AppContext.getScreenWidth() : AppContext.getScreenHeight();
        mFullscreenTitle.setMaxWidth(maxW - DisplayUtils.dp2px(40 * 2));
    }

    private void loadLiveData() {
        liveId = getIntent().getIntExtra("extra_id", 0);
        ApiClient.getInstance().getLiveInfo(liveId, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                JSONObject apiResult = response.optJSONObject("result");
                liveInfo = Live.parseObjectFromJSON(apiResult.optJSONObject("live"));
                JSONObject joPlayInfo = apiResult.optJSONObject("playInfo");
                playUrl = joPlayInfo.optString("origin");
                chatRoomId = apiResult.optString("chatRoomId");
                // setupPlayer touches views, so it is moved onto the UI thread. It is skipped once the
                // page is destroyed: its chat room can't be added then, nor would anything stop its player.
                runOnUiThread(() -> { if (!isDestroyed()) setupPlayer(); });
            }
        });
        // Sent right after the request call, so the page view is logged even if the info never
        // arrives.
        ApiClient.getInstance().trackEventWithParams("page_live", new Object[]{"liveId", liveId});
    }

    private void setupPlayer() {
        mTitleTxt.setText("专题辅导");
        mFullscreenTitle.setText(liveInfo.title);
        // The chat room fragment is added only once the session is ready. The answer may come while
        // the page is in the background, so the state loss is allowed: the room shows on return.
        if (!TextUtils.isEmpty(UserSession.token)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(2131230849, StarrtcChatroomFragment.newInstance(chatRoomId, liveId));
            transaction.commitAllowingStateLoss();
        } else {
            // This deferred branch must add the same fragment as the branch above, unless the page
            // was left by the time the session is ready.
            AppContext.sessionNotifier.runWhenReady(() -> {
                if (isDestroyed()) return;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(2131230849, StarrtcChatroomFragment.newInstance(chatRoomId, liveId));
                transaction.commitAllowingStateLoss();
            });
        }
        // The player exists only after the info response arrives, and never if the page was left
        // before. Until then it is null, which onDestroy and the fullscreen switches check.
        player = new TXLivePlayer(this);
        // The player draws into mLiveVideo, the view that onDestroy tears down.
        player.setPlayerView(mLiveVideo);
        mLiveVideo.setRenderMode(0);
        player.setRenderRotation(0);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // The cache time then adjusts itself between the 1.0 and 5.0 bounds set on the next two
        // lines.
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1.0f);
        config.setMaxAutoAdjustCacheTime(5.0f);
        player.setConfig(config);
        player.startPlay(playUrl, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427367);
        ButterKnife.bind(this);
        loadLiveData();
        // The clock starts in onCreate, so the reported time covers loading as well as playing.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video view is destroyed before the player is stopped; the field then holds a fresh,
        // unattached view instead of the destroyed one.
        mLiveVideo.onDestroy();
        mLiveVideo = new TXCloudVideoView(this);
        // player is still null if the info response never arrived or came after the page closed.
        if (player != null) {
            player.stopPlay(true);
        }
        // Whole seconds by integer division: 125,900 ms on the page reports 125.
        ApiClient.getInstance().trackDuration("time_live", (int) ((System.currentTimeMillis() - startTimeMillis) / 1000), new Object[]{"liveId", liveId});
    }

    /**
     * Only enters fullscreen from portrait or an unspecified orientation; in every case both cover
     * bars are hidden and any pending hide is cancelled, since nothing is left to hide.
     */
    @OnClick(2131230959)
    public void onFullscreenBtnClicked() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            enterFullscreen();
        }
        mCoverHeader.setVisibility(View.GONE);
        mCoverFooter.setVisibility(View.GONE);
        handler.removeCallbacks(hideCoverTask);
    }

    /**
     * A height of 0 under ConstraintLayout lets the constraints set the height, so video and chat
     * go back to sharing the portrait layout; the chat area is reset the same way.
     */
    private void exitFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (player != null) player.setRenderMode(0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mChatLay.setVisibility(View.VISIBLE);
        mHeader.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLiveVideo.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        params.height = 0;
        mLiveVideo.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) mChatLay.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        params.height = 0;
        mChatLay.setLayoutParams(params);
    }

    @OnClick(2131230958)
    public void onFullscrennBackClicked() {
        // Only a landscape request leaves fullscreen; the bars are hidden and the timer cancelled
        // either way.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullscreen();
        }
        mCoverHeader.setVisibility(View.GONE);
        mCoverFooter.setVisibility(View.GONE);
        handler.removeCallbacks(hideCoverTask);
    }

    /**
     * Cancelling first stops an older timer from hiding a bar that is shown again; a bar made
     * visible here hides itself after 3000 ms.
     */
    @OnClick(2131231065)
    public void onLiveCoverClicked() {
        handler.removeCallbacks(hideCoverTask);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (mCoverHeader.getVisibility() == View.VISIBLE) {
                mCoverHeader.setVisibility(View.GONE);
            } else {
                mCoverHeader.setVisibility(View.VISIBLE);
                handler.postDelayed(hideCoverTask, 3000);
            }
        } else {
            if (mCoverFooter.getVisibility() == View.VISIBLE) {
                mCoverFooter.setVisibility(View.GONE);
            } else {
                mCoverFooter.setVisibility(View.VISIBLE);
                handler.postDelayed(hideCoverTask, 3000);
            }
        }
    }

    @OnClick(2131230966)
    public void onViewClicked() {
        goBack();
    }

    /**
     * In portrait or unspecified orientation the base handling runs. Otherwise the header bar is
     * hidden, a hide is scheduled and fullscreen is left; when hideCoverTask runs 2500 ms later
     * the request is portrait, so it hides the footer. Returns true instead of the base result.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return super.onClickBackBtnEvent();
        }
        mCoverHeader.setVisibility(View.GONE);
        scheduleHideCover();
        exitFullscreen();
        return true;
    }
}
