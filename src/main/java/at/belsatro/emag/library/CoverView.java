/*
 * Binds one cover view to at most one Folio at a time. setFolio moves the change-signal
 * subscription from the old folio to the new one, shows its preview through the provider, and
 * fills in the title and state. Folio changes are posted to the UI thread before update runs.
 * Detaching from the window clears the folio, which also drops the subscription.
 */
package at.belsatro.emag.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.folioview.FolioActivity;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.library.preview.FolioPreviewProvider;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.PropertyChange;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * A folio's cover: its preview, title and state. A tap opens an installed folio, downloads a free
 * or entitled one, and says a paid one is locked.
 */
public class CoverView extends LinearLayout implements View.OnClickListener {
    /**
     * Filled by the injection in the constructor.
     */
    @Inject OperationFactory _operationFactory;
    @Inject ThreadUtils _threadUtils;

    private final Activity _activity;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _preview;
    private final TextView _title;
    private final TextView _state;
    /**
     * Null when the cover is empty.
     */
    private Folio _folio;

    private final Signal.Handler<List<PropertyChange<Folio>>> _changeHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
        @Override
        public void onDispatch(List<PropertyChange<Folio>> changes) {
            // The folio may signal from another thread, so the refresh is posted to the UI thread.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    };

    public CoverView(Activity activity, FolioPreviewProvider previewProvider) {
        super(activity);
        // Injected first, so the fields exist before any folio is set.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _activity = activity;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        // Inflated straight into this layout, so the three views looked up below are its children.
        activity.getLayoutInflater().inflate(R.layout.cover, this, true);
        _preview = findViewById(R.id.coverPreview);
        _title = findViewById(R.id.coverTitle);
        _state = findViewById(R.id.coverState);
        setOnClickListener(this);
    }

    public Folio getFolio() {
        return _folio;
    }

    /** Shows the folio; null clears the cover. */
    public void setFolio(Folio folio) {
        // Setting the same folio, or null twice, is a no-op, so the handler isn't added twice.
        if (folio == _folio) {
            return;
        }
        if (_folio != null) {
            // Unsubscribed before the switch so that the old folio's changes stop reaching this
            // cover.
            _folio.getChangedSignal().remove(_changeHandler);
        }
        _folio = folio;
        // INVISIBLE rather than GONE keeps the empty cover's slot in the row.
        setVisibility(folio == null ? INVISIBLE : VISIBLE);
        if (folio != null) {
            folio.getChangedSignal().add(_changeHandler);
            _previewProvider.showPreview(folio, _preview);
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the subscription so a detached cover stops receiving the folio's updates.
        setFolio(null);
        super.onDetachedFromWindow();
    }

    private void update() {
        // A posted update can arrive after the folio was cleared.
        if (_folio == null) {
            return;
        }
        _title.setText(_folio.getTitle());
        int state;
        // The first matching state wins: a folio that is both downloading and installed shows
        // downloading, and a paid folio that is viewable and has no download error shows entitled.
        if (_folio.isDownloading()) {
            state = R.string.state_downloading;
        } else if (_folio.isInstalled()) {
            state = R.string.state_installed;
        } else if (_folio.getDownloadError() != null) {
            state = R.string.state_download_failed;
        } else if (_folio.isFree()) {
            state = R.string.state_free;
        } else if (_folio.isViewable()) {
            state = R.string.state_entitled;
        } else {
            state = R.string.state_locked;
        }
        _state.setText(state);
    }

    @Override
    public void onClick(View view) {
        // Taps while a download runs are ignored.
        if (_folio == null || _folio.isDownloading()) {
            return;
        }
        if (_folio.isInstalled()) {
            // FolioActivity reads this id back to look the folio up.
            _activity.startActivity(new Intent(_activity, FolioActivity.class).putExtra(FolioActivity.EXTRA_FOLIO_ID, _folio.getId()));
        } else if (_folio.isViewable()) {
            // Whether a download starts depends on isViewable alone; isFree plays no part in this
            // choice.
            _operationFactory.createFolioDownload(_folio).start();
        } else {
            Toast.makeText(_activity, R.string.folio_locked, Toast.LENGTH_SHORT).show();
        }
    }
}
