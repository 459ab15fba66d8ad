package cn.rongcloud.rce.kit;

import com.alibaba.fastjson.JSON;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.infra.Infra;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Signing in to the enterprise IM the way the app's start and login screens do, and its chats. */
public final class Chat {

    private Chat() {
    }

    /**
     * The splash's part (feature configuration synced), the login screen's (IAM password check,
     * gateway login with the IAM code, the enterprise-IM login with the info the gateway embeds)
     * and the loading screen's IM connection.
     */
    public static void signIn(String account) {
        AtomicReference<Boolean> synced = new AtomicReference<>();
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
            @Override
            public void onFailSyncConfig(RceErrorCode error) {
                synced.set(false);
            }

            @Override
            public void onSuccessSyncConfig() {
                synced.set(true);
            }
        });
        if (!Infra.until(() -> synced.get() != null ? synced.get() : null)) {
            throw new AssertionError("no feature configuration");
        }

        String[] usk = new String[1];
        HxyPlusResult<LoginCombineBean> result = Infra.signIn(account, usk);
        AuthTask.getInstance().loginWithInfo(account, usk[0], JSON.toJSONString(result.data.rce.result));
        LocalStoreUtils.saveAccount(account);
        LocalStoreUtils.setCurrentAccount(account);

        // What the loading screen after a login does once the user's data is in.
        IMTask.getInstance().resumeConnect();
        Infra.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** The latest messages of the private chat with the user, newest first. */
    public static List<Message> history(String targetId) {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        throw new AssertionError(e.toString());
                    }
                });
        return Infra.until(out::get);
    }
}
