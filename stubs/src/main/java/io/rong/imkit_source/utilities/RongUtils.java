/*
 * Stand-in for the IM kit source's screen helpers (io.rong.imkit_source.utilities.RongUtils).
 */
package io.rong.imkit_source.utilities;

public class RongUtils extends io.rong.imkit.utils.RongUtils {
}
