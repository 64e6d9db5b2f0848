/*
 * A deprecated FontFactory subclass that behaves like its parent but logs a warning each time one
 * is constructed.
 */
package com.ur.swing.g5;

import com.ur.swing.FontFactory;
import com.ur.util.logging.Log;

/**
 * @deprecated  Use {@link FontFactory}.
 */
@Deprecated
public class G5FontFactory extends FontFactory {

    public G5FontFactory() {
        super();
        Log.warning("Do not use G5FontFactory, migrate to FontFactory");
    }


}
