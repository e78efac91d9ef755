/*
 * Shows a questionnaire built from the course schedule response, gathers answers into one shared
 * JSONArray and submits it before opening the live or package page. getData fetches the questions
 * and any earlier records, then setData builds headings and question views inside mContainer. Each
 * question view carries tags for its number, the sort it depends on and the answers that reveal
 * it. Later passes use these tags to find, show or hide the view. Radio, free-text, name and phone
 * handlers all write into answers, indexed by question number, and submit checks the phone and
 * every visible question before saving.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.SingleClickListener;

public class LiveReserveInterviewActivity extends BaseActivity {
    @BindView(R.id.content)
    ScrollView mContent;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.melnolia.yfshuxue.R.id.text2)
    TextView mText2;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.submit_tv)
    TextView mSubmit;

    @BindView(R.id.name_lay)
    View mNameLay;
    @BindView(R.id.name_title)
    TextView mNameTitle;
    @BindView(R.id.edit_name)
    EditText mEditName;

    @BindView(R.id.phone_lay)
    View mPhoneLay;
    @BindView(R.id.phone_title)
    TextView mPhoneTitle;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;

    @BindView(R.id.title)
    TextView mTitle;


    /**
     * Raw question list parsed from the interview field. It stays null until getData succeeds, and
     * setData returns early while it is null.
     */
    private JSONArray interviewArray;
    /**
     * One slot per question number, each holding serialNum, sort and answer. Every SubjectHolder
     * gets this same array reference, so their writes land here. optJSONObject gives null for
     * slots never written.
     */
    private JSONArray answers = new JSONArray();
    /**
     * Earlier saved answers from interviewRecord, searched by sort. It stays empty unless the
     * server sent a non-empty record string.
     */
    private JSONArray records = new JSONArray();
    private String title = "";
    private String chapter = "";
    private String level = "";

    /**
     * Count of non-heading entries added so far. It is both the number given to the next question
     * and the upper bound that submit checks. Name and phone entries are counted even though they
     * get no container view.
     */
    private int subjectCount = 0;
    private int itemId;
    private int packageId;
    private int mode;
    /**
     * 0 selects the live-package path (goods type 8, note kind livePackage,
     * LivePackagePageActivity). Any other value takes the live-course path (goods type 5, note
     * kind live, LivePageActivity).
     */
    private int type;
    /**
     * Question numbers of the name and phone entries. Both stay 0 when the questionnaire has
     * neither.
     */
    private int nameIndex;
    private int phoneIndex;
    /**
     * Latest phone text, kept so submit can require exactly 11 characters.
     */
    private String phone = "";

    // 子View数量，因INTERVIEW里面也有非QUESTION类型的VIEW，所以用记录的方式
    private int childOffset;
    /**
     * Index of the mContainer child to scroll to after layout. A choice that reveals a dependent
     * view sets it, and it goes back to 0 after one scroll, so index 0 never triggers scrolling.
     */
    private int scrollTarget = 0;

    /**
     * Holds the views of one inflated question and writes its typed answer into the activity's
     * answers array at slot index.
     */
    static class SubjectHolder {
        @BindView(R.id.stem)
        TextView mStem;
        @BindView(R.id.subject_content)
        View mSubjectContent;
        @BindView(R.id.radio_group)
        RadioGroup mRadioGroup;
        @BindView(R.id.other)
        EditText mOther;

        /**
         * 0-based question number. The answer slot is index, and the stored serialNum is index +
         * 1.
         */
        private int index;
        private int sort;
        private JSONArray answers;

        SubjectHolder(View view, int index, int sort, JSONArray answers) {
            this.index = index;
            this.sort = sort;
            this.answers = answers;
            ButterKnife.bind(this, view);
        }

        @OnTextChanged(value = R.id.other,
                callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        void onAnswerChanged(CharSequence str) {
            // The existing slot object is reused, so a radio answer already stored for this
            // question is overwritten, not duplicated.
            JSONObject json = answers.optJSONObject(index);
            if (json == null) {
                json = new JSONObject();
            }
            try {
                json.put("serialNum", index + 1);
                json.put("sort", sort);
                json.put("answer", str.toString());
                answers.put(index, json);
                int len = answers.length();
                // 防止重复
                for (int i = 0; i < len; i++) {
                    JSONObject object = answers.optJSONObject(i);
                    if (object != null) {
                        int obj_sort = object.optInt("sort");
                        // 题次相同情况下
                        if (obj_sort == sort) {
                            // serialNum - 1 gives back the slot. For example, writing sort 7 at
                            // slot 4 empties an older slot 2 (serialNum 3) that has the same sort.
                            int obj_index = object.optInt("serialNum") - 1;
                            if (index != obj_index) {
                                answers.put(obj_index, new JSONObject());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    /**
     * Runs on each check change in one question's group. It finds the checked button in list,
     * stores that option's letter or typed text in slot i, then updates every view that depends on
     * this sort. Buttons match letters by position, so the third button stores "C".
     */
    private void handleRadioChecked(List<RadioButton> list, SubjectHolder holder, String[] arr, int i, int sort,
                                    RadioGroup group, int checkedId) {
        String answer;
        for (int j = 0; j < list.size(); j++) {
            RadioButton btn = list.get(j);
            // RadioGroup gives an id to each button added without one, which is what lets
            // checkedId be matched here.
            if (btn.getId() == checkedId) {
                // 选择到‘其他’
                if (btn.getText().toString().contains("其他") && j == list.size() - 1) {
                    holder.mOther.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(holder.mOther.getText().toString())) {
                        answer = holder.mOther.getText().toString();
                    } else {
                        answer = arr[j];
                    }
                } else {
                    holder.mOther.setVisibility(View.GONE);
                    answer = arr[j];
                }

                // Same slot write and duplicate clearing as SubjectHolder.onAnswerChanged, with i
                // as the question number.
                JSONObject json = answers.optJSONObject(i);
                if (json == null) {
                    json = new JSONObject();
                }
                try {
                    json.put("serialNum", i + 1);
                    json.put("sort", sort);
                    json.put("answer", answer);
                    answers.put(i, json);

                    int len = answers.length();
                    // 防止重复
                    for (int k = 0; k < len; k++) {
                        JSONObject object = answers.optJSONObject(k);
                        if (object != null) {
                            int obj_sort = object.optInt("sort");
                            // 题次相同情况下
                            if (obj_sort == sort) {
                                int obj_index = object.optInt("serialNum") - 1;
                                if (i != obj_index) {
                                    answers.put(obj_index, new JSONObject());
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // 根据本题的选择，显示或隐藏依赖该题的子View
            final int count = mContainer.getChildCount();
            for (int k = 0; k < count; k++) {
                View child = mContainer.getChildAt(k);
                Integer ds = (Integer) child.getTag(R.id.tag_display_sort);
                if (ds != null) {
                    if (sort == ds) {
                        Object oj = child.getTag(R.id.tag_display_answer);
                        final JSONObject o = answers.optJSONObject(i);
                        if (oj != null && oj.toString().contains(o.optString("answer"))) {
                            scrollTarget = k;
                            child.setVisibility(View.VISIBLE);
                        } else {
                            // 隐藏该子View
                            child.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * type 2 comes from submit and any other value from the back action; it only chooses which
     * event names get logged. The left button finishes the page, and the right button just
     * dismisses the dialog.
     */
    private void showExitDialog(String tip, final int type) {
        // 提交时问卷未填完
        if (2 == type) {
            ApiClient.getInstance().logEvent(
                    "event_live_reserve_interview_submit_not_done",
                    "liveId", packageId, "answer", answers.toString());
        } else {
            // 点击返回
            ApiClient.getInstance().logEvent(
                    "event_live_reserve_interview_back",
                    "liveId", packageId, "answer", answers.toString());
        }
        final AlertEditDialogFragment fragment =
                AlertEditDialogFragment.newInstance(tip, "放弃领取", "继续填写");
        fragment.setLeftClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Adds whole seconds since pageEnterTime, so 2500 ms adds 2.
                LiveReserveInterviewActivity.this.pageStayTime += (System.currentTimeMillis() - pageEnterTime) / 1000;
                if (2 == type) {
                    ApiClient.getInstance().logEventWithLevel(
                            "event_live_reserve_interview_submit_confirm",
                            pageStayTime, "liveId", packageId,
                            "answer", answers.toString());
                } else {
                    ApiClient.getInstance().logEventWithLevel(
                            "event_live_reserve_interview_back_confirm",
                            pageStayTime, "liveId", packageId,
                            "answer", answers.toString());
                }
                finish();
            }
        });
        fragment.setRightClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LiveReserveInterviewActivity.this.pageStayTime += (System.currentTimeMillis() - pageEnterTime) / 1000;
                fragment.dismiss();
                if (2 == type) {
                    ApiClient.getInstance().logEventWithLevel(
                            "event_live_reserve_interview_submit_continue",
                            pageStayTime, "liveId", packageId,
                            "answer", answers.toString());
                } else {
                    ApiClient.getInstance().logEventWithLevel(
                            "event_live_reserve_interview_back_continue",
                            pageStayTime, "liveId", packageId,
                            "answer", answers.toString());
                }
            }
        });
        showDialogFragment(fragment, "quit");
    }

    @SuppressLint("SetTextI18n")
    private void getData() {
        // The loading dialog stays up until the schedule call answers; both success and failure
        // dismiss it.
        showLoadingDialog();
        ApiClient.getInstance().getCourseSchedule(itemId, packageId, type, new JsonCallback() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                // The questions come as a JSON string inside the response. A parse failure falls
                // into the Throwable catch and leaves the page without questions.
                String str = json.optString("interview");
                try {
                    JSONArray array = new JSONArray(str);
                    interviewArray = array;
                    // 预先填写在record里面的数据
                    if (!TextUtils.isEmpty(json.optString("interviewRecord"))) {
                        records = new JSONArray(json.optString("interviewRecord"));
                    }
                    title = json.optString("title");
                    chapter = json.optString("chapter");
                    level = json.optString("level");

                    // Already bought: post a goods update, open the matching page and finish this
                    // one.
                    if (json.optInt("isBought") == 1) {
                        if (type == 0) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("goodsId", packageId);
                                obj.put("type", 8);
                                EventBus.getDefault().post(new MessageEvent("update_goods_info", obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            LivePackagePageActivity.startWithNum(LiveReserveInterviewActivity.this,
                                    packageId, mode, 1);
                        } else {
                            // 直播课
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("goodsId", packageId);
                                obj.put("type", 5);
                                EventBus.getDefault().post(new MessageEvent("update_goods_info", obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            LivePageActivity.startWithNum(LiveReserveInterviewActivity.this,
                                    packageId, mode, 1);
                        }

                        finish();
                    }

                    // setData changes views, so it is posted to the UI thread.
                    LiveReserveInterviewActivity.this.runOnUiThread(this::refreshUi);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            private void refreshUi() {
                setData();
            }
        });
    }

    private void setData() {
        if (interviewArray == null) {
            return;
        }
        // childOffset ends as the child count right after the last heading. Submit finds the view
        // of question i by its tag_correspond slot.
        childOffset = mContainer.getChildCount();
        // Headings take no question number. Every other entry gets subjectCount as its number, so
        // numbers run 0, 1, 2... across questions only.
        for (int i = 0; i < interviewArray.length(); i++) {
            JSONObject json = interviewArray.optJSONObject(i);
            if (json != null) {
                String str = json.optString("title");
                if (!TextUtils.isEmpty(str)) {
                    // 添加标题栏
                    addTitleView(str, subjectCount);
                    childOffset = mContainer.getChildCount();
                } else {
                    // 添加题
                    addSubjectView(json, subjectCount);
                    subjectCount++;
                }
            }
        }

        try {
            mTitle.setText(title);
            mText1.setText(chapter);
            mText2.setText(level);

            // 刷新题目选择结果
            final int count = mContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mContainer.getChildAt(i);
                Integer r = (Integer) child.getTag(R.id.tag_correspond);
                // 问题栏
                if (r != null) {
                    final int ds = (Integer) child.getTag(R.id.tag_display_sort);
                    if (ds != 0) {
                        final String da = String.valueOf(child.getTag(R.id.tag_display_answer));
                        JSONObject o1 = findAnswerBySort(ds);
                        // 若选中了展示选择
                        if (o1 != null && da.contains(o1.optString("answer"))) {
                            child.setVisibility(View.VISIBLE);
                        } else {
                            child.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The scroll waits for layout because child tops are 0 before it. The listener stays
            // registered, and resetting scrollTarget stops later layouts from scrolling again.
            mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (scrollTarget > 0) {
                            mContent.smoothScrollTo(0, mContainer.getChildAt(scrollTarget).getTop());

                            // 只处理一次
                            scrollTarget = 0;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the question numbered num. Types 3 and 4 fill the fixed name and phone layouts and
     * return without adding a child. Type 1 shows radio options, and any other type shows a text
     * field.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void addSubjectView(JSONObject json, int num) {
        int sort = json.optInt("sort");
        String stem = json.optString("stem");
        int type = json.optInt("type");
        int line = json.optInt("line", 2);
        boolean cover = json.optInt("cover") == 1;

        final int ds = json.optInt("displaySort");
        final String da = json.optString("displayAnswer");

        // Earlier answer for this sort. It is applied only when cover is 1.
        final String a_anw = findRecordAnswer(sort);

        if (type == 3) {
            mNameLay.setVisibility(View.VISIBLE);
            // Stems that start with 【 get no leading space.
            if (!stem.startsWith("【")) {
                stem = " " + stem;
            }
            mNameTitle.setText(sort + "、" + stem);
            nameIndex = num;
            if (cover && !TextUtils.isEmpty(a_anw)) {
                mEditName.setText(a_anw);
                // Writes the prefilled name into answers at nameIndex.
                onEditCodeChanged(a_anw);
            }
            return;
        }

        if (type == 4) {
            mPhoneLay.setVisibility(View.VISIBLE);
            if (!stem.startsWith("【")) {
                stem = " " + stem;
            }
            mPhoneTitle.setText(sort + "、" + stem);
            phoneIndex = num;
            if (cover && !TextUtils.isEmpty(a_anw)) {
                mEditPhone.setText(a_anw);
                onEditPhoneChanged(a_anw);
            }
            return;
        }

        View container = mInflater.inflate(2131427528, mContainer, false);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).topMargin = DisplayUtils.dpToPxFromSystem(30);
        ((LinearLayout.LayoutParams) params).leftMargin = DisplayUtils.dpToPxFromSystem(18);
        ((LinearLayout.LayoutParams) params).rightMargin = DisplayUtils.dpToPxFromSystem(18);
        container.setLayoutParams(params);
        container.setBackgroundResource(2131165335);
        // These tags let later passes find this view: tag_correspond by question number for
        // submit, and the display pair for dependency visibility.
        container.setTag(R.id.tag_correspond, num);
        container.setTag(R.id.tag_display_sort, ds);
        container.setTag(R.id.tag_display_answer, da);
        int sss = mContainer.getChildCount();
        mContainer.addView(container, sss);

        // Binding the holder attaches mOther's text watcher, so every later setText on it also
        // writes answers.
        SubjectHolder holder = new SubjectHolder(container, num, sort, answers);
        holder.mStem.setText(sort + "、" + stem);
        holder.mOther.setLines(line);
        // 选择题
        if (type == 1) {
            holder.mSubjectContent.setBackgroundResource(2131165398);
            holder.mRadioGroup.setVisibility(View.VISIBLE);
            holder.mOther.setVisibility(View.GONE);
        } else {
            holder.mSubjectContent.setBackground(null);
            holder.mRadioGroup.setVisibility(View.GONE);
            holder.mOther.setVisibility(View.VISIBLE);
            // While the field has focus, it asks the ScrollView not to intercept touches so a
            // multi-line field can scroll its own text. ACTION_SCROLL hands control back and is
            // consumed.
            holder.mOther.setOnTouchListener((v, event) -> {
                if (holder.mOther.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            });
        }

        // Option keys read from the question JSON. Reading stops at the first missing letter, so
        // options must run without gaps from A.
        String[] arr = new String[]{"A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J"};
        List<RadioButton> list = new ArrayList<>();
        for (int j = 0; j < arr.length; j++) {
            String str = json.optString(arr[j]);
            if (!TextUtils.isEmpty(str)) {
                RadioButton btn = new RadioButton(this);
                btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                Drawable drawable = mResources.getDrawable(2131165522);
                drawable.setBounds(0, 0, DisplayUtils.dpToPxFromSystem(15),
                        DisplayUtils.dpToPxFromSystem(15));
                btn.setCompoundDrawables(drawable, null, null, null);
                btn.setBackgroundResource(2131034509);
                btn.setPadding(DisplayUtils.dpToPxFromSystem(18), DisplayUtils.dpToPxFromSystem(12),
                        DisplayUtils.dpToPxFromSystem(18), DisplayUtils.dpToPxFromSystem(12));
                btn.setButtonDrawable(null);
                btn.setCompoundDrawablePadding(DisplayUtils.dpToPxFromSystem(12));
                btn.setGravity(Gravity.CENTER_VERTICAL);
                btn.setText(str);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                btn.setTextColor(mResources.getColor(2131034302));
                holder.mRadioGroup.addView(btn);
                list.add(btn);

                View divideLine = new View(this);
                divideLine.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxFromSystem(1)));
                divideLine.setBackgroundResource(2131034301);
                holder.mRadioGroup.addView(divideLine);
            } else {
                // At the first gap, the divider after the last button is dropped. For example,
                // options A to C give button, line, button, line, button.
                int count = holder.mRadioGroup.getChildCount();
                if (count > 0) {
                    View divideLine = holder.mRadioGroup.getChildAt(count - 1);
                    if (!(divideLine instanceof RadioButton)) {
                        holder.mRadioGroup.removeView(divideLine);
                    }
                }
                break;
            }
        }


        // Set only after all buttons exist, because the handler looks the checked id up in list.
        holder.mRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                handleRadioChecked(list, holder, arr, num, sort, group, checkedId));

        // 没有选项,直接填写的方式
        if (TextUtils.isEmpty(json.optString("A"))) {
            holder.mRadioGroup.setVisibility(View.GONE);
            holder.mOther.setHint("");
        } else {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.mOther.getLayoutParams();
            params1.setMargins(DisplayUtils.dpToPxFromSystem(45), 0,
                    DisplayUtils.dpToPxFromSystem(18), DisplayUtils.dpToPxFromSystem(12));
            holder.mOther.setLayoutParams(params1);
        }

        try {
            // 从记录获取上一次提交的结果,进行下一步操作
            if (cover && !TextUtils.isEmpty(a_anw)) {
                // 需要判断 选择 或 输入
                if (type == 1) {
                    // Checks the first option whose text contains the recorded answer; checking
                    // fires handleRadioChecked, which fills answers. If the last button is reached
                    // unmatched and it is the '其他' option, it is checked and the recorded text
                    // goes into the field, whose watcher writes it too.
                    for (int k = 0; k < list.size(); k++) {
                        RadioButton btn = list.get(k);
                        String str = btn.getText().toString();
                        if (str.contains(a_anw)) {
                            btn.setChecked(true);
                            break;
                        } else {
                            if (str.contains("其他") && k == list.size() - 1) {
                                btn.setChecked(true);
                                holder.mOther.setVisibility(View.VISIBLE);
                                holder.mOther.setText(a_anw);
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                } else {
                    holder.mOther.setText(a_anw);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a bold heading to mContainer. pos is the number of questions before it, so a heading
     * ahead of every question gets a 44dp top margin and later ones get 34dp.
     */
    private void addTitleView(String title, int pos) {
        TextView tv = new TextView(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).leftMargin = DisplayUtils.dpToPxFromSystem(18);
        if (pos == 0) {
            ((LinearLayout.LayoutParams) params).topMargin = DisplayUtils.dpToPxFromSystem(44);
        } else {
            ((LinearLayout.LayoutParams) params).topMargin = DisplayUtils.dpToPxFromSystem(34);
        }
        tv.setLayoutParams(params);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(mResources.getColor(2131034302));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setText(title);
        int sss = mContainer.getChildCount();
        mContainer.addView(tv, sss);
    }

    /**
     * Linear search by sort where the first match wins. It returns an empty string when nothing
     * matches or there are no records.
     */
    private String findRecordAnswer(int sort) {
        if (records == null || records.length() == 0) {
            return "";
        }
        int len = records.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = records.optJSONObject(i);
            if (obj != null && obj.optInt("sort") == sort) {
                return obj.optString("answer");
            }
        }
        return "";
    }

    /**
     * Returns the first answer slot whose sort matches, or null. Empty and unset slots are
     * skipped.
     */
    private JSONObject findAnswerBySort(int sort) {
        int len = answers.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = answers.optJSONObject(i);
            if (obj != null && obj.optInt("sort") == sort) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Finds the inflated view for question number num through tag_correspond. It returns null for
     * name and phone entries, which have no container view.
     */
    private View findSubjectView(int num) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            Integer r = (Integer) child.getTag(R.id.tag_correspond);
            if (r != null && r == num) {
                return child;
            }
        }
        return null;
    }

    /**
     * num travels as extra_num and is read back as packageId, id as extra_id (itemId), and type
     * under extra_json. When missing, these read back as -1, except type, which reads back as 0.
     */
    public static void start(Context context, int num, int id, int mode, int type) {
        Intent intent = new Intent(context, LiveReserveInterviewActivity.class);
        intent.putExtra("extra_num", num);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_json", type);
        context.startActivity(intent);
    }

    public static void startReserve(Context context, int num, int id, int mode, int type) {
        start(context, num, id, mode, type);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                ToastUtils.hideKeyboard(LiveReserveInterviewActivity.this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        goBack();
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // Type 1 selects the back-navigation event names.
        showExitDialog("填完问卷后即可免费领取课程！", 1);
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427431);
        ButterKnife.bind(this);

        packageId = getIntent().getIntExtra("extra_num", -1);
        itemId = getIntent().getIntExtra("extra_id", -1);
        mode = getIntent().getIntExtra("extra_mode", -1);
        type = getIntent().getIntExtra("extra_json", 0);
        // Runs after binding because setData fills bound views.
        getData();
        ApiClient.getInstance().logEvent(
                "page_live_reserve_questionnaire",
                "packageId", packageId, "type", type, "mode", mode);
    }

    @OnTextChanged(value = R.id.edit_name,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditCodeChanged(CharSequence str) {
        final String name = str.toString();
        JSONObject json = answers.optJSONObject(nameIndex);
        if (json == null) {
            json = new JSONObject();
        }
        try {
            // For the name entry, serialNum is nameIndex and sort is nameIndex + 1, and no
            // duplicate clearing runs.
            json.put("serialNum", nameIndex);
            json.put("sort", nameIndex + 1);
            json.put("answer", name);
            answers.put(nameIndex, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnTextChanged(value = R.id.edit_phone,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPhoneChanged(CharSequence str) {
        // Kept apart from answers because submit checks its length.
        phone = str.toString();
        JSONObject json = answers.optJSONObject(phoneIndex);
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("serialNum", phoneIndex);
            json.put("sort", phoneIndex + 1);
            json.put("answer", str.toString());
            answers.put(phoneIndex, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 本页面从开启到结束所停留的时间。单位：s。
    @Override
    protected void onStop() {
        // Logs the stay seconds collected so far each time the page stops. In this class
        // pageStayTime grows only in the dialog buttons and on successful submit.
        super.onStop();
        ApiClient.getInstance().logEventWithLevel(
                "time_live_reserve_interview",
                pageStayTime);
    }

    @OnClick(R.id.submit_tv)
    public void onSubmitClicked() {
        // Nothing has loaded yet, so submit does nothing.
        if (subjectCount == 0) {
            return;
        }
        // When the phone entry is shown, its text must be exactly 11 characters; otherwise the
        // dialog opens with the submit event names.
        if (mPhoneLay.getVisibility() == View.VISIBLE && phone.length() != 11) {
            showExitDialog("手机号码格式不正确", 2);
            return;
        }
        // A question number with no answer blocks submit only if its view is visible, so hidden
        // dependent questions may stay empty. Name and phone numbers have no container, so the
        // phone layout stands in when i is phoneIndex and the name layout otherwise.
        for (int i = 0; i < subjectCount; i++) {
            JSONObject json = answers.optJSONObject(i);
            if (json == null || TextUtils.isEmpty(json.optString("answer"))) {
                View vv = findSubjectView(i);
                if (vv == null) {
                    vv = i == phoneIndex && mPhoneLay.getVisibility() == View.VISIBLE ? mPhoneLay : mNameLay;
                }
                if (vv.getVisibility() == View.VISIBLE) {
                    showExitDialog("填完问卷后即可免费领取课程！", 2);
                    return;
                }
            }
        }
        showLoadingDialog();
        // Answers go up as one JSON string, with note kind livePackage for type 0 and live
        // otherwise.
        ApiClient.getInstance().saveStudyNote(packageId, type == 0 ?
                "livePackage" : "live", answers.toString(), itemId, new JsonCallback() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The loading dialog is not dismissed here; it stays up through the follow-up call
                // and is closed in that call's callbacks.
                LiveReserveInterviewActivity.this.pageStayTime += (System.currentTimeMillis() - pageEnterTime) / 1000;
                ApiClient.getInstance().logEventWithLevel(
                        "event_live_reserve_interview_submit",
                        pageStayTime, "liveId", packageId);
                // Listeners learn the questionnaire is done before the follow-up request goes out.
                EventBus.getDefault().post(new MessageEvent("interview_down", null));

                if (type == 0) {
                    // Type 0 refreshes order detail before opening the package page. Other types
                    // fetch like status before opening the live page.
                    ApiClient.getInstance().getOrderDetail(packageId, new JsonCallback() {
                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            super.onFailure(throwable, s);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            dismissLoadingDialog();
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("goodsId", packageId);
                                obj.put("type", 8);
                                EventBus.getDefault().post(new MessageEvent("update_goods_info", obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            LivePackagePageActivity.startWithNum(LiveReserveInterviewActivity.this,
                                    packageId, mode, 1);
                            finish();
                        }
                    });
                } else {
                    ApiClient.getInstance().getLikeStatus(packageId, type, new JsonCallback() {
                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            super.onFailure(throwable, s);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            dismissLoadingDialog();
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("goodsId", packageId);
                                obj.put("type", 5);
                                EventBus.getDefault().post(new MessageEvent("update_goods_info", obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            LivePageActivity.startWithNum(LiveReserveInterviewActivity.this,
                                    packageId, mode, 1);
                            finish();
                        }
                    });
                }
            }
        });
    }
}
