/*
 * Builds a screen that lists device facts as label and value rows. onCreate sets the layout, keeps
 * the list container and an inflater, then calls addDeviceInfo once per fact, so rows appear in
 * call order. The values come from the default display's size, two string resources picked by the
 * resource system for the current configuration, and the platform API level.
 */
package com.jalnelin.android.activity.user;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;

public class DeviceInfoActivity extends AbstractJalneLinActivity {

    /**
     * Parent that every row is appended to; onCreate sets it before the first addDeviceInfo call.
     */
    private LinearLayout deviceInfoList;
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        deviceInfoList = findViewById(R.id.deviceInfoList);
        layoutInflater = LayoutInflater.from(this);

        addDeviceInfo("screen resolution", getScreenSize());
        addDeviceInfo("screen density", getResources().getString(R.string.screen_density));
        addDeviceInfo("screen size", getResources().getString(R.string.screen_size));
        addDeviceInfo("api version", String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * Inflates a new row against the list so it gets the list's layout params, but does not attach
     * it (attachToRoot false). It then fills the label and value and appends the row explicitly.
     */
    private void addDeviceInfo(String fieldName, String fieldValue) {
        LinearLayout deviceInfoItem = (LinearLayout) layoutInflater.inflate(R.layout.device_info_row, deviceInfoList, false);

        TextView labelTextView = deviceInfoItem.findViewById(R.id.deviceInfoLabel);
        labelTextView.setText(fieldName);
        TextView valueTextView = deviceInfoItem.findViewById(R.id.deviceInfoValue);
        valueTextView.setText(fieldValue);

        deviceInfoList.addView(deviceInfoItem);
    }

    /**
     * Returns width and height in pixels joined by "x", e.g. 1080 and 1920 give "1080x1920";
     * Display.getSize may leave out system decorations such as bars.
     */
    private String getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x + "x" + size.y;
    }
}
