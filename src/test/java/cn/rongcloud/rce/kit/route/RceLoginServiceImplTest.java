package cn.rongcloud.rce.kit.route;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valnovik.component.router.RceLoginService;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import stubserver.StubServer;

/** The enterprise-IM login service (/rceKit/LoginService): the login a start finds cached. */
@RunWith(AppTestRunner.class)
public class RceLoginServiceImplTest {

    private RceLoginService service;

    @Before
    public void setUp() {
        StubServer.get().reset();
        // What RceConfig.setupRceConfig does once the splash has the enterprise-IM config.
        LockManager.getInstance().init(RuntimeEnvironment.getApplication());
        service = (RceLoginService) ARouter.getInstance().build("/rceKit/LoginService").navigation();
        // the start's splash syncs the enterprise-IM config before it tries the cached login
        AtomicReference<Boolean> synced = new AtomicReference<>();
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
            @Override
            public void onSuccessSyncConfig() {
                synced.set(true);
            }

            @Override
            public void onFailSyncConfig(RceErrorCode error) {
                synced.set(false);
            }
        });
        Infra.until(synced::get);
    }

    private Boolean loginWithCache() {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        service.loginWithCache((status, data, extra) -> ok.set(status));
        return Infra.until(() -> ok.get() == null ? null : new Boolean[]{ok.get()})[0];
    }

    @Test
    public void theLoginOfTheLastStartIsRenewedAndNoneIsRefusedWithoutAsking() {
        assertEquals(false, loginWithCache());

        String[] usk = new String[1];
        HxyPlusResult<LoginCombineBean> result = Infra.signIn("wangwu", usk);
        service.loginWithInfo("wangwu", usk[0], JSON.toJSONString(result.data.rce.result), r -> { });
        for (Object u : Infra.list(Infra.data("infra").get("users"))) {
            if ("wangwu".equals(Infra.map(u).get("account"))) {
                Infra.map(u).put("imToken", "imtoken:u1003:renewed");
            }
        }
        assertEquals(true, loginWithCache());
        assertEquals("imtoken:u1003:renewed", CacheManager.getInstance().getToken());
    }
}
