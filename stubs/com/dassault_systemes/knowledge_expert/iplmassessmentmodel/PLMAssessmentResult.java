/*
 * Stand-in for the assessment model library's assessment result, kept in the host stand-in's
 * object store as a PLMAssessmentResult object connected to its profile by "AssessmentResult",
 * with the attributes ContextName (the object assessed), ReportName, TotalOK, TotalKO, Validation
 * (0 OK, 1 KO, other undecided) and Quality.
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

public class PLMAssessmentResult
{
    private final String id;

    private PLMAssessmentResult(String id)
    {
        this.id = id;
    }

    /** The result view of any id: for an id that names no result, getNameOfContext is null. */
    public static PLMAssessmentResult getInstance(Context context, String objectId)
    {
        return new PLMAssessmentResult(objectId);
    }

    public String getNameOfContext(Context context) throws FrameworkException
    {
        if (!ProfileConstants.Type.PLMAssessmentResult.getType().equals(context.getStore().getType(id))) {
            return null;
        }
        return context.getStore().getAttribute(id, "ContextName");
    }

    public String getNameOfReport(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "ReportName");
    }

    public int getTotalOK(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "TotalOK"));
    }

    public int getTotalKO(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "TotalKO"));
    }

    public int getValidation(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "Validation"));
    }

    public int getQuality(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "Quality"));
    }

    public long getCreatedTimeStamp(Context context) throws FrameworkException
    {
        return context.getStore().getCreated(id);
    }
}
