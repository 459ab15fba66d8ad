/*
 * Stand-in for the IM kit's link click hook (io.rong.imkit.widget.ILinkClickListener): true means handled.
 */
package io.rong.imkit.widget;

public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
