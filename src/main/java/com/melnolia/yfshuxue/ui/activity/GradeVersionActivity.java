/*
 * Lets the user pick one grade and one version from two three-column grids and saves the pair
 * through ApiClient. Both grids are built once in initViews from GradeVersionUtils lists, and the
 * confirm button stays disabled while either selection is empty. reloadVersions narrows the
 * version list to the chosen grade and drops a selected version the new list lacks, while
 * notifyVersionsChanged only refreshes the button and the version grid. On a successful save the
 * returned "user" object is parsed, stored as JSON text under "user_info", set on AppContext, and
 * the screen closes.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.OptionAdapter;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeVersionUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;
import decoration.GridSpacingDecoration;

import java.util.List;

import org.json.JSONObject;

public class GradeVersionActivity extends BaseActivity {

    /**
     * Filled by GradeVersionActivity_ViewBinding when ButterKnife.bind runs in onCreate; null
     * before that and after unbind.
     */
    @BindView(2131230978)
    YFRecyclerView mGrades;
    @BindView(2131231407)
    YFRecyclerView mVersions;
    @BindView(2131230862)
    TextView mConfirm;

    /**
     * Created once in initViews; updateConfirmState, reloadVersions and the click handler all read
     * it, so none of them may run before initViews.
     */
    private OptionAdapter gradeAdapter;

    private OptionAdapter versionAdapter;

    /**
     * Starts the screen with a bare intent; the activity reads no extras from it.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GradeVersionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427366);
        ButterKnife.bind(this);

        ApiClient.getInstance().trackEvent("page_grade_version");
        initViews();
    }

    private void initViews() {
        // The null checks keep an existing adapter, and its selection, if initViews runs again.
        if (gradeAdapter == null) {
            gradeAdapter = new OptionAdapter(this, GradeVersionUtils.getGrades(), 0);
        }
        if (versionAdapter == null) {
            versionAdapter = new OptionAdapter(this, GradeVersionUtils.getVersions(), "通用版", GradeVersionUtils.getVersions(), 1);
        }

        mGrades.setGridLayout(3, 1, false);
        mVersions.setGridLayout(3, 1, false);

        mGrades.setAdapter(gradeAdapter);
        mVersions.setAdapter(versionAdapter);

        // Example: on a 1080-pixel screen where dp2px gives 855 for the three 95-dp columns and 96
        // for 32 dp, margin is (1080 - 855 - 96) / 2 = 64, the integer division dropping the half.
        int margin = (AppContext.getScreenWidth() - DisplayUtils.dp2px(95 * 3) - DisplayUtils.dp2px(16 * 2)) / 2;
        mGrades.addItemDecoration(new GridSpacingDecoration(3, margin, DisplayUtils.dp2px(16), false));
        mVersions.addItemDecoration(new GridSpacingDecoration(3, margin, DisplayUtils.dp2px(16), false));

        // Runs after both adapters exist and are attached, so the button starts in the state that
        // matches their initial selections.
        updateConfirmState();
    }

    @OnClick(2131230862)
    public void onViewClicked() {
        if (versionAdapter == null || gradeAdapter == null) {
            return;
        }
        // The grade is sent as the code GradeVersionUtils maps from the selected label, while the
        // version is sent as the selected text itself.
        ApiClient.getInstance().updateGradeVersion(GradeVersionUtils.getGradeCode(gradeAdapter.getSelected()), versionAdapter.getSelected(), new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject result) {
                User user = User.parseObjectFromJSON(result.optJSONObject("user"));
                // Both the saved copy and AppContext hold the new user before the screen closes.
                SharedPrefsUtils.putString("user_info", result.optJSONObject("user").toString());
                AppContext.setUser(user);
                GradeVersionActivity.this.finish();
                ApiClient.getInstance().trackEvent("event_grade_version_confirm");
            }
        });
    }

    /**
     * An empty selection in either grid disables the button and swaps its background; both must be
     * non-empty for it to enable.
     */
    public void updateConfirmState() {
        if ("".equals(versionAdapter.getSelected()) || "".equals(gradeAdapter.getSelected())) {
            mConfirm.setBackground(getDrawable(2131165288));
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setBackground(getDrawable(2131165282));
            mConfirm.setEnabled(true);
        }
    }

    public void reloadVersions() {
        List<String> versions = GradeVersionUtils.getVersionsByGrade(gradeAdapter.getSelected());
        // A version missing from the new grade's list is cleared before setData, so no hidden
        // version stays selected, and updateConfirmState below then disables the button.
        if (!versions.contains(versionAdapter.getSelected())) {
            versionAdapter.setSelected("");
        }
        versionAdapter.setData(versions);
        // The grade grid is redrawn as well, so its changed selection shows.
        gradeAdapter.notifyDataSetChanged();
        updateConfirmState();
    }

    public void notifyVersionsChanged() {
        updateConfirmState();
        versionAdapter.notifyDataSetChanged();
    }
}
