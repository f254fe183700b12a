package com.raven.trudyhayes.raven.Utils;

import com.orhanobut.logger.Logger;
import com.raven.trudyhayes.raven.Models.RVBaseResponse;

import java.lang.reflect.Field;

/**
 * Utility class for managing logs.
 */
public class RVLog
{
    /**
     * Field names are padded to this width in object dumps so their values line up in one column.
     */
    public final static int MAX_FIELD_NAME_SIZE = 35;

    /**
     * Longer String values are cut: a 250-character string prints its first 200 characters
     * followed by " (...)".
     */
    private final static int MAX_FIELD_VALUE_SIZE = 200;


    /** Prints verbose log level message */
    public static void v(Object message) {
        // Logging never throws. Any failure, including a null message whose dump calls getClass()
        // on null, is swallowed and nothing is logged.
        try {
            if (message instanceof String)
                Logger.v((String) message);
            else
                Logger.v(dumpObject(message, null));
        } catch (Exception e) { }
    }

    /** Prints verbose log level message */
    public static void v(String message, Throwable t) {
        Logger.log(Logger.VERBOSE, null, message, t);
    }

    /** Prints debug log level message */
    public static void d(Object message) {
        try {
            if (message instanceof String)
                Logger.d((String) message);
            else
                Logger.d(dumpObject(message, null));
        } catch (Exception e) { }
    }

    /** Prints debug log level message */
    public static void d(String message, Throwable t) {
        Logger.log(Logger.DEBUG, null, message, t);
    }

    /** Prints info log level message */
    public static void i(String title, Object message) {
        try {
            if (message instanceof String)
                Logger.i((String) message);
            else
                Logger.i(dumpObject(message, null));
        } catch (Exception e) { }
    }

    /** Prints info log level message */
    public static void i(String message, Throwable t) {
        Logger.log(Logger.INFO, null, message, t);
    }

    /** Prints warning log level message */
    public static void w(Object message) {
        try {
            if (message instanceof String)
                Logger.w((String) message);
            else
                Logger.w(dumpObject(message, null));
        } catch (Exception e) { }
    }

    /** Prints warning log level message */
    public static void w(String message, Throwable t) {
        Logger.log(Logger.WARN, null, message, t);
    }

    /** Prints error log level message */
    public static void e(Object message) {
        try {
            if (message instanceof String)
                Logger.e((String) message);
            else
                Logger.e(dumpObject(message, null));
        } catch (Exception e) { }
    }

    /** Prints error log level message */
    public static void e(Exception t) {
        // This variant passes the exception itself to Logger, with no message of its own.
        Logger.e(t, "");
    }

    /**
     * Dumps the fields of an object to a string
     * @return object dump
     */
    public static String dumpObject(Object object, String newLine) {
        return dumpObjectInternal(object, newLine, false, false);
    }

    /**
     * Dumps the fields of an object to a string, one field per line
     * @return object dump
     */
    private static String dumpObjectInternal(Object object, String newLine, Boolean isNested, Boolean isIndented) {
        // A null separator defaults to "\n", giving one field per line.
        if (newLine == null)
            newLine = "\n";

        String message = (isIndented ? " " : "") + "[" + object.getClass().getName() + "] ";
        // Lists only fields declared by the runtime class, static ones included; inherited fields
        // do not appear.
        Field[] fields = object.getClass().getDeclaredFields();
        Object obj = null;
        String value = null;

        for (Field f : fields) {
            // Needed to read private fields. After this call isAccessible() returns true, so the
            // check below passes.
            f.setAccessible(true);

            // Only String values are printed, truncated to MAX_FIELD_VALUE_SIZE
            try {
                obj = f.get(object);
                value = (obj != null && obj instanceof String)? (obj.toString().length() > MAX_FIELD_VALUE_SIZE ?
                        obj.toString().substring(0, MAX_FIELD_VALUE_SIZE) + " (...)" : obj.toString()) : "";
            } catch (IllegalAccessException exception) {
                e("dumpObjectInternal(): " + exception.getMessage());
            }

            // CREATOR is skipped so a Parcelable's static factory is not listed. Non-String fields
            // still print their name, with an empty value.
            if ( f.isAccessible() && value != null && f.getName() != null && !f.getName().equals("CREATOR")) {
                // A nested RVBaseResponse field is dumped recursively
                if(isNested && obj instanceof RVBaseResponse) {
                    // NOTE: Notice that we are not padding left the nested field names
                    message = message + newLine + RVFormattingUtils.padRight(f.getName(), MAX_FIELD_NAME_SIZE);

                    // Passing false for isNested limits the recursion to one level
                    message += dumpObjectInternal(obj, newLine, false, true);
                }
                else {
                    message = message + newLine + ((isIndented) ? RVFormattingUtils.padRight(RVFormattingUtils.padLeft(f.getName(), MAX_FIELD_NAME_SIZE), MAX_FIELD_NAME_SIZE) : RVFormattingUtils.padRight(f.getName(), MAX_FIELD_NAME_SIZE) ) + " " + value;
                }
            }
        }

        return message;
    }
}
