package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Chapter;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.ui.fragment.TextbookFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the user pick a textbook chapter and a difficulty, then fetches that chapter's questions
 * and opens them in OldSubjectActivity. ButterKnife binds the views. The chapter list lives in a
 * TextbookFragment that is created for the current user's textbook version, or reused after
 * recreation. The four difficulty circles share one selected index, which the practice button
 * sends along with the chosen chapter. If the response has questions, they open under a title
 * prefixed by the difficulty; if it has none, a toast is shown.
 */
public class TextbookSyncActivity extends BaseActivity {

    /**
     * The bound order is level4, level1, level2, level3, so index 0 is level4. This index is the
     * difficulty sent to the server and the case picked in the title switch.
     */
    @BindViews({R.id.level4, R.id.level1, R.id.level2, R.id.level3})
    List<TextView> mDifficulties;

    @BindView(R.id.start_practice)
    View mStartPractice;

    @BindView(R.id.title_txt)
    TextView mTitleTxt;

    /**
     * Starts at 0, the level4 view, which matches the "智能" title prefix.
     */
    private int difficultyIndex = 0;
    private TextbookFragment textbookFragment;
    private Chapter chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textbook_sync_activity);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitleTxt.setText("教材同步");

        // Reuses a fragment that the system restored after recreation instead of adding a second
        // one.
        textbookFragment = (TextbookFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        if (textbookFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // AppContext.currentUser must be set before this page opens.
            textbookFragment = TextbookFragment.newInstance(AppContext.currentUser.textbookVersion);
            transaction.add(R.id.body_fragment, textbookFragment);
            transaction.commit();
        }

        for (TextView level : mDifficulties) {
            level.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Resets the old selection's background and text colour before moving the
                    // index, so the previous circle loses its selected look. For example, tapping
                    // level2 moves the index from 0 to 2.
                    mDifficulties.get(difficultyIndex).setBackgroundResource(R.mipmap.circle_unselected);
                    mDifficulties.get(difficultyIndex).setTextColor(mResources.getColor(R.color.gray6));
                    difficultyIndex = mDifficulties.indexOf(level);
                    mDifficulties.get(difficultyIndex).setBackgroundResource(R.mipmap.circle_selected);
                    mDifficulties.get(difficultyIndex).setTextColor(mResources.getColor(R.color.white));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TextbookSyncActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.start_practice)
    public void onStartPracticeClicked() {
        // The chapter is read on each click. The callback uses the chapter and difficulty captured
        // for this request.
        chapter = textbookFragment.getSelectedChapter();
        LogUtils.debug("====>"+chapter);
        LogUtils.debug("====>"+difficultyIndex);
        if (chapter==null){
            ToastUtils.show("请选择章节");
            return;
        }
        final Chapter requestChapter = chapter;
        final int requestDifficulty = difficultyIndex;
        ApiClient.getInstance().getChapterSubjects(chapter.version, chapter.chapterName, chapter.sectionName, difficultyIndex, 1, 5, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<Subject> subs = Subject.parseListFromJSON(json.optJSONArray("subjects"));
                // An empty array shows the toast below instead of opening a page with no
                // questions.
                if (subs.size() > 0) {
                    // The section name is used unless it is empty. Example: difficulty 2, an empty
                    // section name and chapter "Functions" give "中等：Functions".
                    String title = TextUtils.isEmpty(requestChapter.sectionName) ? requestChapter.chapterName : requestChapter.sectionName;
                    switch (requestDifficulty) {
                        case 0:
                            title = "智能：" + title;
                            break;
                        case 1:
                            title = "简单：" + title;
                            break;
                        case 2:
                            title = "中等：" + title;
                            break;
                        case 3:
                            title = "困难：" + title;
                            break;
                    }
                    OldSubjectActivity.start(TextbookSyncActivity.this, subs, 1, title);
                } else {
                    ToastUtils.show("题目正在建设中");
                }
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showError(e);
            }
        });
    }

}
