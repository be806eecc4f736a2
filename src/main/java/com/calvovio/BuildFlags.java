/*
 * Holds one compile-time constant flag, DEBUG, fixed to false.
 */
package com.calvovio;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
