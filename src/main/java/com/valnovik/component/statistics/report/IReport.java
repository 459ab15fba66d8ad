/*
 * Pluggable sink that takes over event, active and error reports once installed.
 */
package com.valnovik.component.statistics.report;

public interface IReport {

    void reportEvent(String eventName);

    void reportActive(String activeId, String activeName, String activeInfo);

    void reportError(Exception exception);
}
