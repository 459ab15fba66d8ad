/*
 * Contract that TwoBindingAdapter uses to get each parent item's list of child items.
 */
package com.valnovik.base.bean;

import java.util.List;

public interface TwoBindingBean<T> {

    List<T> getSubList();
}
