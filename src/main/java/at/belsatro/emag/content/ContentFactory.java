/*
 * Turns a folio tile into displayable content by checking the runtime type of the tile's content
 * asset. contentForTile picks one of three private builders. Raster and PDF content become a
 * CrossfadeView that layers an optional thumbnail under the real content, and HTML content becomes
 * an HtmlAssetView. Renderers, signals and lifecycle access come from fields filled by injection,
 * so an instance is usable only once the injector has set them.
 */
package at.belsatro.emag.content;

import android.content.Context;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.foliomodel.HtmlAsset;
import at.belsatro.emag.foliomodel.PdfAsset;
import at.belsatro.emag.foliomodel.RasterAsset;
import at.belsatro.emag.foliomodel.Tile;
import at.belsatro.emag.folioview.controller.FolioViewUtils;
import at.belsatro.emag.folioview.model.FolioViewModel;
import at.belsatro.emag.image.BitmapFactory;
import at.belsatro.emag.model.Article;
import at.belsatro.emag.pdf.PdfManager;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory {
	/**
	 * Supplies the renderer for each AssetView this class builds; the HTML path does not use it.
	 */
	@Inject RendererFactory _rendererFactory;

	@Inject FolioViewUtils _folioViewUtils;
	@Inject BitmapFactory _bitmapFactory;
	@Inject PdfManager _pdfManager;
	@Inject FolioViewModel _folioViewModel;
	@Inject SignalFactory _signalFactory;
	@Inject ActivityLifecycleService _activityLifecycleService;

	@Inject
	public ContentFactory () {

	}

	/**
	 * Returns null when the tile is null or its content is not a raster, PDF or HTML asset;
	 * callers must handle that null.
	 */
	public IContent contentForTile (Article article, Tile tile, Context applicationContext) {
		IContent content = null;
		if (tile != null) {
			// A browse thumbnail is used only when it is a RasterAsset; any other type is treated
			// as no thumbnail.
			RasterAsset thumbnail = tile.browseThumbnail instanceof RasterAsset ? (RasterAsset)tile.browseThumbnail : null;
			if (tile.content instanceof RasterAsset) {
				content = contentForRasterAsset(article, (RasterAsset)tile.content, thumbnail, applicationContext);
			} else if (tile.content instanceof PdfAsset) {
				content = contentForPdfAsset(article, (PdfAsset)tile.content, thumbnail, applicationContext);
			} else if (tile.content instanceof HtmlAsset) {
				content = contentForHtmlAsset(article, (HtmlAsset)tile.content, thumbnail, applicationContext);
			}
		}
		return content;
	}

	private CrossfadeView contentForRasterAsset (Article article, RasterAsset rasterAsset, RasterAsset thumbnail, Context applicationContext) {
		// The thumbnail layer loads at TILE_BACKGROUND priority and the real image at
		// TILE_FOREGROUND, so the cheaper preview can appear first.
		AssetView thumbnailAsset = thumbnail == null ? null : new AssetView(applicationContext, thumbnail, _rendererFactory.rendererForAsset(article, thumbnail),
				LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		AssetView content = new AssetView(applicationContext, rasterAsset, _rendererFactory.rendererForAsset(article, rasterAsset),
				LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		// No third layer is given for raster content, unlike the PDF path, which adds a viewport
		// view in that position.
		return new CrossfadeView(applicationContext, LoadPriority.ContentType.TILE_BACKGROUND, thumbnailAsset, content, null, _signalFactory, -1);
	}

	private CrossfadeView contentForPdfAsset (Article article, PdfAsset pdfAsset, RasterAsset thumbnail, Context applicationContext) {
		// pdfAsset.uri is dereferenced unconditionally here, so a PDF asset must carry a URI; a
		// missing thumbnail logs as null.
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", pdfAsset.uri.toString(), thumbnail == null ? null : thumbnail.uri.toString());
		AssetView thumbnailView = thumbnail == null ? null : new AssetView(applicationContext, thumbnail, _rendererFactory.rendererForAsset(article, thumbnail),
				LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		// Both PDF views wrap the same asset with renderers that differ only in the last flag
		// passed to rendererForPdfAsset; this one loads at foreground priority.
		AssetView fullDocumentView = new AssetView(applicationContext, pdfAsset, _rendererFactory.rendererForPdfAsset(article, pdfAsset, false, false), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		// This second view loads at TILE_VIEWPORT priority and fills the CrossfadeView's third
		// layer.
		AssetView viewportDocumentView = new AssetView(applicationContext, pdfAsset, _rendererFactory.rendererForPdfAsset(article, pdfAsset, false, true), LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);
		return new CrossfadeView(applicationContext, LoadPriority.ContentType.TILE_BACKGROUND, thumbnailView, fullDocumentView, viewportDocumentView, _signalFactory, -1);
	}

	private IContent contentForHtmlAsset (Article article, HtmlAsset html, RasterAsset thumbnail, Context applicationContext) {
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		// The thumbnail argument is ignored for HTML, and the anchor and trust setting are read
		// from the article each time a view is built.
		return new HtmlAssetView(applicationContext, html, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}

}
