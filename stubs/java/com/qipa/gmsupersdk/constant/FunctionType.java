/* Stand-in for the channel's in-game store SDK: which store to open. */
package com.qipa.gmsupersdk.constant;

public enum FunctionType {
    /** Prop store. */
    GMStore,
    /** Infinite-resource store. */
    ResourcesStore
}
