/*
 * Asks the package manager whether any installed activity accepts an ACTION_VIEW intent for a uri.
 * An empty match list means no app can open it.
 */
package at.belsatro.emag.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /** Whether an installed app can view the uri. */
    public boolean canHandleUri(Uri uri) {
        return !_context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
    }
}
