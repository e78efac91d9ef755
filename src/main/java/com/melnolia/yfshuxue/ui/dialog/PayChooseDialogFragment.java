/*
 * Shows a full-width dialog anchored to the bottom that lets the user choose how to pay a given
 * price. newInstance stores the price in the arguments and onActivityCreated reads it back. The
 * click handlers are package-private and are wired by the matching ViewBinding class. The app-pay
 * choices log an event, request a link from ApiClient and open it with an ACTION_VIEW intent,
 * showing a loading state until the request finishes; the other two choices start
 * MemberQRCodePayActivity directly.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.MemberQRCodePayActivity;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 选择支付方式
 * Bottom sheet for paying a membership price (in hundredths). WeChat and Alipay open the pay link
 * the server issues for that price (payType 2 and 3); the QR code and the pay-for-me choices open
 * the QR pay page, where the code can be scanned on another phone.
 */

public class PayChooseDialogFragment extends BaseDialogFragment {
    private Unbinder unbinder;
    /**
     * Stays 0 if the fragment was created without arguments, and that 0 is then what the handlers
     * pass on.
     */
    private int price;

    /**
     * Keeping the price in the arguments under extra_num lets it be restored when the system
     * recreates the fragment.
     */
    public static PayChooseDialogFragment newInstance(int price) {
        PayChooseDialogFragment fragment = new PayChooseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_num", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_pay_choose, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            price = getArguments().getInt("extra_num");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog; the window setup is
        // skipped then.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width plus bottom gravity makes the dialog a sheet along the lower edge;
            // the transparent background lets the layout's own shape show.
            params.width = AppContext.getScreenWidth();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws on a second call, so it must pair with the single bind done in
        // createContentView.
        unbinder.unbind();
    }

    void onCloseClicked() {
        dismiss();
    }

    void onPayWechatClicked() {
        // The same pay type goes to the logged event and to the request; openPayUrl's toast treats
        // 2 as WeChat and any other type as Alipay.
        ApiClient.getInstance().logEvent("event_pay_clicked", "payMode", 2);
        openPayUrl(2);
    }

    void onPayAliClicked() {
        ApiClient.getInstance().logEvent("event_pay_clicked", "payMode", 3);
        openPayUrl(3);
    }

    void onPayQrcodeClicked() {
        MemberQRCodePayActivity.start(activity, price);
        dismiss();
    }

    /**
     * Same action as the QR code choice: both open the QR pay page for this price and close the
     * dialog.
     */
    void onPayHelpClicked() {
        MemberQRCodePayActivity.start(activity, price);
        dismiss();
    }

    /**
     * Asks the server for the pay link of this price and hands it to the pay app. The page polls
     * the membership state when the user comes back.
     */
    private void openPayUrl(int payType) {
        // The loading indicator is shown before the request and hidden on both the success and the
        // failure path.
        activity.showLoading();
        ApiClient.getInstance().getPayQrCode(price, payType, MainActivity.payParam, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optString gives an empty string when codeUrl is absent, so a missing link only
                // hides the loading and leaves the dialog open.
                String url = response.optString("codeUrl");
                // The rest runs on the UI thread because it touches the loading view, starts an
                // activity and dismisses the dialog.
                activity.runOnUiThread(() -> {
                    activity.hideLoading();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // startActivity throws when no installed app handles the link; the toast then
                    // names the app that matches payType, and the dialog is dismissed in both
                    // cases.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Throwable t) {
                        ToastUtils.showToast(payType == 2 ? "未找到微信" : "未找到支付宝");
                    }
                    // dismissAllowingStateLoss avoids the exception plain dismiss raises if the
                    // activity saved its state while the request was running.
                    dismissAllowingStateLoss();
                });
            }

            @Override
            public void onFailure(Throwable e, String message) {
                // On failure only the loading indicator is hidden; the dialog stays open with all
                // choices still available.
                activity.runOnUiThread(() -> activity.hideLoading());
            }
        });
    }
}
