/*
 * Implements the statistics reporting interface with empty methods, so events, activity records
 * and errors passed to it are discarded.
 */
package com.valnovik.module.main.statistics;

import com.valnovik.component.statistics.report.IReport;

public class MyReportImpl implements IReport {

    @Override
    public void reportEvent(String eventName) {

    }

    @Override
    public void reportActive(String activeName, String activeType, String activeValue) {

    }

    @Override
    public void reportError(Exception e) {

    }

}
