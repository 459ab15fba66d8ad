package io.rong.imkit.config;

/**
 * 转发能力提供者
 */
public interface ForwardProvider {

    /**
     * 转发卡片
     */
    void onForwardContactCard(String conversationType, String targetId, String userId);


    /**
     * 图片转发
     */
    void onForwardImage(String imgPath);

}
