package com.game.usdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏订单：SDK服务器据此下单并生成渠道的支付参数
 */
public class GameUOrder {

    private String cpOrderId = "";
    private String productId = "";
    private String productName = "";
    private double money;
    private int count = 1;
    private String extInfo = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private String serverId = "";
    private String serverName = "";

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @param money 金额（元）
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 下单请求的参数
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cpOrderId", cpOrderId);
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("money", String.valueOf(money));
        params.put("count", String.valueOf(count));
        params.put("extInfo", extInfo);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", String.valueOf(roleLevel));
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        return params;
    }
}
