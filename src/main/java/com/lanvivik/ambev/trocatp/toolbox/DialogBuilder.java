/*
 * Static factories for the app's standard dialogs, returning AlertDialog builders or a
 * ProgressDialog that the caller still has to show. Every factory makes its dialog non-cancelable,
 * so back presses and outside taps do nothing and it ends only through a button or an explicit
 * dismiss. The list overloads funnel into the seven-argument version, filling in null or -1
 * defaults.
 */
package com.lanvivik.ambev.trocatp.toolbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.lanvivik.ambev.trocatp.R;

import org.apache.commons.lang3.StringUtils;

public class DialogBuilder {

    public static AlertDialog.Builder buildDialog(@NonNull final Context context, @NonNull final String msg) {
        // A null listener still gives a working Ok button, since AlertDialog dismisses on any
        // button click.
        return buildDialog(context,msg,null);
    }

    public static AlertDialog.Builder buildDialog(@NonNull final Context context, @NonNull final String msg, DialogInterface.OnClickListener onClick) {

        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", onClick);
    }

    /**
     * Only the positive button reports to onClick; the negative one has no listener and just
     * dismisses.
     */
    public static AlertDialog.Builder buildDialogOptions(@NonNull final Context context, @NonNull final String msg
            , @NonNull final String positive, @NonNull final String negative, final DialogInterface.OnClickListener onClick) {

        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(positive, onClick)
                .setNegativeButton(negative, null);
    }

    public static AlertDialog.Builder buildDialogList(@NonNull final Context context, @NonNull final String msg
            , @NonNull final ArrayAdapter adapter, @NonNull final  DialogInterface.OnClickListener onClick) {
        // Index -1 leaves no item checked at start.
        return buildDialogList(context,msg,adapter,-1,onClick);
    }

    public static AlertDialog.Builder buildDialogList(@NonNull final Context context, @NonNull final String msg
            , @NonNull final ArrayAdapter adapter, int selectedIndex, @NonNull final  DialogInterface.OnClickListener onClick) {
        // Null nameNeutral and listener pass through here; defaultString turns the null label into
        // an empty string.
        return buildDialogList(context,msg,null,adapter,selectedIndex,onClick,null);
    }

    /**
     * Tapping an item calls onClick with its index but does not close the dialog, so the listener
     * must dismiss it.
     */
    public static AlertDialog.Builder buildDialogList(@NonNull final Context context, @NonNull final String msg
            ,final String nameNeutral
            , @NonNull final ArrayAdapter adapter, int selectedIndex, @NonNull final  DialogInterface.OnClickListener onClick
            , final  DialogInterface.OnClickListener onClickNeutral) {

        return new AlertDialog.Builder(context)
                .setTitle(msg)
                .setCancelable(false)
                .setSingleChoiceItems(adapter, selectedIndex,onClick)
                .setNeutralButton(StringUtils.defaultString(nameNeutral),onClickNeutral)
                .setNegativeButton(context.getString(R.string.cancel), null);
    }

    public static ProgressDialog buildProgressDialog(@NonNull final Context context, @NonNull final String msg) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A null or empty msg falls back to the please_wait string resource.
        progressDialog.setMessage(StringUtils.isNotEmpty(msg)?msg:context.getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        // As it cannot be cancelled, whoever shows it must also dismiss it.
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    /**
     * Each button dismisses after its listener runs; try_again takes the neutral slot and Ok the
     * positive one.
     */
    public static AlertDialog.Builder buildDialogTryAgain(@NonNull Context context, String defaultString, DialogInterface.OnClickListener onClickTryAgain, DialogInterface.OnClickListener onClickOk) {


        return new AlertDialog.Builder(context)
                .setMessage(defaultString)
                .setCancelable(false)
                .setNeutralButton(context.getString(R.string.try_again), onClickTryAgain)
                .setPositiveButton("Ok", onClickOk);

    }
}
