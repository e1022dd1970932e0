/*
 * Stand-in for the host platform's string resources: getProperty reads the named bundle's
 * .properties file from the classpath, for the locale asked.
 */
package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle
{
    public static String getProperty(Context context, String bundle, Locale locale, String key)
    {
        return ResourceBundle.getBundle(bundle, locale).getString(key);
    }
}
