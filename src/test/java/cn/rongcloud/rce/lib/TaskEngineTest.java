package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import stubserver.StubServer;

/** The enterprise-IM task engine that the app starts: config sync, the login kept in its database, staff from its server. */
@RunWith(AppTestRunner.class)
public class TaskEngineTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void syncsTheConfigKeepsTheLoginAndFetchesOtherStaff() {
        AtomicBoolean synced = new AtomicBoolean();
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
            @Override
            public void onSuccessSyncConfig() {
                synced.set(true);
            }

            @Override
            public void onFailSyncConfig(RceErrorCode error) {
            }
        });
        Infra.until(synced::get);
        assertEquals("easyimkey", FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());

        Login.signIn("zhangsan");
        assertEquals("张三", UserTask.getInstance().getStaffInfoFromDB("zhangsan").getName());
        assertEquals("zhangsan", CacheTask.getInstance().getUserId());

        AtomicReference<StaffInfo> other = new AtomicReference<>();
        UserTask.getInstance().getStaffInfo("lisi", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                other.set(staffInfo);
            }
        });
        assertEquals("李四", Infra.until(other::get).getName());
    }
}
