/*
 * Numeric keypad screen that lets the user type one or two quantities and returns them to the
 * caller as a result. onCreate reads the starting values and options from the intent extras and
 * picks one of three entry modes from the fraction count and the format. On recreation it then
 * replaces the whole Numero with what onSaveInstanceState stored. The digit, back, comma, sign and
 * clear handlers call startEditing first, so the first key replaces the pre-filled value, and the
 * editing handlers redraw through showValue. okClick or cajasClick convert the typed numbers back
 * to the caller's unit, reapply the sign and finish with RESULT_OK.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.NumValue;
import es.draretro.draretro3ventas.core.Numero;
import es.draretro.draretro3ventas.core.Round;

public class NumericPadActivity extends AppCompatActivity
{
    /**
     * Intent extra keys shared with callers. EXTRA_VALUE, EXTRA_VALUE2, EXTRA_CARGO_REGALO and
     * EXTRA_ITEMID are read on entry and are also written back into the result intent.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_VALUE2 = "extra_value2";
    public static final String EXTRA_NEGATIVE = "extra_negative";
    public static final String EXTRA_CARGO_REGALO = "extra_cargo_regalo";
    public static final String EXTRA_ITEMID = "extra_itemid";
    public static final String EXTRA_FORMATO = "extra_formato";
    public static final String EXTRA_FRACCIONES = "extra_fracciones";
    public static final String EXTRA_UNDADESXCAJA = "extra_unidadesXCaja";
    public static final String EXTRA_BLOQUEAR_DECIMALES = "extra_bloquear_decimales";
    public static final String EXTRA_BLOQUEAR_SIGNO = "extra_bloquear_signo";
    public static final String EXTRA_SUBTITLE = "extra_subtitle";

    /**
     * Entry modes chosen in onCreate. A fracciones of 1 or less gives APLICAR_SOLO_CAJAS. Above 1
     * it gives APLICAR_SOLO_UNIDADES when formato is "Unidad", and APLICAR_FRACCIONES otherwise.
     */
    static final int APLICAR_SOLO_CAJAS = 0;
    static final int APLICAR_SOLO_UNIDADES = 1;
    static final int APLICAR_FRACCIONES = 2;

    TextView display;
    /**
     * Original display colors, captured once so that showValue can return to them while editing
     * has not started.
     */
    ColorStateList textcolors;

    Numero numero;

    String formato;
    int fracciones;
    int unidadesXcaja;
    int aplicar_fracciones;
    boolean bloquear_decimales;
    boolean bloquear_signo;
    String subtitle;
    /**
     * btn_cargo_regalo only controls whether the toggle button is shown and affects the display
     * rule. cargo_regalo is the current toggle state that is returned in the result.
     */
    boolean btn_cargo_regalo;
    boolean cargo_regalo;
    ImageButton numpad_cargo_regalo;

    String itemid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // A fresh Numero is built before reading extras, so it exists even when the intent carries
        // no extras.
        numero = new Numero();
        cargo_regalo = false;

        if (extras != null)
        {
            double numvalue1 = extras.getDouble(EXTRA_VALUE, 0.0);
            double numvalue2 = extras.getDouble(EXTRA_VALUE2, 0.0);
            numero.getNum1().setNumvalue(numvalue1);
            numero.getNum2().setNumvalue(numvalue2);
            itemid = extras.getString(EXTRA_ITEMID, "");
            boolean negativo = extras.getBoolean(EXTRA_NEGATIVE, false);
            numero.getNum().setNegative(negativo);
            formato = extras.getString(EXTRA_FORMATO, "Caja");
            fracciones = extras.getInt(EXTRA_FRACCIONES, 0);
            unidadesXcaja = extras.getInt(EXTRA_UNDADESXCAJA, 0);
            bloquear_decimales = extras.getBoolean(EXTRA_BLOQUEAR_DECIMALES, false);
            bloquear_signo = extras.getBoolean(EXTRA_BLOQUEAR_SIGNO, false);
            btn_cargo_regalo = extras.getBoolean(EXTRA_CARGO_REGALO, false);


            // For example, fracciones 12 with formato "Caja" gives APLICAR_FRACCIONES, and the
            // same count with "Unidad" gives APLICAR_SOLO_UNIDADES.
            if (fracciones > 1)
            {
                if (formato.equals("Unidad"))
                    aplicar_fracciones = APLICAR_SOLO_UNIDADES;
                else
                    aplicar_fracciones = APLICAR_FRACCIONES;
            }
            else
            {
                aplicar_fracciones = APLICAR_SOLO_CAJAS;
            }

            // The sign is kept as a flag. The first value is marked negative if it arrives below
            // zero or the caller asked for it, and in box mode the values are then stored through
            // Math.abs.
            numero.getNum1().setNegative(numvalue1 < 0 || negativo);

            if (aplicar_fracciones == APLICAR_SOLO_CAJAS)
            {
                numero.getNum1().setNumvalue(Math.abs(numvalue1));
                numero.getNum1().setNumdecimales(Round.getNumeroDecimales(numvalue1));
                numero.getNum2().setNumvalue(Math.abs(numvalue2));
                numero.getNum2().setNumdecimales(Round.getNumeroDecimales(numvalue2));
            }
            else
            {
                // In the two fraction modes, the incoming values are replaced by what the
                // cajas-unidades helper built from fracciones returns. That is getTotalUnidades in
                // units-only mode, and getValueCajasUnidades with its decimal count otherwise.
                numero.setCajasUnidades(fracciones);
                if (aplicar_fracciones == APLICAR_SOLO_UNIDADES)
                {
                    numero.getNum1().setNumvalue(numero.getNum1().getCajasUnidades().getTotalUnidades());
                    numero.getNum2().setNumvalue(numero.getNum2().getCajasUnidades().getTotalUnidades());
                }
                else
                {
                    numero.getNum1().setNumvalue(numero.getNum1().getCajasUnidades().getValueCajasUnidades());
                    numero.getNum1().setNumdecimales(numero.getNum1().getCajasUnidades().getNumDecimales());
                    numero.getNum2().setNumvalue(numero.getNum2().getCajasUnidades().getValueCajasUnidades());
                    numero.getNum2().setNumdecimales(numero.getNum2().getCajasUnidades().getNumDecimales());
                }
            }

            // Decimal entry starts on when a value already has decimals, so further digits extend
            // the fraction part rather than the integer part.
            numero.getNum1().setIntroducir_decimales(numero.getNum1().getNumdecimales() > 0);
            numero.getNum2().setIntroducir_decimales(numero.getNum2().getNumdecimales() > 0);

            // Marking a negative zero as already started stops startEditing from clearing the
            // minus sign on the first key press.
            if (numero.getNum1().isNegative() && numero.getNum1().getNumvalue() == 0)
                numero.getNum1().setStartedEditing(true);


            subtitle = extras.getString(EXTRA_SUBTITLE, "");

            String title = extras.getString(EXTRA_TITLE, "Indica valor");
            setTitle(title);
        }

        setContentView(R.layout.activity_numeric_pad);

        display = (TextView) findViewById(R.id.display);
        textcolors = display.getTextColors();

        // Restaurar el estado guardado en onSaveInstanceState
        if (savedInstanceState != null)
        {
            // The extras above are still re-read on recreation, which brings back itemid and the
            // title. However, every editing field and the whole Numero are then rebuilt from the
            // keys written in onSaveInstanceState, so both methods must use the same key names.
            double numvalue1 = savedInstanceState.getDouble("numvalue1", 0);
            double numvalue2 = savedInstanceState.getDouble("numvalue2", 0);
            int numdecimales1 = savedInstanceState.getInt("numdecimales1", 0);
            int numdecimales2 = savedInstanceState.getInt("numdecimales2", 0);
            boolean introducir_decimales1 = savedInstanceState.getBoolean("introducir_decimales1", false);
            boolean introducir_decimales2 = savedInstanceState.getBoolean("introducir_decimales2", false);
            boolean negative1 = savedInstanceState.getBoolean("negativo1", false);
            boolean negative2 = savedInstanceState.getBoolean("negativo2", false);
            boolean startedEditing1 = savedInstanceState.getBoolean("startedEditing1", false);
            boolean startedEditing2 = savedInstanceState.getBoolean("startedEditing2", false);
            fracciones = savedInstanceState.getInt("fracciones", 0);
            unidadesXcaja = savedInstanceState.getInt("unidadesXCaja", 0);
            aplicar_fracciones = savedInstanceState.getInt("aplicar_unidades_cajas", APLICAR_SOLO_CAJAS);
            formato = savedInstanceState.getString("formato", "Caja");
            bloquear_decimales = savedInstanceState.getBoolean("bloquear_decimales", false);
            bloquear_signo = savedInstanceState.getBoolean("bloquear_signo", false);
            subtitle = savedInstanceState.getString("subtitle", "");
            btn_cargo_regalo = savedInstanceState.getBoolean("btn_cargo_regalo", false);
            cargo_regalo = savedInstanceState.getBoolean("cargo_regalo", false);

            int posicion = savedInstanceState.getInt("posicion", 1);

            NumValue num1 = new NumValue(numvalue1, fracciones, numdecimales1, introducir_decimales1, negative1, startedEditing1);
            NumValue num2 = new NumValue(numvalue2, fracciones, numdecimales2, introducir_decimales2, negative2, startedEditing2);
            numero = new Numero(num1, num2, posicion);
        }


        TextView unidadescajas = (TextView) findViewById(R.id.unidades_cajas);
        TextView comma = (TextView) findViewById(R.id.numpad_comma);
        // In fraction mode the comma key is relabelled "c/u" and the label shows the units per
        // box. Units-only mode also appends the format name.
        if (aplicar_fracciones == APLICAR_FRACCIONES)
        {
            unidadescajas.setText(String.format("%su", Fmt.cantidad(fracciones)));
            comma.setText("c/u");
        }
        else if (aplicar_fracciones == APLICAR_SOLO_UNIDADES)
        {
            unidadescajas.setText(String.format("%su %s", Fmt.cantidad(fracciones), formato));
            comma.setText(",");
        }
        else
        {
            unidadescajas.setText("");
            comma.setText(",");
        }

        TextView signo = (TextView) findViewById(R.id.numpad_signo);
        if (bloquear_signo)
            signo.setVisibility(View.INVISIBLE);
        else
            signo.setVisibility(View.VISIBLE);

        TextView addsubtitle = (TextView) findViewById(R.id.pad_subtitle);
        if (TextUtils.isEmpty(subtitle))
        {
            addsubtitle.setText("");
            addsubtitle.setVisibility(View.GONE);
        }
        else
        {
            addsubtitle.setText(subtitle);
            addsubtitle.setVisibility(View.VISIBLE);
        }


        numpad_cargo_regalo = (ImageButton) findViewById(R.id.numpad_cargo_regalo);
        if (btn_cargo_regalo)
            numpad_cargo_regalo.setVisibility(View.VISIBLE);
        else
            numpad_cargo_regalo.setVisibility(View.INVISIBLE);

        Button cajas = (Button) findViewById(R.id.numpad_cajas_btn);
        Button unidades = (Button) findViewById(R.id.numpad_unidades_btn);
        // When boxes can be entered, the extra button becomes visible and decimals are forced off.
        // This must run before the comma visibility check below, because that check reads
        // bloquear_decimales.
        if (unidadesXcaja > 1)
        {
            cajas.setVisibility(View.VISIBLE);
            unidades.setText("Unidades");
            bloquear_decimales = true; // Si se permite introducir Cajas únicamente se permiten introducir números enteros
        }
        else
        {
            cajas.setVisibility(View.GONE);
            unidades.setText("Aceptar");
        }

        if (bloquear_decimales)
            comma.setVisibility(View.INVISIBLE);
        else
            comma.setVisibility(View.VISIBLE);
        // The first draw comes only after every view and flag is set, since showValue reads
        // display, aplicar_fracciones and both cargo-regalo flags.
        showValue();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saves the full state of both values plus all options, because onCreate rebuilds Numero
        // from these keys rather than from the extras.
        outState.putDouble("numvalue1", numero.getNum1().getNumvalue());
        outState.putDouble("numvalue2", numero.getNum2().getNumvalue());
        outState.putInt("numdecimales1", numero.getNum1().getNumdecimales());
        outState.putInt("numdecimales2", numero.getNum2().getNumdecimales());
        outState.putBoolean("introducir_decimales1", numero.getNum1().isIntroducir_decimales());
        outState.putBoolean("introducir_decimales2", numero.getNum2().isIntroducir_decimales());
        outState.putBoolean("negativo1", numero.getNum1().isNegative());
        outState.putBoolean("negativo2", numero.getNum2().isNegative());
        outState.putBoolean("startedEditing1", numero.getNum1().isStartedEditing());
        outState.putBoolean("startedEditing2", numero.getNum2().isStartedEditing());
        outState.putInt("fracciones", fracciones);
        outState.putInt("unidadesXCaja", unidadesXcaja);
        outState.putInt("aplicar_unidades_cajas", aplicar_fracciones);
        outState.putString("formato", formato);
        outState.putBoolean("bloquear_decimales", bloquear_decimales);
        outState.putBoolean("bloquear_signo", bloquear_signo);
        outState.putString("subtitle", subtitle);
        outState.putBoolean("btn_cargo_regalo", btn_cargo_regalo);
        outState.putBoolean("cargo_regalo", cargo_regalo);
        outState.putInt("posicion", numero.getPosicion());
    }

    /**
     * Appends the pressed button's label as a digit to the value from getNum(). In decimal mode
     * the digit lands at the next decimal place, up to 8 places: 1.2 with one decimal and digit 5
     * becomes 1.2 + 5/100 = 1.25. Otherwise the value shifts one place left, so 12 becomes 125,
     * but only while it is below 10^12.
     */
    public void numClick(View view)
    {
        startEditing();
        String number = ((Button) view).getText().toString();
        // The button text must parse as an integer; any other label throws NumberFormatException.
        int digito = Integer.parseInt(number);
        if (numero.getNum().isIntroducir_decimales())
        {
            int decimales = numero.getNum().getNumdecimales();
            if (decimales < 8) //Limitar a 8 decimales
            {
                numero.getNum().setNumdecimales(++decimales);
                numero.getNum().setNumvalue(numero.getNum().getNumvalue() + (1.0 / Math.pow(10, decimales)) * digito);
            }
        }
        else if (numero.getNum().getNumvalue() < Math.pow(10, 12)) //Limitar a 12 enteros
        {
            numero.getNum().setNumvalue(numero.getNum().getNumvalue() * 10 + digito);
        }
        showValue();
    }

    /**
     * Flips the toggle and calls cambiarPosicion. It does not call startEditing, so no value is
     * reset here.
     */
    public void cargo_regaloClick(View view)
    {
        cargo_regalo = !cargo_regalo;
        numero.cambiarPosicion();
        showValue();
    }

    /**
     * Removes the last typed digit. If the toggle is on, the current value is zero and the
     * position is 2, the key instead switches back and clears the toggle. In decimal mode it drops
     * one decimal by truncation: 1.25 with 2 decimals becomes floor(12.5)/10 = 1.2, and decimal
     * mode ends when the count reaches 0. Otherwise 125 becomes floor(12.5) = 12.
     */
    public void backClick(View view)
    {
        startEditing();
        if (cargo_regalo && numero.getNum().getNumvalue() == 0.0 && numero.getPosicion() == 2)
        {
            numero.cambiarPosicion();
            cargo_regalo = false;
            showValue();
            return;
        }

        // A zero value loses its minus sign, so deleting past the last digit also clears the sign.
        if (numero.getNum().getNumvalue() == 0.0)
        {
            numero.getNum().setNegative(false);
        }

        if (numero.getNum().isIntroducir_decimales())
        {
            int decimales = numero.getNum().getNumdecimales();
            if (decimales > 0)
            {
                numero.getNum().setNumdecimales(--decimales);
                numero.getNum().setNumvalue(Math.floor(numero.getNum().getNumvalue() * Math.pow(10, decimales)) / Math.pow(10, decimales));
            }

            if (decimales == 0)
            {
                numero.getNum().setIntroducir_decimales(false);
            }
        }
        else
        {
            numero.getNum().setNumvalue(Math.floor(numero.getNum().getNumvalue() / 10));
        }

        showValue();
    }

    public void commaClick(View view)
    {
        startEditing();
        numero.getNum().setIntroducir_decimales(true);
        showValue();
    }

    /**
     * Flips the sign of the first value only, whatever the current position; the second value's
     * sign is never changed here.
     */
    public void signClick(View view)
    {
        startEditing();
        boolean signo;
        signo = numero.getNum1().isNegative();
        signo = !signo;
        numero.getNum1().setNegative(signo);
        showValue();
    }

    /**
     * After reiniciarNumero, the toggle, sign and decimal mode are reset explicitly. startEditing
     * runs first, so the value stays marked as started.
     */
    public void cleanClick(View view)
    {
        startEditing();
        numero.reiniciarNumero();
        cargo_regalo = false;
        numero.getNum().setNegative(false);
        numero.getNum().setIntroducir_decimales(false);
        showValue();
    }

    /**
     * Converts the typed values back to the caller's unit and returns them. Fraction mode passes
     * each value and its decimal count through a fresh cajas-unidades helper and takes getValue.
     * Units-only mode divides by fracciones, so 30 units at 12 per box returns 2.5. Box mode
     * returns the values unchanged. The sign flags are applied only at the end.
     */
    public void okClick(View view)
    {
        double val1 = numero.getNum1().getNumvalue();
        double val2 = numero.getNum2().getNumvalue();

        if (aplicar_fracciones == APLICAR_FRACCIONES)
        {
            numero.getNum1().setCajasUnidades(fracciones);
            numero.getNum1().getCajasUnidades().setValueCajasUnidades(numero.getNum1().getNumvalue(), numero.getNum1().getNumdecimales());
            val1 = numero.getNum1().getCajasUnidades().getValue();

            numero.getNum2().setCajasUnidades(fracciones);
            numero.getNum2().getCajasUnidades().setValueCajasUnidades(numero.getNum2().getNumvalue(), numero.getNum2().getNumdecimales());
            val2 = numero.getNum2().getCajasUnidades().getValue();
        }
        else if (aplicar_fracciones == APLICAR_SOLO_UNIDADES)
        {
            val1 = numero.getNum1().getNumvalue() / fracciones;
            val2 = numero.getNum2().getNumvalue() / fracciones;
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_VALUE, (numero.getNum1().isNegative() ? val1 * -1.0 : val1));
        returnIntent.putExtra(EXTRA_VALUE2, (numero.getNum2().isNegative() ? val2 * -1.0 : val2));
        returnIntent.putExtra(EXTRA_CARGO_REGALO, cargo_regalo);
        returnIntent.putExtra(EXTRA_ITEMID, itemid);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns the typed values multiplied by unidadesXcaja, so 3 boxes at 6 units each returns 18.
     * Signs, the toggle and the item id are added as in okClick, and no fraction conversion is
     * done.
     */
    public void cajasClick(View view)
    {
        double val1 = numero.getNum1().getNumvalue() * unidadesXcaja;
        double val2 = numero.getNum2().getNumvalue() * unidadesXcaja;

        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_VALUE, (numero.getNum1().isNegative() ? val1 * -1.0 : val1));
        returnIntent.putExtra(EXTRA_VALUE2, (numero.getNum2().isNegative() ? val2 * -1.0 : val2));
        returnIntent.putExtra(EXTRA_CARGO_REGALO, cargo_regalo);
        returnIntent.putExtra(EXTRA_ITEMID, itemid);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Leaves through the back action, which finishes without setting a result, so the caller
     * receives RESULT_CANCELED.
     */
    public void cancelClick(View view)
    {
        onBackPressed();
    }

    /**
     * The first edit key on a value wipes the pre-filled number, its decimals, sign and decimal
     * mode. It then marks the value as started, so later keys build on what was typed.
     */
    void startEditing()
    {
        if (!numero.getNum().isStartedEditing())
        {
            numero.getNum().setNumvalue(0.0);
            numero.getNum().setNumdecimales(0);
            numero.getNum().setNegative(false);
            numero.getNum().setStartedEditing(true);
            numero.getNum().setIntroducir_decimales(false);
        }
    }

    /**
     * Redraws the display. Only the first value is shown, except in two cases where both show as
     * "a + b": when the toggle is on, or when the toggle button is offered with a positive second
     * value and the first has not been edited yet. The text turns primary dark once the current
     * value has started editing.
     */
    void showValue()
    {
        boolean cajas_unidades = false;
        if (aplicar_fracciones == APLICAR_FRACCIONES)
            cajas_unidades = true;

        String numero1 = numero.getNum1().getTxt(cajas_unidades);
        String numero2 = numero.getNum2().getTxt(cajas_unidades);

        String text;
        if (!cargo_regalo && (!btn_cargo_regalo || !(numero.getNum2().getNumvalue() > 0.0) || numero.getNum1().isStartedEditing()))
            text = String.format("%s", numero1);
        else
            text = String.format("%s + %s", numero1, numero2);

        display.setText(text);

        if (numero.getNum().isStartedEditing())
        {
            display.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        else
        {
            display.setTextColor(textcolors);
        }
    }

}
