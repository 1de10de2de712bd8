/*
 * Decodes a task event from bytes and, while being constructed, marks the matching daily task in
 * the shared TaskManager state.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.util.ByteUtils;

import java.util.List;
import java.util.Map;

public class EventSharRedPkg {
    private int nUserIDx;
    private int nTaskID;

    /**
     * nTaskID must be read before the search below. The loop walks every list in the task map and
     * sets status 3 on the first task whose id matches, then returns, so later duplicates stay
     * unchanged and no match changes nothing.
     */
    public EventSharRedPkg(byte[] bytes) {
        nUserIDx = ByteUtils.readInt(bytes, 0);
        nTaskID = ByteUtils.readInt(bytes, 4);
        Map<String, List<MyTask.EveryDayTask>> taskMap = TaskManager.getInstance().getMyTask().getTaskMap();
        for (Map.Entry<String, List<MyTask.EveryDayTask>> map : taskMap.entrySet()) {
            List<MyTask.EveryDayTask> everyDayTaskList = map.getValue();
            for (MyTask.EveryDayTask everyDayTask : everyDayTaskList) {
                if (everyDayTask.getId() == nTaskID) {
                    everyDayTask.setTaskStatus(3);
                    return;
                }
            }
        }
    }

    public int getnTaskID() {
        return nTaskID;
    }

    public int getnUserIDx() {
        return nUserIDx;
    }

    /**
     * Changing the id later does not repeat the task search made in the constructor.
     */
    public void setnTaskID(int nTaskID) {
        this.nTaskID = nTaskID;
    }

    public void setnUserIDx(int nUserIDx) {
        this.nUserIDx = nUserIDx;
    }
}
