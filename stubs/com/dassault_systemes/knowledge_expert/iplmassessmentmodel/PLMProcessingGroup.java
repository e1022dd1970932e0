/*
 * Stand-in for the assessment model library's processing group of a profile, kept in the host
 * stand-in's object store as a PLMProfileProcessingGroup object with the attributes PGId (its
 * number, the rank of the group) and Title. Its precondition check and its stop condition connect
 * to it by "GroupPrecondition" and "GroupStopCondition".
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.List;

import matrix.db.Context;
import matrix.db.ObjectStore;

public class PLMProcessingGroup
{
    static final String PRECONDITION = "GroupPrecondition";
    static final String STOP_CONDITION = "GroupStopCondition";

    private final String id;

    private PLMProcessingGroup(String id)
    {
        this.id = id;
    }

    /** The processing group of an id, or null when the id names none. */
    public static PLMProcessingGroup getInstance(Context context, String objectId)
    {
        String type = context.getStore().getType(objectId);
        return ProfileConstants.Type.PLMProfileProcessingGroup.getType().equals(type) ? new PLMProcessingGroup(objectId) : null;
    }

    /** A new processing group, not yet attached to a profile. */
    public static PLMProcessingGroup createInstance(Context context, int pgId, String title) throws FrameworkException
    {
        ObjectStore store = context.getStore();
        String objectId = store.create(ProfileConstants.Type.PLMProfileProcessingGroup.getType(), title);
        PLMProcessingGroup pg = new PLMProcessingGroup(objectId);
        pg.setPgId(context, pgId);
        pg.setTitle(context, title);
        return pg;
    }

    public String getId(Context context)
    {
        return id;
    }

    public int getPgId(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "PGId"));
    }

    public void setPgId(Context context, int pgId) throws FrameworkException
    {
        context.getStore().setAttribute(id, "PGId", String.valueOf(pgId));
    }

    public String getTitle(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Title");
    }

    public void setTitle(Context context, String title) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Title", title);
    }

    /** The id of the profile that owns the group, or null. */
    public String getProfile(Context context)
    {
        List<String> profiles = context.getStore().getFrom(id, PLMProfile.GROUPS);
        return profiles.isEmpty() ? null : profiles.get(0);
    }

    public boolean equals(Context context, PLMProcessingGroup other)
    {
        return other != null && id.equals(other.id);
    }

    /** Deletes the group with its stop condition. */
    public void deleteInstance(Context context) throws FrameworkException
    {
        detachStopCondition(context);
        context.getStore().delete(id);
    }

    public void attachPrecondition(Context context, PLMPreCondCheck precondition) throws FrameworkException
    {
        context.getStore().connect(id, PRECONDITION, precondition.getId(context));
    }

    public void detachPrecondition(Context context)
    {
        ObjectStore store = context.getStore();
        for (String preconditionId : store.getTo(id, PRECONDITION)) {
            store.disconnect(id, PRECONDITION, preconditionId);
        }
    }

    /** The precondition check of the group, or null. */
    public PLMPreCondCheck getAttachedPrecondition(Context context)
    {
        List<String> preconditions = context.getStore().getTo(id, PRECONDITION);
        return preconditions.isEmpty() ? null : PLMPreCondCheck.getInstance(context, preconditions.get(0));
    }

    /** The stop condition of the group, or null. */
    public PLMStopCondition getAttachedStopCondition(Context context)
    {
        List<String> stopConditions = context.getStore().getTo(id, STOP_CONDITION);
        return stopConditions.isEmpty() ? null : new PLMStopCondition(stopConditions.get(0));
    }

    /** Deletes the stop condition of the group. */
    public void detachStopCondition(Context context) throws FrameworkException
    {
        for (String stopConditionId : context.getStore().getTo(id, STOP_CONDITION)) {
            context.getStore().delete(stopConditionId);
        }
    }
}
