/*
 * Describes one watch item: an int user id, an int render value, a watch type, a resolution level
 * and an Android SurfaceView. Each value is set through a chaining setter and read back unchanged.
 */
package com.huawei.hwmsdk.model.param;

import android.view.SurfaceView;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

public class GeneralWatchItemParam {
    private int userId;
    /**
     * An int kept separate from renderView; the two are set independently and nothing here links
     * them.
     */
    private int render;
    private GeneralWatchType watchType;
    private GeneralWatchResolutionLevel resolutionLevel;
    /**
     * Holds a reference to the view itself, so this object keeps that SurfaceView reachable for as
     * long as the object is reachable.
     */
    private SurfaceView renderView;

    public GeneralWatchItemParam setUserId(int param) {
        this.userId = param;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public GeneralWatchItemParam setRender(int param) {
        this.render = param;
        return this;
    }

    public int getRender() {
        return render;
    }

    public GeneralWatchItemParam setWatchType(GeneralWatchType param) {
        this.watchType = param;
        return this;
    }

    public GeneralWatchType getWatchType() {
        return watchType;
    }

    public GeneralWatchItemParam setResolutionLevel(GeneralWatchResolutionLevel param) {
        this.resolutionLevel = param;
        return this;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    public GeneralWatchItemParam setRenderView(SurfaceView param) {
        this.renderView = param;
        return this;
    }

    public SurfaceView getRenderView() {
        return renderView;
    }
}
