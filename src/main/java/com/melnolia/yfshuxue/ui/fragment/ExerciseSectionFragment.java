/*
 * Shows a section divider page: a heading made of the section number as a Chinese numeral plus the
 * section title, and a line giving the question count and total score. newInstance packs the
 * section JSON and its number into arguments. onActivityCreated parses them into the fields and
 * then calls bindTitle, which writes them into the inflated view.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseSectionFragment extends BaseFragment{

    private int questionCount, totalScore, sectionIndex;
    private String title;

    public static ExerciseSectionFragment newInstance(final JSONObject section, final int num){
        ExerciseSectionFragment fragment = new ExerciseSectionFragment();
        // With a null section no arguments are set, so onActivityCreated skips parsing and the
        // page shows zero counts, a null title and section index 0.
        if(section != null) {
            Bundle args = new Bundle();
            args.putString("extra_json", section.toString());
            args.putInt("extra_num", num);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void bindTitle() {
        final TextView titleView = rootView.findViewById(R.id.title);
        final TextView qaInfo = rootView.findViewById(R.id.basic_qa_info);
        // For sectionIndex 2 and title "T" the heading is the numeral for 2, then the "、"
        // separator, then "T".
        final String section = TextFormatUtils.intToChineseNumeral(sectionIndex) + "、" + title;

        titleView.setText(section);
        qaInfo.setText("本小节共" + questionCount + "小题，共" + totalScore + "分");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_section_item, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // If parsing fails, the fields parsed so far keep their values, but the section number
            // is still read below.
            try {
                JSONObject section = new JSONObject(args.getString("extra_json"));
                questionCount = section.optInt("num");
                title = section.optString("title");
                totalScore = section.optInt("totalScore");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Falls back to 1 when the arguments carry no number.
            sectionIndex = args.getInt("extra_num", 1);
        }
        // Runs after parsing, so the texts show the parsed values; it needs rootView to already
        // hold the layout from createContentView.
        bindTitle();
    }
}
