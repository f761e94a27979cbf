/*
 * Converts a quantity between a decimal count of boxes and a boxes-plus-units split, using
 * fraccion as the units per box. setValue treats the fractional part as a share of a box, while
 * setValueCajasUnidades reads the decimal digits as a unit count; both fill the same fields, and
 * ToText prints them. The sign is kept apart, so every stored amount is non-negative.
 */
package es.draretro.draretro3ventas.core;

import es.draretro.draretro3facade.core.Fmt;

public class CajasUnidades {
  int fraccion;
  double sign;
  double value;
  double cajas;
  double unidades;
  double valueCajasUnidades;
  int numDecimales;

  static public String ValueToText(int fraccion, double value) {
    CajasUnidades cu = new CajasUnidades(fraccion);
    cu.setValue(value);
    return cu.ToText();
  }

  public CajasUnidades(int fraccion) {
    this.fraccion = fraccion;
  }

  public void set_unidades_caja(int fraccion) {
    this.fraccion = fraccion;
  }

  public double getCajas() {
    return cajas;
  }

  public double getUnidades() {
    return unidades;
  }

  /**
   * With fraccion 12, 2 boxes and 6 units give 2 * 12 + 6 = 30 units.
   */
  public double getTotalUnidades() {
    return cajas * fraccion + unidades;
  }

  public double getValue() {
    return value;
  }

  /**
   * For 2.5 with fraccion 12: cajas 2 and unidades round(0.5 * 12) = 6; valueCajasUnidades then
   * puts 6 after the point, shifted by numDecimales digits.
   */
  public void setValue(double value) {
    sign = Math.signum(value);
    this.value = Math.abs(value);
    this.cajas = Math.floor(this.value);
    unidades = Round.round((this.value - cajas) * fraccion);
    numDecimales = Round.getNumeroDigitos(unidades);
    valueCajasUnidades = cajas + unidades / Math.pow(10, numDecimales);
  }

  public double getValueCajasUnidades() {
    return valueCajasUnidades;
  }

  public int getNumDecimales() {
    return numDecimales;
  }

  /**
   * Reverses that format: 2.6 with 1 decimal and fraccion 12 gives cajas 2 and unidades 6,
   * and a value of 2.5.
   */
  public void setValueCajasUnidades(double value, int numdecimales) {
    sign = Math.signum(value);
    this.valueCajasUnidades = Math.abs(value);
    this.numDecimales = numdecimales;
    this.cajas = Math.floor(valueCajasUnidades);
    this.unidades = Round.round((valueCajasUnidades - cajas) * Math.pow(10, numDecimales));
    this.value = this.cajas + this.unidades / fraccion;
  }

  /**
   * Prints only boxes when there are no units, only units when there are no boxes, otherwise both,
   * with a minus in front for negative values.
   */
  public String ToText() {
    String texto;
    if (unidades == 0) {
      texto = String.format("%sc", Fmt.cantidad(cajas));
    } else if (cajas == 0) {
      texto = String.format("%sb", Fmt.cantidad(unidades));
    } else {
      texto = String.format("%sc/%sb", Fmt.cantidad(cajas), Fmt.cantidad(unidades));
    }
    if (sign < 0) {
      texto = "-" + texto;
    }
    return texto;
  }
}
