/*
 * Builds a teacher's profile page from a Teacher passed in the intent: a poster image, then
 * sections created in code from the teacher's longDesc, a JSON array of section objects. A section
 * with a blank "image" becomes a bold title followed by bullet rows, each row a dot plus justified
 * text. A section with an image becomes one sized picture with gravity CENTER. All sections are
 * appended to the mIntroduce LinearLayout in array order, and the view returned for the last one
 * gets an extra 21dp bottom margin. Sizes and margins in the JSON are in dp and are converted with
 * DisplayUtils.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.JustifyTextView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherIntroduceActivity extends BaseActivity {

    @BindView(R.id.id_introduce)
    LinearLayout mIntroduce;
    @BindView(R.id.id_poster)
    YFDraweeView mPoster;

    public static void start(Context context, Teacher teacher) {
        Intent intent = new Intent(context, TeacherIntroduceActivity.class);
        intent.putExtra("extra_parcel", teacher);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_introduce);
        ButterKnife.bind(this);
        setData();
    }

    private void setData() {
        // Reads the key that start writes.
        Teacher teacher = getIntent().getParcelableExtra("extra_parcel");
        ToastUtils.loadPosterImage(teacher.avatarPoster, mPoster, R.mipmap.bg_default);
        try {
            // If longDesc does not parse as an array, the empty catch below leaves only the poster
            // on screen.
            JSONArray array = new JSONArray(teacher.longDesc);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                View lastView;
                JSONObject item = array.optJSONObject(i);
                // items without an image are text sections
                if (TextFormatUtils.isBlank(item.optString("image"))) {
                    lastView = addTextItem(item);
                } else {
                    lastView = addImageItem(item);
                }
                // Only the last section gets the extra space; addTextItem returns null when its
                // content is empty or unparsable, and then no margin is set.
                if (i == len - 1 && lastView != null) {
                    // The cast holds because every section view was added to the LinearLayout
                    // mIntroduce, which gives it LinearLayout params.
                    LinearLayout.LayoutParams lastViewLayoutParams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
                    lastViewLayoutParams.bottomMargin = DisplayUtils.dpToPxFromSystem(21);
                    lastView.setLayoutParams(lastViewLayoutParams);
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Adds a section title, then one bullet row per string in the item's "content", which is
     * itself a JSON array held as a string. Returns the last bullet row so the caller can add a
     * bottom margin, or null when content is empty or does not parse; the title is added in both
     * cases.
     */
    private View addTextItem(JSONObject item) {
        String title = item.optString("title");
        String content = item.optString("content");
        int marginTop = item.optInt("marginTop");
        TextView titleTv = new TextView(this);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(mResources.getColor(R.color.color_333333));
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Added before its layout params are read, because addView is what gives the view
        // LinearLayout params that can be cast and changed.
        mIntroduce.addView(titleTv);
        LinearLayout.LayoutParams childLayoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        // marginTop is in dp from the item; optInt gives 0 when it is absent.
        childLayoutParams.topMargin = DisplayUtils.dpToPxFromSystem(marginTop);
        childLayoutParams.leftMargin = DisplayUtils.dpToPxFromSystem(18);
        titleTv.setLayoutParams(childLayoutParams);
        try {
            JSONArray contentLst = new JSONArray(content);
            int len = contentLst.length();
            for (int i = 0; i < len; i++) {
                String str = contentLst.optString(i);
                LinearLayout itemLt = new LinearLayout(this);
                itemLt.setHorizontalGravity(Gravity.NO_GRAVITY);
                LinearLayout.LayoutParams itemLtLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemLtLayoutParam.topMargin = DisplayUtils.dpToPxFromSystem(11);
                itemLt.setLayoutParams(itemLtLayoutParam);

                ImageView ivSymbol = new ImageView(this);
                ivSymbol.setBackground(mResources.getDrawable(R.drawable.shape_yuandian));
                // A 3dp by 3dp dot, inset 18dp from the left like the title and 7.5dp from the
                // row's top.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPxFromSystem(3), DisplayUtils.dpToPxFromSystem(3));
                layoutParams.leftMargin = DisplayUtils.dpToPxFromSystem(18);
                layoutParams.topMargin = DisplayUtils.dpToPxFromSystem(7.5f);
                ivSymbol.setLayoutParams(layoutParams);
                itemLt.addView(ivSymbol);

                JustifyTextView tv = new JustifyTextView(this);
                // Width MATCH_PARENT with weight 1 makes the text take the room left after the dot
                // in the horizontal row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                lp.leftMargin = DisplayUtils.dpToPxFromSystem(9);
                lp.rightMargin = DisplayUtils.dpToPxFromSystem(28);
                tv.setLayoutParams(lp);
                tv.setText(str);
                // Line height is 1.25 times normal, with no extra spacing added.
                tv.setLineSpacing(0, 1.25f);
                tv.setTextColor(mResources.getColor(R.color.color_666666));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                itemLt.addView(tv);

                mIntroduce.addView(itemLt);
                // Returning at the last index hands back the final row; the loop would stop there
                // anyway.
                if (i == len - 1) {
                    return itemLt;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds one picture sized by the item's "width" and "height" in dp, with its own top margin,
     * and returns it so the caller can adjust it when it is the last section.
     */
    private View addImageItem(JSONObject item) {
        String image = item.optString("image");
        int itemWidth = item.optInt("width");
        int itemHeight = item.optInt("height");
        int marginTop = item.optInt("marginTop");

        YFDraweeView imageView = new YFDraweeView(this);
        // Added before its layout params are read, so they exist and are LinearLayout params.
        mIntroduce.addView(imageView);
        ToastUtils.loadImage(image, imageView, R.mipmap.bg_default);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxFromSystem(itemWidth);
        layoutParams.height = DisplayUtils.dpToPxFromSystem(itemHeight);
        layoutParams.topMargin = DisplayUtils.dpToPxFromSystem(marginTop);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @OnClick(R.id.id_back)
    public void onViewClicked() {
        goBack();
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }
}
