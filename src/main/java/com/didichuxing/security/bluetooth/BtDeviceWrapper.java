package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

/**
 * Reads a found device's fields; a field the platform refuses (missing permission) reads as empty.
 */
@SuppressLint("MissingPermission")
public class BtDeviceWrapper {
    public final BluetoothDevice device;

    public BtDeviceWrapper(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getAlias() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        try {
            return device.getAlias();
        } catch (SecurityException e) {
            return null;
        }
    }

    public int getBondState() {
        try {
            return device.getBondState();
        } catch (SecurityException e) {
            return BluetoothDevice.BOND_NONE;
        }
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getType() {
        try {
            return device.getType();
        } catch (SecurityException e) {
            return BluetoothDevice.DEVICE_TYPE_UNKNOWN;
        }
    }

    public BluetoothClass getBluetoothClass() {
        try {
            return device.getBluetoothClass();
        } catch (SecurityException e) {
            return null;
        }
    }
}
