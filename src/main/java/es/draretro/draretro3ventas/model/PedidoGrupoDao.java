/*
 * Maps PedidoGrupo objects to rows of the pedido_grupo SQLite table through greenDAO's
 * AbstractDao, keyed by the text column Pedido_Grupo_Id. bindValues writes an entity's fields into
 * a prepared statement in column order. readKey and the two readEntity methods read them back from
 * a cursor starting at a given offset, so the Properties ordinals, the CREATE TABLE column order,
 * the bind positions and the cursor offsets must all agree. Entities are handed the DaoSession in
 * attachEntity, and _queryPedidoCabecera_Grupos lists rows by Mobile_Carga_Preventa_Id with one
 * lazily built, reused query.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "pedido_grupo".
*/
public class PedidoGrupoDao extends AbstractDao<PedidoGrupo, String> {

    public static final String TABLENAME = "pedido_grupo";

    /**
     * Properties of entity PedidoGrupo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, as the true flag marks; each ordinal equals the column's
         * position in createTable and is one less than its bind index in bindValues.
         */
        public final static Property Pedido_Grupo_Id = new Property(0, String.class, "Pedido_Grupo_Id", true, "Pedido_Grupo_Id");
        public final static Property Mobile_Carga_Preventa_Id = new Property(1, String.class, "Mobile_Carga_Preventa_Id", false, "Mobile_Carga_Preventa_Id");
        public final static Property Articulo_Lote_Cabecera_Id = new Property(2, String.class, "Articulo_Lote_Cabecera_Id", false, "Articulo_Lote_Cabecera_Id");
        /**
         * Orden is a primitive int, so its column is NOT NULL and it is bound and read without any
         * null check.
         */
        public final static Property Orden = new Property(3, int.class, "Orden", false, "Orden");
        public final static Property Identificador_Externo = new Property(4, String.class, "Identificador_Externo", false, "Identificador_Externo");
    };

    /**
     * Set only by the two-argument constructor and passed to every attached entity; with the
     * one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryPedidoCabecera_Grupos and reused by every later call.
     */
    private Query<PedidoGrupo> pedidoCabecera_GruposQuery;

    public PedidoGrupoDao(DaoConfig config) {
        super(config);
    }
    
    public PedidoGrupoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pedido_grupo\" (" + //
                "\"Pedido_Grupo_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Pedido_Grupo_Id
                "\"Mobile_Carga_Preventa_Id\" TEXT," + // 1: Mobile_Carga_Preventa_Id
                "\"Articulo_Lote_Cabecera_Id\" TEXT," + // 2: Articulo_Lote_Cabecera_Id
                "\"Orden\" INTEGER NOT NULL ," + // 3: Orden
                "\"Identificador_Externo\" TEXT);"); // 4: Identificador_Externo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pedido_grupo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PedidoGrupo entity) {
        // The statement is reused between entities, and a null field skips its bind below, so
        // clearing is what turns such a field into NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String Pedido_Grupo_Id = entity.getPedido_Grupo_Id();
        // If the id is null, position 1 stays NULL, which the NOT NULL primary key column rejects
        // on insert.
        if (Pedido_Grupo_Id != null) {
            stmt.bindString(1, Pedido_Grupo_Id);
        }
 
        String Mobile_Carga_Preventa_Id = entity.getMobile_Carga_Preventa_Id();
        if (Mobile_Carga_Preventa_Id != null) {
            stmt.bindString(2, Mobile_Carga_Preventa_Id);
        }
 
        String Articulo_Lote_Cabecera_Id = entity.getArticulo_Lote_Cabecera_Id();
        if (Articulo_Lote_Cabecera_Id != null) {
            stmt.bindString(3, Articulo_Lote_Cabecera_Id);
        }
        // Bind positions are 1-based: ordinal 3 (Orden) binds at position 4.
        stmt.bindLong(4, entity.getOrden());
 
        String Identificador_Externo = entity.getIdentificador_Externo();
        if (Identificador_Externo != null) {
            stmt.bindString(5, Identificador_Externo);
        }
    }

    @Override
    protected void attachEntity(PedidoGrupo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PedidoGrupo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, with SQL NULL becoming Java null; Orden
        // is read straight with getInt.
        PedidoGrupo entity = new PedidoGrupo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Pedido_Grupo_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mobile_Carga_Preventa_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Lote_Cabecera_Id
            cursor.getInt(offset + 3), // Orden
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Identificador_Externo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PedidoGrupo entity, int offset) {
        entity.setPedido_Grupo_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile_Carga_Preventa_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Lote_Cabecera_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrden(cursor.getInt(offset + 3));
        entity.setIdentificador_Externo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PedidoGrupo entity, long rowId) {
        // The key comes from the entity, not from SQLite, so the rowId is ignored and the entity's
        // own id is returned.
        return entity.getPedido_Grupo_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PedidoGrupo entity) {
        if(entity != null) {
            return entity.getPedido_Grupo_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Grupos" to-many relationship of PedidoCabecera. */
    public List<PedidoGrupo> _queryPedidoCabecera_Grupos(String Mobile_Carga_Preventa_Id) {
        synchronized (this) {
            // The check runs under the DAO's monitor, so concurrent first calls build the shared
            // query only once.
            if (pedidoCabecera_GruposQuery == null) {
                QueryBuilder<PedidoGrupo> queryBuilder = queryBuilder();
                // The null given to eq is a placeholder; the real value is supplied per call as
                // parameter 0.
                queryBuilder.where(Properties.Mobile_Carga_Preventa_Id.eq(null));
                pedidoCabecera_GruposQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter does not
        // touch the shared query other threads use.
        Query<PedidoGrupo> query = pedidoCabecera_GruposQuery.forCurrentThread();
        query.setParameter(0, Mobile_Carga_Preventa_Id);
        // For example, the argument "X" returns every pedido_grupo row whose
        // Mobile_Carga_Preventa_Id equals "X".
        return query.list();
    }

}
