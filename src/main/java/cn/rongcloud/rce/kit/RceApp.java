package cn.rongcloud.rce.kit;

import cn.rongcloud.common.application.MultiDexApp;

/**
 * The application as the RCE kit reaches it: {@link #getContext()} is the context the host
 * application set on {@link MultiDexApp}.
 */
public class RceApp extends MultiDexApp {
}
