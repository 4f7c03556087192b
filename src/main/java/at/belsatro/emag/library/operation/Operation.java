package at.belsatro.emag.library.operation;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * Work that start() runs off the UI thread. A state-changing operation owned by a folio is that
 * folio's current state-changing operation while it runs. The completed signal goes out on the UI
 * thread.
 */
public abstract class Operation<T> {
    @Inject ScheduledExecutorService _executor;
    @Inject ThreadUtils _threadUtils;
    @Inject SignalFactory _signalFactory;

    /** Tells the model objects which change this operation makes. */
    protected final Object _key = this;

    private final boolean _isStateChanging;
    private Object _owner;
    private Signal<Operation<T>> _completedSignal;
    private volatile boolean _cancelled = false;
    private volatile boolean _done = false;
    private volatile Throwable _error;

    protected Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    /** Called by OperationFactory once the fields are injected. */
    public void postConstruct() {
        _completedSignal = _signalFactory.createSignal();
    }

    public void setOwner(Object owner) {
        _owner = owner;
    }

    public Object getOwner() {
        return _owner;
    }

    public void start() {
        if (_isStateChanging && _owner instanceof Folio) {
            ((Folio) _owner).setCurrentStateChangingOperation(this);
        }
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                runWork();
            }
        });
    }

    private void runWork() {
        try {
            doWork();
        } catch (Throwable t) {
            _error = t;
            DpsLog.e(DpsLogCategory.LIBRARY, t, "%s failed", getClass().getSimpleName());
        }
        if (_isStateChanging && _owner instanceof Folio && ((Folio) _owner).getCurrentStateChangingOperation() == this) {
            ((Folio) _owner).setCurrentStateChangingOperation(null);
        }
        _done = true;
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _completedSignal.dispatch(Operation.this);
            }
        });
    }

    protected abstract void doWork() throws Throwable;

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public boolean isDone() {
        return _done;
    }

    /** What doWork threw, or null. */
    public Throwable getError() {
        return _error;
    }

    public Signal<Operation<T>> getCompletedSignal() {
        return _completedSignal;
    }
}
