// Stand-in for the Tivicloud SDK's sign-out handler, not the SDK.
package com.tivicloud.event.handler;

import com.tivicloud.entity.User;

public abstract class UserLogoutHandler {
    protected abstract void onUserNotLogin();

    protected abstract void onLogoutSuccess(User user);

    /** How the stand-in's user manager, in another package, answers: the signed-out user, or null when none was signed in. */
    public final void answer(User user) {
        if (user == null) onUserNotLogin(); else onLogoutSuccess(user);
    }
}
