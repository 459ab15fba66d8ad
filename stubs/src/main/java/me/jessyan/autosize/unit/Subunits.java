/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.unit.Subunits (not served): the less common
 * units that may be adapted.
 */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
