/*
 * Loads key-value settings once, at construction, from a properties file in the app's assets and
 * serves them by name. If the file cannot be opened or read, the error is logged and lookups of
 * settings that did not load return null. With none loaded, isAdobeContentViewer answers false.
 */
package at.belsatro.emag.configuration;

import android.content.Context;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read once from settings.properties in its assets.
 */
@Singleton
public class SettingsService {
    public static final String SETTINGS_FILE = "settings.properties";

    final Properties _settings = new Properties();

    @Inject
    public SettingsService(Context context) {
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            try {
                _settings.load(in);
            } finally {
                // Closed in finally, so the stream is released even when parsing throws.
                in.close();
            }
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e, "Can't read %s", SETTINGS_FILE);
        }
    }

    public String getString(String name) {
        return _settings.getProperty(name);
    }

    /** Null when the setting is not there. */
    public Boolean getBoolean(String name) {
        String value = getString(name);
        // Trimmed first, so " true " counts; any other value, e.g. "yes", gives false, and "TRUE"
        // gives true because the match ignores case.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    public boolean isAdobeContentViewer() {
        // A missing setting gives null, which this comparison treats as false.
        return Boolean.TRUE.equals(getBoolean("AdobeContentViewer"));
    }

    /** The publisher's server: the catalog, sign-in, entitlements and the files. */
    public String getServerUrl() {
        return getString("ServerUrl");
    }
}
