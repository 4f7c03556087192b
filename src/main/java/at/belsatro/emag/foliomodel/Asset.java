package at.belsatro.emag.foliomodel;

import android.net.Uri;

/** A file of a folio's content; its kind is its subclass. */
public abstract class Asset {
    public Uri uri;
}
