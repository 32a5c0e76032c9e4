// Stand-in for the Fabric SDK (io.fabric.sdk.android), which the registry does not serve: only the
// members this app calls.
package io.fabric.sdk.android;

/** A component that can be started with {@link Fabric#with}. */
public abstract class Kit {
}
