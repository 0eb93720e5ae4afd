package cn.belvetec.appinit;

/**
 * One step of the app's start. It runs only in the processes runOnProcess accepts.
 */
public abstract class Task {

    private final String name;

    public Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void start();

    public boolean runOnProcess(String processName) {
        return true;
    }
}
