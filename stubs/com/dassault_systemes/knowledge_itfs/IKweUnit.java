/*
 * Stand-in for the knowledge library's unit of a dimension.
 */
package com.dassault_systemes.knowledge_itfs;

import matrix.db.Context;

public class IKweUnit
{
    private final String symbol;
    private final String nlsName;
    final IKweType dimension;

    IKweUnit(String symbol, String nlsName, IKweType dimension)
    {
        this.symbol = symbol;
        this.nlsName = nlsName;
        this.dimension = dimension;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public String getNLSName(Context context)
    {
        return nlsName;
    }
}
