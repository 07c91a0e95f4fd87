// Stand-in for Fabric's Kit (io.fabric.sdk.android), which can't be had here: what Fabric.Builder.kits(...) takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
