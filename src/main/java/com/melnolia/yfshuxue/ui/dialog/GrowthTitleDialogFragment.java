/*
 * Shows a dialog about one growth title, in one of two wordings. newInstance packs the title name,
 * a mode and a holder count into the arguments. onActivityCreated reads them back in setupContent,
 * which uses the title's position in titles to pick the matching icon and fills three text lines.
 * It then sizes and centers the window, dims what lies behind it and makes it non-cancelable. The
 * views are bound in createContentView and released in onDestroyView, and both the confirm and
 * close buttons just dismiss.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.UserRankUtils;

import java.util.Arrays;
import java.util.List;

public class GrowthTitleDialogFragment extends BaseDialogFragment {
    @BindView(R.id.achievement)
    ImageView mAchievement;
    @BindView(R.id.desc1)
    TextView mDesc1;
    @BindView(R.id.desc2)
    TextView mDesc2;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.desc3)
    TextView mDesc3;

    private Unbinder unbinder;

    /**
     * Image resource ids, kept in the same order as titles: entry i here is the icon for title i,
     * so the two lists must stay nine long and in step.
     */
    private List<Integer> achievementIcons=Arrays.asList(
            2131492945,
            2131492947,
            2131492949,
            2131492951,
            2131492953,
            2131492955,
            2131492957,
            2131492959,
            2131492961
    );

    private List<String> titles=Arrays.asList(
            "初出江湖","初露锋芒","小有名气","声名鹊起","锋芒毕露","声名显赫","如雷贯耳","德高望重","威震九州");

    /**
     * 0 selects the preview wording with a "知道了" button; any other value selects the
     * congratulation wording with "确定".
     */
    private int mode;
    /**
     * 荣誉称号
     */
    private String name;
    /**
     * Count of users already holding the title, shown only in mDesc3.
     */
    private int num;


    @SuppressLint("SetTextI18n")
    private void setupContent() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: mode 0, name null, num 0.
        if (null != bundle) {
            mode = bundle.getInt("extra_mode", 0);
            name = bundle.getString("extra_name");
            num = bundle.getInt("extra_num", 0);
        }

        // name must be exactly one of the nine titles, because indexOf returns -1 otherwise (null
        // included) and achievementIcons.get(-1) throws. For example, "小有名气" gives index 2 and so
        // the third icon.
        int index=titles.indexOf(name);

        mAchievement.setImageResource(achievementIcons.get(index));
        if (0 == mode) {
            mDesc1.setText(name);
            // Both modes show the same level requirement line; only mDesc1 and the button text
            // differ.
            mDesc2.setText("成长等级达到Lv. "+ UserRankUtils.getRankIdByTitle(name)+"，可以获得“" + name + "”荣誉");
            mConfirm.setText("知道了");
        } else {
            mDesc1.setText("恭喜获得“" + name + "”荣誉");
            mDesc2.setText("成长等级达到Lv. " +UserRankUtils.getRankIdByTitle(name)+ "，可以获得“" + name + "”荣誉");
            mConfirm.setText("确定");
        }
        mDesc3.setText("已有" + num + "人获得此荣誉");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(2131427459, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields and click listeners.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * The bundle keys written here must match the ones setupContent reads.
     */
    public static GrowthTitleDialogFragment newInstance(String achievementName, int mode, int num) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_name", achievementName);
        bundle.putInt("extra_mode", mode);
        bundle.putInt("extra_num", num);
        GrowthTitleDialogFragment d = new GrowthTitleDialogFragment();
        d.setArguments(bundle);
        return d;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupContent writes into the bound views, so it needs createContentView to have run
        // first.
        setupContent();
        if (null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Leaves 76dp in total, 38dp on each side. On a 1080px-wide screen at 3x density that
            // is 1080 - 228 = 852px.
            lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(76.0f);
            lp.gravity = Gravity.CENTER;
            int resourceId = AppContext.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
            }
            // With CENTER gravity a negative y moves the dialog up by half the status bar height.
            // A 72px bar gives y = -36.
            lp.y = -statusBarHeight / 2;
            window.setBackgroundDrawableResource(2131034509);
            window.setDimAmount(0.5f);
            window.setAttributes(lp);
            // With this set, back and outside touches do nothing, so only the confirm and close
            // buttons close the dialog.
            setCancelable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners. The binding throws IllegalStateException if
        // unbind runs a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.confirm})
    void onViewClicked() {
        dismiss();
    }

    @OnClick(R.id.btn_close)
    void onCloseClicked(){
        dismiss();
    }

}
