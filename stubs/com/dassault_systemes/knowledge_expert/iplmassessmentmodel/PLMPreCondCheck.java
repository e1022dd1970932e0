/*
 * Stand-in for the assessment model library's precondition check: a PLMPreCondCheck object.
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

public class PLMPreCondCheck
{
    private final String id;

    private PLMPreCondCheck(String id)
    {
        this.id = id;
    }

    /** The precondition check of an id, or null when the id names none. */
    public static PLMPreCondCheck getInstance(Context context, String objectId)
    {
        String type = context.getStore().getType(objectId);
        return ProfileConstants.Type.PLMPreCondCheck.getType().equals(type) ? new PLMPreCondCheck(objectId) : null;
    }

    public String getId(Context context)
    {
        return id;
    }

    public String getName(Context context) throws FrameworkException
    {
        return context.getStore().getName(id);
    }
}
