/*
 * Reduces BleWriteCallback to two abstract hooks: the no-argument success form becomes
 * onWriteSuccess(TRUE) and the int failure form becomes onWriteFailure(), both reached through the
 * base class's forwarding.
 */
package com.valtalio.callback;

import com.valtalio.model.BleDevice;

/** A write outcome reduced to success (true) or failure. */
public abstract class WriteCallback extends BleWriteCallback<BleDevice> {
    protected abstract void onWriteSuccess(Boolean writeByte);

    protected abstract void onWriteFailure();

    @Override
    public void onWriteSuccess() {
        onWriteSuccess(Boolean.TRUE);
    }

    @Override
    public void onWriteFailure(int errorCode) {
        onWriteFailure();
    }
}
