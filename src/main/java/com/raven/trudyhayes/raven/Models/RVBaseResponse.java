/*
 * Common parent for response models whose toString dumps the object's fields through
 * RVLog.dumpObject.
 */
package com.raven.trudyhayes.raven.Models;

import com.raven.trudyhayes.raven.Utils.RVLog;

public class RVBaseResponse {

    @Override
    public String toString() {
        return RVLog.dumpObject(this, null);
    }

    /**
     * Passes prepend through; the plain toString passes null instead.
     */
    public String toString(String prepend) {
        return RVLog.dumpObject(this, prepend);
    }
}
