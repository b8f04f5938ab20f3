// Stand-in for the aggregator that loads this plug-in (com.welretia.sdk), not part of the plug-in.
package com.welretia.sdk;

/** The user the channel logged in. */
public class UserInfo {

    public final String uid;
    public final String userName;
    public final String token;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", userName=" + userName + ", token=" + token + "}";
    }
}
