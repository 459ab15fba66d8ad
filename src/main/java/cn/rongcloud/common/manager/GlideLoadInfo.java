package cn.rongcloud.common.manager;

/**
 * What GlideManager loads: a URL, URI or resource.
 */
public class GlideLoadInfo {
    private final Object model;

    public GlideLoadInfo(Object model) {
        this.model = model;
    }

    public Object getModel() {
        return model;
    }
}
