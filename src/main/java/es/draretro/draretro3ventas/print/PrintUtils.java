/*
 * Turns PrintStore rows, whose JSON data holds a print design, into Design objects. Lookup is
 * either by name, restricted to design-type rows, or directly by primary key.
 */
package es.draretro.draretro3ventas.print;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.PrintStore;
import es.draretro.draretro3ventas.model.PrintStoreDao;
import es.draretro.draretro3ventas.print.engine.Design;

public class PrintUtils
{
	public static final String TIPO_ITEM_DESIGN = "design";

	/**
	 * Throws AppException naming the design when no design-type row has that name. limit(1) keeps
	 * unique() to at most one row.
	 */
	public static Design get_design_por_nombre(DaoSession daoSession, String loadName)
	{
		final QueryBuilder<PrintStore> queryPrintStore = daoSession.getPrintStoreDao().queryBuilder();
		queryPrintStore.where(PrintStoreDao.Properties.Tipo.eq(TIPO_ITEM_DESIGN), PrintStoreDao.Properties.Nombre.eq(loadName));
		queryPrintStore.limit(1);

		final PrintStore design = queryPrintStore.unique();

		if (design == null)
			throw new AppException(String.format("El diseno %s no existe en la carga.", loadName));

		return (Design) JSON.Instance.ToObject(design.getJsonData(), Design.class, Design.getShapePolitypes());
	}

	/**
	 * Loads the row by primary key. Unlike the by-name lookup, there is no existence check or
	 * error message here.
	 */
	public static Design get_design_por_id(DaoSession daoSession, String PrintStoreItem_Id)
	{
		PrintStore printStore = daoSession.getPrintStoreDao().load(PrintStoreItem_Id);

		// Deserializes with Design's shape polymorphic types so that shape subclasses are
		// restored.
		return (Design) JSON.Instance.ToObject(printStore.getJsonData(), Design.class, Design.getShapePolitypes());
	}
}
