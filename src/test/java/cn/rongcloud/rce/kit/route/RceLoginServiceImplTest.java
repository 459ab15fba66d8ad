package cn.rongcloud.rce.kit.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.kit.Chat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RceLoginService;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The start of a returning user: the login cached by an earlier run is restored (/rceKit/LoginService). */
@RunWith(AppTestRunner.class)
public class RceLoginServiceImplTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void aCachedLoginIsRefreshedAndTheImConnectsWithoutSigningInAgain() {
        Chat.signIn("zhangsan");
        // The app was closed: no IM connection, the login stays cached.
        RongIM.getInstance().logout();
        int before = StubServer.get().requests().size();

        RceLoginService service = (RceLoginService) ARouter.getInstance().build("/rceKit/LoginService").navigation();
        AtomicReference<Boolean> valid = new AtomicReference<>();
        service.loginWithCache((isCacheValid, token, rceToken) -> valid.set(isCacheValid));
        assertTrue(Infra.until(valid::get));
        Infra.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertEquals("zhangsan", RongIMClient.getInstance().getCurrentUserId());

        List<String> paths = StubServer.get().requests().subList(before, StubServer.get().requests().size())
                .stream().map(r -> r.path).collect(Collectors.toList());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/user/login_refresh")));
        assertTrue(paths.toString(), paths.stream().noneMatch(p -> p.endsWith("/user/login") || p.contains("idp")));
    }
}
