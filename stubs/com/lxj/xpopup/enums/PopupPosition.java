/*
 * Stand-in for the XPopup library's popup side (XPopup is not served by any registry), written
 * from the app's calls: the edge a drawer popup opens from.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left,
    Right
}
