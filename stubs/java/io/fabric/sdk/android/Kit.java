// Stand-in for Fabric's Kit type (io.fabric.sdk.android), which is not served here: the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
