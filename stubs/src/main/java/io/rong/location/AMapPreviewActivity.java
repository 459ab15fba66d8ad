/*
 * Stand-in for the IM SDK location plugin's map preview (io.rong.location.AMapPreviewActivity).
 * No map engine: the screen shows the place's name, its coordinates and the map snapshot of the
 * LocationMessage given as the extra "location", under a TitleBar (id rc_title_bar).
 */
package io.rong.location;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.location.message.LocationMessage;

import java.util.Locale;

public class AMapPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_location_preview);
        TitleBar titleBar = findViewById(R.id.rc_title_bar);
        titleBar.setTitle(getString(R.string.rc_location_title));
        LocationMessage location = getIntent().getParcelableExtra("location");
        if (location != null) {
            ((TextView) findViewById(R.id.rc_location_poi)).setText(location.getPoi());
            ((TextView) findViewById(R.id.rc_location_coordinates)).setText(
                    String.format(Locale.ROOT, "%.6f, %.6f", location.getLat(), location.getLng()));
            Glide.with(this).load(location.getImgUri()).into((ImageView) findViewById(R.id.rc_location_map));
        }
    }
}
