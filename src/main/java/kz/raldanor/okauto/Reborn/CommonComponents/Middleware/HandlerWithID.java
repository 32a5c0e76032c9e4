/*
 * Extends Handler so that posted Runnables carry an integer id in Message.what, letting callers
 * check whether a runnable with that id is still queued.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Middleware;

import android.os.Handler;
import android.os.Message;

public class HandlerWithID extends Handler {

    public final boolean hasActiveRunnable(int runnableId) {
        return hasMessages(runnableId);
    }

    /**
     * These ids share the what space with any other messages sent to this handler.
     */
    public final boolean post(Runnable r, int runnableId) {
        return this.postDelayedWithId(r, runnableId, 0);
    }

    public final boolean postDelayedWithId(Runnable r, int runnableId, long delayMillis) {
        Message message = Message.obtain(this, r);
        message.what = runnableId;
        return this.sendMessageDelayed(message, delayMillis);
    }

}
