package cn.rongcloud.rce.kit.ui.favorites;

/**
 * One row of the favorites list: the favorite and the item layout that shows its message type.
 */
public class FavoritesItemWrapper {
    private final int layoutResId;
    private final UIFavoritesInfo itemValue;

    public FavoritesItemWrapper(int layoutResId, UIFavoritesInfo itemValue) {
        this.layoutResId = layoutResId;
        this.itemValue = itemValue;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public UIFavoritesInfo getItemValue() {
        return itemValue;
    }
}
