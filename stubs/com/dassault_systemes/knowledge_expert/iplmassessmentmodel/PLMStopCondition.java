/*
 * Stand-in for the assessment model library's stop condition of a processing group, kept in the
 * host stand-in's object store as a PLMStopCondition object with the attributes CompareObject (the
 * id of the profile or processing group whose quality is compared), Quantification (">" or ">=")
 * and CompareValue. Its name says the condition: "quality of X must be > N".
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;
import matrix.db.ObjectStore;

public class PLMStopCondition
{
    private final String id;

    PLMStopCondition(String id)
    {
        this.id = id;
    }

    /** A new stop condition, attached to the processing group pgOID. */
    public static PLMStopCondition createInstance(Context context, String pgOID, String compareObjectOID, String quantification, int value) throws FrameworkException
    {
        ObjectStore store = context.getStore();
        PLMProcessingGroup comparedGroup = PLMProcessingGroup.getInstance(context, compareObjectOID);
        String comparedName = comparedGroup != null ? comparedGroup.getTitle(context) : store.getName(compareObjectOID);
        PLMStopCondition stopCondition = new PLMStopCondition(store.create(ProfileConstants.Type.PLMStopCondition.getType(), ""));
        store.setAttribute(stopCondition.id, "CompareObject", compareObjectOID);
        store.setAttribute(stopCondition.id, "Quantification", quantification);
        store.setAttribute(stopCondition.id, "CompareValue", String.valueOf(value));
        stopCondition.setPGName(context, comparedName);
        store.connect(pgOID, PLMProcessingGroup.STOP_CONDITION, stopCondition.id);
        return stopCondition;
    }

    public String getCompareObjectOID(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "CompareObject");
    }

    public String getQuantification(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Quantification");
    }

    public String getCompareValue(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "CompareValue");
    }

    public String getName(Context context) throws FrameworkException
    {
        return context.getStore().getName(id);
    }

    /** Names the condition after the compared object's new name. */
    public void setPGName(Context context, String pgName) throws FrameworkException
    {
        context.getStore().setName(id, "quality of " + pgName + " must be " + getQuantification(context) + " " + getCompareValue(context));
    }
}
