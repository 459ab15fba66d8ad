/*
 * Stand-in for the wireless-sensor SDK's demo screen
 * com.expert.wsensor.wirelesssensor.WSensorMainActivity (vendor SDK, not available): says that
 * no sensor is available.
 */
package com.expert.wsensor.wirelesssensor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.expert.wsensor.wirelesssensor.manager.WirelessSensorManager;

public class WSensorMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(WirelessSensorManager.NO_SENSOR);
        setContentView(text);
    }
}
