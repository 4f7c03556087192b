/*
 * Turns a folio folder's manifest into Article objects. It checks that the file exists, parses it
 * with the platform DOM parser, and builds one Article per article element, each holding one Tile
 * per tile element inside it. Asset names are resolved against the folder and typed by the asset
 * helper. Every failure reaches the caller as an IOException.
 */
package at.belsatro.emag.foliomodel.parser;

import android.net.Uri;

import at.belsatro.emag.foliomodel.Asset;
import at.belsatro.emag.foliomodel.HtmlAsset;
import at.belsatro.emag.foliomodel.PdfAsset;
import at.belsatro.emag.foliomodel.RasterAsset;
import at.belsatro.emag.foliomodel.Tile;
import at.belsatro.emag.model.Article;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a folio's manifest, folio.xml in its folder:
 * {@code <folio><article id="a1" trusted="true" anchor="top"><tile content="p1.png" thumbnail="t1.png"/></article></folio>}.
 * An asset's kind comes from its file type: .html or .htm, .pdf, else a raster image.
 */
public class FolioXmlReader {
    public static final String MANIFEST = "folio.xml";

    @Inject
    public FolioXmlReader() {
    }

    public List<Article> read(File folder) throws IOException {
        File manifest = new File(folder, MANIFEST);
        // isFile is false both for a missing path and for a directory of that name; either way
        // read fails before parsing.
        if (!manifest.isFile()) {
            throw new IOException("No manifest in " + folder);
        }
        List<Article> articles = new ArrayList<Article>();
        try {
            // getElementsByTagName searches all descendants in document order, so article elements
            // are found anywhere in the manifest, not only as children of the root.
            NodeList articleNodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest)
                    .getElementsByTagName("article");
            for (int i = 0; i < articleNodes.getLength(); i++) {
                Element articleElement = (Element) articleNodes.item(i);
                String anchor = articleElement.getAttribute("anchor");
                // getAttribute returns an empty string for a missing attribute. trusted then
                // parses to false, because only a case-insensitive true gives true, and a missing
                // or empty anchor becomes null.
                Article article = new Article(Boolean.parseBoolean(articleElement.getAttribute("trusted")), anchor.isEmpty() ? null : anchor);
                // Called on the article element, so only the tiles inside this article are
                // collected.
                NodeList tileNodes = articleElement.getElementsByTagName("tile");
                for (int j = 0; j < tileNodes.getLength(); j++) {
                    Element tileElement = (Element) tileNodes.item(j);
                    Tile tile = new Tile();
                    tile.content = asset(folder, tileElement.getAttribute("content"));
                    tile.browseThumbnail = asset(folder, tileElement.getAttribute("thumbnail"));
                    article.tiles.add(tile);
                }
                articles.add(article);
            }
        } catch (IOException e) {
            // Caught first so an I/O error from parsing keeps its own type and message instead of
            // being wrapped below.
            throw e;
        } catch (Exception e) {
            // Parser configuration and XML syntax errors are wrapped with the manifest path.
            throw new IOException("Can't read " + manifest, e);
        }
        return articles;
    }

    private static Asset asset(File folder, String name) {
        // A missing content or thumbnail attribute yields no asset, so that tile field stays null.
        if (name.isEmpty()) {
            return null;
        }
        // A fixed locale keeps the extension check independent of the device language. For
        // example, Page.HTM gives an HtmlAsset, issue.Pdf a PdfAsset, and p1.png or any other name
        // a RasterAsset.
        String lower = name.toLowerCase(Locale.US);
        Asset asset = lower.endsWith(".html") || lower.endsWith(".htm") ? new HtmlAsset()
                : lower.endsWith(".pdf") ? new PdfAsset() : new RasterAsset();
        // The name is taken relative to the folder, so a name such as img/p1.png points to a file
        // inside it.
        asset.uri = Uri.fromFile(new File(folder, name));
        return asset;
    }
}
