/*
 * Contract for handling a push message and choosing the next handler.
 */
package app.push.delay;

import android.content.Context;

import com.sf.db.push.PushMsgBean;

public interface BusinessMessageHandler {
    void handle(Context context, PushMsgBean bean);
    BusinessMessageHandler changeState();
}
