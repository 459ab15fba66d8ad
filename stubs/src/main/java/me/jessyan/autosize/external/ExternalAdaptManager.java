/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.external.ExternalAdaptManager (not served):
 * the activities of outside libraries that are left out of adaptation.
 */
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

public class ExternalAdaptManager {

    private final List<String> cancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (!cancelAdaptList.contains(targetClass.getName())) {
            cancelAdaptList.add(targetClass.getName());
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return cancelAdaptList.contains(targetClass.getName());
    }
}
