/*
 * Shows a platform date dialog preset to today and, when the user confirms, rebuilds the picked
 * day into a Calendar, formats it with MASCARA_DATA_DIA and passes the resulting string to the
 * listener. setOnDateSetListener must be called before the user confirms a date, because onDateSet
 * calls the listener unconditionally.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.nova;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.lanvivik.ambev.trocatp.Constantes;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date picker opened on today; the picked date goes to the listener as MASCARA_DATA_DIA.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSetListener onDateSetListener;

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH and the dialog's month argument are both zero-based, so today's values
        // pass straight through; this fragment itself receives the result.
        return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // set replaces only year, month and day, so the time fields keep the current clock time;
        // the month stays zero-based, e.g. December 10 2026 arrives here as (2026, 11, 10).
        date.set(year, month, dayOfMonth);
        // A new SimpleDateFormat is built on each call, in the default locale; with the mask the
        // tests expect, December 10 2026 comes out as 10/12/2026.
        onDateSetListener.onDateSet(new SimpleDateFormat(Constantes.MASCARA_DATA_DIA).format(date.getTime()));
    }

    public interface OnDateSetListener {
        void onDateSet(String date);
    }
}
