package com.samsung.android.sdk.accessory;

/**
 * Stand-in for the Samsung Accessory SDK's authentication token (a device SDK no registry
 * serves); the app only receives it.
 */
public class SAAuthenticationToken {
}
