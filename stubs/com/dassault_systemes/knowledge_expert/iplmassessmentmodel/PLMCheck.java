/*
 * Stand-in for the assessment model library's check, kept in the host stand-in's object store as a
 * PLMCheck object. Its attribute Variables declares its variables as "Type name" entries joined by
 * ", " (for example "Part thePart, Boolean result"); its parameters connect to it by "Parameter".
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.dassault_systemes.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.util.FrameworkException;

import java.util.ArrayList;

import matrix.db.Context;

public class PLMCheck
{
    static final String PARAMETERS = "Parameter";

    private final String id;

    public PLMCheck(Context context, String id)
    {
        this.id = id;
    }

    /** The declaration of the variables, as stored; ProfileUtils.parseVariable reads it. */
    public String getVariables(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Variables");
    }

    public ArrayList<IPlmParameter> getParameters(Context context)
    {
        return parametersOf(context, id);
    }

    /** The parameters of a check or check instance, in the order they were connected. */
    static ArrayList<IPlmParameter> parametersOf(Context context, String ownerId)
    {
        ArrayList<IPlmParameter> parameters = new ArrayList<IPlmParameter>();
        for (String parameterId : context.getStore().getTo(ownerId, PARAMETERS)) {
            parameters.add(ParameterInterfacesServices.getParameterById(context, parameterId));
        }
        return parameters;
    }
}
