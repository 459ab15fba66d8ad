/*
 * Stand-in for the IM kit's row event listener (io.rong.imkit.widget.adapter.IViewProviderListener):
 * what a row provider reports back to its list (clicks on parts of a row).
 */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
