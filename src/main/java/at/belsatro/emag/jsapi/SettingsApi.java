/*
 * JavaScript-bridge service named "settingsService" that reports and follows the analytics
 * tracking setting. getInitJson builds the starting state as path plus update.analytics.update
 * holding isEnabled and isSupported. call handles only "displaySettingsDialog", which opens
 * SettingsActivity from the current activity. onActivate subscribes to the tracker's enabled
 * signal and pushes each new value through sendUpdate with the same path/update shape.
 */
package at.belsatro.emag.jsapi;

import android.app.Activity;
import android.content.Intent;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.analytics.TrackerService;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.library.settings.SettingsActivity;
import at.belsatro.emag.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class SettingsApi extends JsApiService {
	private TrackerService _trackerService = null;
	private Signal.Handler<Boolean> _changeHandler = null;
	
	@Inject
	public SettingsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}
	
	@Override
	public String getName() {
		return "settingsService";
	}
	
	@Override
	protected JSONObject getInitJson() {

		// Stays null when any put throws, so callers of getInitJson must accept a null result.
		JSONObject initJson = null;
		
		try {
			initJson = new JSONObject();
			
			JSONObject settingsJson = new JSONObject();
			
			initJson.put("path", getName());

					JSONObject settingsSectionJson = new JSONObject();
					settingsSectionJson.put("isEnabled", _trackerService.getTrackerEnabled());
					// Reported as supported unconditionally; only isEnabled follows the tracker.
					settingsSectionJson.put("isSupported", true);
					
					JSONObject updateJson = new JSONObject();
					updateJson.put("update", settingsSectionJson);
					
				settingsJson.put("analytics", updateJson);
				
			initJson.put("update", settingsJson);
			
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			initJson = null;
		}
	
		return initJson;
	
	}

	@Override
	protected void call(JsApiAction action) {
	
		JSONObject data = action.data;
		
		try {
		
			// A missing "method" key throws a JSONException, which the catch below logs as a
			// warning instead of a crash.
			String method = data.getString("method");
			
			if (method.equals("displaySettingsDialog")) {
				Activity activity = MainApplication.getCurrentActivity();
				
				Intent intent = new Intent(activity, SettingsActivity.class);
				// If a SettingsActivity is already in the task, this flag brings it to the front
				// rather than stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				activity.startActivityForResult(intent, 0);
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
			
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
		
	}

	@Override
	public JSONObject onActivate() {
		
		// Each onActivate builds a new handler and adds it to the signal, replacing the reference
		// kept in _changeHandler.
		_changeHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isEnabled) { 
				
				JSONObject json = new JSONObject();
				JSONObject update = new JSONObject();
				
				try {
					json.put("path", getName());
					update.put("isEnabled", isEnabled);
					json.put("update", update);
					// The update is sent under the "analytics" key, matching the section name used
					// in getInitJson.
					sendUpdate(json, "analytics");
				}
				catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};
		
		_trackerService.getTrackerEnabledSignal().add(_changeHandler);
		
		return super.onActivate();
	}
}
