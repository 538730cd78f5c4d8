// Stand-in for Fabric's entry point (not served by any registry): starting it only keeps the kits
// it is given; nothing is sent anywhere.
package a.a.a.a;

import android.content.Context;

public class c {

    private final Object[] kits;

    private c(Object[] kits) {
        this.kits = kits;
    }

    public static c a(Context context, Object... kits) {
        return new c(kits == null ? new Object[0] : kits.clone());
    }
}
