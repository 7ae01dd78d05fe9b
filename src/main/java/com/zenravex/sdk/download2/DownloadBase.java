/*
 * An empty abstract class with no members; subclasses inherit nothing from it.
 */
package com.zenravex.sdk.download2;

public abstract class DownloadBase {
}
