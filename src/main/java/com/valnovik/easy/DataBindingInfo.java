/*
 * Declares an empty public class with no fields or methods.
 */
package com.valnovik.easy;

public class DataBindingInfo {

}
