package com.huawei.hwmconf.presentation.dependency.menu;

/**
 * Part of the meeting SDK stand-in (the vendor AAR is not served): a menu with fixed id, image
 * and text, the base of the built-in menus.
 */
public abstract class BaseConfMenu implements IConfMenu {
    private final int id;

    private final int image;

    private final int textRes;

    protected BaseConfMenu(int id, int image, int textRes) {
        this.id = id;
        this.image = image;
        this.textRes = textRes;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getImage() {
        return image;
    }

    @Override
    public int getTextRes() {
        return textRes;
    }

    @Override
    public int getUnCheckedText() {
        return textRes;
    }

    @Override
    public int getCheckedText() {
        return textRes;
    }
}
