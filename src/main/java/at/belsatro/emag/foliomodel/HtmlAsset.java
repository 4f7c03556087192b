/*
 * Marks an asset as HTML; FolioXmlReader picks it for .html or .htm names.
 */
package at.belsatro.emag.foliomodel;

public class HtmlAsset extends Asset {
}
