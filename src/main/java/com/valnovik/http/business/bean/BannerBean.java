package com.valnovik.http.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so each WorkbenchList in list must also be serializable for the bean to serialize.
 */
public class BannerBean implements Serializable {

    /**
     * configId : 5178
     * title : 工作页banner------工作主干流程
     * appId : appWorkflowTrunk
     * showBannerTitle : false
     * rotateDuration : 3
     * carousel : true
     */

    public String configId;
    public String title;
    public String appId;
    public boolean showBannerTitle;
    /**
     * Arrives as text, e.g. "3".
     */
    public String rotateDuration;
    public boolean carousel;
    public List<WorkbenchList> list;

}
