import com.matrixone.apps.domain.util.MapList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.ObjectStore;

/**
 * The host's part in the tests: a Context on a fresh object store, the data the platform holds
 * beside the profiles (checks, check instances, parameters, filtering and precondition checks,
 * assessment results, rule sets), and the argument maps the web UI packs for the JPO.
 */
class Platform
{
    final Context context;
    final ObjectStore store;
    final emxProfileBase_mxJPO jpo;

    Platform() throws Exception
    {
        this(Locale.ENGLISH);
    }

    /** A session in this language. */
    Platform(Locale language) throws Exception
    {
        context = new Context(language);
        store = context.getStore();
        jpo = new emxProfileBase_mxJPO(context, new String[0]);
    }

    /** A profile made as the create form makes it: a PLMProfile object, then createProfile. */
    String profile(String name) throws Exception
    {
        String objectId = store.create("PLMProfile", name);
        return jpo.createProfile(context, form(objectId, "edit", "attrDescription", "About " + name));
    }

    /** An object with attributes given as name, value pairs. */
    String object(String type, String name, String... attributes) throws Exception
    {
        String id = store.create(type, name);
        for (int i = 0; i < attributes.length; i += 2) {
            store.setAttribute(id, attributes[i], attributes[i + 1]);
        }
        return id;
    }

    /** A parameter connected to its check or check instance. */
    String parameter(String ownerId, String title, String dimension, String valuation, String... attributes) throws Exception
    {
        String id = object("PlmParameter", title, attributes);
        store.setAttribute(id, "Title", title);
        store.setAttribute(id, "Dimension", dimension);
        store.setAttribute(id, "ValuationType", valuation);
        store.connect(ownerId, "Parameter", id);
        return id;
    }

    /** A check instance of a check in a profile, with the given severity and processing group. */
    String checkInstance(String profileId, String checkId, String name, int weight, int pg, String... attributes) throws Exception
    {
        String id = object("PLMProfileCheckInstance", name, attributes);
        store.setAttribute(id, "Check", checkId);
        store.setAttribute(id, "Weight", String.valueOf(weight));
        store.setAttribute(id, "ProcessingGroup", String.valueOf(pg));
        store.connect(profileId, "ProfileCheckInstance", id);
        return id;
    }

    /** An assessment result of a profile. */
    String result(String profileId, String report, String contextName, int ok, int ko, int validation, int quality) throws Exception
    {
        String id = object("PLMAssessmentResult", report, "ReportName", report, "ContextName", contextName,
                "TotalOK", String.valueOf(ok), "TotalKO", String.valueOf(ko),
                "Validation", String.valueOf(validation), "Quality", String.valueOf(quality));
        store.connect(id, "AssessmentResult", profileId);
        return id;
    }

    /** The weight fields the profile edit form posts for the default weights of a new profile. */
    static final String[] DEFAULT_WEIGHTS = {
        "nbrrange", "3", "min0", "20", "min1", "10", "min2", "1",
        "labell0", "Critical", "labell1", "Major", "labell2", "Minor", "labell3", "Passed",
        "color0", "Red", "color1", "Orange", "color2", "Yellow", "color3", "Green",
        "nbrvalueweight", "3", "value0", "10", "value1", "5", "value2", "1",
        "desc0", "High", "desc1", "Medium", "desc2", "Low", "desc3", "Info", "severitiesids", "0,1,2,3" };

    /** The profile edit form saved with a group list "title:id,...", the default weights and more fields. */
    Object saveProfile(String profileId, String listPG, String... fields) throws Exception
    {
        String[] all = Arrays.copyOf(DEFAULT_WEIGHTS, DEFAULT_WEIGHTS.length + 2 + fields.length);
        all[DEFAULT_WEIGHTS.length] = "listPG";
        all[DEFAULT_WEIGHTS.length + 1] = listPG;
        System.arraycopy(fields, 0, all, DEFAULT_WEIGHTS.length + 2, fields.length);
        return jpo.updateProfile(context, form(profileId, "edit", all));
    }

    /** Form arguments: the posted fields (name, value pairs) go in both paramMap and requestMap. */
    static String[] form(String objectId, String mode, String... fields) throws Exception
    {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        paramMap.put("objectId", objectId);
        requestMap.put("objectId", objectId);
        requestMap.put("mode", mode);
        for (int i = 0; i < fields.length; i += 2) {
            paramMap.put(fields[i], fields[i + 1]);
            requestMap.put(fields[i], fields[i + 1]);
        }
        HashMap<String, Object> programMap = new HashMap<String, Object>();
        programMap.put("paramMap", paramMap);
        programMap.put("requestMap", requestMap);
        programMap.put("formMap", new HashMap<String, Object>());
        return JPO.packArgs(programMap);
    }

    /** Table and row action arguments: keys and values at the top. */
    static String[] top(Object... entries) throws Exception
    {
        HashMap<String, Object> programMap = new HashMap<String, Object>();
        for (int i = 0; i < entries.length; i += 2) {
            programMap.put((String) entries[i], entries[i + 1]);
        }
        return JPO.packArgs(programMap);
    }

    /** Column arguments: one row map (id and name) per id, and the objectId of the page. */
    String[] column(String objectId, String... ids) throws Exception
    {
        MapList objectList = new MapList();
        for (String id : ids) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("id", id);
            row.put("name", store.getName(id));
            objectList.add(row);
        }
        HashMap<String, Object> paramList = new HashMap<String, Object>();
        paramList.put("objectId", objectId);
        HashMap<String, Object> columnMap = new HashMap<String, Object>();
        columnMap.put("settings", new HashMap<String, String>());
        return top("objectList", objectList, "paramList", paramList, "columnMap", columnMap);
    }

    /** A table row id "relId|objectId|parentId|level". */
    static String row(String objectId)
    {
        return "|" + objectId + "||1";
    }
}
