/*
 * Stand-in for the assessment model library's helpers: reading the JPO's packed arguments, ids and
 * types of objects in the host stand-in's object store, lookups of profiles, rule sets and check
 * instances, the default weight settings of a profile, and the parsing of group ids and check
 * variables.
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class ProfileUtils
{
    /** A value of the paramMap of the packed arguments. */
    public static String getParam(String[] args, String key) throws Exception
    {
        return (String) getMap(args, "paramMap").get(key);
    }

    /** A string at the top of the packed arguments. */
    public static String getArg(String[] args, String key) throws Exception
    {
        return (String) ((Map) JPO.unpackArgs(args)).get(key);
    }

    public static Map getMap(String[] args, String key) throws Exception
    {
        return (Map) ((Map) JPO.unpackArgs(args)).get(key);
    }

    public static MapList getMapList(String[] args, String key) throws Exception
    {
        return (MapList) ((Map) JPO.unpackArgs(args)).get(key);
    }

    /** A string of a row. */
    public static String getString(Object row, String key)
    {
        return (String) ((Map) row).get(key);
    }

    /** True for an id of the form "n.n.n.n". */
    public static boolean isAnObjectId(String id)
    {
        return id != null && id.matches("\\d+\\.\\d+\\.\\d+\\.\\d+");
    }

    /** The object id of a table row id "relId|objectId|parentId|level"; an id without '|' is kept. */
    public static String extractObjectID(String tableRowId)
    {
        String[] parts = tableRowId.split("\\|");
        return parts.length > 1 ? parts[1] : tableRowId;
    }

    /** The type of an object, or "" when no object has this id. */
    public static String getType(Context context, String id)
    {
        String type = context.getStore().getType(id);
        return type == null ? "" : type;
    }

    public static boolean isTypeKindOf(Context context, String type, ProfileConstants.Type kind)
    {
        return isTypeKindOf(context, type, kind.getType());
    }

    public static boolean isTypeKindOf(Context context, String type, String kindName)
    {
        return kindName.equals(type);
    }

    public static MapList findAllProfile(Context context) throws FrameworkException
    {
        return DomainObject.findObjects(context, ProfileConstants.Type.PLMProfile.getType(), "*", null, ProfileConstants.objectSelects);
    }

    /** The rule sets that are no rule set's child ("SubRuleSet" connection). */
    public static MapList findAllRootQCCRuleSet(Context context) throws FrameworkException
    {
        MapList roots = new MapList();
        for (Object row : DomainObject.findObjects(context, ProfileConstants.Type.PLMRuleSet.getType(), "*", null, ProfileConstants.objectSelects)) {
            if (context.getStore().getFrom(getString(row, "id"), "SubRuleSet").isEmpty()) {
                roots.add(row);
            }
        }
        return roots;
    }

    /** All check instances, as rows of their "id" and their "Weight" at the time of the lookup. */
    public static MapList findAllProfileCheckInstance(Context context) throws FrameworkException
    {
        StringList selects = new StringList();
        selects.add("id");
        selects.add("Weight");
        return DomainObject.findObjects(context, ProfileConstants.Type.PLMProfileCheckInstance.getType(), "*", null, selects);
    }

    /** The check instances among the rows whose weight was this severity index. */
    public static MapList findPLMCheckInstancebySeverity(Context context, MapList instances, int severity)
    {
        MapList found = new MapList();
        for (Object row : instances) {
            if (String.valueOf(severity).equals(getString(row, "Weight"))) {
                found.add(PLMProfileCheckInstance.getInstance(context, getString(row, "id")));
            }
        }
        return found;
    }

    public static String getVName(Context context, String id) throws FrameworkException
    {
        return context.getStore().getName(id);
    }

    public static String getDefaultModelAssessment()
    {
        return "Sum of violated weights";
    }

    /** Ranges of a weight, from the open top down to 0. */
    public static ArrayList<AttrRangeWeight> getDefaultWeightRangeList() throws ProfileException
    {
        ArrayList<AttrRangeWeight> ranges = new ArrayList<AttrRangeWeight>();
        ranges.add(new AttrRangeWeight(20, -1, "Critical", ProfileConstants.IconList.Red.toString()));
        ranges.add(new AttrRangeWeight(10, 19, "Major", ProfileConstants.IconList.Orange.toString()));
        ranges.add(new AttrRangeWeight(1, 9, "Minor", ProfileConstants.IconList.Yellow.toString()));
        ranges.add(new AttrRangeWeight(0, 0, "Passed", ProfileConstants.IconList.Green.toString()));
        return ranges;
    }

    /** Ranges of a percentage, from 0 up to 99. */
    public static ArrayList<AttrRangeWeight> getDefaultWeightRangeListPercentage() throws ProfileException
    {
        ArrayList<AttrRangeWeight> ranges = new ArrayList<AttrRangeWeight>();
        ranges.add(new AttrRangeWeight(0, 49, "Critical", ProfileConstants.IconList.Red.toString()));
        ranges.add(new AttrRangeWeight(50, 79, "Major", ProfileConstants.IconList.Orange.toString()));
        ranges.add(new AttrRangeWeight(80, 94, "Minor", ProfileConstants.IconList.Yellow.toString()));
        ranges.add(new AttrRangeWeight(95, 99, "Passed", ProfileConstants.IconList.Green.toString()));
        return ranges;
    }

    /** Severities by weight; the last one weighs 0. */
    public static ArrayList<AttrValueWeight> getDefaultWeightValueList() throws ProfileException
    {
        ArrayList<AttrValueWeight> severities = new ArrayList<AttrValueWeight>();
        severities.add(new AttrValueWeight(0, "10", "High"));
        severities.add(new AttrValueWeight(1, "5", "Medium"));
        severities.add(new AttrValueWeight(2, "1", "Low"));
        severities.add(new AttrValueWeight(3, "0", "Info"));
        return severities;
    }

    /** Severities by decrementation, in percent. */
    public static ArrayList<AttrValueWeight> getDefaultWeightValueListPercentage() throws ProfileException
    {
        ArrayList<AttrValueWeight> severities = new ArrayList<AttrValueWeight>();
        severities.add(new AttrValueWeight(0, "20", "High"));
        severities.add(new AttrValueWeight(1, "10", "Medium"));
        severities.add(new AttrValueWeight(2, "5", "Low"));
        severities.add(new AttrValueWeight(3, "0", "Info"));
        return severities;
    }

    /**
     * True when the id part of a "title:id" group entry is a group number (0 or more), false for a
     * negative one; a text that is no number throws NumberFormatException.
     */
    public static boolean parsePGName(Context context, String pgId)
    {
        return Integer.parseInt(pgId) >= 0;
    }

    /** Turns a declaration "Type name, Type name" into "name:Type;name:Type". */
    public static String parseVariable(String declaration)
    {
        StringBuilder variables = new StringBuilder();
        for (String variable : declaration.split(",")) {
            String[] parts = variable.trim().split("\\s+");
            if (variables.length() > 0) {
                variables.append(";");
            }
            variables.append(parts[1]).append(":").append(parts[0]);
        }
        return variables.toString();
    }

    /** The label as HTML, cut to maxLength characters with its whole text as a tooltip, in bold if asked. */
    public static String getLabelHTML(String label, int maxLength, boolean bold)
    {
        String shown = label.length() > maxLength ? label.substring(0, maxLength) + "..." : label;
        String html = "<span title=\"" + escape(label) + "\">" + escape(shown) + "</span>";
        return bold ? "<b>" + html + "</b>" : html;
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
