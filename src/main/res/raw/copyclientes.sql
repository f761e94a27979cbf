UPDATE main.contador_entrega
SET Cargo_Acumulado = max(Cargo_Acumulado, (SELECT o.Cargo_Acumulado FROM old.contador_entrega o
                                            WHERE o.Contador_Entrega_Id = main.contador_entrega.Contador_Entrega_Id)),
    Regalo_Acumulado = max(Regalo_Acumulado, (SELECT o.Regalo_Acumulado FROM old.contador_entrega o
                                              WHERE o.Contador_Entrega_Id = main.contador_entrega.Contador_Entrega_Id))
WHERE Contador_Entrega_Id IN (SELECT o.Contador_Entrega_Id FROM old.contador_entrega o);
