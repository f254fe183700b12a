package com.raven.trudyhayes.raven.Utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class RVUtils {

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, "Uh-Oh!", message);
    }

    public static void showSuccessDialog(Context context, String message) {
        showDialog(context, "Success", message);
    }

    private static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
