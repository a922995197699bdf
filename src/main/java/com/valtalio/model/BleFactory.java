package com.valtalio.model;

/**
 * Makes the device objects Ble hands out for scan results, so the app can use its own subclass of
 * BleDevice (set with Ble.options().setFactory).
 */
public interface BleFactory<T extends BleDevice> {
    T create(String address, String name);
}
