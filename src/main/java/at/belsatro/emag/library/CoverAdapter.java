/*
 * Adapter that lays folios out as rows for a ListView. Each list item is one CoverGroup holding
 * _numColumns CoverViews, so adapter positions count rows, not folios. The constructor subscribes
 * to the LibraryViewModel's changed signal, and every dispatch swaps in the model's displayable
 * folios. release undoes that subscription. Filtering only asks the model to recompute its
 * displayable folios; the result comes back through the same signal.
 */
package at.belsatro.emag.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import at.belsatro.emag.library.model.LibraryViewModel;
import at.belsatro.emag.library.preview.FolioPreviewProvider;
import at.belsatro.emag.library.preview.PreviewLoadPriority;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.Signal;

import java.util.List;

public class CoverAdapter extends BaseAdapter implements Filterable {

    private CoverFilter _coverFilter;

    private List<Folio> _folioList = null;
    private final Activity _activity;

    private LibraryViewModel _libraryViewModel;

    /**
     * Stays at least 1, because setNumColumns rejects values of 0 or less, so the division in
     * getCount never divides by zero.
     */
    private int _numColumns = 1;
    private int _verticalSpacing;
    private int _horizontalSpacing;

    private final Signal.Handler<Void> _changeHandler;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;

    FolioPreviewProvider _previewProvider;

    public CoverAdapter(final Activity activity, final LibraryViewModel libraryViewModel, final FolioPreviewProvider previewProvider, final List<Folio> folioList) {
        super();
        _coverFilter = null;

        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = folioList;
        _libraryViewModel = libraryViewModel;

        _changeHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(final Void e) {
                setFolioList(libraryViewModel.getDisplayableFolios());
            }
        };

        libraryViewModel.getChangedSignal().add(_changeHandler);

        // One generator is shared by every group this adapter creates, all tagged with the IN_VIEW
        // load reason.
        _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    /** Stops following the model, once the grid is gone. */
    public void release() {
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
    }

    public void setNumColumns(final int numColumns) {
        // Notifies only on a real change, because CoverGridView calls this on every measure pass
        // and an unconditional notify would trigger another layout each time.
        if (numColumns > 0 && _numColumns != numColumns) {
            _numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    /**
     * Only groups created after this call get the new spacing, because recycled groups are checked
     * for column count alone.
     */
    public void setSpacing(final int colSpacing, final int rowSpacing) {
        _verticalSpacing = rowSpacing;
        _horizontalSpacing = colSpacing;
    }

    @Override
    public int getCount() {
        // Rows, rounded up: 7 folios in 3 columns give ceil(7 / 3.0) = 3 rows, the last one partly
        // filled.
        return (int) ((_folioList == null) ? 0 : Math.ceil((double) _folioList.size() / _numColumns));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(final int position) {
        // For row 2 of 7 folios in 3 columns, start is 6 and end is min(9, 7) = 7, giving a
        // one-folio sublist.
        final int startPosition = _numColumns * position;
        final int endPosition = Math.min(startPosition + _numColumns, _folioList.size());

        return (_folioList == null) ? null : _folioList.subList(startPosition, endPosition);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int positionGroup, final View convertView, final ViewGroup parent) {
		CoverGroup group;

        // recycle existing cover group
        if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns() == _numColumns) {
            group = (CoverGroup) convertView;
        }
        else {
            group = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
        }

        // fill cover group with cover views
        for (int col = 0; col < _numColumns; col++) {
            final int positionFolio = _numColumns * positionGroup + col;
            final CoverView coverView = group.getCoverView(col);
            // Cells past the end of the last row get a null folio, which clears whatever a
            // recycled CoverView showed before.
            if (positionFolio < _folioList.size()) {
                coverView.setFolio((_folioList == null) ? null : _folioList.get(positionFolio));
            } else {
                coverView.setFolio(null);
            }
        }

		return group;
	}

    // the new list is applied on the UI thread
    private void setFolioList(final List<Folio> folioList) {
        _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list is ignored, so this path never clears the list. An equal list is
                    // skipped to avoid a needless redraw.
                    if (folioList != null && !folioList.equals(_folioList)) {
                        _folioList = folioList;
                        notifyDataSetChanged();
                    }
                }
        });

    }

    @Override
    public Filter getFilter() {
        if (_coverFilter == null) {
            _coverFilter = new CoverFilter();
        }

        return _coverFilter;
    }

    private class CoverFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            // Filter runs this on a worker thread and ignores the constraint. The null result
            // leaves publishResults nothing to do; the new list arrives through the changed signal
            // instead.
            _libraryViewModel.updateDisplayableFolios();

            return null;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {

        }
    }

}
