/*
 * Stand-in for the assessment model library's profile, kept in the host stand-in's object store as
 * a PLMProfile object. Its attributes: Description, ValidationType, ValidationValue and the weight
 * settings (see PLMWeightManager). It owns its processing groups ("ProfileGroup" connections) and
 * its check instances ("ProfileCheckInstance"); its assessment results connect to it by
 * "AssessmentResult".
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.ArrayList;
import java.util.Arrays;

import matrix.db.Context;
import matrix.db.ObjectStore;

public class PLMProfile
{
    static final String GROUPS = "ProfileGroup";
    static final String CHECK_INSTANCES = "ProfileCheckInstance";
    static final String RESULTS = "AssessmentResult";

    private final String id;
    private final boolean open;

    private PLMProfile(Context context, String id)
    {
        this.id = id;
        this.open = ProfileConstants.Type.PLMProfile.getType().equals(context.getStore().getType(id));
    }

    /**
     * Makes the PLMProfile object that the create form made a profile with the default weight
     * settings and validation; null when there is no such object.
     */
    public static PLMProfile makeProfile(Context context, String objectId) throws FrameworkException
    {
        PLMProfile profile = openProfile(context, objectId);
        if (!profile.isOpen()) {
            return null;
        }
        PLMWeightManager weights = profile.getWeightManager(context);
        weights.setModelAssessment(context, ProfileUtils.getDefaultModelAssessment());
        weights.setDefaultValue(context, "FALSE");
        weights.restoreDefaultWeight(context);
        profile.setValidationType(context, objectId, getValidationTypes().get(0));
        profile.setValueValidation(context, "");
        return profile;
    }

    /** The profile of an id; it is open only when the id names a profile. */
    public static PLMProfile openProfile(Context context, String objectId) throws FrameworkException
    {
        return new PLMProfile(context, objectId);
    }

    public boolean isOpen()
    {
        return open;
    }

    /** The model object of an id, by its type: a profile, processing group or check instance; else null. */
    public static Object getInstance(Context context, String objectId) throws FrameworkException
    {
        String type = context.getStore().getType(objectId);
        if (ProfileConstants.Type.PLMProfileCheckInstance.getType().equals(type)) {
            return PLMProfileCheckInstance.getInstance(context, objectId);
        }
        if (ProfileConstants.Type.PLMProfileProcessingGroup.getType().equals(type)) {
            return PLMProcessingGroup.getInstance(context, objectId);
        }
        if (ProfileConstants.Type.PLMProfile.getType().equals(type)) {
            return openProfile(context, objectId);
        }
        return null;
    }

    /** The validation types; the first is the default of a new profile, and Automatic has a threshold. */
    public static ArrayList<String> getValidationTypes()
    {
        return new ArrayList<String>(Arrays.asList("Manual", "Automatic"));
    }

    public String getId(Context context)
    {
        return id;
    }

    public String getName(Context context) throws FrameworkException
    {
        return context.getStore().getName(id);
    }

    public void setName(Context context, String name) throws FrameworkException
    {
        context.getStore().setName(id, name);
    }

    public String getDescription(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "Description");
    }

    public void setProfileDescription(Context context, String description) throws FrameworkException
    {
        context.getStore().setAttribute(id, "Description", description);
    }

    /** Deletes the profile with its processing groups and check instances. */
    public boolean delete(Context context) throws FrameworkException
    {
        for (PLMProcessingGroup pg : getAllProcessingGroup(context)) {
            pg.deleteInstance(context);
        }
        ObjectStore store = context.getStore();
        for (String instanceId : store.getTo(id, CHECK_INSTANCES)) {
            for (String parameterId : store.getTo(instanceId, PLMCheck.PARAMETERS)) {
                store.delete(parameterId);
            }
            store.delete(instanceId);
        }
        store.delete(id);
        return true;
    }

    public String getValidationType(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "ValidationType");
    }

    public void setValidationType(Context context, String profileId, String validationType) throws FrameworkException
    {
        context.getStore().setAttribute(profileId, "ValidationType", validationType);
    }

    public String getValueValidation(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(id, "ValidationValue");
    }

    public void setValueValidation(Context context, String value) throws FrameworkException
    {
        context.getStore().setAttribute(id, "ValidationValue", value);
    }

    public PLMWeightManager getWeightManager(Context context)
    {
        return new PLMWeightManager(id);
    }

    /** The processing groups, in the order they were attached. */
    public ArrayList<PLMProcessingGroup> getAllProcessingGroup(Context context) throws FrameworkException
    {
        ArrayList<PLMProcessingGroup> groups = new ArrayList<PLMProcessingGroup>();
        for (String pgId : context.getStore().getTo(id, GROUPS)) {
            groups.add(PLMProcessingGroup.getInstance(context, pgId));
        }
        return groups;
    }

    /** The first processing group of this number, or null. */
    public PLMProcessingGroup getProcessingGroup(Context context, int pgId) throws FrameworkException
    {
        for (PLMProcessingGroup pg : getAllProcessingGroup(context)) {
            if (pg.getPgId(context) == pgId) {
                return pg;
            }
        }
        return null;
    }

    public void deleteProcessingGroup(Context context, int pgId) throws FrameworkException
    {
        PLMProcessingGroup pg = getProcessingGroup(context, pgId);
        if (pg != null) {
            pg.deleteInstance(context);
        }
    }

    public void attachInstance(Context context, PLMProcessingGroup pg) throws FrameworkException
    {
        context.getStore().connect(id, GROUPS, pg.getId(context));
    }

    public void attachInstance(Context context, PLMProfileCheckInstance pci) throws FrameworkException
    {
        context.getStore().connect(id, CHECK_INSTANCES, pci.id);
    }

    public void detachInstance(Context context, PLMProfileCheckInstance pci)
    {
        context.getStore().disconnect(id, CHECK_INSTANCES, pci.id);
    }

    public void detachAllPLMProfileCheckInstance(Context context)
    {
        ObjectStore store = context.getStore();
        for (String instanceId : store.getTo(id, CHECK_INSTANCES)) {
            store.disconnect(id, CHECK_INSTANCES, instanceId);
        }
    }

    /** The check instances whose processing group has this number. */
    public ArrayList<PLMProfileCheckInstance> getProfileCheckInstanceByProcessingGroup(Context context, int pgId) throws FrameworkException
    {
        ArrayList<PLMProfileCheckInstance> instances = new ArrayList<PLMProfileCheckInstance>();
        for (String instanceId : context.getStore().getTo(id, CHECK_INSTANCES)) {
            PLMProfileCheckInstance pci = PLMProfileCheckInstance.getInstance(context, instanceId);
            if (pci.getProcessingGroup(context) == pgId) {
                instances.add(pci);
            }
        }
        return instances;
    }

    public ArrayList<PLMStopCondition> getAllStopConditions(Context context) throws FrameworkException
    {
        ArrayList<PLMStopCondition> stopConditions = new ArrayList<PLMStopCondition>();
        for (PLMProcessingGroup pg : getAllProcessingGroup(context)) {
            PLMStopCondition stopCondition = pg.getAttachedStopCondition(context);
            if (stopCondition != null) {
                stopConditions.add(stopCondition);
            }
        }
        return stopConditions;
    }

    public ArrayList<PLMAssessmentResult> getAllResults(Context context) throws FrameworkException
    {
        ArrayList<PLMAssessmentResult> results = new ArrayList<PLMAssessmentResult>();
        for (String resultId : context.getStore().getFrom(id, RESULTS)) {
            results.add(PLMAssessmentResult.getInstance(context, resultId));
        }
        return results;
    }

    /** The results whose validation is 0 (OK). */
    public ArrayList<PLMAssessmentResult> getAllOKResults(Context context) throws FrameworkException
    {
        ArrayList<PLMAssessmentResult> results = new ArrayList<PLMAssessmentResult>();
        for (PLMAssessmentResult result : getAllResults(context)) {
            if (result.getValidation(context) == 0) {
                results.add(result);
            }
        }
        return results;
    }
}
