/*
 * Bundles the settings for one video window: a size-type code, a render code, a display mode and
 * the Android SurfaceView to draw into. Each has a chaining setter and a plain getter.
 */
package com.huawei.hwmsdk.model.result;

import android.view.SurfaceView;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;

public class VideoWndBasicInfo {
    /**
     * wndSizeType and render default to 0, while displayType and renderView stay null until set.
     */
    private int wndSizeType;
    private int render;
    private VideoWndDisplayMode displayType;
    /**
     * Holds a reference to the caller's SurfaceView, so this object keeps that view reachable for
     * as long as the object itself is reachable.
     */
    private SurfaceView renderView;

    public VideoWndBasicInfo() {
    }

    public VideoWndBasicInfo setWndSizeType(int wndSizeType) {
        this.wndSizeType = wndSizeType;
        return this;
    }

    public int getWndSizeType() {
        return wndSizeType;
    }

    public VideoWndBasicInfo setRender(int render) {
        this.render = render;
        return this;
    }

    public int getRender() {
        return render;
    }

    public VideoWndBasicInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }

    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }

    public VideoWndBasicInfo setRenderView(SurfaceView renderView) {
        this.renderView = renderView;
        return this;
    }

    public SurfaceView getRenderView() {
        return renderView;
    }
}
