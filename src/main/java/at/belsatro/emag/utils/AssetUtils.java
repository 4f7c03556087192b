package at.belsatro.emag.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AssetUtils {
    /** The entitlement banner page in the app's assets. */
    public static final String BANNER_PAGE = "banner/index.html";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    /** True when the banner page ships in the app's assets. */
    public boolean evaluateBannerAvailability() {
        try {
            InputStream in = _context.getAssets().open(BANNER_PAGE);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
