/*
 * Empty package-private class with no members or behaviour.
 */
package com.sydarix.google.zxing.camera;

class Placeholder {

}
