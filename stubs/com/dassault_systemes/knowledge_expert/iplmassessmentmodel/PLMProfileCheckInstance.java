/*
 * Stand-in for the assessment model library's check instance of a profile, kept in the host
 * stand-in's object store as a PLMProfileCheckInstance object with the attributes Check (the id of
 * its PLMCheck), Weight (a severity index), ProcessingGroup (the number of its group), Healing
 * ("TRUE" or "FALSE"), HealingType and HealingComment. Its parameters connect to it by
 * "Parameter", its filtering checks by "InstanceFilter".
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import matrix.db.Context;
import matrix.db.ObjectStore;

public class PLMProfileCheckInstance
{
    static final String FILTERS = "InstanceFilter";

    final String id;

    private PLMProfileCheckInstance(String id)
    {
        this.id = id;
    }

    /** The check instance of an id, or null when the id names none. */
    public static PLMProfileCheckInstance getInstance(Context context, String objectId)
    {
        String type = context.getStore().getType(objectId);
        return ProfileConstants.Type.PLMProfileCheckInstance.getType().equals(type) ? new PLMProfileCheckInstance(objectId) : null;
    }

    /** A copy of a check instance, with copies of its parameters and the same filters, attached to no profile. */
    public static PLMProfileCheckInstance cloneInstance(Context context, PLMProfileCheckInstance source) throws FrameworkException
    {
        ObjectStore store = context.getStore();
        String copyId = store.copy(source.id);
        for (String parameterId : store.getTo(source.id, PLMCheck.PARAMETERS)) {
            store.connect(copyId, PLMCheck.PARAMETERS, store.copy(parameterId));
        }
        for (String filterId : store.getTo(source.id, FILTERS)) {
            store.connect(copyId, FILTERS, filterId);
        }
        return new PLMProfileCheckInstance(copyId);
    }

    /** The id of the profile the instance is attached to, or null. */
    public String getProfile(Context context)
    {
        List<String> profiles = context.getStore().getFrom(id, PLMProfile.CHECK_INSTANCES);
        return profiles.isEmpty() ? null : profiles.get(0);
    }

    public String getName(Context context) throws FrameworkException
    {
        return context.getStore().getName(id);
    }

    public String getPLMCheckId(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Check");
    }

    public int getWeight(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "Weight"));
    }

    public void setWeight(Context context, int severity) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Weight", String.valueOf(severity));
    }

    public int getProcessingGroup(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(id, "ProcessingGroup"));
    }

    public void setProcessingGroup(Context context, int pgId) throws FrameworkException
    {
        context.getStore().setAttribute(id, "ProcessingGroup", String.valueOf(pgId));
    }

    public boolean getHealing(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Healing").equals("TRUE");
    }

    public String getHealingType(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "HealingType");
    }

    public String getHealingComment(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "HealingComment");
    }

    public ArrayList<IPlmParameter> getParameters(Context context)
    {
        return PLMCheck.parametersOf(context, id);
    }

    public void attachFilter(Context context, PLMFilteringCheck filter) throws FrameworkException
    {
        context.getStore().connect(id, FILTERS, filter.getId(context));
    }

    public void detachAllFilter(Context context)
    {
        ObjectStore store = context.getStore();
        for (String filterId : store.getTo(id, FILTERS)) {
            store.disconnect(id, FILTERS, filterId);
        }
    }

    /** The filtering checks of the instance, as rows holding their "id". */
    public MapList getAttachedFilters(Context context)
    {
        MapList rows = new MapList();
        for (String filterId : context.getStore().getTo(id, FILTERS)) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("id", filterId);
            rows.add(row);
        }
        return rows;
    }
}
