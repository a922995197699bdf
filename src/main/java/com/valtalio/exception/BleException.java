package com.valtalio.exception;

/** A Bluetooth operation that failed or was misused. Unchecked: no caller catches it. */
public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
