package at.belsatro.emag.model;

import at.belsatro.emag.foliomodel.Tile;
import at.belsatro.emag.signal.SignalFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** An article of a folio: its tiles, whether its HTML is trusted, and a named anchor to open at. */
public class Article {
    // ApplicationModule lists this class for static injection, which needs one static @Inject field.
    @Inject static SignalFactory _signalFactory;

    public final List<Tile> tiles = new ArrayList<Tile>();
    private final boolean _trustedContent;
    private String _namedAnchor;

    public Article(boolean trustedContent, String namedAnchor) {
        _trustedContent = trustedContent;
        _namedAnchor = namedAnchor;
    }

    public boolean isTrustedContent() {
        return _trustedContent;
    }

    /** The anchor once; null after that. */
    public String getAndResetNamedAnchor() {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }
}
