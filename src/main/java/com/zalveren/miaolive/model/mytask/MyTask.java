/*
 * Collects a user's task-screen data: sign-in state in one shared SignInfo, task categories
 * registered as type/title pairs, tasks grouped by category title, and a separate list of package
 * tasks. Callers register titles with putTaskTitle before adding tasks with put, because put files
 * a task only under a title whose type matches. The query methods walk taskTypeList in order and
 * look up each title's list in taskMap. EveryDayTask and PackageTask decode fixed-layout byte
 * records through ByteUtils.
 */
package com.zalveren.miaolive.model.mytask;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MultiItemEntity2;
import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTask {

    /**
     * Tasks are grouped by category title, not by type; two types registered under the same title
     * share one list.
     */
    private final HashMap<String, List<EveryDayTask>> taskMap = new HashMap<>();

    /**
     * Ordered category list; putTaskTitle replaces an entry with the same type instead of adding a
     * second one, and the queries visit categories in this order.
     */
    private final List<TaskType> taskTypeList = new ArrayList<>();

    /**
     * Final, so getSignInfo returns the same instance for the life of this object; clear and
     * setSignInfo change it in place.
     */
    private final SignInfo signInfo = new SignInfo();


    private List<PackageTask> packageTasks = new ArrayList<>();

    /**
     * Must not be null: haveTask calls size() on this list.
     */
    public void setPackageTasks(List<PackageTask> packageTasks) {
        this.packageTasks = packageTasks;
    }

    public List<PackageTask> getPackageTasks() {
        return packageTasks;
    }

    /**
     * packageTasks is left as it is; replace it through setPackageTasks.
     */
    public void clear() {
        signInfo.clear();
        taskTypeList.clear();
        taskMap.clear();
    }

    /**
     * Returns the live list, so a caller's changes affect this object.
     */
    public List<TaskType> getTaskType() {
        return taskTypeList;
    }

    public HashMap<String, List<EveryDayTask>> getTaskMap() {
        return taskMap;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    /**
     * Removes any entry with the same type and appends the new one, so re-registering moves the
     * category to the end. For example, registering types 1, 2, then 1 again gives the order 2, 1.
     * The break right after remove is required, because continuing a for-each over an ArrayList
     * after changing it throws ConcurrentModificationException.
     */
    public void putTaskTitle(int type, String title) {
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                if (taskType.getType() == type) {
                    taskTypeList.remove(taskType);
                    break;
                }
            }
        }

        taskTypeList.add(new TaskType(type, title));
    }

    /**
     * True when sign-in state has been set (not -1) or there is at least one package task; tasks
     * in taskMap are not consulted.
     */
    public boolean haveTask() {
        return (signInfo != null && signInfo.haveTask()) || packageTasks.size() > 0;
    }


    /**
     * A null task is ignored, and a task whose type has no registered title is dropped. Within a
     * title's list, an existing task with the same id is removed and the new one appended, so an
     * updated task moves to the end.
     */
    public void put(EveryDayTask task) {
        if (task == null) {
            return;
        }

        for (TaskType taskType : taskTypeList) {
            if (taskType.getType() != task.getType()) {
                continue;
            }

            String title = taskType.getTitle();
            if (taskMap.containsKey(title)) {
                List<EveryDayTask> list = taskMap.get(title);
                for (EveryDayTask innerTask : list) {
                    if (innerTask.getId() == task.getId()) {
                        list.remove(innerTask);
                        break;
                    }
                }
                list.add(task);
            } else {
                List<EveryDayTask> list = new ArrayList<>();
                list.add(task);
                taskMap.put(title, list);
            }
        }
    }


    /**
     * With no sign-in data this reports complete, whatever the tasks are. When the flag is true, a
     * sign state other than 1 means incomplete. Otherwise every task in every list must have
     * status 2.
     */
    public boolean isComplete(boolean task) {
        if (!signInfo.haveTask()) {
            return true;
        }

        if (task && signInfo.getSignState() != 1) {
            return false;
        }

        for (Map.Entry<String, List<EveryDayTask>> entry : taskMap.entrySet()) {
            List<EveryDayTask> tempList = entry.getValue();
            if (tempList != null && tempList.size() != 0) {
                for (EveryDayTask everyDayTask : tempList) {
                    if (everyDayTask.getTaskStatus() != 2) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Counts outstanding items: 1 for a sign state other than 1 when the flag is set, plus one for
     * each task whose status is not 2. For example, flag true, sign state 0 and tasks with
     * statuses 2, 0 and 1 give 1 + 2 = 3. Returns 0 when there is no sign-in data, even if tasks
     * are pending.
     */
    public int getNoTaskMessage(boolean noTaskMessage) {
        if (!signInfo.haveTask()) {
            return 0;
        }

        int message = 0;
        if (noTaskMessage && signInfo.getSignState() != 1) {
            message = 1;
        }


        for (Map.Entry<String, List<EveryDayTask>> entry : taskMap.entrySet()) {
            List<EveryDayTask> tempList = entry.getValue();
            if (tempList != null && tempList.size() != 0) {

                for (EveryDayTask everyDayTask : tempList) {
                    if (everyDayTask.getTaskStatus() != 2) {
                        message++;
                    }
                }

            }
        }

        return message;
    }


    /**
     * Checks only the lists reached through registered titles. Returns false as soon as any task
     * has status 0, and true when there are no categories.
     */
    public boolean isTaskWhole() {
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                List<EveryDayTask> tempList = taskMap.get(taskType.getTitle());
                if (tempList != null && tempList.size() != 0) {
                    for (EveryDayTask task : tempList) {
                        if (task.getTaskStatus() == 0) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Skips null category entries. Returns false only when some task has status 1 and type 0, so
     * tasks of other types never affect the result.
     */
    public boolean isDailyTaskWhole() {
        if (CommonUtils.isNotEmpty(taskTypeList)) {
            for (TaskType taskType : taskTypeList) {
                if (taskType == null) {
                    continue;
                }
                List<EveryDayTask> tempList = taskMap.get(taskType.getTitle());
                if (tempList != null && tempList.size() != 0) {
                    for (EveryDayTask task : tempList) {
                        if (task.getTaskStatus() == 1 && task.getType() == 0) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Searches only the first category whose type matches. Returns null if that category has no
     * list, or no task with the given id.
     */
    public EveryDayTask getMlTask(int type, int taskId) {
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                if (taskType.getType() == type) {
                    String title = taskType.getTitle();
                    List<EveryDayTask> list = taskMap.get(title);
                    if (list == null || list.size() == 0) {
                        return null;
                    }
                    for (EveryDayTask task : list) {
                        if (task.getId() == taskId) {
                            return task;
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMlTask, but reports whether the task is present instead of returning it.
     */
    public boolean haveMlTask(int type, int taskId) {
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                if (taskType.getType() == type) {
                    String title = taskType.getTitle();
                    List<EveryDayTask> list = taskMap.get(title);
                    if (list == null || list.size() == 0) {
                        return false;
                    }
                    for (EveryDayTask task : list) {
                        if (task.getId() == taskId) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * The last task with id 9 or 11, in category order and then list order, decides the result.
     * For example, id 9 with status 0 followed by id 11 with status 2 gives false. Returns false
     * when neither id is present.
     */
    public boolean firstRechargeTask() {
        boolean isFirstTask = false;
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                List<EveryDayTask> tempList = taskMap.get(taskType.getTitle());
                if (tempList != null && tempList.size() != 0) {
                    for (EveryDayTask task : tempList) {
                        if (task.id == 9 || task.id == 11) {
                            isFirstTask = task.getTaskStatus() == 0;
                        }
                    }
                }
            }
        }
        return isFirstTask;
    }

    /**
     * True only when ids 13, 14 and 15 all appear somewhere in the registered lists; task status
     * is ignored.
     */
    public boolean isRoomTask() {
        boolean room1Task = false, room2Task = false, room3Task = false;
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                List<EveryDayTask> tempList = taskMap.get(taskType.getTitle());
                if (tempList != null && tempList.size() != 0) {
                    for (EveryDayTask task : tempList) {
                        if (task.id == 13) {
                            room1Task = true;
                        }
                        if (task.id == 14) {
                            room2Task = true;
                        }
                        if (task.id == 15) {
                            room3Task = true;
                        }
                    }
                }
            }
        }
        return room1Task && room2Task && room3Task;
    }

    public static class EveryDayTask implements MultiItemEntity2 {
        /**
         * Fixed item type, so getItemType returns 1 for every instance.
         */
        private final int section = 1;
        private String content;
        private String picUrl;
        private String name;
        private String title;
        private int id;
        private int completion;
        private int allCpt;
        private int startTime;
        private int coin;
        private int type;
        private int taskStatus;
        private boolean isSign;

        public EveryDayTask() {
        }

        /**
         * Reads a fixed record. Ints sit at offsets 0 (id), 4 (completion), 8 (allCpt), 12
         * (taskStatus) and 16 (startTime). Strings follow: 128 bytes at 20 (content), 64 at 148
         * (name), 200 at 212 (picUrl) and 64 at 412 (title). The type int is at 476, so the buffer
         * needs at least 480 bytes. coin and isSign are not read and keep their previous values.
         */
        public void fillBuffer(byte[] mBuffer) {
            int cur = 0;
            id = ByteUtils.readInt(mBuffer, cur);
            cur += 4;
            completion = ByteUtils.readInt(mBuffer, cur);
            cur += 4;
            allCpt = ByteUtils.readInt(mBuffer, cur);
            cur += 4;
            taskStatus = ByteUtils.readInt(mBuffer, cur);
            cur += 4;
            startTime = ByteUtils.readInt(mBuffer, cur);
            cur += 4;
            content = ByteUtils.readString(mBuffer, cur, 128);
            cur += 128;
            // Only the name goes through StringUtil.normalize; getWeight compares it with a
            // localized string.
            name = StringUtil.normalize(ByteUtils.readString(mBuffer, cur, 64));
            cur += 64;
            picUrl = ByteUtils.readString(mBuffer, cur, 200);
            cur += 200;
            title = ByteUtils.readString(mBuffer, cur, 64);
            cur += 64;
            type = ByteUtils.readInt(mBuffer, cur);
        }


        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public void setAllCpt(int allCpt) {
            this.allCpt = allCpt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSign() {
            return isSign;
        }

        public void setSign(boolean sign) {
            isSign = sign;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }


        @Override
        public int getItemType() {
            return section;
        }

        /**
         * Derives a ranking number from name, type and status. The task whose name equals the
         * everyday_sign string gets 100 at status 1, else 40. Type 1 gets 90 at status 0, else 85.
         * Type 2 gets 80, 40 or 30 for status 0, 1 or any other. Any other type gets 100 at status
         * 1 and 40 at status 2; otherwise it gets 60 for id 20 and 80 for the rest. Example: type
         * 0, id 20, status 0 gives 60. The name must be non-null.
         */
        public int getWeight() {
            if (getName().equals(AppHolder.getInstance().getString(R.string.everyday_sign))) {
                return taskStatus == 1 ? 100 : 40;
            } else if (getType() == 1) {
                return taskStatus == 0 ? 90 : 85;
            } else if (getType() == 2) {
                switch (taskStatus) {
                    case 0:
                        return 80;
                    case 1:
                        return 40;
                    default:
                        return 30;
                }
            } else {
                switch (taskStatus) {
                    case 1:
                        return 100;
                    case 2:
                        return 40;
                    default:
                        return getId() == 20 ? 60 : 80;
                }
            }
        }
    }

    public static class PackageTask {
        private int id;
        private String name;
        private String des;
        private int number;
        private int propId;
        private int limit;
        private int status;
        private String icon;


        /**
         * Decodes a fixed record: id at 0, a 64-byte name at 4 and a 200-byte description at 68.
         * The ints number, propId, limit and status sit at 268, 272, 276 and 280, and a 256-byte
         * icon at 284, so the buffer needs at least 540 bytes.
         */
        public PackageTask(byte[] buffer) {
            id = ByteUtils.readInt(buffer, 0);
            name = ByteUtils.readString(buffer, 4, 64);
            des = ByteUtils.readString(buffer, 68, 200);
            number = ByteUtils.readInt(buffer, 268);
            propId = ByteUtils.readInt(buffer, 272);
            limit = ByteUtils.readInt(buffer, 276);
            status = ByteUtils.readInt(buffer, 280);
            icon = ByteUtils.readString(buffer, 284, 256);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPropId() {
            return propId;
        }

        public void setPropId(int propId) {
            this.propId = propId;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public String toString() {
            return "PackageTask{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", des='" + des + '\'' +
                    ", number=" + number +
                    ", propId=" + propId +
                    ", limit=" + limit +
                    ", status=" + status +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

    /**
     * Updates the shared SignInfo in place; cashType keeps its current value.
     */
    public void setSignInfo(int signState, int day, int maxCoin, String imgUrl) {
        signInfo.setSignState(signState);
        signInfo.setMaxCoin(maxCoin);
        signInfo.setSignDay(day);
        signInfo.setImgUrl(imgUrl);
    }
}
