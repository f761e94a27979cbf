package es.draretro.draretro3ventas.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable so a route summary can be passed between Android components.
 */
public class RutaRepartoResumen implements Parcelable {
    // Identificador del documento de ruta de reparto.
    public String Ruta_Reparto_Id;
    // Fecha de servicio de la ruta.
    public Date Fecha_Servicio;
    // Código y nombre de la ruta.
    public String Ruta;
    // Código de servicio de la ruta.
    public int Servicio;
    // Número de clientes del reparto de la ruta.
    public int Clientes;
    // Número de clientes pendientes de servir de la ruta.
    public int ClientesFueraRuta;
    // Número de bultos del reparto de la ruta.
    public double Bultos;
    // Peso total del reparto de la ruta.
    public double Peso;
    // Son vacíos de la ruta
    public boolean Vacio;
    // Número de bultos pendientes de facturar del reparto de la ruta.
    public double BultosFueraRuta;
    // Peso pendiente de facturar del reparto de la ruta.
    public double PesoFueraRuta;
    // Total del reparto de la ruta
    public double Total;
    // Total con impuestos del reparto de la ruta
    public double TotalConImpuestos;

    public RutaRepartoResumen()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in this fixed order, which differs from the declaration order. The
     * private Parcel constructor must read them in exactly the same order and with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fecha_Servicio must be set before writing; the date travels as epoch milliseconds.
        dest.writeLong(Fecha_Servicio.getTime());
        dest.writeString(Ruta_Reparto_Id);
        dest.writeString(Ruta);
        dest.writeInt(Servicio);
        dest.writeDouble(Bultos);
        dest.writeDouble(Peso);
        // The boolean travels as an int, 1 for true and 0 for false. On reading, any value other
        // than 1 becomes false.
        dest.writeInt(Vacio ? 1 : 0);
        dest.writeDouble(BultosFueraRuta);
        dest.writeDouble(PesoFueraRuta);
        dest.writeInt(Clientes);
        dest.writeInt(ClientesFueraRuta);
        dest.writeDouble(Total);
        dest.writeDouble(TotalConImpuestos);
    }

    public static final Creator<RutaRepartoResumen> CREATOR = new Creator<RutaRepartoResumen>() {
        @Override
        public RutaRepartoResumen createFromParcel(Parcel source) {
            return new RutaRepartoResumen(source);
        }
        @Override
        public RutaRepartoResumen[] newArray(int size) {
            return new RutaRepartoResumen[size];
        }
    };

    private RutaRepartoResumen(Parcel p) {
        Fecha_Servicio =  new Date(p.readLong());
        Ruta_Reparto_Id = p.readString();
        Ruta = p.readString();
        Servicio = p.readInt();
        Bultos = p.readDouble();
        Peso = p.readDouble();
        Vacio = (p.readInt()== 1);
        BultosFueraRuta = p.readDouble();
        PesoFueraRuta = p.readDouble();
        Clientes = p.readInt();
        ClientesFueraRuta = p.readInt();
        Total = p.readDouble();
        TotalConImpuestos = p.readDouble();
    }
}
