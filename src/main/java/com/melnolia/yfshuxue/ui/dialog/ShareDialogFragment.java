/*
 * Bottom share sheet that sends a link, or a caller-supplied bitmap, to one of several share
 * targets. newInstance puts the title, content and link into the arguments and keeps the bitmap in
 * a field. onActivityCreated copies the arguments into shareParams, hides buttons not allowed by
 * sharePlatform and pins the window to the bottom of the screen. Every share button goes to
 * onShareClicked, which picks a link or a bitmap path by extraMode; for QQ and Qzone bitmap shares
 * it first asks for storage permission. dismiss recycles the bitmap, so nothing may use it after
 * the dialog closes.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import callback.ShareCallback;
import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.RequestCodes;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.BitUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment {
    /**
     * Kept only in this field, not in the arguments; dismiss recycles it and sets it to null.
     */
    public Bitmap shareBitmap;
    Unbinder unbinder;
    private View copyLinkButton;
    /**
     * True only when newInstance received a usable bitmap; it selects bitmap sharing over link
     * sharing and keeps the dialog open after a click.
     */
    private boolean extraMode = false;
    private View friendButton;
    private View imageButton;
    /**
     * Path of the saved bitmap file; empty until the first save, after which every share reuses
     * it.
     */
    private String imagePath = "";
    private View qqButton;
    private View qzoneButton;
    private int shareType;
    /**
     * Bit mask of visible buttons; 0 leaves all of them shown.
     */
    private int sharePlatform;
    private String statisticsSubtype;
    private int statisticsType;
    /**
     * Holds type, shareLink, title, content and image, each only when set from the arguments or by
     * the image button.
     */
    private HashMap<String, String> shareParams = new HashMap<>();
    private View wechatButton;

    private void readArguments() {
        Bundle arguments = getArguments();
        if (getArguments() != null) {
            shareType = arguments.getInt("type", 0);
            sharePlatform = arguments.getInt("Share_Platform", 0);
            statisticsType = arguments.getInt("share_statistics_type", RequestCodes.codeTwoThousandOne);
            statisticsSubtype = arguments.getString("share_statistics_subtype");
            // The type is stored as text, so 7 from newInstance becomes "7".
            shareParams.put("type", "" + shareType);
            extraMode = arguments.getBoolean("extra_mode", false);
            // Keys absent from the arguments stay absent from the map.
            if (arguments.containsKey("shareLink")) {
                shareParams.put("shareLink", arguments.getString("shareLink"));
            }
            if (arguments.containsKey("title")) {
                shareParams.put("title", arguments.getString("title"));
            }
            if (arguments.containsKey("content")) {
                shareParams.put("content", arguments.getString("content"));
            }
            if (arguments.containsKey("image")) {
                shareParams.put("image", arguments.getString("image"));
            }
        }
    }

    private void initViews() {
        friendButton = contentView.findViewById(R.id.share_friend_btn);
        wechatButton = contentView.findViewById(R.id.share_wechat_btn);
        qzoneButton = contentView.findViewById(R.id.share_qzone_btn);
        qqButton = contentView.findViewById(R.id.share_qq_btn);
        imageButton = contentView.findViewById(R.id.share_image_btn);
        copyLinkButton = contentView.findViewById(R.id.copy_link_button);
        // A nonzero mask hides each button whose position fails BitUtils.isSet: 1 friend, 2
        // wechat, 3 qzone, 4 qq, 5 image, 6 copy link.
        if (sharePlatform != 0) {
            if (!BitUtils.isSet(sharePlatform, 1)) {
                friendButton.setVisibility(View.GONE);
            }
            if (!BitUtils.isSet(sharePlatform, 2)) {
                wechatButton.setVisibility(View.GONE);
            }
            if (!BitUtils.isSet(sharePlatform, 3)) {
                qzoneButton.setVisibility(View.GONE);
            }
            if (!BitUtils.isSet(sharePlatform, 4)) {
                qqButton.setVisibility(View.GONE);
            }
            if (!BitUtils.isSet(sharePlatform, 5)) {
                imageButton.setVisibility(View.GONE);
            }
            if (!BitUtils.isSet(sharePlatform, 6)) {
                copyLinkButton.setVisibility(View.GONE);
            }
        }

        List<View> viewList = new ArrayList<>();
        viewList.add(imageButton);
        viewList.add(wechatButton);
        viewList.add(friendButton);
        viewList.add(qqButton);
        viewList.add(qzoneButton);
        viewList.add(copyLinkButton);

        // All six share buttons use one handler that tells them apart by view id; the cancel
        // button only closes.
        for (View v : viewList) {
            v.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onShareClicked(v);
                }
            });
        }

        contentView.findViewById(R.id.share_cancel_btn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Permission callback. On grant, the bitmap is saved once and shared as a file, passing true
     * where shareToQq passes false. On denial, a tip shows and the dialog stays open. Either share
     * result closes the dialog.
     */
    private void shareToQzone(boolean granted) {
        if (granted) {
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = ImageUtils.saveBitmap(shareBitmap, true, false);
            }
            ShareUtils.shareByPlatform(activity, imagePath, true, new ShareCallback() {
                public void shareFailed() {
                    dismiss();
                }

                public void shareSuccess() {
                    ShareDialogFragment.this.dismissAfterShare();
                }
            }, statisticsType, statisticsSubtype);
        } else {
            activity.showMissingPermissionTip();
        }
    }

    private void shareToQq(boolean granted) {
        if (granted) {
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = ImageUtils.saveBitmap(shareBitmap, true, false);
            }
            ShareUtils.shareByPlatform(activity, imagePath, false, new ShareCallback() {
                public void shareFailed() {
                    dismiss();
                }

                public void shareSuccess() {
                    ShareDialogFragment.this.dismissAfterShare();
                }
            }, statisticsType, statisticsSubtype);
        } else {
            activity.showMissingPermissionTip();
        }
    }

    /**
     * str, str2 and str3 are the title, content and link; an empty title or content is left out.
     * The type is always 7, and extra_mode is set only for a non-null, unrecycled bitmap.
     */
    public static ShareDialogFragment newInstance(String str, String str2, String str3, Bitmap bitmap) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        shareDialogFragment.shareBitmap = bitmap;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 7);
        bundle.putString("shareLink", str3);
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("title", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            bundle.putString("content", str2);
        }
        if (null != bitmap && !bitmap.isRecycled()) {
            bundle.putBoolean("extra_mode", true);
        }
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    private void dismissAfterShare() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The bitmap is set to null after recycling so that a second dismiss skips it, as when a
        // share callback and onShareClicked both close the dialog.
        Bitmap bitmap = shareBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Arguments are read before the views because initViews needs sharePlatform; contentView
        // already exists, since onCreateView runs first.
        readArguments();
        initViews();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Gravity 80 is Gravity.BOTTOM, so the sheet sits at the bottom over a transparent
            // background, with the rest of the screen dimmed to 0.6.
            layoutParams.gravity = 80;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0.6f);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_share, viewGroup, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void onShareClicked(View v) {
        if (v.getId() == R.id.share_wechat_btn) {
            ApiClient.getInstance().logEvent("event_share_knowledge_card_wechat");
            // Bitmap mode shares the bitmap along with the parameters, and link mode shares only
            // the parameters; 0 here and 1 for the friend button choose the target passed to
            // ShareUtils.
            if (extraMode) {
                ShareUtils.shareContent(activity, shareParams, 0, shareBitmap, false, statisticsType, statisticsSubtype);
            } else {
                ShareUtils.shareLink(activity, shareParams, 0, false, statisticsType, statisticsSubtype);
            }
        } else if (v.getId() == R.id.share_friend_btn) {
            ApiClient.getInstance().logEvent("event_share_knowledge_card_friend");
            if (extraMode) {
                ShareUtils.shareContent(activity, shareParams, 1, shareBitmap, false, statisticsType, statisticsSubtype);
            } else {
                ShareUtils.shareLink(activity, shareParams, 1, false, statisticsType, statisticsSubtype);
            }
        } else if (v.getId() == R.id.share_image_btn) {
            // The image button shares nothing itself. In bitmap mode it saves the bitmap once and
            // records the path under image; in link mode it only closes the dialog.
            if (extraMode) {
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = ImageUtils.saveBitmap(shareBitmap, true, false);
                }
                shareParams.put("image", imagePath);
            }
        } else if (v.getId() == R.id.share_qzone_btn) {
            ApiClient.getInstance().logEvent("event_share_knowledge_card_qzone");
            if (extraMode) {
                // Bitmap shares to Qzone and QQ need storage write permission first; the result
                // arrives in shareToQzone or shareToQq.
                activity.checkPermissions(this::shareToQzone,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                ShareUtils.shareToPlatform(activity, shareParams, new ShareCallback() {
                    public void shareFailed() {
                        dismiss();
                    }

                    public void shareSuccess() {
                        ShareDialogFragment.this.dismissAfterShare();
                    }
                }, statisticsType, statisticsSubtype);
            }
        } else if (v.getId() == R.id.share_qq_btn) {
            ApiClient.getInstance().logEvent("event_share_knowledge_card_qq");
            if (extraMode) {
                activity.checkPermissions(this::shareToQq,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                ShareUtils.shareToQQ(activity, shareParams, new ShareCallback() {
                    public void shareFailed() {
                        dismiss();
                    }

                    public void shareSuccess() {
                        dismissAfterShare();
                    }
                }, statisticsType, statisticsSubtype);
            }
        } else if (v.getId() == R.id.copy_link_button) {
            // Copies the shareLink value, counts the event and confirms with a toast.
            SystemUtils.copyToClipboard(shareParams.get("shareLink"));
            AnalyticsHelper.countEvent(activity, "copyNewsLink");
            ToastUtils.show(R.string.link_copied);
        }
        // In link mode every click closes the dialog right away; in bitmap mode the dialog stays
        // open unless a share callback closes it.
        if (!extraMode) {
            dismiss();
        }
    }
}
