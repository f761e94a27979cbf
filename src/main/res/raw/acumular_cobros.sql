SELECT g.Cliente_Id,
       g.Tesoreria_Movimiento_Desglose_Grupo_Id,
       (SELECT TOTAL(d.Importe) FROM tesoreria_movimiento_desglose d
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND d.EsCobro = 'Cobro'
          AND IFNULL(d.Tesoreria_Cartera_Efecto_Id, '') = ''
          AND IFNULL(d.Tesoreria_Pago_Electronico_Id, '') = '') AS ImporteEfectivo,
       (SELECT TOTAL(d.Importe) FROM tesoreria_movimiento_desglose d
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND d.EsCobro = 'Cobro'
          AND IFNULL(d.Tesoreria_Cartera_Efecto_Id, '') <> '') AS ImporteEfectos,
       (SELECT TOTAL(d.Importe) FROM tesoreria_movimiento_desglose d
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND d.EsCobro = 'Cobro'
          AND IFNULL(d.Tesoreria_Cartera_Efecto_Id, '') = ''
          AND IFNULL(d.Tesoreria_Pago_Electronico_Id, '') <> '') AS ImporteElectronico,
       (SELECT TOTAL(d.Importe) FROM tesoreria_movimiento_desglose d
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND d.EsCobro = 'Documento') AS ImporteDocumentos,
       (SELECT group_concat(td.Referencia, ', ') FROM tesoreria_movimiento_desglose d
        JOIN tesoreria_deuda td ON td.Tesoreria_Deuda_Id = d.Tesoreria_Deuda_Id
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND d.EsCobro = 'Documento') AS Referencias,
       ms.Estado AS MobileSyncEstado,
       IFNULL(ms.Modificado, 0) AS MobileSyncModificado,
       ms.ErrorDesc AS MobileSyncErrorDesc,
       (SELECT MAX(pe.Estado) FROM tesoreria_movimiento_desglose d
        JOIN tesoreria_pago_electronico pe ON pe.Tesoreria_Pago_Electronico_Id = d.Tesoreria_Pago_Electronico_Id
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND pe.Tipo_Pago_Electronico = 'Paygold') AS EstadoPaygold,
       (SELECT MAX(pe.Estado) FROM tesoreria_movimiento_desglose d
        JOIN tesoreria_pago_electronico pe ON pe.Tesoreria_Pago_Electronico_Id = d.Tesoreria_Pago_Electronico_Id
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND pe.Tipo_Pago_Electronico = 'Fenneria') AS EstadoFenneria,
       (SELECT COUNT(*) FROM tesoreria_movimiento_desglose d
        JOIN tesoreria_pago_electronico pe ON pe.Tesoreria_Pago_Electronico_Id = d.Tesoreria_Pago_Electronico_Id
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND pe.Tipo_Pago_Electronico = 'Fenneria') AS NFenneria,
       (SELECT MAX(pe.Estado) FROM tesoreria_movimiento_desglose d
        JOIN tesoreria_pago_electronico pe ON pe.Tesoreria_Pago_Electronico_Id = d.Tesoreria_Pago_Electronico_Id
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND pe.Tipo_Pago_Electronico = 'Global Payment') AS EstadoGlobalPayment,
       (SELECT COUNT(*) FROM tesoreria_movimiento_desglose d
        JOIN tesoreria_pago_electronico pe ON pe.Tesoreria_Pago_Electronico_Id = d.Tesoreria_Pago_Electronico_Id
        WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
          AND pe.Tipo_Pago_Electronico = 'Global Payment') AS NGlobalPayment
FROM tesoreria_movimiento_desglose_grupo g
LEFT JOIN mobile_sync ms ON ms.Mobile_Sync_Id = g.Mobile_Sync_Id
ORDER BY g.Cliente_Id, g.FechaOperacion;
