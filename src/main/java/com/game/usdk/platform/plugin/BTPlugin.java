/*
 * Static helpers around two store and server SDKs. checkServerStatus sends a server id and name to
 * SuperHelper's canEnter check and maps its boolean to one of two listener calls. openPropStore
 * opens GMHelper's GM store and passes top-up clicks to its listener, while
 * openInfiniteResourceStore opens the resource store with no listener.
 */
package com.game.usdk.platform.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.qipa.gmsupersdk.base.GMHelper;
import com.qipa.gmsupersdk.base.IGmTopupListen;
import com.qipa.gmsupersdk.constant.FunctionType;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.presenter.SuperHelper;

public class BTPlugin {

    public static void checkServerStatus(Activity activity, String serverId, String serverName,
                                         OnCheckServerStatusListener listener) {
        // A null or empty serverId or serverName, or a null listener, throws NullPointerException
        // before any SDK call; activity is not checked and not used in this method.
        if (TextUtils.isEmpty(serverId)){
            throw new NullPointerException("serverId is null");
        }
        if (TextUtils.isEmpty(serverName)){
            throw new NullPointerException("serverName is null");
        }
        if (listener == null){
            throw new NullPointerException("OnCheckServerStatusListener is null");
        }

        GameInfor infor = new GameInfor();
        infor.setService_id(serverId);
        infor.setService_name(serverName);
        // Each canEnter answer triggers exactly one listener method: true calls onServerAvailable,
        // false calls onServerUnavailable.
        SuperHelper.geApi().canEnter(infor, new CanEnterListen() {
            @Override
            public void canEnterListen(boolean canEnter) {
                if(canEnter){//可以进入游戏的时候
                    listener.onServerAvailable();
                } else {//不可以进入游戏的时候
                    listener.onServerUnavailable();
                }
            }
        });
    }

    public static void openPropStore(Activity activity, OnOpenPropStoreListener listener) {
        // Only the listener is checked; activity is passed to the store unchecked.
        if (listener == null) {
            throw new NullPointerException("OnOpenPropStoreListener is null");
        }

        GMHelper.geApi().openGMStore(FunctionType.GMStore, activity, new IGmTopupListen() {
            @Override
            public void onTopupClick() {
                listener.onShowGameRechargeUI();
            }
        });
    }

    /**
     * 打开无限资源充值商店
     * @param activity 必填
     */
    public static void openInfiniteResourceStore(Activity activity) {
        // No top-up listener is given, so a top-up click in this store is not passed back to the
        // game.
        GMHelper.geApi().openGMStore(FunctionType.ResourcesStore, activity, null);
    }
}
