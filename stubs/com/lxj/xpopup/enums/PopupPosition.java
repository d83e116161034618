package com.lxj.xpopup.enums;

/** Stand-in for XPopup's PopupPosition: where a popup opens relative to its anchor view. */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
