/*
 * Carries no data; posting it signals that the stored workbench list changed.
 */
package com.valnovik.component.statistics.bean;

public class WorkbenchEvent {
    public WorkbenchEvent() {
    }
}
