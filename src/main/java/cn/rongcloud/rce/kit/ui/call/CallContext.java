package cn.rongcloud.rce.kit.ui.call;

/**
 * The kit's name for the app's call entry points (cn.rongcloud.common.CallContext): the call
 * plugins, the call opening screen and ProviderConfig reach the same checks and calls through it.
 */
public class CallContext extends cn.rongcloud.common.CallContext {
}
