/*
 * Keeps one shared list of RequestTasks and runs the current one. register() makes a task current,
 * adds it to the list and returns this manager. Calling request() or subscribe() on the returned
 * manager then starts that task and stores the resulting Subscription on it.
 */
package app.request;

import app.net.callback.RequestCallback;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestManager implements RequestHandler {

    public List<RequestTask> requests = new ArrayList<>();
    public RequestTask currentRequest;
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void request(RequestCallback requestCallback) {
        // Does nothing until register() has set a task.
        if (currentRequest != null) {
            Subscription subscription = currentRequest.doRequestData(requestCallback);
            currentRequest.setTaskSubscription(subscription);
        }
    }

    public <T extends RequestTask> RequestHandler register(T currentRequest) {
        this.currentRequest = currentRequest;
        addRequest(currentRequest);
        return this;
    }

    public void removeRequest(RequestTask request) {
        Iterator<RequestTask> iterator = requests.iterator();
        while (iterator.hasNext()) {
            RequestTask existRequest = iterator.next();
            // Matches by identity, and unsubscribes the task's earlier run before dropping it.
            if (request == existRequest) {
                existRequest.getTaskSubscription().unsubscribe();
                iterator.remove();
            }
        }
    }

    public <T extends RequestTask> void addRequest(T request) {
        // Removing first keeps each task instance in the list only once.
        removeRequest(request);
        requests.add(request);
    }


}
