/*
 * Declares an empty class with no fields or methods.
 */
package com.zenravex.sdkall.frame.device;

public class DeviceStore {
}
