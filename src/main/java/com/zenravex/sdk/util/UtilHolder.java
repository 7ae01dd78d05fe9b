/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenravex.sdk.util;

public final class UtilHolder {
}
