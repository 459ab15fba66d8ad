/*
 * Loads the favorites list from the server and turns it into rows for the UI. getFavoritesList
 * drops entries whose type FavoritesMessageType does not define, maps each remaining entry to a
 * FavoritesItemWrapper that carries a layout chosen by its message type, and publishes the
 * resulting list through favoritesList on the main thread.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesItemWrapper;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType;
import cn.rongcloud.rce.lib.model.FavoritesInfo;

import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoritesListViewModel extends BaseViewModel {

    /**
     * Only this class writes the mutable LiveData; observers reach the same object through the
     * read-only favoritesList field.
     */
    private final MutableLiveData<List<FavoritesItemWrapper>> _favoritesList = new MutableLiveData<>();
    public final LiveData<List<FavoritesItemWrapper>> favoritesList = _favoritesList;

    public FavoritesListViewModel(Application application) {
        super(application);
    }

    /**
     * The mapping runs before observeOn, so only setValue is forced onto the main thread. Removing
     * through the iterator also takes undefined entries out of the list the server call returned.
     * A failed request is only logged, and favoritesList keeps its previous value. The
     * subscription is handed to addDisposable from the base class.
     */
    public void getFavoritesList() {
        addDisposable(FavoritesTask.getInstance().refreshFavoritesListFromServer()
                .map(list -> {
                    List<FavoritesItemWrapper> favoritesList = new ArrayList<>();
                    for (Iterator<FavoritesInfo> iter = list.iterator(); iter.hasNext(); ) {
                        FavoritesInfo favoritesInfo = iter.next();
                        if (!FavoritesMessageType.isDefined(favoritesInfo.getType())) {
                            iter.remove();
                            continue;
                        }
                        FavoritesItemWrapper favoritesItemWrapper = mapperToWrapper(favoritesInfo);
                        // Defined types with no row layout make mapperToWrapper return null, so
                        // they are left out instead of being added as empty rows.
                        if (favoritesItemWrapper != null)
                            favoritesList.add(favoritesItemWrapper);
                    }
                    return favoritesList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_favoritesList::setValue, e -> XLog.e("getFavoritesList", e))
        );
    }

    /**
     * Each case wraps the same UIFavoritesInfo.obtain result and differs only in the layout
     * resource; plain and HQ voice share the voice layout, and any type not listed returns null.
     */
    private FavoritesItemWrapper mapperToWrapper(FavoritesInfo favoritesInfo) {
        FavoritesItemWrapper favoritesItemWrapper = null;
        switch (FavoritesMessageType.setValue(favoritesInfo.getType())) {
            case MESSAGE_TYPE_TEXT:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_text, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_VOICE:
            case MESSAGE_TYPE_HQ_VOICE:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_voice, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_IMAGE:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_image, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_SIGHT:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_sight, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_LOCATION:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_location, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_FILE:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_file, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_RICH_CONTENT:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_rich_content, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            case MESSAGE_TYPE_GIF_IMAGE:
                favoritesItemWrapper = new FavoritesItemWrapper(R.layout.rce_favorites_item_gif_image, UIFavoritesInfo.obtain(favoritesInfo));
                break;
            default:
                break;
        }
        return favoritesItemWrapper;
    }

}
