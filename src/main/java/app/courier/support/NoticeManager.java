/*
 * Manages courier messages: static calls fetch the total unread count and the notice list and mark
 * one message read, while the shared instance from getInstance caches unread grab-order messages
 * and can mark them all read. Each request is registered with RequestManager and answered through
 * a FerryOnSubscriberListener whose success path hands the result to a caller callback or to
 * registered listeners, while most failure paths show the server or exception message in a toast.
 * startPolling calls refreshUnread repeatedly; each success replaces the cached messages and
 * reports their count to every UnreadListener, and markAllRead later sends their ids back in one
 * request.
 */
package app.courier.support;

import android.text.TextUtils;

import com.solrodor.ferryman.model.NoticeModel;
import com.solrodor.ferryman.network.FerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.MsgListGrabOrderUnRead;
import com.solrodor.ferryman.network.task.MsgListOnlyCountTask;
import com.solrodor.ferryman.network.task.MsgListOnlyNoticeTask;
import com.solrodor.ferryman.network.task.MsgReadTask;

import app.common.RateLimitedListener;
import app.common.shared.AppUtils2;
import polling.core.PollingHelper;
import app.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理
 */
public class NoticeManager {

    /**
     * Created lazily by getInstance; the static members below do not use it.
     */
    private static NoticeManager instance;

    /**
     * Last total stored by fetchUnreadCount; it stays 0 until a response with a non-null model
     * arrives.
     */
    public static int unreadTotal;
    /**
     * Static, so count listeners are shared by every caller and stay registered until
     * removeCountListener is called.
     */
    private static List<CountListener> countListeners = new ArrayList<>();

    /**
     * 全部未读数
     */
    public interface UnreadCallback {
        void onUnreadLoaded(int unread_total);
    }

