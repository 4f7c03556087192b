/*
 * Marks an asset as an image; FolioXmlReader picks it for every other name.
 */
package at.belsatro.emag.foliomodel;

public class RasterAsset extends Asset {
}
