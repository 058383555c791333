/*
 * Holds the device's default Bluetooth adapter; the context passed in is not kept.
 */
package app.touch.common.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BluetoothToggle {
    public BluetoothAdapter bluetoothAdapter;

    public BluetoothToggle(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
}
