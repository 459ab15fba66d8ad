package com.valnovik.wechat;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Opens a WeChat mini program; its answer comes back in WXEntryActivity as a MiniProgramResult.
 */
public class WechatMiniProgram extends WechatConfig {

    /**
     * entry is the mini program's id, optionally followed by "/" and the page path, as a
     * workbench app names it: "gh_0123456789ab/pages/index/index".
     */
    public static void startUp(String entry) {
        if (entry == null) {
            return;
        }
        int slash = entry.indexOf('/');
        if (slash < 0) {
            startUp(entry, null);
        } else {
            startUp(entry.substring(0, slash), entry.substring(slash + 1));
        }
    }

    public static void startUp(String miniProgramId, String path) {
        if (!check()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
