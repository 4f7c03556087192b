/*
 * Opens the folio named by the intent's id extra and reads its article list with FolioXmlReader.
 * It shows one article at a time by building a content view for each tile. Signals from
 * FolioViewGestureListener drive article steps and zoom. A ContentReadyHandler for each article
 * calls onShowContent and onHideContent, which swap between the article and the loading view.
 * onCreate registers the handlers and sets the current folio in FolioViewModel, and onDestroy
 * undoes both.
 */
package at.belsatro.emag.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.content.ContentFactory;
import at.belsatro.emag.content.ContentReadyHandler;
import at.belsatro.emag.content.IContent;
import at.belsatro.emag.content.delegates.IContentLifecycle;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.foliomodel.Tile;
import at.belsatro.emag.foliomodel.parser.FolioXmlReader;
import at.belsatro.emag.folioview.gesture.FolioViewGestureDetector;
import at.belsatro.emag.folioview.gesture.FolioViewGestureListener;
import at.belsatro.emag.folioview.model.FolioViewModel;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Article;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The reader: shows an installed folio one article at a time, with a loading state until the
 * article's contents are ready. A fling goes to the next or previous article, a pinch zooms.
 */
public class FolioActivity extends Activity implements ContentReadyHandler.ContentReadyListener {
    /**
     * Intent extra holding the folio's id; CoverView sets it when it opens an installed folio.
     */
    public static final String EXTRA_FOLIO_ID = "folioId";

    /**
     * Filled by the injection in onCreate, so none of these may be used before that call.
     */
    @Inject LibraryModel _libraryModel;
    @Inject FolioViewModel _folioViewModel;
    @Inject FolioXmlReader _folioXmlReader;
    @Inject ContentFactory _contentFactory;
    @Inject FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;
    @Inject ThreadUtils _threadUtils;

    /**
     * Stays null when onCreate fails, which onDestroy uses to tell that nothing was registered.
     */
    private List<Article> _articles;
    /**
     * -1 means no article is shown yet, so the first showArticle(0) isn't taken as a repeat.
     */
    private int _articleIndex = -1;
    /**
     * One per shown article; it is disabled and replaced each time the article changes.
     */
    private ContentReadyHandler _contentReadyHandler;
    private LinearLayout _articleView;
    private View _loadingView;

    private final Signal.Handler<Integer> _articleStepHandler = new Signal.Handler<Integer>() {
        @Override
        public void onDispatch(Integer step) {
            // A step of +1 or -1 from the current index. A step past either end is dropped by
            // showArticle's range check, so +1 on the last article does nothing.
            showArticle(_articleIndex + step);
        }
    };

    private final Signal.Handler<Float> _zoomHandler = new Signal.Handler<Float>() {
        @Override
        public void onDispatch(Float scaleFactor) {
            // Multiplies the current scale by the pinch factor and clamps it to 1..4: at 2.0 a
            // factor of 1.5 gives 3.0, and another 1.5 gives 4.5, which becomes 4. Only scaleX is
            // read, since X and Y are always set together.
            float zoom = Math.max(1f, Math.min(4f, _articleView.getScaleX() * scaleFactor));
            _articleView.setScaleX(zoom);
            _articleView.setScaleY(zoom);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because every field used below is injected.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        Folio folio = _libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID));
        try {
            // An unknown id takes the same path as an unreadable manifest: log, toast and finish.
            if (folio == null) {
                throw new IOException("No folio " + getIntent().getStringExtra(EXTRA_FOLIO_ID));
            }
            _articles = _folioXmlReader.read(folio.getInstallFolder());
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Can't open the folio");
            Toast.makeText(this, R.string.folio_manifest_missing, Toast.LENGTH_LONG).show();
            finish();
            // Returns before the layout and handlers exist, so _articles stays null for onDestroy.
            return;
        }
        setContentView(R.layout.reader);
        _articleView = findViewById(R.id.articleView);
        _loadingView = findViewById(R.id.loadingView);
        // The folio is made current and the handlers are added only once the articles are known;
        // then the first article is shown.
        _folioViewModel.setCurrentFolio(folio);
        _gestureListener.getArticleStepSignal().add(_articleStepHandler);
        _gestureListener.getZoomSignal().add(_zoomHandler);
        showArticle(0);
    }

    @Override
    protected void onDestroy() {
        // Skips cleanup after a failed onCreate, where no handlers were added and no folio was
        // set.
        if (_articles != null) {
            _gestureListener.getArticleStepSignal().remove(_articleStepHandler);
            _gestureListener.getZoomSignal().remove(_zoomHandler);
            _contentReadyHandler.setEnabled(false);
            // Clears the current folio, so FolioViewModel dispatches a change from this folio to
            // null.
            _folioViewModel.setCurrentFolio(null);
        }
        super.onDestroy();
    }

    public int getArticleIndex() {
        return _articleIndex;
    }

    private void showArticle(int index) {
        // Out-of-range and same-index requests leave the current article untouched.
        if (index < 0 || index >= _articles.size() || index == _articleIndex) {
            return;
        }
        if (_contentReadyHandler != null) {
            // The previous article's handler is switched off before a new one takes its place.
            _contentReadyHandler.setEnabled(false);
        }
        _articleIndex = index;
        Article article = _articles.get(index);
        _articleView.removeAllViews();
        // Each article starts unzoomed.
        _articleView.setScaleX(1f);
        _articleView.setScaleY(1f);
        // The loading view stays up until onShowContent reports the contents ready.
        _articleView.setVisibility(View.INVISIBLE);
        _loadingView.setVisibility(View.VISIBLE);
        List<IContent> contents = new ArrayList<IContent>();
        for (Tile tile : article.tiles) {
            IContent content = _contentFactory.contentForTile(article, tile, getApplicationContext());
            // Tiles the factory returns no content for get no view. The cast below means every
            // content it returns must be a View.
            if (content != null) {
                contents.add(content);
                // Height 0 with weight 1 gives each tile an equal share of the height when the
                // layout is vertical.
                _articleView.addView((View) content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
        // Gets this article's contents, the LOADED state and this activity as its listener.
        _contentReadyHandler = new ContentReadyHandler(article, contents, this, IContentLifecycle.ReadyState.LOADED, _threadUtils);
    }

    @Override
    public void onShowContent(Object key) {
        // The key is ignored; only one article is on screen at a time.
        _articleView.setVisibility(View.VISIBLE);
        _loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onHideContent(Object key) {
        _articleView.setVisibility(View.INVISIBLE);
        _loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Both calls always run. The detector is fed first and its result is kept, so the view
        // tree still gets every event, and the event counts as handled if either used it.
        boolean handled = _gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
