/*
 * Stand-in for the parameter library's entry point: parameters by id, and the units of a
 * dimension.
 */
package com.dassault_systemes.parameter_interfaces;

import com.dassault_systemes.knowledge_itfs.IKweType;
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.knowledge_itfs.KweInterfacesServices;

import java.util.ArrayList;

import matrix.db.Context;

public class ParameterInterfacesServices
{
    private static final ParameterInterfacesServices UTILITIES = new ParameterInterfacesServices();

    public static ParameterInterfacesServices getPlmParameterUtilities()
    {
        return UTILITIES;
    }

    /** The parameter of this id, or null when the id names no parameter. */
    public static IPlmParameter getParameterById(Context context, String id)
    {
        return PlmParameter.TYPE.equals(context.getStore().getType(id)) ? new PlmParameter(id) : null;
    }

    public static ArrayList<IKweUnit> getRelatedUnits(Context context, IKweType dimension)
    {
        return new ArrayList<IKweUnit>(KweInterfacesServices.getKweDictionary().getUnits(dimension));
    }
}
