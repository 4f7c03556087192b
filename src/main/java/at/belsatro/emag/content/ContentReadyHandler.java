/*
 * Decides when a group of content items counts as ready and tells a listener as the group moves
 * between ready and not ready. Each item falls into a ready or a pending set by comparing the
 * ordinal of its ReadyState with a threshold. The handler registers itself on every item's
 * lifecycle delegate and re-sorts an item whenever it dispatches. updateContentShown then calls
 * onShowContent when the pending set becomes empty and onHideContent when it stops being empty,
 * each only on a change. setEnabled(false) unregisters from every item and empties both sets, and
 * re-enabling registers again and sorts all items afresh.
 */
package at.belsatro.emag.content;

import at.belsatro.emag.content.delegates.IContentLifecycle;
import at.belsatro.emag.content.overlays.IOverlayView;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches a collection of IContent instances for readiness.  If any are not ready,
 * a "readiness listener" is informed of this situation.  Additionally, if any had
 * reported not ready, this listener calls back again when all are ready.
 * 
 * When readiness status of any of the listened-to objects changes, this class will respond
 * to this change on the UI thread.
 */
public class ContentReadyHandler implements Signal.Handler<IContent> {
	
	private final ThreadUtils _threadUtils;
	private final Object _key;
	private final ContentReadyListener _listener;
	private final List<IContent> _contentList;
	private final IContentLifecycle.ReadyState _readyState;
	/**
	 * Cached so each check is one integer comparison; an item is ready when its state's ordinal is
	 * at least this value.
	 */
	private final int _readyStateOrdinal;
	
	private final Set<IContent> _pendingContent = new HashSet<IContent>();
	private final Set<IContent> _readyContent = new HashSet<IContent>();
	
	private boolean _enabled = true;
	/**
	 * Remembers the last callback sent, so the listener hears only changes and never two shows or
	 * two hides in a row.
	 */
	private boolean _contentShown = false;
	
	public ContentReadyHandler(Object key, List<IContent> content, ContentReadyListener callback, IContentLifecycle.ReadyState readyState, final ThreadUtils threadUtils) {
		_threadUtils = threadUtils;
		_key = key;
		_listener = callback;
		_contentList = content;
		_readyState = readyState;
		_readyStateOrdinal = readyState.ordinal();
		// An empty list leaves nothing pending, so onShowContent fires from the constructor
		// itself.
		for (IContent item : content) {
			if (item.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
				_readyContent.add(item);
			} else {
				_pendingContent.add(item);
			}
			item.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}
		updateContentShown();
	}
	
	/** Enable or disable the handler. */
	public void setEnabled(boolean enabled) {
		// Calling with the current value does nothing, so repeated calls never register the
		// handler twice.
		if (_enabled != enabled) {
			_enabled = enabled;
			for (IContent item : _contentList) {
				if (_enabled) {
					if (item.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
						_readyContent.add(item);
						_pendingContent.remove(item);
					} else {
						_pendingContent.add(item);
						_readyContent.remove(item);
					}
					item.getLifecycleDelegate().addReadyToDisplayHandler(this);
				} else {
					item.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					_pendingContent.clear();
					_readyContent.clear();
				}
			}
			if (_enabled) {
				updateContentShown();
			}
		}
	}

	@Override
	public void onDispatch(final IContent data) {
		// A dispatch arriving off the main thread posts itself to the UI thread and returns, so
		// the listener callbacks from a dispatch always run on the UI thread.
		if (!_threadUtils.isMainThread()) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onDispatch(data);
				}
			});
		} else {
			// Dispatches that arrive while disabled are dropped, including ones posted to the UI
			// thread before the handler was disabled.
			if (_enabled) {
				IContentLifecycle.ReadyState dataReadyState = data.getLifecycleDelegate().getReadyState();
				if (dataReadyState.ordinal() >= _readyStateOrdinal) {
					_readyContent.add(data);
					_pendingContent.remove(data);
				} else {
					_pendingContent.add(data);
					_readyContent.remove(data);
				}
				// For overlay content the log also shows the overlay data's id.
				DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, dataReadyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), data instanceof IOverlayView ? ((IOverlayView)data).getData().id : null);
				updateContentShown();
			}
		}
	}

	/**
	 * Example with threshold ordinal 2: items at 2 and 1 leave one pending, so nothing is shown;
	 * once the second item dispatches at state 2 the pending set empties and onShowContent(key)
	 * fires once.
	 */
	private void updateContentShown() {
		if (_pendingContent.isEmpty()) {
			if (!_contentShown) {
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		} else {
			if (_contentShown) {
				_contentShown = false;
				_listener.onHideContent(_key);
			}
		}
	}
	
	/** Simple listener interface for callbacks. */
	public interface ContentReadyListener {
		void onShowContent(Object key);
		void onHideContent(Object key);
	}

}
