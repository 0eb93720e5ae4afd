/*
 * Loads the rider's schedule, keeps the latest copy in AppPrefs and reports each request's outcome
 * to registered listeners. fetchSchedule sorts the days, saves them and calls onScheduleLoaded;
 * failures go to onScheduleFailed or onScheduleError, and onFinish forwards onScheduleFinished to
 * every listener. getCachedDays reads the saved list back without any request.
 */
package app.courier.support;

import com.solrodor.ferryman.model.DDSDayMainResp;
import com.solrodor.ferryman.model.ScheduleResp;
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.RiderScheduleListTask;

import app.common.shared.AppPrefs;
import app.request.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 接单日程
 */
public class ScheduleManager {

    public interface ScheduleListener {
        void onScheduleLoaded(List<DDSDayMainResp> days);
        void onScheduleFailed(String code, String msg);
        void onScheduleError(Throwable error);
        void onScheduleFinished();
    }

    /**
     * Held by the singleton, so registrations last until removeListener is called; contains checks
     * keep each listener in the list once.
     */
    private List<ScheduleListener> listeners = new ArrayList<>();

    /**
     * Returns what the last successful fetchSchedule saved, so days can be shown before or while a
     * new request runs.
     */
    public List<DDSDayMainResp> getCachedDays() {
        return AppPrefs.getRiderSchedule();
    }

    public void addListener(ScheduleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScheduleListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private ScheduleManager() {}

    private static class ScheduleManagerHolder {
        private static final ScheduleManager instance = new ScheduleManager();

        static ScheduleManager getInstance() {
            return instance;
        }
    }

    public static ScheduleManager getInstance() {
        return ScheduleManagerHolder.getInstance();
    }

    public void fetchSchedule() {
        RequestManager.getInstance().register(new RiderScheduleListTask()).subscribe(new DDSFerryOnSubscriberListener<ScheduleResp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResultSuccess(ScheduleResp result) {

                // A null response is replaced by a ScheduleResp built from two empty lists, so
                // prefs are still written and listeners are still called.
                if (result == null) {
                    result = new ScheduleResp(new ArrayList<>(), new ArrayList<>());
                }

                if (result.getDdsDayMainRespList() != null &&
                        result.getDdsDayMainRespList().size() > 0) {
                    // Sorts in place by DDSDayMainResp's natural ordering, so the saved copy and
                    // the listeners both get the sorted order.
                    Collections.sort(result.getDdsDayMainRespList());
                }

                // Saved before listeners are notified, so a listener calling getCachedDays already
                // gets the new list.
                AppPrefs.setRiderSchedule(result.getDdsDayMainRespList());

                for (ScheduleListener listener : listeners) {
                    listener.onScheduleLoaded(result.getDdsDayMainRespList());
                }
            }

            @Override
            public void onResultFailure(String code, String msg) {
                for (ScheduleListener listener : listeners) {
                    listener.onScheduleFailed(code, msg);
                }
            }

            @Override
            public void onExceptionFailure(Throwable err) {
                for (ScheduleListener listener : listeners) {
                    listener.onScheduleError(err);
                }
            }

            @Override
            public void onFinish() {
                for (ScheduleListener listener : listeners) {
                    listener.onScheduleFinished();
                }
            }
        });
    }
}
