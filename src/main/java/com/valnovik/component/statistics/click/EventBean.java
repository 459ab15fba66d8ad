/*
 * Holds one event's time, id and name as strings.
 */
package com.valnovik.component.statistics.click;

public class EventBean {
    public String time;
    public String id;
    public String name;

}
