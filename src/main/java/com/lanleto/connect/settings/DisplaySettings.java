package com.lanleto.connect.settings;

public class DisplaySettings {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static DisplaySettings instance = new DisplaySettings();
    /**
     * Nothing here changes these fields, so the getters always return these initial values.
     */
    private int swipeMode = 1;
    private boolean swipeOpenOnLongPress = true;
    private boolean visible = true;
    private long swipeAnimationTime = 0;
    private float swipeOffsetLeft = 0;
    private float swipeOffsetRight = 0;
    private int swipeActionLeft = 0;
    private int swipeActionRight = 0;

    public static DisplaySettings getInstance() { return instance; }

    public long getSwipeAnimationTime() { return swipeAnimationTime; }

    public int getSwipeMode() {
        return swipeMode;
    }

    public float getSwipeOffsetLeft() {
        return swipeOffsetLeft;
    }

    public float getSwipeOffsetRight() {
        return swipeOffsetRight;
    }

    public boolean isSwipeOpenOnLongPress() {
        return swipeOpenOnLongPress;
    }

    public int getSwipeActionLeft() {
        return swipeActionLeft;
    }

    public int getSwipeActionRight() {
        return swipeActionRight;
    }

}
