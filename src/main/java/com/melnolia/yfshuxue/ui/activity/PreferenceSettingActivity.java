/*
 * Runs a four-page wizard in which the current user sets a profile (avatar, nickname, sex), a
 * study setup (grade, a three-way choice on mWen, mLi and mBufen, location, version) and three
 * four-option level ratings, then sends everything to the server. Each page is an entry of
 * mContentLayouts; showStep fades the previous page out and the next one in, and the buttons for
 * the later pages refuse to advance until that page's check images are visible. Click handlers
 * write choices into shared fields, and updateLocation re-applies the rules that tie location to
 * the three-way choice. startPractice derives a category from the levels, uploads a newly picked
 * avatar if there is one, then submitPreference stores the returned user locally.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.listener.AnimationEndListener;
import com.melnolia.yfshuxue.listener.PermissionCallback;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.FileKeyUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UriPathUtils;
import com.melnolia.yfshuxue.ui.dialog.ConfirmDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.PhotoChooseDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.PreferenceSettingLocationDialogFragment;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends BaseActivity, whose mResources, showDialogFragment, checkPermissions and hideLoading are
 * used throughout; setImagePath, setExtraData and onClickBackBtnEvent are overrides.
 */
public class PreferenceSettingActivity extends BaseActivity {

    /**
     * Each level list holds four options in display order; a list index plus one is what levelA,
     * levelB or levelC stores, so reordering these ids changes the submitted values.
     */
    @BindViews({R.id.a_1, R.id.a_2, R.id.a_3, R.id.a_4})
    List<TextView> mLevelAs;
    @BindViews({R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4})
    List<TextView> mLevelBs;
    @BindViews({R.id.c_1, R.id.c_2, R.id.c_3, R.id.c_4})
    List<TextView> mLevelCs;
    /**
     * The grade options share one listener, which reads the tapped label's text rather than its
     * position.
     */
    @BindViews({R.id.primary_school, R.id.middle_1, R.id.middle_2, R.id.middle_3})
    List<TextView> mGradeTexts;
    /**
     * The four wizard pages, indexed by step 0 to 3; showStep hides entry step-1 and shows entry
     * step, so this order is the page order.
     */
    @BindViews(
            {
                    R.id.layout_content_first,
                    R.id.layout_content_second,
                    R.id.layout_content_fourth,
                    R.id.layout_content_fifth,

            }
    )
    List<View> mContentLayouts;

    @BindView(R.id.tv_location)
    TextView mLocation;

    @BindView(R.id.bg)
    ImageView mBg;

    @BindView(R.id.iv_avatar)
    YFDraweeView mAvatar;

    @BindView(R.id.et_nickname)
    EditText mNickname;
    //复选框
    @BindView(R.id.avatar_check)
    ImageView mAvatarCheckImg;
    /**
     * These check images, like mAvatarCheckImg above, double as completion flags:
     * startThirdContent and startFourthContent read their visibility, not the fields, so code that
     * sets a field must also show or hide its image.
     */
    @BindView(R.id.nickname_check)
    ImageView mNicknameCheckImg;
    @BindView(R.id.score_check)
    ImageView mScoreCheckImg;
    @BindView(R.id.high_school_check)
    ImageView mHighSchoolCheckImg;
    @BindView(R.id.university_check)
    ImageView mUniversityCheckImg;
    @BindView(R.id.grade_check)
    ImageView mGradeCheckImg;
    @BindView(R.id.location_check)
    ImageView mLocationCheckImg;
    @BindView(R.id.version_check)
    ImageView mVersionCheckImg;
    /**
     * Shown once a location is set; it reopens the location dialog because mLocation itself is
     * made unclickable at that point.
     */
    @BindView(R.id.bt_change_location)
    TextView mChangeLocationBtn;

    @BindView(R.id.boy)
    TextView mBoy;
    @BindView(R.id.girl)
    TextView mGirl;

