/*
 * Renders the SyncKnowledge sections of one chapter and routes each button to a practice screen.
 * bindItem titles the row and uses item.type to choose the buttons: types 0 to 3 show one practice
 * button, and any other type shows small practice, big practice and knowledge card buttons
 * instead. PracticeClickListener and SmallPracticeClickListener hold the adapter and the item and
 * show a loading dialog where a request is needed. Their nested JsonCallback classes dismiss that
 * dialog and open the next activity from the response. These paths cast context to BaseActivity,
 * so the adapter must be built with such an activity.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.SyncKnowledge;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.ui.activity.KnowledgeCardActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeBigSubjectListActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectCoverActivity;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KnowledgeSectionAdapter extends HeaderFooterAdapter {

    /**
     * Used as the prefix for the generated titles of negative-type sections.
     */
    private int chapterNumber;

    public KnowledgeSectionAdapter(Context context, List<?> data, int chapterNumber) {
        super(context, data);
        this.chapterNumber = chapterNumber;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        // Non-SyncKnowledge items are skipped, leaving the holder untouched.
        if (!(item instanceof SyncKnowledge)) {
            return;
        }
        SyncKnowledge knowledge = (SyncKnowledge) item;
        KnowledgeViewHolder viewHolder = (KnowledgeViewHolder) holder;
        bindItem(viewHolder, position, knowledge);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_knowledge_section, parent, false);
        return new KnowledgeViewHolder(view);
    }

    private void bindItem(KnowledgeViewHolder viewHolder, int position, final SyncKnowledge item) {
        String section;
        // Non-negative types keep their own section text. Negative types get a numbered title
        // built from the chapter and the one-based data position; for example, chapterNumber 3 at
        // position 1 with section S gives "3.2 S".
        if (item.type >= 0) {
            section = item.section;
        } else {
            section = chapterNumber + "." + (position + 1) + " " + item.section;
        }
        viewHolder.titleView.setText(section);
        // Made visible first so the type 0 to 3 branches only set its label; the final else hides
        // it again.
        viewHolder.practiceButton.setVisibility(View.VISIBLE);
        if (item.type == 0 || item.type == 1) {
            viewHolder.practiceButton.setText("练习");
            viewHolder.bigPracticeButton.setVisibility(View.GONE);
            viewHolder.knowledgeCardButton.setVisibility(View.GONE);
            viewHolder.smallPracticeButton.setVisibility(View.GONE);
        } else if (item.type == 2) {
            viewHolder.practiceButton.setText("查看");
            viewHolder.bigPracticeButton.setVisibility(View.GONE);
            viewHolder.knowledgeCardButton.setVisibility(View.GONE);
            viewHolder.smallPracticeButton.setVisibility(View.GONE);
        } else if (item.type == 3) {
            viewHolder.practiceButton.setText("查看");
            viewHolder.bigPracticeButton.setVisibility(View.GONE);
            viewHolder.knowledgeCardButton.setVisibility(View.GONE);
            viewHolder.smallPracticeButton.setVisibility(View.GONE);
        } else {
            viewHolder.practiceButton.setVisibility(View.GONE);
            viewHolder.bigPracticeButton.setVisibility(View.VISIBLE);
            viewHolder.knowledgeCardButton.setVisibility(View.VISIBLE);
            viewHolder.smallPracticeButton.setVisibility(View.VISIBLE);
        }

        // All four listeners are attached on every bind whatever the type, so a recycled holder
        // always acts on the current item; hidden buttons simply receive no taps.
        viewHolder.practiceButton.setOnClickListener(new PracticeClickListener(this, item));
        viewHolder.bigPracticeButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ApiClient.getInstance().logEvent("event_practice_big_subject", "section", item.section);
                PracticeBigSubjectListActivity.start(context, item.section, item.code);
            }
        });
        viewHolder.smallPracticeButton.setOnClickListener(new SmallPracticeClickListener(this, item));
        viewHolder.knowledgeCardButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An empty card field ends with a toast, and no event is logged.
                if (TextUtils.isEmpty(item.card)) {
                    ToastUtils.show("知识卡片整理中");
                    return;
                }
                ApiClient.getInstance().logEvent("event_practice_knowledge_card", "section", item.section);
                KnowledgeCardActivity.launch(context, item);
            }
        });
    }

    class KnowledgeViewHolder extends HeaderFooterViewHolder {

        TextView titleView;

        TextView smallPracticeButton;

        TextView bigPracticeButton;

        TextView knowledgeCardButton;

        TextView practiceButton;

        KnowledgeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            smallPracticeButton = itemView.findViewById(R.id.smallPracticeButton);
            bigPracticeButton = itemView.findViewById(R.id.bigPracticeButton);
            knowledgeCardButton = itemView.findViewById(R.id.knowledgeCardButton);
            practiceButton = itemView.findViewById(R.id.practiceButton);
        }
    }

    /**
     * Keeps the adapter and item as fields so the nested callback can reach both after the request
     * returns.
     */
    class PracticeClickListener extends SingleClickListener {

        final KnowledgeSectionAdapter adapter;

        final SyncKnowledge item;

        PracticeClickListener(KnowledgeSectionAdapter adapter, SyncKnowledge item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onSingleClick(View v) {
            // Type 3 opens the course video directly, types 0 and 1 need a network round trip for
            // the paper, and type 2 builds a Paper locally from the section's PDF URL. Other types
            // do nothing here.
            if (item.type == 3) {
                ApiClient.getInstance().logEvent("event_practice_course_video", "section", item.section);
                CourseVideoDetailActivity.goToPage(adapter.context, item.courseVideoId);
            } else if (item.type == 1 || item.type == 0) {
                ((BaseActivity) adapter.context).showLoadingDialog();
                // The loading dialog shown just above stays up until PaperLoadCallback dismisses
                // it on either outcome.
                ApiClient.getInstance().getStudyGoal(item.paperId, new PaperLoadCallback(this));
            } else if (item.type == 2) { // 练习pdf
                Paper paper = new Paper();
                paper.name = item.section;
                paper.pdfUrl = item.pdfUrl;
                // isBought is set to true on this locally built paper, which is not loaded from
                // the server.
                paper.isBought = true;
                OldPdfViewActivity.startByPaper(adapter.context, paper);
                ApiClient.getInstance().logEvent("event_practice_pdf", "section", item.section);
            }
        }

        class PaperLoadCallback extends JsonCallback {

            final PracticeClickListener listener;

            PaperLoadCallback(PracticeClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onError(Throwable e, String message) {
                // Reports the error first, then dismisses the dialog opened before the request.
                showError(e);
                ((BaseActivity) listener.adapter.context).dismissLoadingDialog();
            }

            @Override
            public void onResponse(JSONObject response) {
                ((BaseActivity) listener.adapter.context).dismissLoadingDialog();
                // The parsed paper's name is replaced with the section title, so both target
                // screens receive the section's name.
                JSONObject obj = response.optJSONObject("paper");
                final Paper paper = Paper.parseObjectFromJSON(obj);
                paper.name = listener.item.section;
                // A non-empty answer means the paper was already done, so it goes to the report
                // with its recorded consumeTime. Otherwise it goes to the cover page to start
                // answering.
                if (!TextUtils.isEmpty(paper.answer)) { // 已经作答
                    ApiClient.getInstance().logEvent("event_practice_paper", "section",
                            listener.item.section, "mode", "report");
                    PracticeReportActivity.start(listener.adapter.context, 1, paper.consumeTime,
                            paper.name, paper, listener.item.chapter);
                } else { // 尚未作答
                    ApiClient.getInstance().logEvent("event_practice_paper", "section",
                            listener.item.section, "mode", "subject");
                    SubjectCoverActivity.goToPageWithPaper(listener.adapter.context, 1, "练习", paper.name, paper, listener.item.chapter);
                }
            }
        }
    }

    class SmallPracticeClickListener extends SingleClickListener {

        final KnowledgeSectionAdapter adapter;

        final SyncKnowledge item;

        SmallPracticeClickListener(KnowledgeSectionAdapter adapter, SyncKnowledge item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onSingleClick(View v) {
            ((BaseActivity) adapter.context).showLoadingDialog();
            ApiClient.getInstance().logEvent("event_practice_small_click", "section", item.section);
            // Questions for small practice are fetched by the section's code; the dialog shown
            // above closes in SubjectListCallback.
            ApiClient.getInstance().getRegionList(item.code, new SubjectListCallback(this));
        }

        class SubjectListCallback extends JsonCallback {
            final SmallPracticeClickListener listener;

            SubjectListCallback(SmallPracticeClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onError(Throwable e, String message) {
                showError(e);
                ((BaseActivity) listener.adapter.context).dismissLoadingDialog();
            }

            @Override
            public void onResponse(JSONObject response) {
                JSONArray ja = response.optJSONArray("list");
                final ArrayList<Subject> subjectList = Subject.parseListFromJSON(ja);
                ((BaseActivity) listener.adapter.context).dismissLoadingDialog();
                // An empty list stops with a toast, so SubjectActivity never opens with no
                // questions.
                if (subjectList.size() == 0) {
                    ToastUtils.show("题目整理中");
                    return;
                }
                // The level depends on the user's grade: grade 9 or below gives 1, grade 10 and
                // above gives 2.
                int subjectLevel = 1;
                if (AppContext.getUser().grade > 9) {
                    subjectLevel = 2;
                }
                // The chapter and section joined with a dash form the last string argument passed
                // alongside the question list.
                SubjectActivity.goToPage(listener.adapter.context, 1, subjectList, listener.item.section,
                        "小题练习", listener.item.chapter + "-" + listener.item.section, subjectLevel);
                ApiClient.getInstance().logEvent("event_practice_small", "section", listener.item.section);
            }
        }
    }
}
