/*
 * Carries one Schedule, fixed at construction and exposed only through its getter.
 */
package com.drametor.cricviz.data.bus;

import com.drametor.cricviz.data.schedule.Schedule;

public class ScheduleEvent {

    private Schedule schedule;

    public ScheduleEvent(Schedule schedule) {
        this.schedule = schedule;
    }

    public Schedule getSchedule() {
        return schedule;
    }
}
