/*
 * A horizontal LinearLayout of equal-width CoverViews, one per column, spaced evenly.
 */
package at.belsatro.emag.library;

import android.app.Activity;
import android.widget.LinearLayout;

import at.belsatro.emag.library.preview.FolioPreviewProvider;
import at.belsatro.emag.library.preview.PreviewLoadPriority;

/** One row of covers. */
public class CoverGroup extends LinearLayout {
    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
            PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider) {
        super(activity);
        setOrientation(HORIZONTAL);
        // Half the spacing goes into the row padding and half into each cover's margin. With
        // spacing 20, the outer edges get 10 + 10 = 20 and the gap between two covers 10 + 10 =
        // 20. The bottom padding separates rows.
        setPadding(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
        _coverViews = new CoverView[numColumns];
        for (int i = 0; i < numColumns; i++) {
            _coverViews[i] = new CoverView(activity, previewProvider);
            // Width 0 with weight 1 shares the row width equally among the covers.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = horizontalSpacing / 2;
            params.rightMargin = horizontalSpacing / 2;
            addView(_coverViews[i], params);
        }
    }

    public int getNumColumns() {
        return _coverViews.length;
    }

    public CoverView getCoverView(int index) {
        // index must be below getNumColumns.
        return _coverViews[index];
    }
}
