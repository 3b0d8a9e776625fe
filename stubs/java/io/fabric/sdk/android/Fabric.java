// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric), which is not served here; there is no Fabric service to
// start, so the kits are taken and nothing more happens.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
