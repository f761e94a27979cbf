/*
 * Shows a month grid of day buttons, lets the user pick a date and returns it as ticks in
 * EXTRA_FECHA. The caller can pass a starting date, the working weekdays and strings of closed and
 * service days; these only change the colouring of day buttons. fecha holds the chosen day and
 * fechames holds the first day of the month on screen. build_calendar redraws the whole grid from
 * both fields each time either one changes. The chosen date and the day strings survive recreation
 * through onSaveInstanceState.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.ActivityUtils;

public class CalendarActivity extends AppCompatActivity {


    public static final String EXTRA_FECHA = "extra_fecha";
    public static final String EXTRA_WORKDAYS = "extra_workdays";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DIAS_SERVICIO = "EXTRA_DIAS_SERVICIO";
    public static final String EXTRA_DIAS_CERRAD0 = "EXTRA_DIAS_CERRADO";

    /**
     * Captured when the activity is built, and used both as the default date and to highlight the
     * current day.
     */
    DateTime today = DateTime.Today();
    DateTime fecha;
    DateTime fechames;

    /**
     * Working weekdays as a string of day-of-week digits. A day whose getDayOfWeek digit is
     * missing from the string gets red text.
     */
    String workdays = "23456";
    String dias_servicio = "";
    String dias_cerrado = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();
        if ( extras != null) {

            // Ticks outside DateTime's valid range are replaced by today before use.
            fecha = new DateTime(extras.getLong(EXTRA_FECHA,today.getTicks()));
            if ( fecha.before(DateTime.MinValue) || fecha.after(DateTime.MaxValue))
                fecha = DateTime.Today();
            // The grid month always starts on day 1 of the chosen date's month.
            fechames = new DateTime(fecha.getYear(),fecha.getMonth(),1);

            workdays = extras.getString(EXTRA_WORKDAYS, "23456");

            dias_cerrado = extras.getString(EXTRA_DIAS_CERRAD0, "");
            dias_servicio = extras.getString(EXTRA_DIAS_SERVICIO,"");

            setTitle(extras.getString(EXTRA_TITLE, "Selecciona fecha"));
        } else {
            fecha = DateTime.Today();
            fechames = new DateTime(fecha.getYear(),fecha.getMonth(),1);
        }

        setContentView(R.layout.activity_calendar);
        ActivityUtils.setDialogSize(this);

        // Saved state wins over the intent extras for the date, the workdays and the closed and
        // service days.
        if (savedInstanceState != null) {
            fecha = new DateTime(savedInstanceState.getLong(EXTRA_FECHA,today.getTicks()));
            fechames = new DateTime(fecha.getYear(),fecha.getMonth(),1);
            // Unlike the other saved values, the workdays fallback here is the fixed default and
            // not the value from the intent.
            workdays = savedInstanceState.getString( EXTRA_WORKDAYS, "23456");
            dias_cerrado = savedInstanceState.getString(EXTRA_DIAS_CERRAD0, dias_cerrado);
            dias_servicio = savedInstanceState.getString(EXTRA_DIAS_SERVICIO, dias_servicio);
        }

        // Needs fecha and fechames to be set; without intent extras both default to today.
        build_calendar();
    }

    private void build_calendar(){
        // inicio steps back from the 1st by getDayOfWeekLunes days, and fin steps forward from the
        // last day by six minus that value. With values from 0 to 6, the grid therefore starts and
        // ends on whole weeks of seven days.
        DateTime inicio = fechames.addDays( fechames.getDayOfWeekLunes() * -1);
        DateTime fin = new DateTime(fechames.getYear(),fechames.getMonth(), fechames.getDaysInMonth());
        fin = fin.addDays( 6 - fin.getDayOfWeekLunes());
        DateTime dia = new DateTime(inicio.getTicks());
        TableRow row = null;
        // Starting at 6 makes the first day open a row, and count then runs from 0 to 6, so each
        // row gets seven buttons. For example, the 8th day in the grid finds count at 6 and opens
        // the second row.
        int count = 6;

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(2, 2, 2, 2);

        TableLayout ll = (TableLayout) findViewById(R.id.calendar);
        Button btn;
        // Clearing first lets every redraw rebuild the grid from scratch instead of appending to
        // it.
        ll.removeAllViews();


        while( dia.before(fin) || dia.equals(fin) ) {
            if (count == 6) {
                row = new TableRow(this);
                ll.addView(row);
                count = 0;
            } else count++;

            btn = createDayButton(dia, params);

            row.addView(btn);

            dia = dia.addDays(1);
        }

        TextView txt = (TextView)findViewById(R.id.monthyear);
        txt.setText( fechames.toString("MMMM yyyy"));
    }

    private Button createDayButton(DateTime dia, TableRow.LayoutParams params ) {
        Button btn = new Button(this);
        btn.setText( "" + dia.getDay());
        btn.setTextSize(18);

        // The tag keeps the day's ticks as a Long, so the click listener can rebuild the date from
        // it.
        btn.setTag( dia.getTicks());
        btn.setBackgroundResource(0);
        btn.setPadding(0,0,0,0);
        btn.setLayoutParams(params);

        // Background priority: the selected day first, then today, then days of neighbouring
        // months in grey, and otherwise white.
        if ( dia.equals(fecha) )
            btn.setBackgroundColor(getResources().getColor(R.color.colorDraretroAccent));
        else if ( dia.equals(today))
            btn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        else if ( dia.getMonth() != fechames.getMonth()) {
            btn.setTextColor(Color.GRAY);
            btn.setBackgroundColor(Color.LTGRAY);
        } else {
            btn.setBackgroundColor(Color.WHITE);
        }

        // Non-working weekdays get red text, in a paler shade outside the shown month.
        if ( !workdays.contains("" + dia.getDayOfWeek())) {
            if ( dia.getMonth() == fechames.getMonth())
                btn.setTextColor(getResources().getColor(R.color.colorError));
            else
                btn.setTextColor(Color.rgb(255,127,127));
        }

        String strDay = dia.getStringDay();
        if ( dias_cerrado.indexOf( strDay) != -1)
            btn.setTextColor(getResources().getColor(R.color.colorError));

        // Checked after closed days, so a day found in both strings shows the service colour.
        if ( dias_servicio.indexOf( strDay) != -1 )
            btn.setTextColor(getResources().getColor(R.color.colorPrimary));



        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a day, even one from a neighbouring month, moves the grid to that day's
                // month.
                fecha = new DateTime( (long)v.getTag() );
                fechames = new DateTime(fecha.getYear(),fecha.getMonth(),1);
                build_calendar();
            }
        });


        return btn;
    }

    public void previousClick(View v){
        // Paging changes only the shown month; the selected date stays as it was.
        fechames = fechames.addMonths(-1);
        build_calendar();
    }

    public void nextClick(View v){
        fechames = fechames.addMonths(1);
        build_calendar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fechames is not saved, so after recreation the grid reopens on the month of the selected
        // date.
        outState.putLong(EXTRA_FECHA, fecha.getTicks());
        outState.putString( EXTRA_WORKDAYS, workdays);
        outState.putString(EXTRA_DIAS_SERVICIO, dias_servicio);
        outState.putString(EXTRA_DIAS_CERRAD0, dias_cerrado);
    }

    /**
     * Returns the selected date's ticks under the same EXTRA_FECHA key the caller used to pass the
     * date in.
     */
    public void okClick(View v){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FECHA, fecha.getTicks());
        setResult(RESULT_OK, intent);
        finish();
    }
    public void cancelClick(View v) {
        // Leaves through the back handling, so no OK result is set.
        onBackPressed();
    }

}
