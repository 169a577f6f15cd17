/*
 * Process-wide singleton of swipe-list display values. It exposes only getters, so each value
 * keeps its initial setting: swipe mode 1, long-press open on, and zero for animation time, both
 * offsets and both swipe actions.
 */
package com.lanleto.connect.settings;

public class DisplaySettings {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DisplaySettings instance = new DisplaySettings();
    private int swipeMode = 1;
    private boolean swipeOpenOnLongPress = true;
    private boolean visible = true;
    private long animationTime = 0;
    private float offsetLeft = 0;
    private float offsetRight = 0;
    private int swipeActionLeft = 0;
    private int swipeActionRight = 0;

    public static DisplaySettings getInstance() { return instance; }

    public long getAnimationTime() { return animationTime; }

    public int getSwipeMode() {
        return swipeMode;
    }

    public float getOffsetLeft() {
        return offsetLeft;
    }

    public float getOffsetRight() {
        return offsetRight;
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
