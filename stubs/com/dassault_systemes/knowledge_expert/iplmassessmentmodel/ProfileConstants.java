/*
 * Stand-in for the assessment model library's constants: the string resource bundle, the types of
 * its objects in the host stand-in's object store, the selects of table rows, the attribute of a
 * profile's severities, the healing types and the range icons.
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import matrix.util.StringList;

public class ProfileConstants
{
    public static final String resourcesFile = "emxPLMProfileStringResource";

    public enum Type
    {
        PLMProfile, PLMProfileProcessingGroup, PLMProfileCheckInstance, PLMStopCondition,
        PLMFilteringCheck, PLMPreCondCheck, PLMAssessmentResult, PLMRuleSet;

        public String getType()
        {
            return name();
        }
    }

    public static final StringList objectSelects = new StringList();
    public static final StringList objectSelectsAll = new StringList();
    static {
        objectSelects.add("id");
        objectSelects.add("type");
        objectSelects.add("name");
        objectSelectsAll.addAll(objectSelects);
        objectSelectsAll.add("Description");
    }

    public enum Attributs
    {
        PLMProfile_weightValue("WeightValue");

        private final String name;

        Attributs(String name)
        {
            this.name = name;
        }

        public String get()
        {
            return name;
        }
    }

    public enum HealingType
    {
        VBFunction, UserFunction;

        public String getName()
        {
            return name();
        }
    }

    /** The icons of the weight ranges: a range's icon is one of these names. */
    public enum IconList { Red, Orange, Yellow, Green }
}