    /**
     * The three-way choice stored in gradeIndex: mWen is 0, mLi is 1, mBufen is 2.
     */
    @BindView(R.id.primary_school_Wen)
    TextView mWen;
    @BindView(R.id.primary_school_Li)
    TextView mLi;
    @BindView(R.id.primary_school_Bufen)
    TextView mBufen;

    @BindView(R.id.bt_start)
    TextView mStartBtn;


    /**
     * Empty until updateLocation receives a location; passed to the dialog and submitted as is.
     */
    private String location = "";
    /**
     * Set from the tapped grade label; empty means no grade yet, which keeps the grade check
     * hidden.
     */
    private String grade = "";
    /**
     * -1 means none of mWen, mLi, mBufen is selected, otherwise 0, 1 or 2; updateLocation can
     * force it back to -1.
     */
    private int gradeIndex = -1;

    /**
     * 0 means unset, 1 is mBoy and 2 is mGirl. Seeded, like nickname and avatarPath, from
     * AppContext.currentUser when the activity is constructed, so that user must be non-null by
     * then.
     */
    private int sex = AppContext.currentUser.gender;

    /**
     * View id of the chosen version option, used by versionChoose to unhighlight it; 0 before any
     * choice.
     */
    private int versionViewId = 0;

    /**
     * Each level is 0 when unset, otherwise the 1-based position of the chosen option in its list.
     */
    private int levelA = 0;

    private int levelB = 0;

    private int levelC = 0;
    private String nickname = AppContext.currentUser.nickname;

    /**
     * Holds the user's existing avatar value until an image is picked, then a local file path;
     * startPractice compares it with currentUser.avatar to decide whether to upload.
     */
    private String avatarPath = AppContext.currentUser.avatar;
    /**
     * Set only when a new avatar is uploaded; otherwise it is still null when submitted.
     */
    private String avatarKey;
    /**
     * "A", "B" or "C", written by resolveCategory just before submission.
     */
    private String category;
    private String version;
    /**
     * Holds the negation of the "extra_boolean" intent extra and is forwarded to updatePreference.
     */
    private boolean modifiable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_setting_layout);
        ButterKnife.bind(this);
        // A missing extra reads as false, which makes modifiable true and shows the toast.
        modifiable = !getIntent().getBooleanExtra("extra_boolean", false);
        if (modifiable) {
            ToastUtils.show("只能修改一次偏好哦");
        }
        setupListeners();
        // Step 0 only fades in the first page; it hides nothing.
        showStep(0);
    }

    private void setupListeners() {
        mStartBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsHelper.onEvent(PreferenceSettingActivity.this, "preferenceSettingStart");
                // Moves from the intro page to the profile page, whose first appearance also fills
                // in the user's current data.
                showStep(1);
            }
        });
//年级选择
        SingleClickListener gradeListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every grade option is reset first so that only the tapped one ends up
                // highlighted.
                for (TextView tv : mGradeTexts) {
                    tv.setBackgroundResource(R.mipmap.preference_setting_shadow);
                    // Setting a background resource can replace the view's padding with the
                    // drawable's own, so padding is zeroed after each background change here and
                    // throughout the file.
                    tv.setPadding(0, 0, 0, 0);
                    tv.setTextColor(mResources.getColor(R.color.gray6));
                }
                TextView textView = (TextView) v;
                String gradeText = textView.getText().toString();
                // Three-character labels lose their first character and other lengths are kept
                // whole; e.g. a label "XYZ" stores "YZ", while "XY" stores "XY".
                if (gradeText.length() == 3) {
                    grade = gradeText.substring(1);
                } else {
                    grade = gradeText;
                }
                textView.setTextColor(mResources.getColor(R.color.white));
                textView.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                textView.setPadding(0, 0, 0, 0);
                // The grade check needs both a grade and a three-way choice; with gradeIndex at -1
                // it stays hidden until a tap on mWen, mLi or mBufen shows it.
                if (gradeIndex != -1) {
                    mGradeCheckImg.setVisibility(View.VISIBLE);
                }
            }
        };
        for (TextView tv : mGradeTexts) {
            tv.setOnClickListener(gradeListener);
        }
