package at.belsatro.emag.content;

public class LoadPriority {
    /** Which layer of a tile a view shows, from background to viewport. */
    public enum ContentType {
        TILE_BACKGROUND,
        TILE_FOREGROUND,
        TILE_VIEWPORT
    }
}
