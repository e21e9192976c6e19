// Stand-in for the Tivicloud SDK's sign-in handler, not the SDK.
package com.tivicloud.event.handler;

import com.tivicloud.entity.User;

public abstract class UserLoginHandler {
    protected abstract void onLoginSuccess(User user);

    protected abstract void onLoginFailed();

    protected abstract void onUserCancel();

    protected abstract void onTPLoginFailed(String reason);

    /** How the stand-in's user manager, in another package, answers a sign-in. */
    public final void answerSuccess(User user) { onLoginSuccess(user); }
}