//个人信息性别选择
        mBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the highlight changes here; the profile page's gate reads sex directly.
                sex = 1;
                mBoy.setTextColor(mResources.getColor(R.color.white));
                mBoy.setBackgroundResource(R.mipmap.preference_setting_circle_selected);
                mGirl.setBackgroundResource(R.mipmap.preference_setting_circle_unselected);
                mGirl.setTextColor(mResources.getColor(R.color.gray6));
            }
        });
        mGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 2;
                mBoy.setTextColor(mResources.getColor(R.color.gray6));
                mBoy.setBackgroundResource(R.mipmap.preference_setting_circle_unselected);
                mGirl.setBackgroundResource(R.mipmap.preference_setting_circle_selected);
                mGirl.setTextColor(mResources.getColor(R.color.white));
            }
        });
//        文理分科选择，再次点击已选项则取消选择


        mWen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeIndex == 0) {
                    gradeIndex = -1;
                    mGradeCheckImg.setVisibility(View.GONE);
                } else {
                    gradeIndex = 0;
                }
                // Re-renders all three options from gradeIndex and re-applies the location rules,
                // which may reset gradeIndex to -1; passing false leaves the location check
                // untouched.
                updateLocation(location, false);
                // Tested after updateLocation so a choice the location rules just rejected does
                // not mark the grade step done.
                if (!("".equals(grade)) && gradeIndex != -1) {
                    mGradeCheckImg.setVisibility(View.VISIBLE);
                }

            }
        });
        mLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeIndex == 1) {
                    gradeIndex = -1;
                    mGradeCheckImg.setVisibility(View.GONE);
                } else {
                    gradeIndex = 1;
                }
                // Same sequence as for mWen, with index 1.
                updateLocation(location, false);
                if (!("".equals(grade)) && gradeIndex != -1) {
                    mGradeCheckImg.setVisibility(View.VISIBLE);
                }

            }
        });
        mBufen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeIndex == 2) {
                    gradeIndex = -1;
                    mGradeCheckImg.setVisibility(View.GONE);
                } else {
                    gradeIndex = 2;
                }
                // Same sequence with index 2; once a location is set, updateLocation leaves this
                // option clickable only for the two locations it names.
                updateLocation(location, false);
                if (!("".equals(grade)) && gradeIndex != -1) {
                    mGradeCheckImg.setVisibility(View.VISIBLE);
                }

            }
        });
//        地区选择
        mLocation.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog receives the current location and gradeIndex.
                showDialogFragment(PreferenceSettingLocationDialogFragment.newInstance(location, gradeIndex), "location");

            }
        });
