package cn.rongcloud.rce.kit;

import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;

/**
 * The kit's web screen base: the in-chat web view (URL under Const.URL, link options, H5 save,
 * meeting links), for screens that the IM kit's web route opens.
 */
public class RceWebBaseActivity extends RceWebViewActivity {
}
