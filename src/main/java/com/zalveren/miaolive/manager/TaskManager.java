/*
 * Singleton that owns one MyTask and fills it from socket data or setter calls; logout empties it
 * through clearTasks. parseTasks reads a 4-byte count from the buffer's start and splits the rest
 * into that many equal chunks. Each chunk is then turned into a PackageTask.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    private final MyTask myTask;
    private static volatile TaskManager instance;

    public TaskManager() {
        myTask = new MyTask();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (ShareTaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void clearTasks() {
        myTask.clear();
    }

    /**
     * For example, a 44-byte buffer with count 2 gives 20-byte chunks at offsets 4 and 24; with 45
     * bytes the chunks are still 20 bytes and the last byte is ignored. The count check guarantees
     * each chunk at least one byte, and count 0 changes nothing.
     */
    public void parseTasks(byte[] buffer) {
        List<MyTask.PackageTask> packageTasks = new ArrayList<>();
        if (buffer == null || buffer.length < 4) {
            return;
        }
        int taskCount = ByteUtils.readInt(buffer, 0);
        if (taskCount < 0 || taskCount > buffer.length - 4) {
            return;
        }
        int taskContentLength = 0;
        if (taskCount != 0) {
            taskContentLength = (buffer.length - 4) / taskCount;
        }
        for (int i = 0; i < taskCount; i++) {
            byte[] tempBuffer = new byte[taskContentLength];
            boolean res = ByteUtils.regionMatches(buffer, i * taskContentLength + 4,
                    tempBuffer, 0, taskContentLength);
            // Only chunks for which ByteUtils.regionMatches returns true become tasks.
            if (res) {
                MyTask.PackageTask packageTask = new MyTask.PackageTask(tempBuffer);
                packageTasks.add(packageTask);
            }
        }

        // When no chunk yields a task, the tasks already in MyTask are kept rather than cleared.
        if (packageTasks.size() > 0) {
            myTask.setPackageTasks(packageTasks);
        }
    }

    public MyTask getMyTask() {
        return myTask;
    }

    public boolean hasTask() {
        return myTask.haveTask();
    }

    public void addEveryDayTask(MyTask.EveryDayTask everyDayTask) {
        myTask.put(everyDayTask);
    }

    public void setTaskTitle(int type, String title) {
        myTask.putTaskTitle(type, title);
    }

    public void setSignInfo(int signState, int day, int maxCoin, String imgUrl) {
        myTask.setSignInfo(signState, day, maxCoin, imgUrl);

    }

}
