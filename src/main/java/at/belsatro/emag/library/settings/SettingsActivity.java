/*
 * Injects itself from the application graph in onCreate, then shows one checkbox as its entire
 * content. The checkbox starts from the tracker service's state, and each toggle is written
 * straight back to the service.
 */
package at.belsatro.emag.library.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.analytics.TrackerService;

import javax.inject.Inject;

/** The reader's settings: analytics tracking on or off. */
public class SettingsActivity extends Activity {
    @Inject TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the checkbox reads _trackerService, which is null until
        // then.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        CheckBox tracking = new CheckBox(this);
        tracking.setId(R.id.analyticsTracking);
        tracking.setText(R.string.analytics_tracking);
        // Set before the listener is attached, so setting the initial state does not call
        // setTrackerEnabled.
        tracking.setChecked(_trackerService.getTrackerEnabled());
        tracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
        setContentView(tracking);
    }
}
