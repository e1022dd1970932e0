/*
 * Stand-in for the knowledge library's type (a parameter dimension such as a length, or a list):
 * its name, its NLS name, the type it is a kind of, and new values of it.
 */
package com.dassault_systemes.knowledge_itfs;

import matrix.db.Context;

public class IKweType
{
    private final String name;
    private final String nlsName;
    private final IKweType kindOf;

    IKweType(String name, String nlsName, IKweType kindOf)
    {
        this.name = name;
        this.nlsName = nlsName;
        this.kindOf = kindOf;
    }

    public String getName()
    {
        return name;
    }

    public String getNLSName(Context context)
    {
        return nlsName;
    }

    /** True for this type's own name and for the names of the types it is a kind of. */
    public boolean isaKindOf(String typeName)
    {
        return name.equals(typeName) || (kindOf != null && kindOf.isaKindOf(typeName));
    }

    /** A new value of this type: an empty IKweList for "List", else the value given. */
    public IKweValue createValue(Context context, Object value)
    {
        return new IKweValue(isaKindOf("List") ? new IKweList() : value);
    }
}
