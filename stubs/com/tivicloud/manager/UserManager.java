// Stand-in for the Tivicloud SDK's user manager, not the SDK: it signs in a local guest and logs the game's user info.
package com.tivicloud.manager;

import android.app.Activity;
import android.util.Log;

import com.tivicloud.entity.User;
import com.tivicloud.event.handler.UserLoginHandler;
import com.tivicloud.event.handler.UserLogoutHandler;

import java.util.UUID;

public class UserManager {
    private User user;
    private int guests;

    public void requestLogin(Activity activity, UserLoginHandler handler) {
        user = new User("guest" + ++guests, UUID.randomUUID().toString());
        Log.i("Tivicloud", "login " + user.getUserId() + " token " + user.getToken());
        handler.answerSuccess(user);
    }

    public void requestLogout(UserLogoutHandler handler) {
        User signedOut = user;
        user = null;
        Log.i("Tivicloud", "logout " + (signedOut == null ? "none signed in" : signedOut.getUserId()));
        handler.answer(signedOut);
    }

    public void updateGameUserInfo(GameUserInfo info) {
        Log.i("Tivicloud", "updateGameUserInfo " + info.type + " " + info.userId + ";" + info.username + ";"
                + info.serverId + ";" + info.serverName + ";" + info.userLevel);
    }

    public static class GameUserInfo {
        private String type;
        private String userId;
        private String username;
        private String serverId;
        private String serverName;
        private int userLevel;

        public void setType(String type) { this.type = type; }

        public void setUserId(String userId) { this.userId = userId; }

        public void setUsername(String username) { this.username = username; }

        public void setServerId(String serverId) { this.serverId = serverId; }

        public void setServerName(String serverName) { this.serverName = serverName; }

        public void setUserLevel(int userLevel) { this.userLevel = userLevel; }
    }
}
