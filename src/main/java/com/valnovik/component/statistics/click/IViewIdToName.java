/*
 * Maps a view id to the event id reported for clicks on that view.
 */
package com.valnovik.component.statistics.click;

public interface IViewIdToName {
    String getNameByViewId(int id);
}
