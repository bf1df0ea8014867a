/*
 * Stand-in for Fabric's crash-reporting entry point (not served by any registry reached here).
 * It takes the kits it is handed and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
