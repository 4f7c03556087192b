/*
 * Publishes the library's folio collection to pages as 'libraryService'. Activation builds the add
 * and remove handlers, attaches them to the model's folio map and passes each existing folio to
 * addFolioSignals. It then returns a snapshot of all folios as a 'folioMap' array. Later,
 * additions go out as 'add' (folio JSON) and removals as 'remove' (ids) on
 * 'libraryService.folioMap'. Changes to a single folio go out on
 * 'libraryService.folioMap['<id>']'.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {

	private LibraryModel _libraryModel = null;
	private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
	private Signal.Handler<List<Folio>> _folioAddedHandler = null;

	@Inject
	LibraryApi(LibraryModel libraryModel) {
		_libraryModel = libraryModel;
	}

	@Override
	public String getName() {
		return "libraryService";
	}

	@Override
	public JSONObject onActivate() {
		// init must run first, because it creates the handlers added to the signals below; before
		// it they are null.
		init();

		SignalingMap<String, Folio> folios = _libraryModel.getFolios();
		// With no folio map yet, no handlers are attached, so later additions and removals are not
		// sent.
		if (folios != null) {
			folios.getAddSignal().add(_folioAddedHandler);
			folios.getRemoveSignal().add(_folioRemovedHandler);

			for (Folio folio : folios.values()) {
				addFolioSignals(folio);
			}
		}

		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("path", getName());

			JSONObject update = new JSONObject();
			JSONArray folioMap = new JSONArray();

			SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
			// The map is read through clone(); a null map yields an empty folioMap array rather
			// than no key.
			Map<String, Folio> folios = libraryFolios != null ? libraryFolios.clone() : null;
			if (folios != null) {
				for (Folio folio : folios.values()) {
					folioMap.put(getFolioJson(folio));
				}
			}
			update.put("folioMap", folioMap);
			json.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// Any JSON error drops the whole init message, and the mediator then leaves this
			// service out of its batch.
			json = null;
		}

		return json;
	}

	@Override
	protected void init() {
		super.init();
		_folioAddedHandler = new Signal.Handler<List<Folio>>() {

			@Override
			public void onDispatch(List<Folio> folios) {
				onFolioAdded(folios);
			}
		};

		_folioRemovedHandler = new Signal.Handler<List<Folio>>() {

			@Override
			public void onDispatch(List<Folio> folios) {
				onFolioRemoved(folios);
			}
		};
	}

	@Override
	protected void sendFolioUpdate(JSONObject json, Folio folio)
			throws JSONException {
		JSONObject update = new JSONObject();
		update.put("update", json);
		// Example: a folio with id 'abc' gives the path 'libraryService.folioMap['abc']' once
		// sendUpdate prefixes the name.
		sendUpdate(update, "folioMap['" + folio.getId() + "']");
	}

	private void sendFolioMapUpdate(JSONObject json) throws JSONException {
		sendUpdate(json, "folioMap");
	}

	private void onFolioAdded(List<Folio> folios) {
		try {
			JSONObject update = new JSONObject();

			JSONArray folioArray = new JSONArray();
			for (Folio folio : folios) {
				// Each added folio goes through addFolioSignals, as onActivate does for the folios
				// present at start.
				addFolioSignals(folio);
				folioArray.put(getFolioJson(folio));
			}
			update.put("add", folioArray);
			sendFolioMapUpdate(update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}

	private void onFolioRemoved(List<Folio> folios) {
		try {
			JSONObject update = new JSONObject();

			JSONArray folioIds = new JSONArray();
			for (Folio folio : folios) {
				// Removed folios are passed to removeFolioSignals and reported by id only.
				removeFolioSignals(folio);
				folioIds.put(folio.getId());
			}
			update.put("remove", folioIds);
			sendFolioMapUpdate(update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
}
