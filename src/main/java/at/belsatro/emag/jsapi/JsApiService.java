/*
 * Base for services that several mediators can share. The first activate runs onActivate once, and
 * later activations only rebuild getInitJson. Every activating mediator joins the set that
 * sendUpdate broadcasts to. Subclasses supply getName and getInitJson and override add and call to
 * handle page actions.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;

import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsApiService {

	protected boolean _active = false;
	/**
	 * A copy-on-write set, so sendUpdate can iterate while mediators join or leave.
	 */
	protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

	public JSONObject onActivate() {
		return getInitJson();
	}

	public JSONObject activate(JsApiMediator jsApiMediator) {
		_mediators.add(jsApiMediator);

		JSONObject json = null;
		// deactivate does not clear _active, so onActivate runs once per instance, even after the
		// last mediator leaves.
		if (!_active) {
			_active = true;
			json = onActivate();
		} else {
			json = getInitJson();
		}

		return json;
	}

	/** Stops sending this service's updates to the mediator. */
	public void deactivate(JsApiMediator jsApiMediator) {
		_mediators.remove(jsApiMediator);
	}

	public void processAction(JsApiAction action) {
		// Compares the action's 'action' field with 'add' and 'call'; anything else is logged as a
		// warning.
		if (action.action.equals("add")) {
			add(action);
		} else if (action.action.equals("call")) {
			call(action);
		} else {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s",
					action.action);
		}
	}

	protected void add(JsApiAction action) {

	}

	protected void call(JsApiAction action) {

	}

	protected void sendUpdate(JSONObject json) {
		sendUpdate(json, null);
	}

	protected void sendUpdate(JSONObject json, String path) {
		// Updates sent before the first activation are dropped. Example: name 'libraryService'
		// with path 'folioMap' gives 'libraryService.folioMap'.
		if (!_active) {
			return;
		}

		String name = getName();
		if (!Strings.isNullOrEmpty(path)) {
			name += "." + path;
		}

		for (JsApiMediator jsApiMediator : _mediators) {
			jsApiMediator.sendJsonUpdate(json, name);
		}
	}

	/** An init message that only names the service: {"path": name}. */
	protected JSONObject getPathJson() {
		try {
			return new JSONObject().put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			return null;
		}
	}

	protected abstract JSONObject getInitJson();

	public abstract String getName();
}