    /**
     * On a non-null result it updates unreadTotal, notifies every CountListener and then the
     * optional callback, in that order, so listeners already see the new total; a null result
     * notifies no one.
     */
    public static void fetchUnreadCount(final UnreadCallback callback) {
        RequestManager.getInstance().register(new MsgListOnlyCountTask()).subscribe(new FerryOnSubscriberListener<NoticeModel>() {
            @Override
            public void onResultSuccess(NoticeModel result) {
                if (result != null) {
                    unreadTotal = result.getUnreadTotal();
                    notifyCountChanged(unreadTotal);
                    if (callback != null) {
                        callback.onUnreadLoaded(result.getUnreadTotal());
                    }
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {
                // A null exception message becomes an empty string before it is shown.
                AppUtils2.showSuccessToast(err.getMessage() == null ? "" : err.getMessage());
            }

            @Override
            public void onResultFailure(int code, String msg) {
                AppUtils2.showSuccessToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 通知消息
     */
    public interface NoticeListener {
        void onNoticeLoaded(NoticeModel noticeModel);
    }

    /**
     * Hands a non-null notice model to the listener; a null listener or null result is ignored,
     * and failures only show a toast.
     */
    public static void fetchNoticeList(final NoticeListener listener) {

        RequestManager.getInstance().register(new MsgListOnlyNoticeTask()).subscribe(new FerryOnSubscriberListener<NoticeModel>() {
            @Override
            public void onResultSuccess(NoticeModel result) {
                if (result != null && listener != null) {
                    listener.onNoticeLoaded(result);
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {
                AppUtils2.showSuccessToast(err.getMessage() == null ? "" : err.getMessage());
            }

            @Override
            public void onResultFailure(int code, String msg) {
                AppUtils2.showSuccessToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 变更监听
     */
    public interface CountListener {
        void onCountChanged(int count);
    }

    /**
     * Used by fetchUnreadCount after a successful count, and callable directly to push a count
     * without a request.
     */
    public static void notifyCountChanged(int count) {
        for (CountListener countListener : countListeners) {
            countListener.onCountChanged(count);
        }
    }

    /**
     * Duplicates are found with equals through contains, so registering the same listener twice
     * still gives one callback per change.
     */
    public static void addCountListener(CountListener listener) {
        if (!countListeners.contains(listener)) {
            countListeners.add(listener);
        }
    }

    public static void removeCountListener(CountListener listener) {
        if (countListeners.contains(listener)) {
            countListeners.remove(listener);
        }

    }

    /**
     * 设置已读消息
     */
    public interface ReadListener {
        void onReadResult(boolean read);
    }

    /**
     * The id goes to MsgReadTask as is; markAllRead reuses the same task with a comma-joined list
     * of ids.
     */
    public static void markRead(final String id, final ReadListener listener) {
        // A null or empty id sends no request, and the listener is never called.
        if (TextUtils.isEmpty(id)) return;

        RequestManager.getInstance().register(new MsgReadTask(id)).subscribe(new FerryOnSubscriberListener<Boolean>() {
            @Override
            public void onResultSuccess(Boolean result) {
                // The listener gets the server's boolean; a null Boolean or any failure leaves it
                // uncalled.
                if (result != null && listener != null) {
                    listener.onReadResult(result);
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {
                AppUtils2.showSuccessToast(err.getMessage());
            }

            @Override
            public void onResultFailure(int code, String msg) {
                AppUtils2.showSuccessToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    public interface UnreadListener {
        void onUnreadChanged(int count);
    }

    /**
     * Instance listeners of the singleton, separate from the static countListeners.
     */
    private List<UnreadListener> unreadListeners = new ArrayList<>();
    /**
     * Unread messages from the last successful refreshUnread; markAllRead builds its id list from
     * them.
     */
    private List<NoticeModel.MsgBean> messages = new ArrayList<>();

    public void addUnreadListener(UnreadListener unreadListener) {
        if (!unreadListeners.contains(unreadListener)) {
            unreadListeners.add(unreadListener);
        }
    }

    /**
     * Failures and exceptions are ignored here, so a failed poll keeps the previous cache and
     * listeners hear nothing.
     */
    public void refreshUnread() {
        RequestManager.getInstance().register(new MsgListGrabOrderUnRead()).subscribe(new FerryOnSubscriberListener<NoticeModel>() {
            @Override
            public void onResultSuccess(NoticeModel result) {
                if (result == null) return;

                List<NoticeModel.MsgBean> list = result.getList();

                // The cache is replaced, not merged, so the size sent to listeners counts only the
                // latest response.
                messages.clear();
                messages.addAll(list);

                for (UnreadListener unreadListener : unreadListeners) {
                    unreadListener.onUnreadChanged(messages.size());
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {

            }

            @Override
            public void onResultFailure(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Listeners are told 0 before anything else, even when the cache is empty and no request is
     * sent.
     */
    public void markAllRead() {

        for (UnreadListener unreadListener : unreadListeners) {
            unreadListener.onUnreadChanged(0);
        }

        if (messages.size() <= 0) return;

        // Joins the cached ids with commas, skipping null entries; cached ids 11, 12 and 13 give
        // "11,12,13".
        StringBuilder builder = new StringBuilder();

        if (messages.get(0) != null) {
            builder.append(messages.get(0).getId());
        }

        for (int i = 1; i < messages.size(); i++) {
            if (messages.get(i) != null) {
                builder.append("," + messages.get(i).getId());
            }
        }

        // 准备好字符串
        String ids = builder.toString();

        RequestManager.getInstance().register(new MsgReadTask(ids)).subscribe(new FerryOnSubscriberListener<Boolean>() {
            @Override
            public void onResultSuccess(Boolean result) {
                // The cache is cleared on any success, whatever the Boolean; on failure the
                // messages stay until the next refreshUnread replaces them.
                messages.clear();
            }

            @Override
            public void onExceptionFailure(Throwable err) {
                AppUtils2.showSuccessToast(err.getMessage());
            }

            @Override
            public void onResultFailure(int code, String msg) {
                AppUtils2.showSuccessToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    public void removeUnreadListener(UnreadListener unreadListener) {
        unreadListeners.remove(unreadListener);
    }

    public NoticeManager() {

    }

    /**
     * Stops id 2 first, then starts polling on that same id with refreshUnread as the work; the 3
     * and 30 second values and the 30000 given to RateLimitedListener are passed on as they are.
     */
    public void startPolling() {

        stopPolling();

        PollingHelper.startPolling(2, "",
                new RateLimitedListener(30_000L) {

                    @Override
                    public void emit(int code, String msg, long tailTime) {
                        // Any exception from refreshUnread is swallowed so it does not propagate
                        // out of the polling callback.
                        try {
                            refreshUnread();
                        } catch (Exception e) {

                        }
                    }
                }, 3 * 1_000L, 30 * 1_000L
        );
    }

    public void stopPolling() {
        PollingHelper.stopPolling(2);

    }

    /**
     * Checks for null both outside and inside the class lock, so only the first callers take the
     * lock.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        return instance;
    }

}
