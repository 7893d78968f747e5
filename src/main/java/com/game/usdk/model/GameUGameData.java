package com.game.usdk.model;

/**
 * 游戏上报的角色数据
 */
public class GameUGameData {

    private int dataType;
    private String zoneId = "";
    private String zoneName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private int balance;
    private String vipLevel = "";
    private String partyName = "";
    private long roleLevelMTime;
    private String extData = "";

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public long getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(long roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    @Override
    public String toString() {
        return "GameUGameData{dataType=" + dataType + ", zoneId='" + zoneId + "', zoneName='" + zoneName
                + "', roleId='" + roleId + "', roleName='" + roleName + "', roleLevel=" + roleLevel
                + ", balance=" + balance + ", vipLevel='" + vipLevel + "', partyName='" + partyName
                + "', roleLevelMTime=" + roleLevelMTime + ", extData='" + extData + "'}";
    }
}
