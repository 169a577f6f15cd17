package com.lanleto.connect.settings;

public class DisplaySettings {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static DisplaySettings instance = new DisplaySettings();
    /**
     * Nothing here changes these fields, so the getters always return these initial values.
     */
    private int mode = 1;
    private boolean enabled = true;
    private boolean visible = true;
    private long timeout = 0;
    private float scaleX = 0;
    private float scaleY = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    public static DisplaySettings getInstance() { return instance; }

    public long getTimeout() { return timeout; }

    public int getMode() {
        return mode;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

}
