/*
 * Maps DatosEmpresa to the datos_empresa SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into a prepared statement, and the two readEntity
 * forms rebuild one from a cursor. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes and the cursor offsets all follow one order, with each bind index equal to the
 * ordinal plus one. A column that is added or moved must therefore change in all four places
 * together. The deep methods run one LEFT JOIN query over datos_empresa, direccion and
 * cliente_regimen_fiscal and split each row into the entity and its two related objects. Those
 * methods and attachEntity use the DaoSession that only the two-argument constructor stores.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "datos_empresa".
*/
public class DatosEmpresaDao extends AbstractDao<DatosEmpresa, String> {

    public static final String TABLENAME = "datos_empresa";

    /**
     * Properties of entity DatosEmpresa.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. readKey and the deep WHERE clause
         * rely on it being the first column.
         */
        public final static Property Datos_Empresa_Id = new Property(0, String.class, "Datos_Empresa_Id", true, "Datos_Empresa_Id");
        public final static Property Identificacion_Fiscal_Id = new Property(1, String.class, "Identificacion_Fiscal_Id", false, "Identificacion_Fiscal_Id");
        public final static Property Codigo_Documento = new Property(2, String.class, "Codigo_Documento", false, "Codigo_Documento");
        public final static Property Nombre = new Property(3, String.class, "Nombre", false, "Nombre");
        /**
         * Ordinal 4 gives bind index 5 in bindValues and cursor column offset+4 in readEntity.
         * Every property follows this pattern.
         */
        public final static Property Direccion_Id = new Property(4, String.class, "Direccion_Id", false, "Direccion_Id");
        public final static Property Regimen_Fiscal_Id = new Property(5, String.class, "Regimen_Fiscal_Id", false, "Regimen_Fiscal_Id");
        public final static Property Telefono = new Property(6, String.class, "Telefono", false, "Telefono");
        public final static Property Fax = new Property(7, String.class, "Fax", false, "Fax");
        public final static Property Mail = new Property(8, String.class, "Mail", false, "Mail");
        public final static Property Web = new Property(9, String.class, "Web", false, "Web");
        public final static Property NumeroDeRegistro = new Property(10, String.class, "NumeroDeRegistro", false, "NumeroDeRegistro");
        public final static Property ImpuestoActividadEconomica = new Property(11, String.class, "ImpuestoActividadEconomica", false, "ImpuestoActividadEconomica");
        public final static Property AdministracionHacienda = new Property(12, String.class, "AdministracionHacienda", false, "AdministracionHacienda");
        public final static Property DelegacionHacienda = new Property(13, String.class, "DelegacionHacienda", false, "DelegacionHacienda");
        public final static Property DatosRegistroMercantil = new Property(14, String.class, "DatosRegistroMercantil", false, "DatosRegistroMercantil");
        public final static Property Alias = new Property(15, String.class, "Alias", false, "Alias");
    }

    /**
     * Set only by the two-argument constructor. attachEntity and the deep methods read it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public DatosEmpresaDao(DaoConfig config) {
        // daoSession stays null with this constructor, so attachEntity hands null to every entity
        // and leaves it detached.
        super(config);
    }
    
    public DatosEmpresaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key column is NOT NULL. Every other column accepts the NULL that bindValues
        // produces by leaving a parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"datos_empresa\" (" + //
                "\"Datos_Empresa_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Datos_Empresa_Id
                "\"Identificacion_Fiscal_Id\" TEXT," + // 1: Identificacion_Fiscal_Id
                "\"Codigo_Documento\" TEXT," + // 2: Codigo_Documento
                "\"Nombre\" TEXT," + // 3: Nombre
                "\"Direccion_Id\" TEXT," + // 4: Direccion_Id
                "\"Regimen_Fiscal_Id\" TEXT," + // 5: Regimen_Fiscal_Id
                "\"Telefono\" TEXT," + // 6: Telefono
                "\"Fax\" TEXT," + // 7: Fax
                "\"Mail\" TEXT," + // 8: Mail
                "\"Web\" TEXT," + // 9: Web
                "\"NumeroDeRegistro\" TEXT," + // 10: NumeroDeRegistro
                "\"ImpuestoActividadEconomica\" TEXT," + // 11: ImpuestoActividadEconomica
                "\"AdministracionHacienda\" TEXT," + // 12: AdministracionHacienda
                "\"DelegacionHacienda\" TEXT," + // 13: DelegacionHacienda
                "\"DatosRegistroMercantil\" TEXT," + // 14: DatosRegistroMercantil
                "\"Alias\" TEXT);"); // 15: Alias
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"datos_empresa\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DatosEmpresa entity) {
        // Clears the previous entity's values first. A null field is skipped below, and without
        // this step an old value bound to that index would be written in its place.
        stmt.clearBindings();
 
        // The key is expected to be non-null. If it is left unbound, NULL goes into the NOT NULL
        // primary key column and the statement fails.
        String Datos_Empresa_Id = entity.getDatos_Empresa_Id();
        if (Datos_Empresa_Id != null) {
            stmt.bindString(1, Datos_Empresa_Id);
        }
 
        String Identificacion_Fiscal_Id = entity.getIdentificacion_Fiscal_Id();
        if (Identificacion_Fiscal_Id != null) {
            stmt.bindString(2, Identificacion_Fiscal_Id);
        }
 
        String Codigo_Documento = entity.getCodigo_Documento();
        if (Codigo_Documento != null) {
            stmt.bindString(3, Codigo_Documento);
        }
 
        String Nombre = entity.getNombre();
        if (Nombre != null) {
            stmt.bindString(4, Nombre);
        }
 
        String Direccion_Id = entity.getDireccion_Id();
        if (Direccion_Id != null) {
            stmt.bindString(5, Direccion_Id);
        }
 
        String Regimen_Fiscal_Id = entity.getRegimen_Fiscal_Id();
        if (Regimen_Fiscal_Id != null) {
            stmt.bindString(6, Regimen_Fiscal_Id);
        }
 
        String Telefono = entity.getTelefono();
        if (Telefono != null) {
            stmt.bindString(7, Telefono);
        }
 
        String Fax = entity.getFax();
        if (Fax != null) {
            stmt.bindString(8, Fax);
        }
 
        String Mail = entity.getMail();
        if (Mail != null) {
            stmt.bindString(9, Mail);
        }
 
        String Web = entity.getWeb();
        if (Web != null) {
            stmt.bindString(10, Web);
        }
 
        String NumeroDeRegistro = entity.getNumeroDeRegistro();
        if (NumeroDeRegistro != null) {
            stmt.bindString(11, NumeroDeRegistro);
        }
 
        String ImpuestoActividadEconomica = entity.getImpuestoActividadEconomica();
        if (ImpuestoActividadEconomica != null) {
            stmt.bindString(12, ImpuestoActividadEconomica);
        }
 
        String AdministracionHacienda = entity.getAdministracionHacienda();
        if (AdministracionHacienda != null) {
            stmt.bindString(13, AdministracionHacienda);
        }
 
        String DelegacionHacienda = entity.getDelegacionHacienda();
        if (DelegacionHacienda != null) {
            stmt.bindString(14, DelegacionHacienda);
        }
 
        String DatosRegistroMercantil = entity.getDatosRegistroMercantil();
        if (DatosRegistroMercantil != null) {
            stmt.bindString(15, DatosRegistroMercantil);
        }
 
        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(16, Alias);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(DatosEmpresa entity) {
        // Lets the base class register the entity first; the session is then handed over.
        super.attachEntity(entity);
        // Gives the entity its session, so the lazy relation getters and delete, update and
        // refresh work on it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DatosEmpresa readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's sixteen columns start anywhere in a wider row. The deep
        // query reads them at offset 0, with the related columns after them.
        DatosEmpresa entity = new DatosEmpresa( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Datos_Empresa_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Identificacion_Fiscal_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Codigo_Documento
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Nombre
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Direccion_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Regimen_Fiscal_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Telefono
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Fax
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Mail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Web
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // NumeroDeRegistro
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ImpuestoActividadEconomica
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AdministracionHacienda
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // DelegacionHacienda
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // DatosRegistroMercantil
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // Alias
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DatosEmpresa entity, int offset) {
        // Overwrites every field of an existing instance, including the key, in the same column
        // order as the constructor form.
        entity.setDatos_Empresa_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdentificacion_Fiscal_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodigo_Documento(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNombre(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDireccion_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRegimen_Fiscal_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTelefono(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFax(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNumeroDeRegistro(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImpuestoActividadEconomica(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAdministracionHacienda(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDelegacionHacienda(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDatosRegistroMercantil(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAlias(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DatosEmpresa entity, long rowId) {
        // The primary key is the string column itself, so the SQLite rowId is ignored and the
        // entity's own id is returned.
        return entity.getDatos_Empresa_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DatosEmpresa entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDatos_Empresa_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed in the order T, then T0, then T1. loadCurrentDeep reads the row
            // in that same order, so the two must change together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // This reads daoSession, so the deep query needs the two-argument constructor.
            SqlUtils.appendColumns(builder, "T0", daoSession.getDireccionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteRegimenFiscalDao().getAllColumns());
            builder.append(" FROM datos_empresa T");
            // A LEFT JOIN keeps a company row even when no direccion or regime row matches; the
            // joined columns are then NULL.
            builder.append(" LEFT JOIN direccion T0 ON T.\"Direccion_Id\"=T0.\"Direccion_Id\"");
            builder.append(" LEFT JOIN cliente_regimen_fiscal T1 ON T.\"Regimen_Fiscal_Id\"=T1.\"Cliente_Regimen_Fiscal_Id\"");
            // The trailing space lets loadDeep and queryDeep append WHERE and other clauses
            // directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DatosEmpresa loadCurrentDeep(Cursor cursor, boolean lock) {
        DatosEmpresa entity = loadCurrent(cursor, 0, lock);
        // Related columns begin right after the entity's own. With 16 columns here, Direccion
        // starts at index 16 and ClienteRegimenFiscal starts at 16 plus the Direccion column
        // count.
        int offset = getAllColumns().length;

        Direccion direccion = loadCurrentOther(daoSession.getDireccionDao(), cursor, offset);
        // setDireccion also rewrites Direccion_Id from the loaded object and marks it resolved, so
        // a later getDireccion runs no query. If loadCurrentOther returns null, Direccion_Id
        // becomes null.
        entity.setDireccion(direccion);
        offset += daoSession.getDireccionDao().getAllColumns().length;

        ClienteRegimenFiscal RegimenFiscal = loadCurrentOther(daoSession.getClienteRegimenFiscalDao(), cursor, offset);
        // Works the same way as the Direccion step, setting Regimen_Fiscal_Id from the loaded
        // object's id.
        entity.setRegimenFiscal(RegimenFiscal);

        return entity;    
    }
    
    public DatosEmpresa loadDeep(String key) {
        // Deep loading by key applies only to a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test, qualified with alias T, with a ? placeholder for each key column;
        // here the only key column is Datos_Empresa_Id.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null. Two or more rows raise IllegalStateException reporting
            // the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this single load does not already hold the
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DatosEmpresa objects. */
    public List<DatosEmpresa> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count to avoid regrowth. An empty cursor skips the loop and returns
        // this empty list without touching the identity scope.
        List<DatosEmpresa> list = new ArrayList<DatosEmpresa>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole loop and reserves room for count
                // entries, instead of locking for each row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock as false because the scope lock is already held here, when a
                    // scope exists.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocks even if loading a row throws.
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open; loadDeepAllAndCloseCursor is the form that closes it.
        return list;
    }
    
    protected List<DatosEmpresa> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DatosEmpresa> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT, so it must carry its own keyword
        // and use the aliases T, T0 and T1. For example, queryDeep called with the clause WHERE
        // T.Nombre = ? and the argument x binds x to that placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
