package cn.rongcloud.rce.kit.ui.file;

import cn.rongcloud.common.util.SPUtil;

import com.blankj.utilcode.util.Utils;

/**
 * Whether the document reader (X5's TbsReaderView) is ready: its core reports so under
 * "tbs_init_finish", the flag that PreviewDocumentHelper reads too.
 */
public class WordReadHelper {

    public static boolean initFinish() {
        return (boolean) SPUtil.get(Utils.getApp(), "tbs_init_finish", false);
    }
}
