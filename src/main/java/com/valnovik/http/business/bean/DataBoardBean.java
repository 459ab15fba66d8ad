/*
 * Holds seven string fields of one data-board row, all declared together and none parsed.
 */
package com.valnovik.http.business.bean;

public class DataBoardBean {
    public String kind, price, higherPrice, lowerPrice, updownPercentage, aroundPercentage, createDate;
}
