/*
 * Stand-in for the assessment model library's filtering check: a PLMFilteringCheck object whose
 * Variables attribute declares its input and its Boolean result, like a check's (for example
 * "Part input, Boolean result").
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

public class PLMFilteringCheck
{
    private final String id;

    private PLMFilteringCheck(String id)
    {
        this.id = id;
    }

    /** The filtering check of an id, or null when the id names none. */
    public static PLMFilteringCheck getInstance(Context context, String objectId)
    {
        String type = context.getStore().getType(objectId);
        return ProfileConstants.Type.PLMFilteringCheck.getType().equals(type) ? new PLMFilteringCheck(objectId) : null;
    }

    public String getId(Context context)
    {
        return id;
    }

    public String getName(Context context) throws FrameworkException
    {
        return context.getStore().getName(id);
    }

    /** The types of the variables, in declaration order: the input type, then "Boolean". */
    public String[] getVariables(Context context) throws FrameworkException
    {
        String[] variables = ProfileUtils.parseVariable(context.getStore().getAttribute(id, "Variables")).split(";");
        String[] types = new String[variables.length];
        for (int i = 0; i < variables.length; i++) {
            types[i] = variables[i].split(":")[1];
        }
        return types;
    }
}
