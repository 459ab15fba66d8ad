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

    /** The page time of the main screen, whose Chats, Contacts and Me tabs were opened, reaches the report server when the app goes to the background. */
    @Test
    public void pageTimesAreSentWithTheOfflineBatchWhenTheAppGoesToTheBackground() {
        StubServer.get().reset();
        ReportManager.getInstances().deleteData();
        Activity main = AppHost.start(Login.signIn("zhangsan"));
        for (int tab : new int[]{R.id.tiiv_chat, R.id.tiiv_contact, R.id.tiiv_me}) {
            main.findViewById(tab).performClick();
        }

        AppHost.home();

        Infra.until(() -> Infra.list(Infra.data("infra").get("reports")).stream().map(Infra::map)
                .filter(r -> "Active".equals(r.get("infoType"))).flatMap(r -> Infra.list(r.get("active")).stream())
                .anyMatch(a -> "MainActivity2".equals(Infra.map(a).get("activeId"))));
    }
}
