/*
 * Stand-in for the Crashlytics NDK kit (not served by any registry reached here): a plain kit
 * object handed to Fabric.with.
 */
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
