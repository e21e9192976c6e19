// Stand-in for the Tivicloud SDK's exit dialog handler, not the SDK.
package com.tivicloud.event.handler;

public abstract class ExitHandler {
    protected abstract void onCancel();

    protected abstract void onExit();

    /** How the stand-in's platform, in another package, answers: exit confirmed or cancelled. */
    public final void answer(boolean exit) {
        if (exit) onExit(); else onCancel();
    }
}
