/*
 * Loads, saves and deletes Folio rows through one ORMLite DAO that it takes from
 * ApplicationOpenHelper when it is built. Each SQLException is rethrown unchecked as an
 * IllegalStateException.
 */
package at.belsatro.emag.persistence;

import at.belsatro.emag.model.Folio;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager {
    private final Dao<Folio, String> _folioDao;

    @Inject
    public PersistenceManager(ApplicationOpenHelper helper) {
        try {
            // The DAO is keyed by a String id, which is what createOrUpdate and delete match rows
            // on.
            _folioDao = helper.getDao(Folio.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Folio> loadFolios() {
        try {
            return _folioDao.queryForAll();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void persist(Collection<Folio> folios) {
        try {
            // Each folio is written on its own, so a failure part way leaves the earlier folios
            // saved and skips the rest.
            for (Folio folio : folios) {
                // Inserts a folio whose id has no row yet and updates the row when one exists.
                _folioDao.createOrUpdate(folio);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Folio folio) {
        try {
            _folioDao.delete(folio);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
