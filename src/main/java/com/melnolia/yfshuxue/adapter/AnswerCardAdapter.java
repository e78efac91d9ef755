/*
 * Draws a grid of numbered answer-card cells, one per Subject, colours each cell by its answer
 * state, and makes a tap jump to that question. The behaviour depends on whether
 * SubjectActivity.explainModes contains mode. When it does not, a cell shows only answered or
 * unanswered, and a tap acts only when the host is a SubjectActivity. When it does, a cell also
 * shows right or wrong, and a tap either moves the host SubjectActivity or calls
 * SubjectActivity.goToPage. The seven-argument constructor sets startOffset and baseNumber, which
 * shift both the printed number and the tap target.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardAdapter extends HeaderFooterAdapter {
    /**
     * Decides between the answer-state branch and the right-or-wrong branch in bindItem, and is
     * passed on to event logging and goToPage.
     */
    private int mode;
    /**
     * -1 means no offset, and positions are used as they are; any other value switches both
     * numbering and tap targets to the offset formulas.
     */
    private int startOffset = -1;
    private int baseNumber = -1;
    private Paper paper;
    private ArrayList<Subject> subjects;
    private String pageTitle;

    private String source;

    public AnswerCardAdapter(Context context, List<?> data, int mode) {
        this(context, data, mode, null);
    }

    public AnswerCardAdapter(Context context, List<?> data, int mode, String pageTitle) {
        super(context, data);
        this.mode = mode;
        this.pageTitle = pageTitle;
    }

    /**
     * Type 1 is correct when answer equals userAnswer. For any type, it is also correct when
     * answer equals userAnswer wrapped in the literal \( and \) delimiters. Type 2 is correct when
     * userAnswer is "right", and type 3 when userAnswer equals String.valueOf(score). answer must
     * be non-null, because equals is called on it.
     */
    private boolean isCorrect(Subject subject) {
        return ((subject.type == 1 && subject.answer.equals(subject.userAnswer))||subject.answer.equals("\\("+subject.userAnswer+"\\)")) ||
                subject.type == 2 && "right".equals(subject.userAnswer) ||
                subject.type == 3 && String.valueOf(subject.score).equals(subject.userAnswer);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createDataViewHolder builds only AnswerCardHolder instances.
        AnswerCardHolder cardHolder = (AnswerCardHolder) holder;
        Object obj = data.get(position);
        // A non-Subject item returns early, so a recycled cell keeps whatever colours and listener
        // it had before.
        if(!(obj instanceof  Subject)) {
            return;
        }

        final Subject subject = (Subject) obj;

        // Answer-state branch: an empty userAnswer or the placeholder "空" counts as unanswered,
        // and anything else counts as answered.
        if(!SubjectActivity.explainModes.contains(mode)) {
            if(TextUtils.isEmpty(subject.userAnswer) || "空".equals(subject.userAnswer)) {
                cardHolder.numberText.setTextColor(resources.getColor(2131034302));
                cardHolder.numberText.setBackgroundResource(2131165280);
            }else {
                cardHolder.numberText.setTextColor(resources.getColor(2131034513));
                cardHolder.numberText.setBackgroundResource(2131165279);
            }

            cardHolder.cardItem.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(!(context instanceof SubjectActivity)) {
                        return;
                    }

                    SubjectActivity activity = (SubjectActivity) context;
                    activity.dismissAnswerCard();

                    // With an offset, the target is position + startOffset + 1, ignoring
                    // baseNumber; for example, position 2 and startOffset 10 give 13. This differs
                    // from the formula used in the other branch and for the printed number.
                    if(startOffset != -1) {
                        activity.setCurrentSubject(position + startOffset  + 1);
                    } else {
                        activity.setCurrentSubject(position);
                    }
                }
            });
        }else {
            // Three states: correct, answered but not correct, and unanswered (empty or "空").
            if(isCorrect(subject)) {
                cardHolder.numberText.setTextColor(resources.getColor(2131034513));
                cardHolder.numberText.setBackgroundResource(2131165278);
            }else if(!TextUtils.isEmpty(subject.userAnswer) && !"空".equals(subject.userAnswer)) {
                cardHolder.numberText.setTextColor(resources.getColor(2131034513));
                cardHolder.numberText.setBackgroundResource(2131165281);
            }else {
                cardHolder.numberText.setTextColor(resources.getColor(2131034302));
                cardHolder.numberText.setBackgroundResource(2131165280);
            }

            cardHolder.cardItem.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("event_answer_card_explain", "mode", mode);

                    int newPosition = position;

                    // Target is position + startOffset - baseNumber; for example, position 2,
                    // startOffset 10 and baseNumber 5 give 7.
                    if(startOffset != -1) {
                        newPosition = position + startOffset -baseNumber;
                    }

                    if(context instanceof SubjectActivity) {
                        ((SubjectActivity) context).dismissAnswerCard();
                        ((SubjectActivity) context).setCurrentSubject(newPosition);
                    }else {
                        // paper is set only by the offset constructor, which then supplies
                        // subjects and paper.name. Otherwise data is cast to ArrayList<Subject>,
                        // so it must really be one, and pageTitle is used.
                        if (paper != null) {
                            SubjectActivity.goToPage(context, mode, subjects, paper.name, paper, newPosition, source);
                        } else {
                            SubjectActivity.goToPage(context, mode, (ArrayList<Subject>) data, pageTitle, null, newPosition, source);
                        }
                    }
                }
            });
        }

        String text;
        // Printed numbers are 1-based: with the values above, 2 + 10 - 5 + 1 = 8. That is one more
        // than the right-or-wrong branch's tap target.
        if(startOffset != -1) {
            text = "" + (position + startOffset - baseNumber + 1);
        }else {
            text = "" + (position + 1);
        }
        cardHolder.numberText.setText(text);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the view itself.
        View view = LayoutInflater.from(context).inflate(2131427429, parent, false);
        return new AnswerCardHolder(view);
    }

    private class AnswerCardHolder extends HeaderFooterViewHolder {
        View cardItem;
        TextView numberText;

        @Override
        protected void initView(View itemView) {
            cardItem = itemView.findViewById(R.id.card_item);
            numberText = itemView.findViewById(2131231454);
        }

        private AnswerCardHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Offset variant: pageTitle stays null, because the right-or-wrong branch takes the title from
     * paper when paper is given.
     */
    public AnswerCardAdapter(Context context, List<?> data, int mode, int start, int baseNumber, Paper paper, ArrayList<Subject> subjectList) {
        super(context, data);
        this.mode = mode;
        startOffset = start;
        this.baseNumber = baseNumber;
        subjects = subjectList;
        this.paper = paper;
    }
}
