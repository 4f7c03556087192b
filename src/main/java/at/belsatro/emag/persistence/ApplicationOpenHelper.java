/*
 * Opens the SQLite database emag.db at schema version 1 through ORMLite and creates the Folio
 * table when the database file is first made. A SQLException during table creation becomes an
 * IllegalStateException, so the open fails and no half-built schema is used.
 */
package at.belsatro.emag.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import at.belsatro.emag.model.Folio;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database; OpenHelperManager builds it through the (Context) constructor.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "emag.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file, and it calls
     * onUpgrade only when this number is higher.
     */
    private static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database does not exist yet, so an existing file keeps the table
            // it already has.
            TableUtils.createTable(connectionSource, Folio.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
