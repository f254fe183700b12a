package com.raven.trudyhayes.raven.Utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class RVUtils {

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, "Uh-Oh!", message);
    }

    public static void showSuccessDialog(Context context, String message) {
        showDialog(context, "Success", message);
    }

    /**
     * Sets the list's adapter and puts the rows in view back in place; setAdapter alone sends the
     * list back to its top.
     */
    public static void setAdapterKeepingPlace(ListView list, ListAdapter adapter) {
        int first = list.getFirstVisiblePosition();
        View top = list.getChildAt(0);
        list.setAdapter(adapter);
        list.setSelectionFromTop(first, top == null ? 0 : top.getTop());
    }

    private static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
