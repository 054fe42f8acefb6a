/*
 * Opens drug.db through OrmLite with a DAO for Drug and one for Category, and answers list queries
 * on the drug table with raw SQL that loads only the columns a list needs. The file name matches
 * the one AssetDatabaseOpenHelper copies into place, so a copied file's tables are the ones used.
 * Each query maps columns by position into a partly filled Drug. On SQLException it prints the
 * trace and returns an empty list instead of throwing.
 */
package com.ralviza.druginfo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralviza.druginfo.entity.Category;
import com.ralviza.druginfo.entity.Drug;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBHandler extends OrmLiteSqliteOpenHelper {


    public static final String databaseName = "drug.db";
    public static final int databaseVersion = 1;
    /**
     * Public, and reassigned in onCreate and onUpgrade; drugD is keyed by the String _id column.
     */
    public Dao<Drug, String> drugD = null;
    public Dao<Category,Integer>   categorieD = null;

    public DBHandler(Context context) {
        super(context,databaseName, null, databaseVersion);
        try {
            // Built here so the queries work even when onCreate never runs. If this fails, the
            // fields stay null and later queries throw NullPointerException, not SQLException.
            drugD = DaoManager.createDao(connectionSource, Drug.class);
            categorieD = DaoManager.createDao(connectionSource, Category.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource cs) {
        try {
            // IfNotExists makes these calls harmless when the tables already exist, as they do in
            // a copied database.
            TableUtils.createTableIfNotExists(cs, Drug.class);
            TableUtils.createTableIfNotExists(cs, Category.class);

            drugD = DaoManager.createDao(cs, Drug.class);
            categorieD = DaoManager.createDao(cs, Category.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // Only adds missing tables; tables that already exist keep their current columns.
            TableUtils.createTableIfNotExists(cs, Drug.class);
            TableUtils.createTableIfNotExists(cs, Category.class);

            drugD = DaoManager.createDao(cs, Drug.class);
            categorieD = DaoManager.createDao(cs, Category.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<Drug> getAllDrug() {
        try {
            GenericRawResults <Drug> rawResults=drugD.queryRaw("select _id,name from drug",
                    new RawRowMapper<Drug>() {
                        @Override
                        public Drug mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            // Index 0 is _id and index 1 is name, following the order of the
                            // select list; every other Drug field stays null.
                            return new Drug(resultColumns[0],resultColumns[1]);
                        }
                    }
            );
            return rawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<Drug>();
    }


    public List<Drug> getAllDrug(String cv) {
        try {

            // cv is bound as a parameter and gets a trailing %. For example, cv "par" matches
            // names starting with "par", such as "Paracetamol", because SQLite's LIKE ignores
            // ASCII case by default. A % or _ inside cv still acts as a wildcard, and an empty cv
            // matches every row.
            GenericRawResults <Drug> rawResults=drugD.queryRaw("select _id,name from drug where name like ?",
                    new RawRowMapper<Drug>() {
                        @Override
                        public Drug mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            return new Drug(resultColumns[0],resultColumns[1]);
                        }
                    },
                    cv + "%"
            );
            return rawResults.getResults();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<Drug>();
    }

    public List<Drug> getAllDrugCategory() {
        try {
            GenericRawResults <Drug> rawResults=drugD.queryRaw("select _id,name,category from drug",
                    new RawRowMapper<Drug>() {
                        @Override
                        public Drug mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            // The third column is category, so these rows can use
                            // getCategoryCompare.
                            return new Drug(resultColumns[0],resultColumns[1],resultColumns[2]);
                        }
                    }
            );
            return rawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<Drug>();
    }



    public List<Drug> getAllDrugFavorite() {
        try {
            // favorite is a Boolean field stored as an integer, so 1 selects the rows marked true.
            GenericRawResults <Drug> rawResults=drugD.queryRaw("select _id,name from drug where favorite=1",
                    new RawRowMapper<Drug>() {
                        @Override
                        public Drug mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            return new Drug(resultColumns[0],resultColumns[1]);
                        }
                    }
            );
            return rawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<Drug>();
    }


}
