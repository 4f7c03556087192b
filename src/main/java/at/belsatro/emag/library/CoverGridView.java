/*
 * ListView that shows the library as a grid by pairing with a CoverAdapter. Construction injects
 * services, reads spacing from XML, adds header rows (an optional entitlement banner, then a
 * spacer) and subscribes to LibraryModel changes. onMeasure picks a column count from the width
 * and the orientation. Sign-in changes show or hide the banner. Detaching unsubscribes the view
 * and releases the adapter and the banner.
 */
package at.belsatro.emag.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Orientation;
import at.belsatro.emag.model.PropertyChange;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.utils.AssetUtils;
import at.belsatro.emag.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class CoverGridView extends ListView {

    @Inject DeviceUtils _deviceUtils;
    @Inject SettingsService _settingsService;
    @Inject LibraryModel _libraryModel;
    @Inject AssetUtils _assetUtils;

    private EntitlementBannerView _entitlementBanner;
    /**
     * Can be null; canShowEntitlementBanner treats null the same as false, so the banner is then
     * not auto-hidden.
     */
    private Boolean _bannerAutoHide;
    private CoverAdapter _adapter;

    private AttributeSet _attrs;
    private Context _context;

    private int _verticalSpacing = 0;
    private int _horizontalSpacing = 0;

    private float _dpiMultiplier;
    private boolean _bannerAvailable = false;

    public CoverGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        // dependency injection
        final MainApplication application = (MainApplication) context.getApplicationContext();
        // Must run before processAttributes and the signal subscription, because both read
        // injected fields.
        application.getApplicationGraph().inject(this);

        _context = context;
        _attrs = attrs;

        processAttributes();
        // Horizontal pixels per 160-dpi unit. For example, an xdpi of 320 gives 2, so a 1080 px
        // width measures as 540.
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;

        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    public CoverGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        
        // dependency injection
        final MainApplication application = (MainApplication) context.getApplicationContext();
        application.getApplicationGraph().inject(this);

        _context = context;
        _attrs = attrs;

        processAttributes();
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;

        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        _libraryModel.getChangedSignal().remove(_changeHandler);
        if (_adapter != null) {
            _adapter.release();
        }
        if (_entitlementBanner != null) {
            _entitlementBanner.release();
        }
        super.onDetachedFromWindow();
    }

    private void processAttributes() {
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();
        final TypedArray a = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
        _horizontalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_horizontalSpacing, 0);
        _verticalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_verticalSpacing, 0);
        // Runs after both spacing reads, since the spacer header takes its height from
        // _verticalSpacing.
        addHeaders();
        a.recycle();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Any other adapter type is dropped silently: it is neither set on the list nor stored.
        if (adapter instanceof CoverAdapter) {
            ((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
            super.setAdapter(adapter);
            _adapter = (CoverAdapter) adapter;
        }
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        final float width = (getMeasuredWidth() / _dpiMultiplier);

        if (_adapter != null) {
            // For a measured width of 540 units, portrait falls in the 512–1023 band and gets 3
            // columns, while landscape falls in the 500–699 band and gets 4.
            if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT) {
                if (width < 300) {
                    _adapter.setNumColumns(1);
                } else if (width < 512) {
                    _adapter.setNumColumns(2);
                } else if (width < 1024) {
                    _adapter.setNumColumns(3);
                } else {
                    _adapter.setNumColumns(4);
                }
            } else {
                if (width < 400) {
                    _adapter.setNumColumns(2);
                } else if (width < 500) {
                    _adapter.setNumColumns(3);
                } else if (width < 700) {
                    _adapter.setNumColumns(4);
                } else if (width < 1024) {
                    _adapter.setNumColumns(5);
                } else {
                    _adapter.setNumColumns(6);
                }
            }
        }
    }

    private void addHeaders() {
        addEntitlementBanner();

        // spacing for library header
        final View v = new View(getContext());
        // Spacer row as tall as the XML verticalSpacing, or 0 px when that attribute is absent.
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, _verticalSpacing));
        addHeaderView(v);
    }

    private void addEntitlementBanner() {
        if (entitlementBannerConfigured()) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; addHeaderView supplies its list layout.
            final View entitlementView = inflater.inflate(R.layout.entitlement_banner, null);

            _entitlementBanner = entitlementView.findViewById(R.id.entitlementBanner);
            // Starts hidden and is made visible only when canShowEntitlementBanner allows it at
            // construction.
            _entitlementBanner.setVisibility(View.GONE);
            addHeaderView(entitlementView);

            if (canShowEntitlementBanner()) {
                _entitlementBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shown whenever the banner is configured, except when the user is signed in and auto-hide is
     * true.
     */
    private boolean canShowEntitlementBanner() {
        return entitlementBannerConfigured()
            && !(_libraryModel.isSignedIn()
                && _bannerAutoHide != null
                && _bannerAutoHide);
    }

    private boolean entitlementBannerConfigured() {
        // Configured only when the assets report a banner and the settings service's check returns
        // false.
        return _bannerAvailable && !_settingsService.isAdobeContentViewer();
    }

    private boolean isShowingEntitlementBanner() {
        // The configured check comes first, so _entitlementBanner is not touched in the case where
        // addEntitlementBanner never created it.
        return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE;
    }

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(final List<PropertyChange<LibraryModel>> e) {
            for (final PropertyChange<LibraryModel> change : e) {
                // A post is made only when the wanted visibility differs from the current one, so
                // unrelated property changes cause no work.
                if (change.getPropertyName().equals("isSignedIn")
                    && canShowEntitlementBanner() != isShowingEntitlementBanner()) {
                    // The change is posted to the view's thread, and the wanted visibility is
                    // read again when it runs.
                    post(new Runnable() {
                            @Override
                            public void run() {
                                _entitlementBanner.setVisibility(canShowEntitlementBanner() ? View.VISIBLE : View.GONE);
                            }
                    });
                }
            }
        }
    };
}
