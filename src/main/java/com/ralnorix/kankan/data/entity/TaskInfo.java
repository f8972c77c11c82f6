/*
 * Groups two int totals, coin and exp, with three task groups, each wrapped in TaskCollection.
 * Members are public fields with direct getters and setters, and none of them are checked or
 * copied.
 */
package com.ralnorix.kankan.data.entity;

import java.util.List;

public class TaskInfo {
    public int coin;
    public int exp;
    public TaskCollection<List<Task>> newbieTask;
    public TaskCollection<List<Task>> dailyTask;
    /**
     * Unlike newbieTask and dailyTask, whose TaskCollection holds a List of Task, this
     * TaskCollection holds a single CheckInTask. Code that reads the three groups must therefore
     * handle two shapes.
     */
    public TaskCollection<CheckInTask> checkInTask;

    public TaskCollection<CheckInTask> getCheckInTask() {
        return checkInTask;
    }

    public int getCoin() {
        return coin;
    }

    public TaskCollection<List<Task>> getDailyTask() {
        return dailyTask;
    }

    public int getExp() {
        return exp;
    }

    public TaskCollection<List<Task>> getNewbieTask() {
        return newbieTask;
    }

    public void setCheckInTask(TaskCollection<CheckInTask> checkInTask) {
        this.checkInTask = checkInTask;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDailyTask(TaskCollection<List<Task>> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setNewbieTask(TaskCollection<List<Task>> newbieTask) {
        this.newbieTask = newbieTask;
    }
}
