package com.zalveren.miaolive.ui.chat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.model.mytask.MyTask;

/**
 * Draws attention to a room's daily-task button: while tasks are left undone (or rewards wait) the
 * button wobbles; a claimed reward wobbles it once more; when every task is done it rests.
 */
public class TaskIconAnimator {

    private ImageView taskIcon;
    private ObjectAnimator wobble;

    public TaskIconAnimator(Activity activity) {
    }

    public void setTaskIcon(ImageView taskIcon) {
        this.taskIcon = taskIcon;
    }

    /** Shows the button only when there are tasks, and wobbles it while they are not all done. */
    public void refreshTaskIcon() {
        if (taskIcon == null) return;
        TaskManager manager = TaskManager.getInstance();
        if (!manager.hasTask()) {
            stopAnimation();
            taskIcon.setVisibility(View.GONE);
            return;
        }
        taskIcon.setVisibility(View.VISIBLE);
        MyTask myTask = manager.getMyTask();
        if (myTask.isTaskWhole()) {
            stopAnimation();
        } else {
            startWobble(ValueAnimator.INFINITE);
        }
    }

    public void refresh() {
        refreshTaskIcon();
    }

    /** One wobble, e.g. after a reward. */
    public void start() {
        startWobble(2);
    }

    private void startWobble(int repeats) {
        if (taskIcon == null) return;
        stopAnimation();
        wobble = ObjectAnimator.ofFloat(taskIcon, "rotation", 0, -15, 15, -10, 10, 0);
        wobble.setDuration(800);
        wobble.setStartDelay(repeats == ValueAnimator.INFINITE ? 2000 : 0);
        wobble.setRepeatCount(repeats);
        wobble.start();
    }

    public void stopAnimation() {
        if (wobble != null) {
            wobble.cancel();
            wobble = null;
        }
        if (taskIcon != null) taskIcon.setRotation(0);
    }

    public void release() {
        stopAnimation();
        taskIcon = null;
    }
}
