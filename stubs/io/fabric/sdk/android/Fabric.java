// Stand-in for Fabric's entry point (not served by any registry): starting it only keeps the kits
// it is given; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits == null ? new Object[0] : kits.clone());
    }
}
