package cn.rongcloud.rce.kit.ui.favorites;

/**
 * What the favorites screens tell each other through EventBus: one favorite deleted (its uid),
 * several deleted, or favorites changed.
 */
public class FavoritesEvent {

    public static class FavoritesSingleDeleteEvent {
        private final String uid;

        public FavoritesSingleDeleteEvent(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class FavoritesBatchDeleteEvent {
    }

    public static class FavoritesUpdateEvent {
    }
}