//        头像选择
        mAvatar.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Storage write and camera permissions are requested together, and the photo
                // dialog opens only if the callback reports both granted; the chosen image is
                // handled in onActivityResult.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean hasPermission) {
                        if (hasPermission) {
                            showDialogFragment(PhotoChooseDialogFragment.newInstance(), "photoChoose");
                        } else {
                            showMissingPermissionTip();
                        }
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Keeps the background at a 750:468 width-to-height ratio; multiplying before dividing
        // keeps precision, e.g. width 1080 gives 505440 / 750 = 673 after integer truncation.
        mBg.setMinimumHeight(AppContext.getScreenWidth() * 468 / 750);

        // The loop variable shadows the levelA field, so the field is reached through
        // PreferenceSettingActivity.this.
        for (final TextView levelA : mLevelAs) {
            levelA.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Unhighlights the previous choice through its stored 1-based index; 0 means
                    // there is nothing to undo.
                    if (PreferenceSettingActivity.this.levelA != 0) {
                        TextView levelA1 = mLevelAs.get(PreferenceSettingActivity.this.levelA - 1);
                        levelA1.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        levelA1.setTextColor(mResources.getColor(R.color.gray6));
                        levelA1.setPadding(0, 0, 0, 0);
                    }
                    levelA.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                    levelA.setPadding(0, 0, 0, 0);
                    levelA.setTextColor(mResources.getColor(R.color.white));
                    // indexOf is 0-based, so tapping the third option stores 3.
                    PreferenceSettingActivity.this.levelA = mLevelAs.indexOf(levelA) + 1;
                    mScoreCheckImg.setVisibility(View.VISIBLE);
                }
            });
        }

        // Same pattern as the levelA options, feeding levelB and mHighSchoolCheckImg.
        for (final TextView levelB : mLevelBs) {
            levelB.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (PreferenceSettingActivity.this.levelB != 0) {
                        TextView levelB1 = mLevelBs.get(PreferenceSettingActivity.this.levelB - 1);
                        levelB1.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        levelB1.setPadding(0, 0, 0, 0);
                        levelB1.setTextColor(mResources.getColor(R.color.gray6));
                    }
                    levelB.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                    levelB.setPadding(0, 0, 0, 0);
                    levelB.setTextColor(mResources.getColor(R.color.white));

                    PreferenceSettingActivity.this.levelB = mLevelBs.indexOf(levelB) + 1;
                    mHighSchoolCheckImg.setVisibility(View.VISIBLE);
                }
            });
        }
        // Same pattern again, feeding levelC and mUniversityCheckImg.
        for (final TextView levelC : mLevelCs) {
            levelC.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (PreferenceSettingActivity.this.levelC != 0) {
                        TextView levelC1 = mLevelCs.get(PreferenceSettingActivity.this.levelC - 1);
                        levelC1.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        levelC1.setPadding(0, 0, 0, 0);
                        levelC1.setTextColor(mResources.getColor(R.color.gray6));
                    }
                    levelC.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                    levelC.setPadding(0, 0, 0, 0);
                    levelC.setTextColor(mResources.getColor(R.color.white));

                    PreferenceSettingActivity.this.levelC = mLevelCs.indexOf(levelC) + 1;
                    mUniversityCheckImg.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Valid steps are 0 to 3, one per page; a larger step would index past mContentLayouts. For
     * step above 0 the swap happens only when the fade-out ends, so the old page stays visible
     * while it fades.
     */
    private void showStep(final int step) {
        final Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        if (step != 0) {
            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            animationOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mContentLayouts.get(step - 1).clearAnimation();
                    mContentLayouts.get(step - 1).setVisibility(View.GONE);
                    mContentLayouts.get(step).setVisibility(View.VISIBLE);
                    // The profile page is filled only when it first becomes visible, so its
                    // watcher and prefilled values are set up once in the normal flow.
                    if (step == 1) {
                        fillUserInfo();
                    }
                    mContentLayouts.get(step).startAnimation(animationIn);
                }
            });

            // Starting the fade-out last ensures the listener is attached before the animation can
            // end.
            mContentLayouts.get(step - 1).startAnimation(animationOut);
        } else {
            mContentLayouts.get(0).setVisibility(View.VISIBLE);
            mContentLayouts.get(0).startAnimation(animationIn);
        }
    }

    /**
     * Prefills avatar, nickname and sex from the seeded fields and attaches the watcher that keeps
     * nickname in sync with the text box.
     */
    private void fillUserInfo() {
        if (!TextFormatUtils.isEmpty(avatarPath)) {
            // Loads currentUser.avatar rather than avatarPath; the two hold the same value unless
            // avatarPath was changed earlier.
            mAvatar.loadImage(AppContext.currentUser.avatar, 120, R.mipmap.tab_mine_defaut_avatar);
            // Showing this image satisfies the avatar condition in startThirdContent.
            mAvatarCheckImg.setVisibility(View.VISIBLE);
        }
        mNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("====> edit text " + s);
                // Every edit, including the setText below, rewrites nickname and re-runs
                // validation; an invalid value hides the check with INVISIBLE, which keeps its
                // space in the layout.
                PreferenceSettingActivity.this.nickname = s.toString();
                if (isNicknameValid()) {
                    mNicknameCheckImg.setVisibility(View.VISIBLE);
                } else {
                    mNicknameCheckImg.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The watcher is already attached, so this setText triggers it; the explicit check repeats
        // that result.
        if (!TextFormatUtils.isEmpty(nickname)) {
            mNickname.setText(nickname);
            if (isNicknameValid()) {
                mNicknameCheckImg.setVisibility(View.VISIBLE);
            }
        }
        // sex 0 leaves both options unhighlighted.
        if (1 == sex) {
            mBoy.setTextColor(mResources.getColor(R.color.white));
            mBoy.setBackgroundResource(R.mipmap.preference_setting_circle_selected);
            mGirl.setBackgroundResource(R.mipmap.preference_setting_circle_unselected);
            mGirl.setTextColor(mResources.getColor(R.color.gray6));
        } else if (2 == sex) {
            mBoy.setTextColor(mResources.getColor(R.color.gray6));
            mBoy.setBackgroundResource(R.mipmap.preference_setting_circle_unselected);
            mGirl.setBackgroundResource(R.mipmap.preference_setting_circle_selected);
            mGirl.setTextColor(mResources.getColor(R.color.white));
        }
    }


    @OnClick
    public void startThirdContent() {
        // Quick gate: unset sex, empty nickname or no avatar shown gives one generic toast;
        // validateInput then reports the specific rule that fails.
        if (sex == 0 || TextFormatUtils.isEmpty(nickname) || mAvatarCheckImg.getVisibility() != View.VISIBLE) {
            ToastUtils.show("请完善信息");
            return;
        }
        if (validateInput()) {
            AnalyticsHelper.onEvent(this, "preferenceSettingPersonalInformationEnd");
            showStep(2);
        }
    }

    @OnClick
    public void startFourthContent() {
        // Advances only when grade, location and version are all marked done by their check
        // images.
        if (mGradeCheckImg.getVisibility() != View.VISIBLE || mLocationCheckImg.getVisibility() != View.VISIBLE
                || mVersionCheckImg.getVisibility() != View.VISIBLE) {
            ToastUtils.show("请完善信息");
            return;
        }
        AnalyticsHelper.onEvent(this, "preferenceSettingTextbookSyncEnd");
        showStep(3);
    }


    /**
     * The previous choice is looked up by versionViewId; a null lookup result skips the reset.
     */
    @OnClick
    public void versionChoose(TextView tv) {
        TextView current = (TextView) findViewById(versionViewId);
        if (current != null) {
            current.setBackgroundResource(R.mipmap.preference_setting_shadow);
            current.setPadding(0, 0, 0, 0);
            current.setTextColor(mResources.getColor(R.color.gray6));
        }
        tv.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
        tv.setPadding(0, 0, 0, 0);
        tv.setTextColor(mResources.getColor(R.color.white));
        // The label text itself is what gets submitted as version.
        version = tv.getText().toString();
        versionViewId = tv.getId();
        mVersionCheckImg.setVisibility(View.VISIBLE);
    }


    /**
     * Category is resolved first, so missing levels stop here before any upload starts.
     */
    @OnClick
    public void startPractice() {
        if (!resolveCategory()) {
            return;
        }
        // A changed avatarPath means a local file; it is uploaded under a key from FileKeyUtils
        // and submission waits for success. On failure only a toast shows and nothing is
        // submitted.
        if (!avatarPath.equals(AppContext.currentUser.avatar)) {
            File file = new File(avatarPath);
            avatarKey = FileKeyUtils.generateKey(avatarPath);
            ApiClient.getInstance().uploadAvatar(avatarKey, file, new JsonCallback() {
                @Override
                public void handleAPISuccessMessage(JSONObject response) {
                    submitPreference();
                }

                @Override
                public void handleAPIFailureMessage(Throwable throwable, String responseString) {
                    ToastUtils.show("头像上传失败");
                }
            });
        } else {
            // Unchanged avatar: submitted with avatarKey still null.
            submitPreference();
        }
    }

    /**
     * All three levels must be set, though only levelA and levelC pick the category. The first
     * test gives "A", the second "C", everything else "B": e.g. levelA 1 with levelC 2 gives "A",
     * levelA 3 with levelC 3 gives "C", levelA 2 with levelC 2 gives "B".
     */
    private boolean resolveCategory() {
        if (levelA == 0 || levelB == 0 || levelC == 0) {
            ToastUtils.show("请完善信息");
            return false;
        } else {
            if ((levelA == 1 && levelC == 1) || (levelA == 1 && levelC == 2) || (levelA == 2 && levelC == 1)) {
                category = "A";
            } else if ((levelA == 4 && levelC == 2) || (levelA == 4 && levelC == 3) || (levelA == 3 && levelC == 3)) {
                category = "C";
            } else {
                category = "B";
            }
            return true;
        }
    }

    /**
     * Rules are checked in this order and stop at the first failure, so only one toast appears.
     */
    private boolean validateInput() {
        if (!isNicknameValid()) {
            ToastUtils.show("昵称长度为2-11字符，不可包含特殊字符");
            return false;
        }
        if (TextFormatUtils.isEmpty(avatarPath)) {
            ToastUtils.show("请选择头像");
            return false;
        }
        if (sex == 0) {
            ToastUtils.show("请选择性别");
            return false;
        }
        return true;
    }


    /**
     * Sends every collected field in one request. On success the returned "user" object is parsed,
     * saved as JSON under "user_info", set as the current user and the app state refreshed; both
     * outcomes call hideLoading.
     */
    private void submitPreference() {
        ApiClient.getInstance().updatePreference(grade, gradeIndex, location, nickname, avatarKey, sex, category, version, modifiable, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optJSONObject yields null when "user" is absent.
                JSONObject userJson = response.optJSONObject("user");
                User user = User.parseObjectFromJSON(userJson);
                LogUtils.log("====>" + user);
                SharedPrefsUtils.putString("user_info", userJson.toString());
                AppContext.setUser(user);
                AppStateHelper.refreshUserState();
                AnalyticsHelper.onEvent(PreferenceSettingActivity.this, "preferenceSettingEnd");
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable, String responseString) {
                ToastUtils.show("你的网络出现了问题");
                LogUtils.log(throwable.getMessage());
                hideLoading();
            }
        });
    }


    /**
     * Only records the path; the avatar view and its check change when onActivityResult runs.
     */
    @Override
    public void setImagePath(String path) {
        avatarPath = path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 takes the path from the returned Uri and needs non-null data. Any other
        // successful request uses the avatarPath already set, for example through setImagePath.
        // In both cases the image is compressed, and the compressed path replaces avatarPath
        // before it is shown.
        if (resultCode == RESULT_OK) {
            // 2: picture picked from the gallery
            if (requestCode == 2) {
                Uri uri = data.getData();
                LogUtils.log("uri ====>" + uri);
                avatarPath = UriPathUtils.getPath(this, uri);
            }
            LogUtils.log("old photoPath =====>" + avatarPath);
            avatarPath = ImageUtils.compress(avatarPath);
            LogUtils.log("new photoPath =====>" + avatarPath);
            mAvatar.loadImage(avatarPath, 120, R.mipmap.tab_mine_defaut_avatar);
            // Makes the avatar condition of startThirdContent pass.
            mAvatarCheckImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores location and re-renders the three options to match it, enforcing which are allowed.
     * saveToSp controls only the location check: true shows it for a non-empty location and hides
     * it for an empty one; false leaves it as it is. The three-way handlers call this with false
     * to reuse the rendering.
     */
    public void updateLocation(String location, boolean saveToSp) {
        this.location = location;
        // With no location all three options are allowed, and only their highlighting follows
        // gradeIndex.
        if (TextUtils.isEmpty(location)) {
            if (saveToSp) {
                mLocationCheckImg.setVisibility(View.GONE);
            }
            //地区未选中时，文理分科均可选
            mLi.setClickable(true);
            mWen.setClickable(true);
            mBufen.setClickable(true);
            if (gradeIndex == 0) {
                mWen.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                mWen.setTextColor(mResources.getColor(R.color.white));
                mWen.setPadding(0, 0, 0, 0);
                mLi.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mLi.setPadding(0, 0, 0, 0);
                mLi.setTextColor(mResources.getColor(R.color.gray6));
                mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mBufen.setPadding(0, 0, 0, 0);
                mBufen.setTextColor(mResources.getColor(R.color.gray6));
            } else if (gradeIndex == 1) {
                mWen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mWen.setPadding(0, 0, 0, 0);
                mWen.setTextColor(mResources.getColor(R.color.gray6));
                mLi.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                mLi.setPadding(0, 0, 0, 0);
                mLi.setTextColor(mResources.getColor(R.color.white));
                mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mBufen.setPadding(0, 0, 0, 0);
                mBufen.setTextColor(mResources.getColor(R.color.gray6));
            } else if (gradeIndex == 2) {
                mWen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mWen.setPadding(0, 0, 0, 0);
                mWen.setTextColor(mResources.getColor(R.color.gray6));
                mLi.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mLi.setPadding(0, 0, 0, 0);
                mLi.setTextColor(mResources.getColor(R.color.gray6));
                mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                mBufen.setPadding(0, 0, 0, 0);
                mBufen.setTextColor(mResources.getColor(R.color.white));
            } else {
                mWen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mWen.setPadding(0, 0, 0, 0);
                mWen.setTextColor(mResources.getColor(R.color.gray6));
                mLi.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mLi.setPadding(0, 0, 0, 0);
                mLi.setTextColor(mResources.getColor(R.color.gray6));
                mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mBufen.setPadding(0, 0, 0, 0);
                mBufen.setTextColor(mResources.getColor(R.color.gray6));
            }
        } else {
            if (saveToSp) {
                mLocationCheckImg.setVisibility(View.VISIBLE);
            }
            mLocation.setText(location);
            mLocation.setTextColor(mResources.getColor(R.color.white));
            mLocation.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
            mLocation.setPadding(0, 0, 0, 0);
            mChangeLocationBtn.setVisibility(View.VISIBLE);
            // The listener captures the location parameter, so the dialog reopens with the value
            // of this call; each later call replaces the listener.
            mChangeLocationBtn.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    showDialogFragment(PreferenceSettingLocationDialogFragment.newInstance(location, gradeIndex), "location");
                }
            });

            // From now on changes go through mChangeLocationBtn; nothing in this method makes
            // mLocation clickable again.
            mLocation.setClickable(false);
            //上海、浙江只能选择不分文理
            if (location.equals("上海") || location.equals("浙江")) {
                    // mWen and mLi are greyed with gray11 and disabled; a prior choice of 0 or 1
                    // is dropped to -1 with the grade check hidden, while 2 stays highlighted.
                    mLi.setClickable(false);
                    mWen.setClickable(false);
                    mBufen.setClickable(true);
                    mWen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                    mWen.setPadding(0, 0, 0, 0);
                    mWen.setTextColor(mResources.getColor(R.color.gray11));
                    mLi.setBackgroundResource(R.mipmap.preference_setting_shadow);
                    mLi.setPadding(0, 0, 0, 0);
                    mLi.setTextColor(mResources.getColor(R.color.gray11));
                    if (gradeIndex != 2) {
                        gradeIndex = -1;
                        mGradeCheckImg.setVisibility(View.GONE);
                        mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        mBufen.setPadding(0, 0, 0, 0);
                        mBufen.setTextColor(mResources.getColor(R.color.gray6));
                    } else {
                        mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                        mBufen.setPadding(0, 0, 0, 0);
                        mBufen.setTextColor(mResources.getColor(R.color.white));
                    }
            } else {
                    // Every other location is the reverse: mBufen is disabled and greyed, and a
                    // prior choice of 2 is dropped to -1 before mWen and mLi are drawn.
                    mLi.setClickable(true);
                    mWen.setClickable(true);
                    mBufen.setClickable(false);
                    if (gradeIndex == 2) {
                        gradeIndex = -1;
                        mGradeCheckImg.setVisibility(View.GONE);
                    }
                    if (gradeIndex == 0) {
                        mWen.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                        mWen.setPadding(0, 0, 0, 0);
                        mWen.setTextColor(mResources.getColor(R.color.white));
                        mLi.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        mLi.setPadding(0, 0, 0, 0);
                        mLi.setTextColor(mResources.getColor(R.color.gray6));
                        } else if (gradeIndex == 1) {
                        mWen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        mWen.setPadding(0, 0, 0, 0);
                        mWen.setTextColor(mResources.getColor(R.color.gray6));
                        mLi.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
                        mLi.setPadding(0, 0, 0, 0);
                        mLi.setTextColor(mResources.getColor(R.color.white));
                    }
                    else if (gradeIndex == -1) {
                        mWen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        mWen.setPadding(0, 0, 0, 0);
                        mWen.setTextColor(mResources.getColor(R.color.gray6));
                        mLi.setBackgroundResource(R.mipmap.preference_setting_shadow);
                        mLi.setPadding(0, 0, 0, 0);
                        mLi.setTextColor(mResources.getColor(R.color.gray6));
                    }
                mBufen.setBackgroundResource(R.mipmap.preference_setting_shadow);
                mBufen.setPadding(0, 0, 0, 0);
                mBufen.setTextColor(mResources.getColor(R.color.gray11));

            }
        }
    }

    /**
     * Valid when the length is 2 to 11 UTF-16 units, the text is not the placeholder "昵称", and
     * deleting every run of ASCII letters and characters in U+4E00..U+9FA5 leaves nothing. The
     * pattern matches repeatedly, so any mix of those characters passes: "ab中文" passes, while
     * "abc12" fails because "12" remains, as do spaces and punctuation.
     */
    private boolean isNicknameValid() {
        return !(nickname.length() > 11 || nickname.length() < 2 || "昵称".equals(nickname)) && "".equals(nickname.replaceAll("[a-zA-Z]*[\\u4e00-\\u9fa5]*[a-zA-Z]*", ""));
    }

    /**
     * Only touches no child view consumed reach here; when a view holds focus the keyboard is
     * hidden, the nickname box loses focus and its check is re-evaluated.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View view = PreferenceSettingActivity.this.getCurrentFocus();
        if (view != null) {
            ToastUtils.hideKeyboard(PreferenceSettingActivity.this, view);
            mNickname.clearFocus();
            if (isNicknameValid()) {
                mNicknameCheckImg.setVisibility(View.VISIBLE);
            } else {
                mNicknameCheckImg.setVisibility(View.INVISIBLE);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Leaving is left to setExtraData, which acts only on the dialog's result.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        // The dialog tag doubles as its result value; setExtraData matches this same string to
        // leave for the main screen.
        showDialogFragment(ConfirmDialogFragment.newInstance("确认退出？",
                "确定退出偏好设置吗？",
                "取消", "确定", 2),
                "偏好设置中途退出");
        return true;
    }

    @Override
    public <T> void setExtraData(T data) {
        // Any other value is ignored; calling equals on the literal works for data of any type T,
        // null included.
        if ("偏好设置中途退出".equals(data)) {
            MainActivity.start(this);
            finish();
        }
    }

    /**
     * The flag is stored as "extra_boolean" and read back negated in onCreate, so passing true
     * gives modifiable false.
     */
    public static void start(Context context, boolean modifiable) {
        Intent intent = new Intent(context, PreferenceSettingActivity.class);
        intent.putExtra("extra_boolean", modifiable);
        context.startActivity(intent);
    }

}
