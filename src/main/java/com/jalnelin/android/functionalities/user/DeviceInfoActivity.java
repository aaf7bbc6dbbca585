/*
 * Shows a screen listing display and platform facts as label and value rows. onCreate loads the
 * layout, stores the row container and an inflater, then calls addDeviceInfo four times. Each call
 * inflates one row template, fills its two text views and appends it, so rows appear in call
 * order. Resolution is measured at runtime, density and size are read from string resources, and
 * the API level comes from the running OS.
 */
package com.jalnelin.android.functionalities.user;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;

public class DeviceInfoActivity extends AbstractJalneLinActivity {

    private LinearLayout deviceInfoList;
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        // Both fields must be set before the first addDeviceInfo call, which uses them.
        deviceInfoList = findViewById(R.id.deviceInfoList);
        layoutInflater = LayoutInflater.from(this);

        addDeviceInfo("screen resolution", getScreenSize());
        addDeviceInfo("screen density", getResources().getString(R.string.screen_density));
        addDeviceInfo("screen size", getResources().getString(R.string.screen_size));
        addDeviceInfo("api version", String.valueOf(Build.VERSION.SDK_INT));
    }

    private void addDeviceInfo(String label, String value) {
        // Passing the parent with attachToRoot false gives the row the LinearLayout's layout
        // params without attaching it, so the single addView below attaches it.
        LinearLayout container = (LinearLayout) layoutInflater.inflate(R.layout.device_info_row, deviceInfoList, false);
        ((TextView) container.findViewById(R.id.deviceInfoLabel)).setText(label);
        ((TextView) container.findViewById(R.id.deviceInfoValue)).setText(value);
        deviceInfoList.addView(container);
    }

    /**
     * getSize reports the display size in pixels for the current rotation. For example, 1080 wide
     * by 2220 tall yields "1080x2220".
     */
    private String getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x + "x" + size.y;
    }
}
