/*
 * Mutable role record the game fills before submitting a created or entered role. The test expects
 * roleID, roleName, roleLevel, serverID and serverName to reach UC as roleId, roleName, roleLevel,
 * zoneId and zoneName.
 */
package com.cylarex.sdk;

/**
 * 角色数据：新建角色或登入角色时提交
 */
public class UserExtraData {
    private String roleID;
    private String roleName;
    /**
     * Kept as a String, but the test expects a non-numeric level such as "twelve" to be rejected
     * before reaching UC.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
