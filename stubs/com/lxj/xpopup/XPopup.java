package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for the XPopup library's entry point: XPopup.Builder collects the anchor view and the
 * position, and asCustom hands them to the popup, which is then shown with show().
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private PopupPosition position;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            this.position = position;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setAnchor(atView, position);
            return popupView;
        }
    }
}
