/*
 * Stand-in for the knowledge library's dictionary of types and units. It knows the parameter
 * dimensions the profiles use: boolean, string, integer, real and length (a kind of real, in
 * millimetres or metres), and the list type.
 */
package com.dassault_systemes.knowledge_itfs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class IKweDictionary
{
    private final Map<String, IKweType> types = new LinkedHashMap<String, IKweType>();
    private final List<IKweUnit> units = new ArrayList<IKweUnit>();

    IKweDictionary()
    {
        add(new IKweType("BooleanParameter", "Boolean", null));
        add(new IKweType("StringParameter", "String", null));
        add(new IKweType("IntegerParameter", "Integer", null));
        IKweType real = add(new IKweType("RealParameter", "Real", null));
        IKweType length = add(new IKweType("LENGTH", "Length", real));
        add(new IKweType("List", "List", null));
        units.add(new IKweUnit("mm", "Millimeter", length));
        units.add(new IKweUnit("m", "Meter", length));
    }

    private IKweType add(IKweType type)
    {
        types.put(type.getName(), type);
        return type;
    }

    /** The type of this name, or null. */
    public IKweType findType(Context context, String name)
    {
        return types.get(name);
    }

    /** The unit of this symbol, or null. */
    public IKweUnit findUnit(Context context, String symbol)
    {
        for (IKweUnit unit : units) {
            if (unit.getSymbol().equals(symbol)) {
                return unit;
            }
        }
        return null;
    }

    /** The units of a dimension. */
    public List<IKweUnit> getUnits(IKweType dimension)
    {
        List<IKweUnit> related = new ArrayList<IKweUnit>();
        for (IKweUnit unit : units) {
            if (unit.dimension == dimension) {
                related.add(unit);
            }
        }
        return related;
    }
}
