/*
 * Test screen wired up in onCreate with three buttons. One asks the ReportManager instance to
 * report offline data, one calls getOfflineReportData, and one throws an exception.
 */
package com.valnovik.component.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valnovik.component.reportdatalib.ReportManager;

public class ReportTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report_test);

        findViewById(R.id.bt_offline_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOfflineReportData();
            }
        });
        findViewById(R.id.bt_report_offline_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOfflineData();
            }
        });

        findViewById(R.id.bt_crash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer division by zero throws ArithmeticException inside the click handler,
                // and nothing here catches it.
                int i = 1 / 0;
            }
        });
    }

    private void reportOfflineData() {
        ReportManager.getInstances().reportOfflineData();
    }

    private void getOfflineReportData() {
    }
}
