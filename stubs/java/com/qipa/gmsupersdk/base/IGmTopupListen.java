/* Stand-in for the channel's in-game store SDK: top-up button callback. */
package com.qipa.gmsupersdk.base;

public interface IGmTopupListen {

    /** The player tapped the top-up button of the store. */
    void onTopupClick();
}
