package com.valnovik.component.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class EasyStatisticsManagerTest {

    /** After signing in, a tap on the messages tab (the click hook's event) is kept for the offline batch. */
    @Test
    public void aTapOnTheMessagesTabIsKeptForTheOfflineBatch() {
        StubServer.get().reset();
        ReportManager.getInstances().deleteData();
        Activity main = AppHost.start(Login.signIn("zhangsan"));

        main.findViewById(R.id.tiiv_chat).performClick();

        assertTrue(Infra.keptEvents().toString(), Infra.keptEvents().contains("module##im"));
    }
}
