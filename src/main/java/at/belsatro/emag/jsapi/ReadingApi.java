/*
 * Exposes the current folio of a FolioViewModel to pages as 'readingService'. Activation builds
 * the change handler, passes the current folio to addFolioSignals and subscribes to the
 * current-folio-changed signal. It then returns an init message holding that folio's JSON under
 * 'currentFolio'. When the folio changes, a full new snapshot is sent, and per-folio changes from
 * sendFolioUpdate go to 'readingService.currentFolio'.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.folioview.model.FolioViewModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.ChangeSignalMessage;
import at.belsatro.emag.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {

	private FolioViewModel _folioViewModel;
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

	@Inject
	public ReadingApi(FolioViewModel folioViewModel) {
		super();
		_folioViewModel = folioViewModel;
	}

	@Override
	public String getName() {
		return "readingService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;
		try {
			// On a JSON error the result stays null. activate hands that null to the mediator,
			// which leaves it out of the init batch.
			json = getFolioUpdateJson(getCurrentFolio());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}

		return json;
	}

	@Override
	public JSONObject onActivate() {
		init();
		addFolioSignals(getCurrentFolio());

		_folioViewModel.getCurrentFolioChangedSignal().add(
				_currentFolioChanged);
		// super.onActivate calls getInitJson, so the snapshot is built after the handlers are
		// attached.
		return super.onActivate();
	}

	@Override
	protected void sendFolioUpdate(JSONObject json, Folio folio)
			throws JSONException {

		JSONObject update = new JSONObject();
		update.put("update", json);
		// sendUpdate prefixes the name, giving 'readingService.currentFolio', with the change
		// under 'update'.
		sendUpdate(update, "currentFolio");
	}

	@Override
	protected void init() {
		super.init();
		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {

			@Override
			public void onDispatch(ChangeSignalMessage<Folio> message) {
				onCurrentFolioChanged(message.getOldValue(),
						message.getNewValue());
			}
		};
	}

	private Folio getCurrentFolio() {
		return _folioViewModel.getCurrentFolio();
	}

	/**
	 * The old folio is unhooked even when the new one is null, and with a null new folio nothing
	 * is sent.
	 */
	private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
		removeFolioSignals(oldFolio);
		if (newFolio != null) {
			addFolioSignals(newFolio);

			try {
				// With no path, sendUpdate uses the bare name; sendJsonUpdate then overwrites the
				// 'path' already set to that same name.
				sendUpdate(getFolioUpdateJson(newFolio));
			} catch (JSONException e) {
				DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			}
		}
	}

	private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("path", getName());

		JSONObject update = new JSONObject();
		update.put("currentFolio", getFolioJson(folio));
		json.put("update", update);
		return json;
	}
}
