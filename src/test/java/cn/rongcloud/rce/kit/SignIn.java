package cn.rongcloud.rce.kit;

import com.valnovik.infra.Infra;

import io.rong.imlib.RongIMClient;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Signs a user in to the gateway the way the login screen does (IAM password check, then the
 * gateway login with the IAM code), keeping the tokens and the account where the app reads them;
 * and connects the IM stand-in.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void as(String account) {
        Infra.signIn(account);
    }

    /** Connects the IM stand-in as the staff member (its token "imtoken:<staffId>"). */
    public static void im(String staffId) {
        AtomicReference<String> connected = new AtomicReference<>();
        RongIMClient.connect("imtoken:" + staffId, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected.set(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        Infra.until(connected::get);
    }
}
