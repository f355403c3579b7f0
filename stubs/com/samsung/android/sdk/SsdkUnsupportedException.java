package com.samsung.android.sdk;

/**
 * Stand-in for the Samsung SDK's SsdkUnsupportedException (Samsung Accessory SDK, a device SDK no
 * registry serves): thrown when the device or the installed accessory framework can't serve the
 * SDK; the type tells why.
 */
public class SsdkUnsupportedException extends Exception {

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
