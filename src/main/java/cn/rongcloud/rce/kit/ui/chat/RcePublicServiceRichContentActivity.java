package cn.rongcloud.rce.kit.ui.chat;

import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;

/**
 * The page of a public service's rich content item: its "url" shown in the kit's web screen.
 */
public class RcePublicServiceRichContentActivity extends RceWebViewActivity {
}
