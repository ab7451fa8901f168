package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng share SDK's share board settings. The stand-in board is a plain list dialog, so the
 * menu item background is kept but changes nothing.
 */
public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    private int menuItemBackgroundShape;

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }
}
