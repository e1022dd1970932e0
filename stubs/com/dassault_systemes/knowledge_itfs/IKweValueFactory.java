/*
 * Stand-in for the knowledge library's factory of values.
 */
package com.dassault_systemes.knowledge_itfs;

import matrix.db.Context;

public class IKweValueFactory
{
    public IKweValue createBoolean(Context context, boolean value)
    {
        return new IKweValue(value);
    }

    public IKweValue createString(Context context, String value)
    {
        return new IKweValue(value);
    }

    public IKweValue createInteger(Context context, int value)
    {
        return new IKweValue(value);
    }

    public IKweValue createReal(Context context, double value)
    {
        return new IKweValue(value);
    }
}
