package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Chapter;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * "诊断" (DiagnoseActivity): the chapters of the user's textbook, as TextbookFragment lists them. A
 * tap on a section starts its diagnosis: the section's questions open in the answering screen in
 * diagnose mode (6); the report then shows under DiagnoseRecordActivity.
 */
public class DiagnoseFragment extends TextbookFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Diagnoses follow the textbook version the user chose.
        textbookVersion = AppContext.getUser().textbookVersion;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onChapterSelected(final Chapter chapter) {
        super.onChapterSelected(chapter);
        final String title = TextUtils.isEmpty(chapter.sectionName) ? chapter.chapterName : chapter.sectionName;
        activity.showLoadingDialog();
        // Difficulty 0 is the mixed ("智能") set; one page of 10 questions makes a diagnosis.
        ApiClient.getInstance().getChapterSubjects(chapter.version, chapter.chapterName, chapter.sectionName, 0, 1, 10, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                activity.dismissLoadingDialog();
                ArrayList<Subject> subjects = Subject.parseListFromJSON(json.optJSONArray("subjects"));
                if (subjects.size() > 0) {
                    OldSubjectActivity.start(activity, chapter.sort, subjects, 6, "诊断：" + title);
                } else {
                    ToastUtils.show("题目正在建设中");
                }
            }

            @Override
            public void onFailure(Throwable e, String message) {
                activity.dismissLoadingDialog();
                showError(e);
            }
        });
    }
}
