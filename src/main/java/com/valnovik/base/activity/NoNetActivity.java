/*
 * Shows a fixed "no network" screen where the user can go back or retry. If the launching intent's
 * extras carry a ClassBean under "class", its class and the whole extras bundle are kept. Refresh
 * then closes this screen and starts that class with the same extras. Back only closes the screen.
 */
package com.valnovik.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnovik.base.R;
import com.valnovik.base.bean.ClassBean;

public class NoNetActivity extends Activity {

    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_net_no);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("无网络");

        // Checks the extras for null so a launch with no extras yields no ClassBean instead of
        // failing.
        ClassBean classBean = getIntent().getExtras() == null ? null : (ClassBean) getIntent().getExtras().getSerializable("class");

        if(classBean!=null){
            name=classBean.name;
            bundle=getIntent().getExtras();
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Without a ClassBean, refresh only closes the screen.
                if (name != null) {
                    Intent intent = new Intent(NoNetActivity.this,name);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Activity class to restart on refresh; null when the intent carried none.
     */
    private Class  name;
    private Bundle bundle;

}
