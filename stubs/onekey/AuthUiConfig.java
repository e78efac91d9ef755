// Stand-in for the one-key phone login SDK: the look of its auth page (navigation bar, logo, number
// field, login button, privacy line, check box, custom views), built by AuthUiConfig.Builder and
// handed to PhonePrefetcher.setAuthThemeConfig. The real SDK cannot be had.
package onekey;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthUiConfig {

    /** A view the app adds to the auth page, and what a click on it does. */
    private static class CustomView {
        final View view;
        final boolean finishOnClick;
        final boolean keepAfterClick;
        final CustomViewListener listener;

        CustomView(View view, boolean finishOnClick, boolean keepAfterClick, CustomViewListener listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.keepAfterClick = keepAfterClick;
            this.listener = listener;
        }
    }

    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private AuthUiConfig(Builder builder) {
        values = Collections.unmodifiableMap(new HashMap<>(builder.values));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** The value set for a key (the setter's name without "set"), or null. */
    public Object get(String key) {
        return values.get(key);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setNavColor(int color) { return put("NavColor", color); }
        public Builder setNavText(String text) { return put("NavText", text); }
        public Builder setNavReturnImage(Drawable image) { return put("NavReturnImage", image); }
        public Builder setNavReturnImgHidden(boolean hidden) { return put("NavReturnImgHidden", hidden); }
        public Builder setAuthNavTransparent(boolean transparent) { return put("AuthNavTransparent", transparent); }
        public Builder setAuthBackground(Drawable background) { return put("AuthBackground", background); }
        public Builder setDialogDimAmount(float amount) { return put("DialogDimAmount", amount); }

        public Builder setLogoImage(Drawable image) { return put("LogoImage", image); }
        public Builder setLogoHidden(boolean hidden) { return put("LogoHidden", hidden); }
        public Builder setLogoWidth(int dp) { return put("LogoWidth", dp); }
        public Builder setLogoHeight(int dp) { return put("LogoHeight", dp); }
        public Builder setLogoOffsetY(int dp) { return put("LogoOffsetY", dp); }

        public Builder setNumberColor(int color) { return put("NumberColor", color); }
        public Builder setNumberSize(int sp) { return put("NumberSize", sp); }
        public Builder setNumberBold(boolean bold) { return put("NumberBold", bold); }
        public Builder setNumFieldOffsetY(int dp) { return put("NumFieldOffsetY", dp); }

        public Builder setLogBtnText(String text) { return put("LogBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return put("LogBtnTextColor", color); }
        public Builder setLogBtnTextSize(int sp) { return put("LogBtnTextSize", sp); }
        public Builder setLogBtnTextBold(boolean bold) { return put("LogBtnTextBold", bold); }
        public Builder setLogBtnBackground(Drawable background) { return put("LogBtnBackground", background); }
        public Builder setLogBtnWidth(int dp) { return put("LogBtnWidth", dp); }
        public Builder setLogBtnHeight(int dp) { return put("LogBtnHeight", dp); }
        public Builder setLogBtnOffsetY(int dp) { return put("LogBtnOffsetY", dp); }

        public Builder setAppPrivacyOne(String name, String url) { return put("AppPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("AppPrivacyTwo", new String[]{name, url}); }
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) { return put("AppPrivacyColor", new int[]{baseColor, clauseColor}); }
        public Builder setPrivacyText(String before, String between1, String between2, String between3, String after) {
            return put("PrivacyText", new String[]{before, between1, between2, between3, after});
        }
        public Builder setPrivacyTextSize(int sp) { return put("PrivacyTextSize", sp); }
        public Builder setPrivacyGravityHorizontalCenter(boolean center) { return put("PrivacyGravityHorizontalCenter", center); }
        public Builder setPrivacyOffsetX(int dp) { return put("PrivacyOffsetX", dp); }
        public Builder setPrivacyOffsetBottomY(int dp) { return put("PrivacyOffsetBottomY", dp); }
        public Builder setPrivacyShake(boolean shake) { return put("PrivacyShake", shake); }
        public Builder setPrivacyState(boolean checked) { return put("PrivacyState", checked); }
        public Builder setPrivacyToastEnabled(boolean enabled) { return put("PrivacyToastEnabled", enabled); }
        public Builder setPrivacyUnderline(boolean underline) { return put("PrivacyUnderline", underline); }

        public Builder setCheckBoxHidden(boolean hidden) { return put("CheckBoxHidden", hidden); }
        public Builder setCheckedImage(Drawable image) { return put("CheckedImage", image); }
        public Builder setUncheckedImage(Drawable image) { return put("UncheckedImage", image); }
        public Builder setCheckBoxSize(int widthDp, int heightDp) { return put("CheckBoxSize", new int[]{widthDp, heightDp}); }
        public Builder setCheckBoxOffset(int xDp, int yDp) { return put("CheckBoxOffset", new int[]{xDp, yDp}); }

        public Builder setLoadingView(View view) { return put("LoadingView", view); }

        public Builder addCustomView(View view, boolean finishOnClick, boolean keepAfterClick, CustomViewListener listener) {
            customViews.add(new CustomView(view, finishOnClick, keepAfterClick, listener));
            return this;
        }

        public AuthUiConfig build() {
            return new AuthUiConfig(this);
        }
    }
}
