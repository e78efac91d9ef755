/*
 * Sits between the rounds of the opening test. It writes the finished round's answers and answer
 * times into one JSON progress record kept in shared preferences, then starts the next round's
 * questions. Round 1 fetches questions from the server using the answer string, keeps three random
 * ones out of the first six, and stores the indices of the other three. A later round rebuilds its
 * questions from those stored indices. initData runs saveProgress first and restoreAnswers second,
 * and both fill the progress object that the click handler reads later.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开课测试继续页面
 */
public class StartedTestContinueActivity extends BaseActivity {

    private TextView continueButton, roundText, roundFinishText;
    private int round;
    /**
     * Answer string for the round just finished. An empty string means the answers are read back
     * from the stored progress in restoreAnswers.
     */
    private String shareContent;
    /**
     * Null until round 1's questions are fetched. saveProgress then narrows it to the three
     * randomly picked questions.
     */
    private ArrayList<Subject> subjects = null;
    /**
     * In-memory copy of the "sp_started_test_subjects" preference, holding roundNum, times,
     * subjects, answers and notChosenSubjectIndex.
     */
    private JSONObject progress;
    /**
     * Answer times passed in by the caller. When this is null, mergeTimes adds nothing.
     */
    private int[] times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.started_test_continue);
        initViews();
        initData();
    }

    private void initViews() {
        continueButton = (TextView) findViewById(R.id.continue_test);
        roundText = (TextView) findViewById(R.id.round);
        roundFinishText = (TextView) findViewById(R.id.round_finish);
    }

    private void initData() {
        round = getIntent().getIntExtra("extra_num", 1);
        shareContent = getIntent().getStringExtra("extra_share_content");
        times = getIntent().getIntArrayExtra("extra_time");

        roundText.setText(mResources.getString(R.string.round, round));
        // Only rounds 1 and 2 get a numeral; any other round formats the text with an empty label.
        String roundLabel = "";
        if (round == 1) roundLabel = "一";
        else if (round == 2) roundLabel = "二";
        roundFinishText.setText(mResources.getString(R.string.round_finish, roundLabel));

        // Runs before restoreAnswers. So when shareContent is empty, the round-1 branch stores no
        // answers, and the answers already stored are read back afterwards.
        saveProgress();

        if ("".equals(shareContent)) {
            restoreAnswers();
        }

        continueButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (round == 1) {
                    // Round 1 asks the server for questions based on the answers just given.
                    // Navigation happens only inside the success callback.
                    ApiClient.getInstance().getStartedTestSubjects(shareContent, new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            JSONArray array = json.optJSONArray("subjects");
                            subjects = Subject.parseListFromJSON(array);

                            //将预测试的试题保存到本地
                            saveProgress();
                            // By this point subjects holds only the three questions picked in
                            // saveProgress. The other three wait in notChosenSubjectIndex for the
                            // next round.
                            OldSubjectActivity.start(StartedTestContinueActivity.this, subjects, 9, round + 1);
                        }

                        @Override
                        public void onFailure(Throwable e, String message) {
                            showError(e);
                        }
                    });
                } else {
                    try {
                            ArrayList<Subject> allSubjects = Subject.parseListFromJSON((JSONArray) progress.get("subjects"));
                            String notChosenIndex = progress.getString("notChosenSubjectIndex");
                            ArrayList<Subject> subjects1 = new ArrayList<>();
                            for (int i = 0; i < 3; i++){
                                // Each stored character is one digit from 0 to 5. Subtracting 48,
                                // the code of '0', turns it into an index, so "134" selects
                                // subjects 1, 3 and 4.
                                subjects1.add(allSubjects.get(notChosenIndex.charAt(i) - 48));
                            }
                            subjects = subjects1;
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Writes back the progress record that saveProgress already updated for
                        // this round.
                        SharedPrefsUtils.putString("sp_started_test_subjects", progress.toString());
                        OldSubjectActivity.start(StartedTestContinueActivity.this, subjects, 9, round + 1);
                    }
                }
        });
    }

    /**
     * 保存测评进度
     */
    private void saveProgress() {
        try {
            if (round == 1) {
                String jsonStr = SharedPrefsUtils.getString("sp_started_test_subjects");
                if (jsonStr != null && !"".equals(jsonStr)) {
                    progress = new JSONObject(jsonStr);
                } else {
                    progress = new JSONObject();
                }
                progress.put("roundNum", round); // 添加当前测评的轮次
                mergeTimes(times, progress); // 添加答题时间
                if (!"".equals(shareContent)) { // 如果答案字符串为空，无需再保存答案字符串和试题json
                    progress.put("subjects", Subject.parseJsonFromList(subjects));
                    progress.put("answers", shareContent); // 添加答案
                }
                // Picks three of subjects 0 to 5 at random with no repeats: each pass removes one
                // random slot from the list of remaining indices. subjects must therefore hold at
                // least six entries.
                if(subjects!=null) {
                    Random random = new Random();
                    ArrayList<Subject> subjects1 = new ArrayList<>(3);
                    int count = 6;
                    ArrayList<Integer> temporary = new ArrayList<>(6);
                    for (int i = 0; i < count; i++) temporary.add(i);
                    while (count>3) {
                        int a = random.nextInt(count);
                        int c = temporary.get(a);
                        temporary.remove(a);
                        subjects1.add(subjects.get(c));
                        count--;
                    }
                    // Example: if the passes remove indices 2, 5 and 0, subjects becomes [2, 5, 0]
                    // and temporary keeps [1, 3, 4], which is stored as "134".
                    subjects = subjects1;
                    String notChosenIndex = "";
                    for (int i = 0; i < 3; i++){
                        notChosenIndex = notChosenIndex + temporary.get(i);
                    }
                    progress.put("notChosenSubjectIndex", notChosenIndex);
                }
                SharedPrefsUtils.putString("sp_started_test_subjects", progress.toString());
            } else {
                // Later rounds expect round 1 to have stored a record already. They only add times
                // and, when an answer string is given, the answers and the round number.
                String jsonStr = SharedPrefsUtils.getString("sp_started_test_subjects");
                progress = new JSONObject(jsonStr);
                mergeTimes(times, progress);
                if (!"".equals(shareContent)) {
                    progress.put("answers", shareContent); // 添加答案
                    progress.put("roundNum", round);
                }
                SharedPrefsUtils.putString("sp_started_test_subjects", progress.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复答案
     */
    private void restoreAnswers() {
        try {
            String json = SharedPrefsUtils.getString("sp_started_test_subjects");
            progress = new JSONObject(json);
            // optString returns an empty string when no answers were stored, so in that case
            // shareContent stays empty.
            shareContent = progress.optString("answers");
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加答题时间，第一轮已有3个时间时不再追加
     */
    private void mergeTimes(int[] times,JSONObject json) {
        if (times == null || json == null) return;
        JSONArray array = json.optJSONArray("times");
        if(array == null) array = new JSONArray();
        else if (round == 1 && array.length() == 3) return;
        for(int i : times){
            array.put(i);
        }
        try {
            json.put("times", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**  重写返回,不能返回到开课测试的任意部分
     */
    @Override
    public void onBackPressed() {
        // Starts MainActivity with 2 and never calls super, so the default back handling never
        // runs on this page.
        MainActivity.start(this,2);
    }

    /**
     * num is the round just finished, content is the answer string (empty to use the stored
     * answers), and time holds the answer times. The keys match those read in initData.
     */
    public static void start (Context context, int num, String content, int[] time) {
        Intent intent = new Intent(context, StartedTestContinueActivity.class);
        intent.putExtra("extra_share_content", content);
        intent.putExtra("extra_num", num);
        intent.putExtra("extra_time", time);
        context.startActivity(intent);
    }

}
