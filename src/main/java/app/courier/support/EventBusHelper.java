/*
 * Wraps the default greenrobot EventBus behind one shared instance. register and unregister pass
 * subscribers straight to the bus, and postEvent sends an Event that carries only a type, with an
 * empty message.
 */
package app.courier.support;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Simple app-wide event bus helper for session and banner notices.
 */
public class EventBusHelper {
    public ConcurrentHashMap<Event.EventType, Object> subscribers = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is created when this class is first loaded, which the JVM does
     * once and thread-safely.
     */
    public static class InstanceHolder {
        public static final EventBusHelper instance = new EventBusHelper();

        public static EventBusHelper getInstance() {
            return instance;
        }
    }

    public static EventBusHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public EventBusHelper() {

    }

    public void postEvent(final Event.EventType eventType) {
        EventBus.getDefault().post(new Event(eventType, ""));
    }

    public void register(final Object object) {
        EventBus.getDefault().register(object);
    }

    public void unregister(final Object object) {
        EventBus.getDefault().unregister(object);
    }


    /**
     * Payload posted on the bus. Subscribers tell events apart by type, since postEvent always
     * leaves message empty.
     */
    public static class Event {

        public enum EventType {
            /**
             * 退出登录
             */
            LOGOUT,
            /***
             * 取消登录
             *
             */
            LOGIN_CANCEL,

            /**
             * 显示公告
             */
            NOTICE_BANNER
        }

        public final EventType type;

        public final String message;

        public Event(EventType type, String message) {
            this.type = type;
            this.message = message;
        }

        public EventType getType() {
            return type;
        }

    }

}
