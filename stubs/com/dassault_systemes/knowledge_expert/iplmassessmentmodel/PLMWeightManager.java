/*
 * Stand-in for the assessment model library's weight settings of a profile, kept as attributes of
 * the profile object: ModelAssessment, RangeWeight (one "min|max|icon|desc" value per range), the
 * severities under ProfileConstants.Attributs.PLMProfile_weightValue (one "id|value|desc" value
 * each), DefaultWeight (a severity index) and DefaultValue ("TRUE" or "FALSE").
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class PLMWeightManager
{
    static final String PERCENTAGE = "Express as percentage";

    private final String profileId;

    PLMWeightManager(String profileId)
    {
        this.profileId = profileId;
    }

    public String getModelAssessment(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(profileId, "ModelAssessment");
    }

    public void setModelAssessment(Context context, String modelAssessment) throws FrameworkException
    {
        context.getStore().setAttribute(profileId, "ModelAssessment", modelAssessment);
    }

    public ArrayList<AttrRangeWeight> getRangeWeight(Context context) throws FrameworkException
    {
        ArrayList<AttrRangeWeight> ranges = new ArrayList<AttrRangeWeight>();
        for (String stored : context.getStore().getAttributeValues(profileId, "RangeWeight")) {
            ranges.add(new AttrRangeWeight(stored));
        }
        return ranges;
    }

    public void setRangeWeight(Context context, ArrayList<AttrRangeWeight> ranges) throws FrameworkException
    {
        context.getStore().setAttributeValues(profileId, "RangeWeight", texts(ranges));
    }

    public ArrayList<AttrValueWeight> getValueWeight(Context context) throws FrameworkException
    {
        ArrayList<AttrValueWeight> severities = new ArrayList<AttrValueWeight>();
        for (String stored : context.getStore().getAttributeValues(profileId, ProfileConstants.Attributs.PLMProfile_weightValue.get())) {
            severities.add(new AttrValueWeight(stored));
        }
        return severities;
    }

    public void setValueWeight(Context context, ArrayList<AttrValueWeight> severities) throws FrameworkException
    {
        context.getStore().setAttributeValues(profileId, ProfileConstants.Attributs.PLMProfile_weightValue.get(), texts(severities));
    }

    public int getDefaultWeight(Context context) throws FrameworkException
    {
        return Integer.parseInt(context.getStore().getAttribute(profileId, "DefaultWeight"));
    }

    public void setDefaultWeight(Context context, int severity) throws FrameworkException
    {
        context.getStore().setAttribute(profileId, "DefaultWeight", String.valueOf(severity));
    }

    public boolean useDefaultValue(Context context) throws FrameworkException
    {
        return context.getStore().getAttribute(profileId, "DefaultValue").equals("TRUE");
    }

    public void setDefaultValue(Context context, String defaultValue) throws FrameworkException
    {
        context.getStore().setAttribute(profileId, "DefaultValue", defaultValue);
    }

    /** Puts back the default ranges and severities of the profile's model, and severity 0 as default. */
    public void restoreDefaultWeight(Context context) throws FrameworkException
    {
        boolean percentage = getModelAssessment(context).equals(PERCENTAGE);
        setRangeWeight(context, percentage ? ProfileUtils.getDefaultWeightRangeListPercentage() : ProfileUtils.getDefaultWeightRangeList());
        setValueWeight(context, percentage ? ProfileUtils.getDefaultWeightValueListPercentage() : ProfileUtils.getDefaultWeightValueList());
        setDefaultWeight(context, 0);
    }

    private static List<String> texts(List<?> items)
    {
        List<String> texts = new ArrayList<String>();
        for (Object item : items) {
            texts.add(item.toString());
        }
        return texts;
    }
}
