/*
 * Shows a home-screen promo popup whose content the caller puts into the public fields json,
 * mainBitmap and buttonBitmap before the dialog's activity is created. showContent dismisses at
 * once when the main image or json is missing. Otherwise it shows the images and logs json's
 * pageSymbol. A tap on the image or the button reads json's type. For "wechat" it copies the
 * account id to the clipboard, logs the click and tries to open WeChat. For any other type it logs
 * the click and opens json's url through DeepLinkRouter. The dialog is dismissed either way.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 主界面 弹窗
 */
public class MainPopUpWindow extends BaseDialogFragment {

    @BindView(R.id.mainIv)
    ImageView mMainView;
    @BindView(R.id.btn)
    ImageView mBtn;

    private Unbinder unbinder;
    /**
     * The keys read are pageSymbol, type, clickEventSymbol, wechat and url. optString returns ""
     * for a missing key, so absent keys log or open empty values rather than throwing.
     */
    public JSONObject json;
    public Bitmap mainBitmap;
    public Bitmap buttonBitmap;

    @SuppressLint("SetTextI18n")
    private void showContent() {
        // dismissAllowingStateLoss is used so that dismissing during lifecycle callbacks, after
        // state is saved, does not throw.
        if (mainBitmap == null || json == null) {
            dismissAllowingStateLoss();
            return;
        }
        mMainView.setImageBitmap(mainBitmap);
        if (buttonBitmap != null) {
            mBtn.setImageBitmap(buttonBitmap);
        } else {
            // With no button image the button is removed from the layout, which leaves the main
            // image as the only action target besides close.
            mBtn.setVisibility(View.GONE);
        }

        String pageSymbol = json.optString("pageSymbol");
        ApiClient.getInstance().logEvent(pageSymbol);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131427573, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showContent();
        if (null == getDialog() || null == getDialog().getWindow()) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 38dp is taken off each side, 76dp in total, the same margin as the growth-title dialog.
        lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0f) * 2;
        lp.gravity = Gravity.CENTER;
        int resourceId = AppContext.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
        }
        // Moves the centered dialog up by half the status bar height. A 72px bar gives y = -36.
        lp.y = -statusBarHeight / 2;
        window.setBackgroundDrawableResource(2131034509);
        window.setDimAmount(0.5f);
        window.setAttributes(lp);
        setCancelable(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.mainIv, R.id.btn})
    void joinWechat() {


       // Nothing happens without json; showContent will already have dismissed in that case.
       if ( json == null) {
           return;
       }

        String type = json.optString("type");
        String clickEventSymbol = json.optString("clickEventSymbol");
        if ("wechat".equals(type)) {
            String wechat = json.optString("wechat");
            // The id is copied before the launch attempt, so the user has it even when WeChat
            // cannot be opened.
            SystemUtils.copyToClipboard(wechat);
            ToastUtils.showToast("复制老师微信号成功");

            ApiClient.getInstance().logEvent(clickEventSymbol, "wxId", wechat);

            try {
                // An explicit component intent. If that activity is absent, startActivity throws
                // and the catch below shows the "未找到微信" toast.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                Intent i = new Intent();
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the other app in its own task, not on top of this one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setComponent(cmp);
                activity.startActivity(i);
            } catch (Throwable e) {
                ToastUtils.showToast("未找到微信");
                e.printStackTrace();
            }
            // Dismissed whether or not the launch worked.
            dismissAllowingStateLoss();

            return;

        }

        ApiClient.getInstance().logEvent(clickEventSymbol);

        // url is "" when json has no such key.
        DeepLinkRouter.openUrl(json.optString("url"),activity,true);

        dismissAllowingStateLoss();


    }

    @OnClick(R.id.btn_close)
    void onCloseClicked() {

        // Closing dismisses without logging any click event.
        dismissAllowingStateLoss();
    }
}
