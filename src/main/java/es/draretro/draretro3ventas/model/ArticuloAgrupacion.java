package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "articulo_agrupacion".
 */
public class ArticuloAgrupacion {

    /**
     * Articulo_Agrupacion_Id is the primary key. Tipo_Id and Tipo are stored as separate plain
     * columns, with no relation.
     */
    private String Articulo_Agrupacion_Id;
    private String Codigo;
    private String Descripcion;
    private String Articulo_Agrupacion_Tipo_Id;
    private String Articulo_Agrupacion_Tipo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until first read, then cached. Later database changes are not seen without a reset.
     */
    private List<ArticuloAgrupacionFormato> Articulo_Formatos;

    /**
     * The argument order matches the column order used by the DAO's readEntity, 0 to 4.
     */
    public ArticuloAgrupacion(String Articulo_Agrupacion_Id, String Codigo, String Descripcion, String Articulo_Agrupacion_Tipo_Id, String Articulo_Agrupacion_Tipo) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Articulo_Agrupacion_Tipo_Id = Articulo_Agrupacion_Tipo_Id;
        this.Articulo_Agrupacion_Tipo = Articulo_Agrupacion_Tipo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getArticulo_Agrupacion_Tipo_Id() {
        return Articulo_Agrupacion_Tipo_Id;
    }

    public void setArticulo_Agrupacion_Tipo_Id(String Articulo_Agrupacion_Tipo_Id) {
        this.Articulo_Agrupacion_Tipo_Id = Articulo_Agrupacion_Tipo_Id;
    }

    public String getArticulo_Agrupacion_Tipo() {
        return Articulo_Agrupacion_Tipo;
    }

    public void setArticulo_Agrupacion_Tipo(String Articulo_Agrupacion_Tipo) {
        this.Articulo_Agrupacion_Tipo = Articulo_Agrupacion_Tipo;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloAgrupacionFormato> getArticulo_Formatos() {
        // The query runs outside the lock. If two threads race, only the first list is kept, so
        // every caller gets the same instance.
        if (Articulo_Formatos == null) {
            if (daoSession == null) {
                // Thrown for entities built directly and never loaded or inserted through the DAO.
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloAgrupacionFormatoDao targetDao = daoSession.getArticuloAgrupacionFormatoDao();
            List<ArticuloAgrupacionFormato> Articulo_FormatosNew = targetDao._queryArticuloAgrupacion_Articulo_Formatos(Articulo_Agrupacion_Id);
            synchronized (this) {
                if(Articulo_Formatos == null) {
                    Articulo_Formatos = Articulo_FormatosNew;
                }
            }
        }
        return Articulo_Formatos;
    }

}
