/*
 * Holds one page visit's name and its start and end time strings.
 */
package com.valnovik.component.statistics.active;

import java.io.Serializable;

public class ActiveBean implements Serializable {
    public String name;
    public String startTime;
    public String endTime;
}
