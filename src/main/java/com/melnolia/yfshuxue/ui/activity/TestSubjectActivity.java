/*
 * Debug page for checking how a question's LaTeX renders. The user types a question id, and the
 * page fetches that question from the server. It then fills seven LatexViews with the stem, the
 * four options, the analysis and the explanation. The request callback parses the question and
 * posts the view updates to the main-thread handler.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.widget.LatexView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  展示LaTex用的试题的测试页面
 */
public class TestSubjectActivity extends BaseActivity{

    private LatexView stemView, itemAView, itemBView, itemCView, itemDView, analysisView, explainView;
    /**
     * The last question loaded; each successful search replaces it.
     */
    private Subject subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_subject_lay);
        initViews();
    }

    private void initViews() {

         stemView = (LatexView) findViewById(R.id.stem);
         itemAView = (LatexView) findViewById(R.id.itemA);
         itemBView = (LatexView) findViewById(R.id.itemB);
         itemCView = (LatexView) findViewById(R.id.itemC);
         itemDView = (LatexView) findViewById(R.id.itemD);
         analysisView = (LatexView) findViewById(R.id.analysis);
        explainView = (LatexView) findViewById(R.id.explain);


        TextView tv = (TextView) findViewById(R.id.title_txt);
        tv.setText("试题测试");
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        //点击搜索按钮
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reads the id at tap time and sends it as is, even when it is empty. Unlike
                // go_back this uses a plain listener, so every tap sends a request.
                EditText keyEditText = (EditText) TestSubjectActivity.this.findViewById(R.id.subject_id);
                String key = keyEditText.getText().toString();
                loadSubject(key);
            }
        });
    }

    private void loadSubject(String id){
        ApiClient.getInstance().getSubject(id, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                // The question object sits under the "subjects" key of the response.
                subject = Subject.parseObjectFromJSON(json.optJSONObject("subjects"));

                //因为LatexView是个ui控件，所以必须显示在UI thread上，而不是子线程，否则会闪退
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        // Each field is a JSON array string, and one catch covers all seven. A
                        // field that fails to parse leaves itself and every later view unchanged,
                        // while the earlier views already show the new question.
                        try {
                            // Only the stem passes true as the third argument. Every view gets an
                            // empty string as the first argument.
                            stemView.setContent("",new JSONArray(subject.stem),true);
                            itemAView.setContent("",new JSONArray(subject.itemA));
                            itemBView.setContent("",new JSONArray(subject.itemB));
                            itemCView.setContent("",new JSONArray(subject.itemC));
                            itemDView.setContent("",new JSONArray(subject.itemD));
                            analysisView.setContent("",new JSONArray(subject.analysis));
                            explainView.setContent("",new JSONArray(subject.explain));

                            LogUtils.debug("---explain "+ subject.explain);

                        }catch (Throwable t){
                            t.printStackTrace();
                        }


                    }
                });
            }

            // Failures are ignored: no message is shown and the views keep their previous content.
            @Override
            public void onFailure(Throwable e, String message) {

            }
        });

    }


}
