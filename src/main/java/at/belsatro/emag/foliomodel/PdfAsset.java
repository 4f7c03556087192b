/*
 * Marks an asset as PDF; FolioXmlReader picks it for names ending in .pdf.
 */
package at.belsatro.emag.foliomodel;

public class PdfAsset extends Asset {
}
