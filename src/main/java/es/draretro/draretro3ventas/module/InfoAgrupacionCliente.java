/*
 * Builds up to five title and description pairs telling which customer groupings a customer
 * belongs to, one pair for each grouping type configured in App. Every query runs in the
 * constructor, which fills the public fields once. isInfoAgrupacion and isInfo1 to isInfo5 only
 * test whether the titles are empty.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ClienteAgrupacion;
import es.draretro.draretro3ventas.model.ClienteAgrupacionCliente;
import es.draretro.draretro3ventas.model.ClienteAgrupacionClienteDao;
import es.draretro.draretro3ventas.model.ClienteAgrupacionDao;
import es.draretro.draretro3ventas.model.DaoSession;

public class InfoAgrupacionCliente {


    /**
     * Pair N comes from configured type tagrcN; both stay empty strings when that type is unset or
     * the customer has no grouping of it.
     */
    public String Titulo1;
    public String Descipcion1;

    public String Titulo2;
    public String Descipcion2;

    public String Titulo3;
    public String Descipcion3;

    public String Titulo4;
    public String Descipcion4;

    public String Titulo5;
    public String Descipcion5;


    /**
     * Used by get_agrupacion, so the constructor assigns it before any query runs.
     */
    private DaoSession session;
    private Fijo.InfoAgrupacionClienteConfig tipos;

    public InfoAgrupacionCliente(DaoSession session,App app_master,String clienteId)
    {
        this.session = session;

        tipos = app_master.getInfoAgrupacionClienteConfig();

        // Empty strings rather than null, so callers and the isInfo checks get a value even when
        // the config is inactive.
        Descipcion1 = Descipcion2 = Descipcion3 = Descipcion4 = Descipcion5 = "";
        Titulo1 = Titulo2 = Titulo3 = Titulo4 = Titulo5 = "";

        if(tipos.isActivo())
        {

            ClienteAgrupacion a1 = get_agrupacion(tipos.tagrc1,clienteId);

            if(a1 != null)
            {
                Titulo1 = a1.getTipo();
                Descipcion1 = ModelUtils.ToText(a1);
            }

            ClienteAgrupacion a2 = get_agrupacion(tipos.tagrc2,clienteId);

            if(a2 != null)
            {
                Titulo2 = a2.getTipo();
                Descipcion2 = ModelUtils.ToText(a2);
            }

            ClienteAgrupacion a3 = get_agrupacion(tipos.tagrc3,clienteId);

            if(a3 != null)
            {
                Titulo3 = a3.getTipo();
                Descipcion3 = ModelUtils.ToText(a3);
            }

            ClienteAgrupacion a4 = get_agrupacion(tipos.tagrc4,clienteId);

            if(a4 != null)
            {
                Titulo4 = a4.getTipo();
                Descipcion4 = ModelUtils.ToText(a4);
            }

            ClienteAgrupacion a5 = get_agrupacion(tipos.tagrc5,clienteId);

            if(a5 != null)
            {
                Titulo5 = a5.getTipo();
                Descipcion5 = ModelUtils.ToText(a5);
            }
        }
    }

    /**
     * Returns null without querying when tagrp is empty. Otherwise it joins groupings to the
     * customer link table on Cliente_Agrupacion_Id and filters by type and customer. limit(1)
     * stops greenDAO's unique() from throwing when the customer has several groupings of that
     * type, so one of them or null comes back.
     */
    private ClienteAgrupacion get_agrupacion(String tagrp,String clienteId)
    {
        ClienteAgrupacion agrupacion = null;

        if(!TextUtils.isEmpty(tagrp))
        {
            QueryBuilder<ClienteAgrupacion> agrupacion_query = session.getClienteAgrupacionDao().queryBuilder();
            agrupacion_query.where(ClienteAgrupacionDao.Properties.Cliente_Agrupacion_Tipo_Id.eq(tagrp));

            agrupacion_query.join(ClienteAgrupacionDao.Properties.Cliente_Agrupacion_Id,ClienteAgrupacionCliente.class, ClienteAgrupacionClienteDao.Properties.Cliente_Agrupacion_Id)
                    .where(ClienteAgrupacionClienteDao.Properties.Cliente_Id.eq(clienteId));

            agrupacion = agrupacion_query.limit(1).unique();
        }

        return agrupacion;
    }

    /**
     * Only titles are tested: a grouping whose getTipo is empty leaves its slot counted as missing
     * even though its description was filled.
     */
    public boolean isInfoAgrupacion()
    {
        return !TextUtils.isEmpty(Titulo1) || !TextUtils.isEmpty(Titulo2) || !TextUtils.isEmpty(Titulo3) || !TextUtils.isEmpty(Titulo4) || !TextUtils.isEmpty(Titulo5);
    }

    public boolean isInfo1()
    {
        return !TextUtils.isEmpty(Titulo1);

    }

    public boolean isInfo2()
    {
        return !TextUtils.isEmpty(Titulo2);

    }

    public boolean isInfo3()
    {
        return !TextUtils.isEmpty(Titulo3);
    }

    public boolean isInfo4()
    {
        return !TextUtils.isEmpty(Titulo4);
    }

    public boolean isInfo5()
    {
        return !TextUtils.isEmpty(Titulo5);
    }
}
