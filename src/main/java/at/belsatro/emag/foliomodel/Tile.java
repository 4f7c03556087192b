package at.belsatro.emag.foliomodel;

/** One tile of an article: its content and an optional browse thumbnail. */
public class Tile {
    public Asset content;
    public Asset browseThumbnail;
}
