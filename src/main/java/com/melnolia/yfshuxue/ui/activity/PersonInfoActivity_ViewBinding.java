/*
 * Connects PersonInfoActivity's annotated fields and click methods to views under a source view.
 * The constructor looks up each view by id, and a required lookup fails with its description
 * string if the view is absent. Clickable views get a debouncing listener that forwards to the
 * matching activity method. unbind reverses all of this and can run only once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFDraweeView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets the next call detect that bindings were already cleared.
     */
    private PersonInfoActivity target;
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View avatarLayView;
    private View nicknameLayView;
    private View gradeLayView;
    private View identityLayView;
    private View goBackView;

    @UiThread
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitle'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, 2131230869, "field 'mAvatar'", YFDraweeView.class);
        avatarLayView = Utils.findRequiredView(source, 2131230870, "field 'mAvatarLay' and method 'onAvatarClicked'");
        target.mAvatarLay = avatarLayView;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled.
        avatarLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClicked();
            }
        });
        target.mNicknameLay = Utils.findRequiredView(source, 2131231467, "field 'mNicknameLay' and method 'onNicknameClicked'");
        nicknameLayView = target.mNicknameLay;
        nicknameLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNicknameClicked();
            }
        });
        target.mGradeLay = Utils.findRequiredView(source, 2131231194, "field 'mGradeLay' and method 'onGradeClicked'");
        gradeLayView = target.mGradeLay;
        gradeLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGradeClicked();
            }
        });
        target.mLevelLay = Utils.findRequiredView(source, 2131231322, "field 'mLevelLay'");
        target.mHonorLay = Utils.findRequiredView(source, 2131231229, "field 'mHonorLay'");
        target.mWechatLay = Utils.findRequiredView(source, 2131232049, "field 'mWechatLay'");
        target.mQQLay = Utils.findRequiredView(source, 2131231609, "field 'mQQLay'");
        identityLayView = Utils.findRequiredView(source, 2131231244, "field 'mIdentityLay' and method 'onIdentityLayClicked'");
        target.mIdentityLay = identityLayView;
        identityLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdentityLayClicked();
            }
        });
        // The back view has no field on the activity; only its click handler is bound.
        goBackView = Utils.findRequiredView(source, 2131231179, "method 'onGoBackClicked'");
        goBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be cleared before the fields are nulled. A second
        // call throws instead of running twice.
        PersonInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mAvatar = null;
        target.mAvatarLay = null;
        target.mNicknameLay = null;
        target.mGradeLay = null;
        target.mLevelLay = null;
        target.mHonorLay = null;
        target.mWechatLay = null;
        target.mQQLay = null;
        target.mIdentityLay = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners.
        avatarLayView.setOnClickListener(null);
        avatarLayView = null;
        nicknameLayView.setOnClickListener(null);
        nicknameLayView = null;
        gradeLayView.setOnClickListener(null);
        gradeLayView = null;
        identityLayView.setOnClickListener(null);
        identityLayView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
