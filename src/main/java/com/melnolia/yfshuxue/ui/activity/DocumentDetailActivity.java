/*
 * Shows one document's images with a page counter, a horizontal strip of serial numbers and a
 * collect toggle button. The Document and a starting collected flag come from the intent built by
 * start, and a false flag is checked against the server. Paging goes through refreshPosition,
 * which keeps the counter, the image fragment and the strip adapter on the same index. Collect and
 * uncollect requests change collected in their success callbacks, then a runnable posted to the
 * app handler redraws the button and sets collectionChanged, which the back-button handler reads
 * to broadcast the change.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.SerialNumAdapter;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.bean.Document;
import com.melnolia.yfshuxue.ui.fragment.DocumentImageFragment;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import org.json.JSONObject;

public class DocumentDetailActivity extends BaseActivity {

    private Document document;

    private DocumentImageFragment imageFragment;

    private SerialNumAdapter serialAdapter;

    /**
     * Records whether toggleControls last played the out animations; it starts false, so the first
     * toggle hides the controls.
     */
    private boolean controlsHidden = false;

    /**
     * The collect state as passed in or as last confirmed by the server; it changes only in
     * success callbacks, never on a failed request.
     */
    private boolean collected = false;
    /**
     * Set only after a successful collect or uncollect and never cleared, so any change during the
     * visit is reported once on back.
     */
    private boolean collectionChanged = false;

    /**
     * Each is loaded on first use in toggleControls and then reused.
     */
    private Animation bottomInAnim, bottomOutAnim, topInAnim, topOutAnim;

    @BindView(R.id.header) ConstraintLayout mHeader;
    @BindView(R.id.num_lay) ConstraintLayout mNumLay;
    @BindView(R.id.title_txt) TextView mTitle;
    @BindView(R.id.serial_num) TextView mSerialNum;
    @BindView(R.id.serial_view) YFRecyclerView mSerialView;
    @BindView(R.id.collect) TextView mCollectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_detail);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // initViews reads document.imageNum and document.name right away, so this extra is
        // required; start always puts it in.
        document = getIntent().getParcelableExtra("extra_parcel");
        collected = getIntent().getBooleanExtra("extra_boolean", false);
        // The request runs asynchronously, so updateCollectView first draws the intent's value and
        // is called again when the server replies.
        loadCollectState();
        updateCollectView();
        // Counting starts at the first image, matching refreshPosition's 1-based display.
        mSerialNum.setText("1/" + document.imageNum);
        mTitle.setText(document.name);
        mSerialView.setLinearLayout(0, false);
        // Both the adapter and the fragment are reused if already set, so running initViews again
        // does not rebuild them.
        if (serialAdapter == null)
            serialAdapter = new SerialNumAdapter(this, document.imageNum);
        mSerialView.setAdapter(serialAdapter);
        // After a configuration change the fragment manager restores the fragment into image_lay.
        // Looking it up first and adding a new one only when none is found keeps two image
        // fragments from stacking there.
        if (imageFragment == null)
            imageFragment = (DocumentImageFragment) getSupportFragmentManager().findFragmentById(R.id.image_lay);
        if (imageFragment == null) {
            imageFragment = DocumentImageFragment.newInstance(document);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.image_lay, imageFragment);
            fm.commit();
        }
    }

    @Override
    public void refreshPosition(int position) {
        // position is 0-based: position 2 with imageNum 10 shows "3/10".
        mSerialNum.setText((position + 1) + "/" + document.imageNum);
        imageFragment.setCurrentItem(position, true);
        serialAdapter.setSelectedIndex(position);
        // Scrolling the strip keeps the selected number in view.
        mSerialView.smoothScrollToPosition(position);
    }

    private void loadCollectState() {
        // A true flag from the intent is used without a request; only a false one is checked with
        // the server.
        if (collected) return;
        ApiClient.getInstance().getDocumentCollectState(document.documentId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optBoolean yields false when the key is missing, so a reply without it shows the
                // collect style.
                collected = data.optBoolean("isCollected");
                // The view update is posted to the app handler rather than done in the callback,
                // so it runs on that handler's thread.
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateCollectView();
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, String message) {
                // On failure the button keeps the state drawn from the intent.
                showError(error);
            }
        });
    }

    private void updateCollectView() {
        // When collected, the button shows the uncollect style and label; otherwise it shows the
        // collect style and label.
        if (collected) {
            mCollectView.setBackgroundResource(R.drawable.document_uncollect_bg);
            mCollectView.setTextColor(mResources.getColor(R.color.white));
            mCollectView.setText("取消收藏");
        }
        else {
            mCollectView.setText("收藏试卷");
            mCollectView.setTextColor(mResources.getColor(R.color.black5));
            mCollectView.setBackgroundResource(R.drawable.document_collect_bg);
        }
    }

    /**
     * The two extra keys here must match the ones initViews reads.
     */
    public static void start(Context context, Document document, boolean collected) {
        Intent intent = new Intent(context, DocumentDetailActivity.class);
        intent.putExtra("extra_parcel", document);
        intent.putExtra("extra_boolean", collected);
        context.startActivity(intent);
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.collect)
    public void onMCollectViewClicked() {
        // The current state picks the request: collected sends a cancel, otherwise a collect. If a
        // request fails, collected and the button stay as they were.
        if (collected) {
            ApiClient.getInstance().cancelCollectDocument(document.documentId, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    collected = false;
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateCollectView();
                            // onClickBackBtnEvent reads this flag to decide whether to notify that
                            // the collection changed.
                            collectionChanged = true;
                        }
                    });
                }

                @Override
                public void onFailure(Throwable error, String message) {
                    showError(error);
                }
            });
        }
        else {
            ApiClient.getInstance().collectDocument(document.documentId, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    collected = true;
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateCollectView();
                            collectionChanged = true;
                        }
                    });
                }

                @Override
                public void onFailure(Throwable error, String message) {
                    showError(error);
                }
            });
        }
    }

    /**
     * Each call flips controlsHidden and plays the matching in or out animation on the collect
     * button, the number bar and the header. The number bar and the header share one Animation
     * object, so they move together.
     */
    public void toggleControls() {
        if (controlsHidden) {
            if (bottomInAnim == null) bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            if (topInAnim == null) topInAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
            mCollectView.startAnimation(bottomInAnim);
            mNumLay.startAnimation(topInAnim);
            mHeader.startAnimation(topInAnim);
            controlsHidden = false;
        }
        else {
            if (bottomOutAnim == null) bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            if (topOutAnim == null) topOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
            mCollectView.startAnimation(bottomOutAnim);
            mNumLay.startAnimation(topOutAnim);
            mHeader.startAnimation(topOutAnim);
            controlsHidden = true;
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // The broadcast is sent only if a collect state changed during this visit; normal back
        // handling follows either way.
        if (collectionChanged) {
            AppStateHelper.notifyDocumentCollectionChanged();
        }
        return super.onClickBackBtnEvent();
    }
}
