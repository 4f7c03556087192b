/*
 * Represents one folio as an ORMLite row plus state that lives only at runtime: the operation
 * currently changing it and the last download error, neither of which is a database field.
 * Descriptor updates, installation changes, operation changes and error changes each dispatch a
 * list of PropertyChange names on the folio's changed signal, so listeners can refresh only what
 * changed. The static persistence manager and signal factory come from static injection. They must
 * be set before any Folio is built, because each instance creates its signal in a field
 * initializer.
 */
package at.belsatro.emag.model;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.library.operation.BaseFolioDownload;
import at.belsatro.emag.library.operation.Operation;
import at.belsatro.emag.model.vo.FolioDescriptor;
import at.belsatro.emag.persistence.PersistenceManager;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import com.google.common.base.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A folio (an issue) of the library, stored by ORMLite. Changes go out on the changed signal as
 * one PropertyChange per changed property.
 */
@DatabaseTable(tableName = "folios")
public class Folio {
    @Inject static PersistenceManager _persistenceManager;
    @Inject static SignalFactory _signalFactory;

    /**
     * The primary key, and also the map key in LibraryModel and the install folder's name.
     */
    @DatabaseField(id = true) String _id;
    @DatabaseField String _productId;
    @DatabaseField String _title;
    @DatabaseField boolean _isFree;
    @DatabaseField String _previewUrl;
    @DatabaseField String _archiveUrl;
    @DatabaseField String _entitlementType;
    @DatabaseField String _subscriberId;
    @DatabaseField String _subscriberType;
    @DatabaseField boolean _isInstalled;

    /**
     * Created per instance from the static factory, which therefore has to be injected before the
     * first Folio is constructed, including rows that ORMLite loads.
     */
    private final Signal<List<PropertyChange<Folio>>> _changedSignal = _signalFactory.createSignal();
    /**
     * Volatile because operations set and clear it from worker threads while the UI reads
     * isDownloading.
     */
    private volatile Operation<?> _currentStateChangingOperation;
    private volatile String _downloadError;

    /**
     * Used by ORMLite when it loads rows. The annotated fields are filled by reflection, while the
     * changed signal still comes from its field initializer.
     */
    Folio() {
    }

    public Folio(FolioDescriptor descriptor) {
        _id = descriptor.id;
        // A null key marks the initial fill. A blank descriptor field becomes null, so a new folio
        // never stores an empty string. The changes are dispatched on a signal that has no
        // listeners yet.
        updateWith(null, descriptor);
    }

    public String getId() {
        return _id;
    }

    public String getProductId() {
        return _productId;
    }

    public String getTitle() {
        return _title;
    }

    public boolean isFree() {
        return _isFree;
    }

    public String getPreviewUrl() {
        return _previewUrl;
    }

    public String getArchiveUrl() {
        return _archiveUrl;
    }

    public String getEntitlementType() {
        return _entitlementType;
    }

    /** Free, or entitled through the server. */
    public boolean isViewable() {
        // Example: isFree false and entitlementType "" give false. updateWith stores "" as null,
        // so that case arises only from stored rows.
        return _isFree || (_entitlementType != null && !_entitlementType.isEmpty());
    }

    public boolean isInstalled() {
        return _isInstalled;
    }

    public boolean isDownloading() {
        // True while a download subclass is the current state-changing operation. Operation.start
        // sets it, and runWork clears it if the operation is still the current one.
        return _currentStateChangingOperation instanceof BaseFolioDownload;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(Operation<?> operation) {
        _currentStateChangingOperation = operation;
        // Starting an operation clears the previous error, but clearing the operation keeps it, so
        // a failure's message survives until the next operation starts.
        if (operation != null) {
            _downloadError = null;
        }
        // Dispatched on every call, even when the same operation is set again.
        dispatch(Collections.singletonList(new PropertyChange<Folio>("currentStateChangingOperation")));
    }

    /** Why the last download failed, or null. */
    public String getDownloadError() {
        return _downloadError;
    }

    public void setDownloadError(String error) {
        _downloadError = error;
        // Dispatches on every call, even when the message is unchanged.
        dispatch(Collections.singletonList(new PropertyChange<Folio>("downloadError")));
    }

    public void setInstalled(Object key, boolean installed) {
        // Only a real change of the flag dispatches.
        if (_isInstalled != installed) {
            _isInstalled = installed;
            dispatch(Collections.singletonList(new PropertyChange<Folio>("isInstalled")));
        }
    }

    /** The folder that the folio's content is unpacked into. */
    public File getInstallFolder() {
        // Depends only on the id. Example: id "abc" gives the folder folios/abc under the app's
        // files directory; FolioDownload first unpacks into "abc.part" beside it.
        return new File(MainApplication.getAppContext().getFilesDir(), "folios/" + _id);
    }

    public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Takes what the descriptor tells: a null field leaves a value as it is, "" clears it.
     *
     * @return whether anything changed
     */
    public boolean updateWith(Object key, FolioDescriptor descriptor) {
        List<PropertyChange<Folio>> changes = new ArrayList<PropertyChange<Folio>>();
        // Each update call returns the field's new value and adds the property name to changes
        // when the value differs.
        _productId = update(changes, "productId", _productId, descriptor.productId);
        _title = update(changes, "title", _title, descriptor.title);
        _previewUrl = update(changes, "previewUrl", _previewUrl, descriptor.previewUrl);
        _archiveUrl = update(changes, "archiveUrl", _archiveUrl, descriptor.archiveUrl);
        _entitlementType = update(changes, "entitlementType", _entitlementType, descriptor.entitlementType);
        _subscriberId = update(changes, "subscriberId", _subscriberId, descriptor.subscriberId);
        _subscriberType = update(changes, "subscriberType", _subscriberType, descriptor.subscriberType);
        // A null descriptor.isFree keeps the current flag; any other value is unboxed and
        // compared.
        if (descriptor.isFree != null && descriptor.isFree != _isFree) {
            _isFree = descriptor.isFree;
            changes.add(new PropertyChange<Folio>("isFree"));
        }
        // One dispatch carries every changed name, and nothing is dispatched when nothing changed.
        if (!changes.isEmpty()) {
            dispatch(changes);
        }
        return !changes.isEmpty();
    }

    /**
     * Example: with value "a", newValue "" returns null and records the name; newValue "a" returns
     * "a" and records nothing; newValue null keeps "a".
     */
    private String update(List<PropertyChange<Folio>> changes, String name, String value, String newValue) {
        if (newValue == null) {
            return value;
        }
        String result = newValue.isEmpty() ? null : newValue;
        // Objects.equal handles nulls, so clearing a field that is already null records nothing.
        if (!Objects.equal(value, result)) {
            changes.add(new PropertyChange<Folio>(name));
        }
        return result;
    }

    private void dispatch(List<PropertyChange<Folio>> changes) {
        _changedSignal.dispatch(changes);
    }

    /** Deletes the folio's row from the database. */
    public void unpersist() {
        // Removes only the database row. The library map and the install folder are left as they
        // are.
        _persistenceManager.delete(this);
    }
}
