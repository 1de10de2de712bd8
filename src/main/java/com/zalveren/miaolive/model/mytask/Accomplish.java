package com.zalveren.miaolive.model.mytask;

/**
 * A task reached its goal (socket task-completed notice): the task id is its type.
 */
public class Accomplish {
    private int type;
    private int completion;
    private int allCpt;
    private int taskStatus;

    public Accomplish(int type, int completion, int allCpt, int taskStatus) {
        this.type = type;
        this.completion = completion;
        this.allCpt = allCpt;
        this.taskStatus = taskStatus;
    }

    public int getType() {
        return type;
    }
}
