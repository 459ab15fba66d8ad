/*
 * Callback for taps on the star contacts header; it receives the unfolded state after the tap.
 */
package cn.rongcloud.contactx.portal;

public interface OnStarContactCategoryItemClickListener {
    void onStarContactCategoryItemClick(boolean isExpand);
}
