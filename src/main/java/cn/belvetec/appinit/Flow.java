/*
 * Groups start tasks under integer stages and flattens them into one run list. Stages run in
 * ascending number, and tasks within a stage run in the order they were added.
 */
package cn.belvetec.appinit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start tasks grouped by stage: lower stages run first, a stage's tasks in the order added.
 */
public class Flow {

    private final String name;
    /**
     * A TreeMap keeps the stage keys ascending, so stage -1 runs before 0, and 0 before 5.
     */
    private final TreeMap<Integer, List<Task>> stages = new TreeMap<>();

    public Flow(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so calls can be chained. A task added twice runs twice.
     */
    public Flow addTask(int stage, Task task) {
        List<Task> tasks = stages.get(stage);
        if (tasks == null) {
            tasks = new ArrayList<>();
            stages.put(stage, tasks);
        }
        tasks.add(task);
        return this;
    }

    /**
     * Builds a new list on each call; a flow with no tasks gives an empty list.
     */
    List<Task> tasksInOrder() {
        List<Task> all = new ArrayList<>();
        for (Map.Entry<Integer, List<Task>> stage : stages.entrySet()) {
            all.addAll(stage.getValue());
        }
        return all;
    }
}
