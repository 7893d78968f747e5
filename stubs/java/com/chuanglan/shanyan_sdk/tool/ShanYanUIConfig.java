/* Stand-in for the carrier one-key login SDK: look of the auth page. Only what the stand-in dialog shows is kept; the other setters are accepted and ignored. */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShanYanUIConfig {

    private final Drawable logoImg;
    private final boolean logoHidden;
    private final String logBtnText;
    private final int logBtnTextColor;
    private final Drawable logBtnImg;
    private final String privacyName;
    private final boolean privacyState;
    private final Drawable checkedImg;
    private final Drawable uncheckedImg;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder b) {
        logoImg = b.logoImg;
        logoHidden = b.logoHidden;
        logBtnText = b.logBtnText;
        logBtnTextColor = b.logBtnTextColor;
        logBtnImg = b.logBtnImg;
        privacyName = b.privacyName;
        privacyState = b.privacyState;
        checkedImg = b.checkedImg;
        uncheckedImg = b.uncheckedImg;
        customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
    }

    public Drawable getLogoImg() {
        return logoImg;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public Drawable getLogBtnImg() {
        return logBtnImg;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public Drawable getCheckedImg() {
        return checkedImg;
    }

    public Drawable getUncheckedImg() {
        return uncheckedImg;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** A view added with addCustomView. */
    public static final class CustomView {

        private final View view;
        private final boolean isFinish;
        private final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.listener = listener;
        }

        public View getView() {
            return view;
        }

        public boolean isFinish() {
            return isFinish;
        }

        public ShanYanCustomInterface getListener() {
            return listener;
        }
    }

    public static class Builder {

        private Drawable logoImg;
        private boolean logoHidden;
        private String logBtnText = "本机号码一键登录";
        private int logBtnTextColor = 0xFFFFFFFF;
        private Drawable logBtnImg;
        private String privacyName = "";
        private boolean privacyState;
        private Drawable checkedImg;
        private Drawable uncheckedImg;
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY,
                                      boolean isBottom) {
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return this;
        }

        public Builder setDialogDimAmount(float amount) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int width) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int height) {
            return this;
        }

        public Builder setNavReturnBtnOffsetRightX(int offset) {
            return this;
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            return this;
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            this.logoImg = drawable;
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoOffsetY(int offset) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            this.logoHidden = hidden;
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setSloganOffsetY(int offset) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setShanYanSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            this.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            this.logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            this.logBtnImg = drawable;
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            this.privacyName = name;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            this.uncheckedImg = drawable;
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            this.checkedImg = drawable;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            this.privacyState = checked;
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offset) {
            return this;
        }

        /**
         * @param isFinish  close the auth page after the view is clicked
         * @param inNavBar  accepted and ignored by this stand-in
         */
        public Builder addCustomView(View view, boolean isFinish, boolean inNavBar,
                                     ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, isFinish, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
