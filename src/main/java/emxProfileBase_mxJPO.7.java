import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrValueWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMFilteringCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMPreCondCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfileCheckInstance;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMStopCondition;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileException;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.dassault_systemes.knowledge_itfs.IKweDictionary;
import com.dassault_systemes.knowledge_itfs.IKweList;
import com.dassault_systemes.knowledge_itfs.IKweType;
import com.dassault_systemes.knowledge_itfs.IKweValue;
import com.dassault_systemes.knowledge_itfs.IKweValueFactory;
import com.dassault_systemes.knowledge_itfs.KweInterfacesServices;
import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.dassault_systemes.parameter_interfaces.IPlmParameterDisplay;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * The <code>emxProfileBase_mxJPO</code> class contains implementation code for
 * emxProfileBase. This class allows to create, delete, modify, disconnect and
 * connect Preconditions, Filtering Checks, Generic Checks to their relative
 * instances, profile check instances Stop Condition, Processing Group and
 * Profile
 */
public class emxProfileBase_mxJPO {

    /**
     * to set the value weights (severities) of a profile and update the weight
     * of the impacted profile check instances
     *
     * @param context The ematrix context of the request.
     * @param args Array of string contain programMap
     * @return error message, empty if none
     */
    @PostProcessCallable
    private String setValueWeight(Context context, String[] args) {
        // An empty string means no error. A profile that is not open also yields "".
        String result = "";
        try {
            if (args == null || args.length < 1) {
                // Null is returned when there are no arguments, the same as when there is no
                // error.
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String profileId = (String) paramMap.get("objectId");
            ArrayList<AttrValueWeight> valueWeightList = new ArrayList<AttrValueWeight>();
            String l = context.getSession().getLanguage();
            String strTitle = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.ValueWeight");

            if (null != profileId && !profileId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, profileId);
                if (profile.isOpen()) {
                    String commentValueWeight = (String) requestMap.get("commentValueWeight");
                    // A non-empty comment is returned as the error, and nothing is changed.
                    if (null != commentValueWeight && !commentValueWeight.isEmpty()) {
                        result = strTitle + " : " + commentValueWeight;
                    } else {
                        String assessment = profile.getWeightManager(context).getModelAssessment(context);
                        String severityIds = (String) requestMap.get("severitiesids");
                        // arraySI is read at positions 0 to nbLine in the non-percentage branch
                        // and 0 to nbLine-1 in percentage mode. A shorter list throws, and the
                        // outer catch returns the message.
                        String[] arraySI = severityIds.split(",");
                        MapList instancesToUpdate = ProfileUtils.findAllProfileCheckInstance(context);
                        // A non-numeric count throws, and nothing is saved.
                        int nbLine = Integer.parseInt((String) requestMap.get("nbrvalueweight"));
                        String defaultWeight = (String) requestMap.get("valueweightdefault");
                        if (defaultWeight != null && !defaultWeight.isEmpty()) {
                            // The default weight is stored before any row is validated. A later
                            // row error does not undo it.
                            profile.getWeightManager(context).setDefaultWeight(context, Integer.parseInt(defaultWeight));
                        }
                        if (assessment.equals("Express as percentage")) {
                            for (int index = 0; index < nbLine; index++) {
                                String value = (String) requestMap.get("descp" + index);
                                String decrementation = (String) requestMap.get("decremp" + index);
                                if (null != value && null != decrementation && !value.isEmpty() && !decrementation.isEmpty()) {
                                    try {
                                        AttrValueWeight.isDecrementationValid(decrementation);
                                        // The position is the current list size, so skipped empty
                                        // rows leave no gaps. Rows 0 and 2 filled with row 1 empty
                                        // get positions 0 and 1.
                                        AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), decrementation, value);
                                        valueWeightList.add(val);
                                    } catch (NumberFormatException e) {
                                        String error = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.IntValueErrorMsg");
                                        result = error;
                                    } catch (ProfileException e) {
                                        String error = strTitle + " : " + e;
                                        result = error;
                                    }
                                }
                                // Each arraySI entry holds the old severity index of the row now
                                // at that position. Instances still carrying old severity "index"
                                // move to the position that now holds it. For example, with
                                // "1,0,2", instances at severity 0 get weight 1 and those at 1 get
                                // weight 0. An old index found nowhere in arraySI leaves its
                                // instances untouched.
                                if (!arraySI[index].equals(String.valueOf(index))) {
                                    MapList mapList = ProfileUtils.findPLMCheckInstancebySeverity(context, instancesToUpdate, index);
                                    int indexMap = -1;
                                    for (int i = 0; i < arraySI.length; i++) {
                                        if (arraySI[i].equals(String.valueOf(index))) {
                                            indexMap = i;
                                            break;
                                        }
                                    }
                                    if (indexMap != -1) {
                                        for (Iterator it = mapList.iterator(); it.hasNext();) {
                                            PLMProfileCheckInstance profileCheckInstance = (PLMProfileCheckInstance) it.next();
                                            profileCheckInstance.setWeight(context, indexMap);
                                        }
                                    }
                                }
                            }
                            // The trailing row at position nbLine is added without the empty check
                            // used for the other rows, so it always ends the list.
                            try {
                                String value = (String) requestMap.get("descp" + nbLine);
                                String decrementation = (String) requestMap.get("decremp" + nbLine);
                                AttrValueWeight.isDecrementationValid(decrementation);
                                AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), decrementation, value);
                                valueWeightList.add(val);
                            } catch (NumberFormatException e) {
                                String error = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.IntValueErrorMsg");
                                result = error;
                            } catch (ProfileException e) {
                                String error = strTitle + " : " + e;
                                result = error;
                            }
                        } else {
                            HashMap map = new HashMap();
                            for (int index = 0; index < nbLine; index++) {
                                String strVal = (String) requestMap.get("value" + index);
                                String strDesc = (String) requestMap.get("desc" + index);
                                if (null != strVal && null != strDesc && !strVal.isEmpty() && !strDesc.isEmpty()) {
                                    try {
                                        AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), strVal, strDesc);
                                        valueWeightList.add(val);
                                    } catch (NumberFormatException e) {
                                        String error = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.IntValueErrorMsg");
                                        result = error;
                                    }
                                }
                                // A "new" row has no instances to move. Any other entry must parse
                                // as an int, or the outer catch returns the parse message.
                                if (!arraySI[index].equals(String.valueOf(index)) && !arraySI[index].equalsIgnoreCase("new")) {
                                    MapList mapList = ProfileUtils.findPLMCheckInstancebySeverity(context, instancesToUpdate, Integer.parseInt(arraySI[index]));
                                    if (!mapList.isEmpty() && mapList != null) {
                                        // Every position that carries the same old index receives
                                        // the same instance list, so those instances are given
                                        // each of those positions in turn.
                                        for (int i = 0; i < arraySI.length; i++) {
                                            if (arraySI[i].equals(arraySI[index])) {
                                                map.put(i, mapList);
                                            }
                                        }
                                    }
                                }
                            }
                            try {
                                // In non-percentage mode the trailing row always gets value 0.
                                // Only its description comes from the request.
                                String strVal = Integer.toString(0);
                                String strDesc = (String) requestMap.get("desc" + nbLine);
                                AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), strVal, strDesc);
                                valueWeightList.add(val);
                            } catch (NumberFormatException e) {
                                String error = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.IntValueErrorMsg");
                                result = error;
                            }
                            // Unlike percentage mode, the trailing row's instances are remapped
                            // too.
                            if (!arraySI[nbLine].equals(String.valueOf(nbLine)) && !arraySI[nbLine].equalsIgnoreCase("new")) {
                                MapList mapList = ProfileUtils.findPLMCheckInstancebySeverity(context, instancesToUpdate, Integer.parseInt(arraySI[nbLine]));
                                if (!mapList.isEmpty() && mapList != null) {
                                    for (int i = 0; i < arraySI.length; i++) {
                                        if (arraySI[i].equals(arraySI[nbLine])) {
                                            map.put(i, mapList);
                                        }
                                    }
                                }
                            }
                            // Keys are new row positions. No instance weight changes until every
                            // row has been looked up by its old severity, whereas percentage mode
                            // rewrites weights inside the row loop.
                            Set allDeletedWeights = map.keySet();
                            for (Iterator iterator = allDeletedWeights.iterator(); iterator.hasNext();) {
                                int i = (Integer) iterator.next();
                                MapList mapList = (MapList) map.get(i);
                                for (Iterator it = mapList.iterator(); it.hasNext();) {
                                    PLMProfileCheckInstance profileCheckInstance = (PLMProfileCheckInstance) it.next();
                                    if (profileCheckInstance != null && i != -1) {
                                        profileCheckInstance.setWeight(context, i);
                                    }
                                }
                            }
                        }
                        // The list is saved even when some rows reported errors. Failed rows are
                        // absent and later rows shift down one position each.
                        profile.getWeightManager(context).setValueWeight(context, valueWeightList);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            System.out.println("emxProfileBase.setValueWeight Error = " + e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * to connect a processing group to a profile
     *
     * @param context The ematrix context of the request.
     * @param args Array of string contain programMap
     * @return String
     */
    @PostProcessCallable
    private String setPG(Context context, String[] args) {
        // Null means no error.
        String result = null;

        try {
            if (args == null || args.length < 1) {
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String profileId = (String) paramMap.get("objectId");
            // Entries are "title:id" joined by ','. A title containing ',' or ':' is split apart.
            String[] listPG = ((String) paramMap.get("listPG")).split(",");

            ArrayList<PLMProcessingGroup> tmpListPG = new ArrayList<PLMProcessingGroup>();

            if (null != profileId && !profileId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, profileId);
                if (profile.isOpen()) {
                    HashMap newOrUpdteCheckInstances = new HashMap();
                    HashMap tmpPG = new HashMap();

                    for (int k = 0; k < listPG.length; k++) {
                        String[] pgList = listPG[k].split(":");
                        try {
                            // When this returns false, the entry is neither updated nor created.
                            // Its group can then fall into the deletion pass below.
                            if (ProfileUtils.parsePGName(context, pgList[1])) {
                                int pgid = Integer.parseInt(pgList[1]);
                                PLMProcessingGroup plmPG = profile.getProcessingGroup(context, pgid);
                                // Stop conditions that point at this group by id are renamed
                                // before the title changes, so they carry the new title.
                                if (!pgList[0].equals(plmPG.getTitle(context))) {
                                    ArrayList<PLMStopCondition> listStopCondition = (ArrayList<PLMStopCondition>) (ArrayList) profile.getAllStopConditions(context);
                                    for (PLMStopCondition pLMStopCondition : listStopCondition) {
                                        if (pLMStopCondition.getCompareObjectOID(context).equals(plmPG.getId(context))) {
                                            pLMStopCondition.setPGName(context, pgList[0]);
                                        }
                                    }
                                }
                                plmPG.setTitle(context, pgList[0]);
                                // Group ids are reassigned only after the loop, so the lookups by
                                // old id in later entries still see the old numbering. For
                                // example, when "B:1,A:0" swaps two groups, B must not take id 0
                                // before entry 1 looks up id 0.
                                tmpPG.put(k, plmPG);
                                ArrayList<PLMProfileCheckInstance> lstInstance = profile.getProfileCheckInstanceByProcessingGroup(context, pgid);
                                // Check instances are captured by the group's old id here and
                                // moved to the group's new position after renumbering.
                                newOrUpdteCheckInstances.put(k, lstInstance);
                                tmpListPG.add(plmPG);
                            }
                        } catch (Exception e) {
                            // no existing processing group for this entry: create a new one
                            PLMProcessingGroup plmprocessingGroup = PLMProcessingGroup.createInstance(context, k, pgList[0]);
                            profile.attachInstance(context, plmprocessingGroup);
                            tmpListPG.add(plmprocessingGroup);
                        }
                    }
                    Set allDeletedPG = tmpPG.keySet();
                    for (Iterator iterator = allDeletedPG.iterator(); iterator.hasNext();) {
                        int i = (Integer) iterator.next();
                        PLMProcessingGroup pg = (PLMProcessingGroup) tmpPG.get(i);
                        pg.setPgId(context, i);
                    }
                    for (int i = 0; i < newOrUpdteCheckInstances.size(); i++) {
                        if (!((ArrayList<PLMProfileCheckInstance>) newOrUpdteCheckInstances.get(i)).isEmpty() || newOrUpdteCheckInstances.get(i) != null) {
                            ArrayList<PLMProfileCheckInstance> checkInastances = ((ArrayList<PLMProfileCheckInstance>) newOrUpdteCheckInstances.get(i));
                            for (int j = 0; j < checkInastances.size(); j++) {
                                ((PLMProfileCheckInstance) checkInastances.get(j)).setProcessingGroup(context, i);
                            }
                        }
                    }
                    // delete the processing groups that are no longer listed
                    ArrayList<PLMProcessingGroup> lstPG = (ArrayList<PLMProcessingGroup>) (ArrayList) profile.getAllProcessingGroup(context);
                    // Only groups found in tmpListPG, compared with equals(context, ...), survive.
                    // Every other group of the profile is deleted.
                    for (PLMProcessingGroup plmPG : lstPG) {
                        boolean trouver = false;
                        for (int k = 0; k < tmpListPG.size(); k++) {
                            if (plmPG.equals(context, tmpListPG.get(k))) {
                                trouver = true;
                            }
                        }
                        if (!trouver) {
                            plmPG.deleteInstance(context);
                        }
                    }
                }
            }

            return result;
        } catch (Exception e) {
            System.out.println("emxProfileBase.setPG Error = " + e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * to set the name and description of the profile of a profile check instance
     *
     * @param context The ematrix context of the request.
     * @param args Array of string contain programMap
     * @return String
     */
    @PostProcessCallable
    private String setProfile(Context context, String[] args) {
        // Null means no error. A missing instance or closed profile also returns null.
        String result = null;
        try {
            if (args == null || args.length < 1) {
                return null;
            }
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String objectId = (String) paramMap.get("objectId");
            String l = context.getSession().getLanguage();
            String strTitle = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.GeneralErrorMsg");
            if (null != objectId && !objectId.isEmpty()) {
                // objectId names a profile check instance, and the profile is reached through it.
                PLMProfileCheckInstance profileCheckInstance = PLMProfileCheckInstance.getInstance(context, objectId);
                if (profileCheckInstance != null) {
                    String oidProfile = profileCheckInstance.getProfile(context);
                    if (null != oidProfile && !oidProfile.isEmpty()) {
                        PLMProfile profile = PLMProfile.openProfile(context, oidProfile);
                        if (profile.isOpen()) {
                            String attrName = (String) paramMap.get("attrName");
                            String attrDesc = (String) paramMap.get("attrDescription");
                            // The description is written only together with a non-empty name. An
                            // empty name changes nothing and returns the error.
                            if (null != attrName && !attrName.isEmpty()) {
                                profile.setName(context, attrName);
                                profile.setProfileDescription(context, attrDesc);
                            } else {
                                String strTitle1 = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l),
                                        "emxProfile.ValidateValue.Profile");
                                String error = strTitle + " : " + strTitle1;
                                result = error;
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            System.out.println("emxProfileBase.setProfile Error = " + e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * To set param
     *
     * @param context The ematrix context of the request.
     * @param args Array of string contain programMap
     * @return String
     */
    @PostProcessCallable
    private String setParam(Context context, String[] args) {
        String result = "";
        try {
            if (args == null || args.length < 1) {
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            String profileCheckInstanceId = (String) paramMap.get("objectId");
            String l = context.getSession().getLanguage();
            String strTitle = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.Check");
            String commentEditParam = (String) requestMap.get("commentEditParam");
            // A non-empty comment is returned as the error, and no parameter is written.
            if (null != commentEditParam && !commentEditParam.isEmpty() && !commentEditParam.equals("")) {
                result = commentEditParam;
            } else if (null != profileCheckInstanceId && !profileCheckInstanceId.isEmpty()) {
                PLMProfileCheckInstance profileCheckInstance = PLMProfileCheckInstance.getInstance(context, profileCheckInstanceId);
                if (profileCheckInstance != null) {
                    String profileId = profileCheckInstance.getProfile(context);
                    if (null != profileId && !profileId.isEmpty()) {
                        PLMProfile profile = PLMProfile.openProfile(context, profileId);
                        if (profile.isOpen()) {
                            ArrayList<IPlmParameter> listParam = profileCheckInstance.getParameters(context);
                            // Request fields are matched by the parameter's position i
                            // (paramvalue<i>, parammultivalue<i>, paramunit<i>), so they must
                            // follow the order of getParameters.
                            for (int i = 0; i < listParam.size(); i++) {
                                IPlmParameter pLMParm = listParam.get(i);
                                IPlmParameterDisplay displayParameter = (IPlmParameterDisplay) pLMParm;
                                IPlmParameter.PLMParm_ValuationType mode = pLMParm.getValuationType(context);
                                IKweType dimension = pLMParm.getDimension(context);
                                if (mode == IPlmParameter.PLMParm_ValuationType.MULTI) {
                                    String paramMultiValues = (String) paramMap.get("parammultivalue" + i);
                                    if (null != paramMultiValues && !paramMultiValues.isEmpty()) {
                                        IKweValueFactory valueFactory = KweInterfacesServices.getKweValueFactory();
                                        IKweDictionary dico = KweInterfacesServices.getKweDictionary();
                                        IKweValue value = null;
                                        IKweList klist = (IKweList) dico
                                                .findType(context, "List")
                                                .createValue(context, null)
                                                .instanceValue();
                                        // values are given as "key:value" entries separated by ';'
                                        String[] arrayValue = paramMultiValues.split(";");
                                        for (int index = 0; index < arrayValue.length; index++) {
                                            // Only the text between the first and second ':' is
                                            // used as the value; "k1:3;k2:5" gives [3, 5]. An
                                            // entry without ':' throws, and the method returns
                                            // that message.
                                            String[] value2 = arrayValue[index].split(":");
                                            value = null;
                                            // Any dimension other than Boolean, String or Integer
                                            // is parsed as a double. A non-numeric text throws and
                                            // stops the remaining parameters, but earlier ones
                                            // keep their new values.
                                            if (dimension.isaKindOf("BooleanParameter")) {
                                                value = valueFactory.createBoolean(context, Boolean.parseBoolean(value2[1]));
                                            } else if (dimension.isaKindOf("StringParameter")) {
                                                value = valueFactory.createString(context, value2[1]);
                                            } else if (dimension.isaKindOf("IntegerParameter")) {
                                                value = valueFactory.createInteger(context, Integer.parseInt(value2[1]));
                                            } else {
                                                value = valueFactory.createReal(context, Double.parseDouble(value2[1]));
                                            }
                                            if (value != null) {
                                                // KWE list positions start at 1.
                                                klist.InsertItem(index + 1, value);
                                            }
                                        }
                                        // The list is applied only after every entry parsed. A bad
                                        // entry leaves this parameter's multi-values unchanged.
                                        displayParameter.setMultiValuesForDisplay(context, klist);
                                    } else {
                                        String strTitle1 = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.Param");
                                        String error = strTitle + " : " + strTitle1;
                                        result = error;
                                    }
                                } else if (mode == IPlmParameter.PLMParm_ValuationType.SIMPLE) {
                                    String paramValue = (String) paramMap.get("paramvalue" + i);
                                    if (null != paramValue && !paramValue.isEmpty()) {
                                        if (dimension.isaKindOf("BooleanParameter")) {
                                            // Any text other than "true", ignoring case, becomes
                                            // false.
                                            boolean valuebool = Boolean.parseBoolean(paramValue);
                                            displayParameter.valuateForDisplay(context, valuebool);
                                        } else if (dimension.isaKindOf("StringParameter")) {
                                            displayParameter.valuateForDisplay(context, paramValue);
                                        } else if (dimension.isaKindOf("IntegerParameter")) {
                                            int valueint = Integer.parseInt(paramValue);
                                            displayParameter.valuateForDisplay(context, valueint);
                                        } else {
                                            double valuedouble = Double.parseDouble(paramValue);
                                            displayParameter.valuateForDisplay(context, valuedouble);
                                        }
                                    } else {
                                        String strTitle1 = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(l), "emxProfile.ValidateValue.Param");
                                        String error = strTitle + " : " + strTitle1;
                                        result = error;
                                    }
                                }
                                IKweDictionary dico = KweInterfacesServices.getKweDictionary();
                                String paramUnit = (String) paramMap.get("paramunit" + i);
                                // The unit is applied whatever the valuation mode, even when no
                                // value was given.
                                if (paramUnit != null) {
                                    displayParameter.setDisplayUnit(context, dico.findUnit(context, paramUnit));
                                }
                            }
                        }
                    }
                }
            }

            return result;
        } catch (Exception e) {
            System.out.println("emxProfileBase.setParam Error = " + e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * set filtering check
     *
     * @param context The ematrix context of the request.
     * @param args Array of string contain programMap
     * @return String
     */
    @PostProcessCallable
    private String setFilters(Context context, String[] args) {
        String result = "";
        try {
            if (args == null || args.length < 1) {
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String profileCheckInstanceId = (String) paramMap.get("objectId");
            if (null != profileCheckInstanceId && !profileCheckInstanceId.isEmpty()) {
                PLMProfileCheckInstance profileCheckInstance = PLMProfileCheckInstance.getInstance(context, profileCheckInstanceId);
                if (profileCheckInstance != null) {
                    String profileId = profileCheckInstance.getProfile(context);
                    if (null != profileId && !profileId.isEmpty()) {
                        PLMProfile profile = PLMProfile.openProfile(context, profileId);
                        if (profile.isOpen()) {
                            String checkId = profileCheckInstance.getPLMCheckId(context);
                            PLMCheck plmCheck = new PLMCheck(context, checkId);
                            String getVariables = plmCheck.getVariables(context);
                            String varFile = ProfileUtils.parseVariable(getVariables);
                            // There is one filter slot per ';'-separated variable of the check,
                            // read as filterOID0, filterOID1 and so on.
                            String[] varArray = varFile.split(";");
                            // All filters are detached first, so a slot that is empty or whose
                            // object is not a filtering check ends up with no filter.
                            profileCheckInstance.detachAllFilter(context);
                            for (int k = 0; k < varArray.length; k++) {
                                String filterOID = (String) paramMap.get("filterOID" + k);
                                if (null != filterOID && !filterOID.isEmpty() && ProfileUtils.isTypeKindOf(context, ProfileUtils.getType(context, filterOID),
                                        ProfileConstants.Type.PLMFilteringCheck)) {
                                    PLMFilteringCheck filteringCheck = PLMFilteringCheck.getInstance(context, filterOID);
                                    profileCheckInstance.attachFilter(context, filteringCheck);
                                }
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            System.out.println("emxProfileBase.setPG Error = " + e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * set the precondition of a processing group
     *
     * @param context The ematrix context of the request.
     * @param args Array of string contain programMap
     * @return String
     */
    @PostProcessCallable
    private String setPrecondition(Context context, String[] args) {
        String result = "";
        try {
            if (args == null || args.length < 1) {
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String pgId = (String) paramMap.get("objectId");
            if (null != pgId && !pgId.isEmpty()) {
                PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, pgId);
                if (pg != null) {
                    // The precondition is detached first, so an empty or wrong-type precondOID
                    // leaves the group with none.
                    pg.detachPrecondition(context);
                    String precondOID = (String) paramMap.get("precondOID");
                    if (null != precondOID && !precondOID.isEmpty() && ProfileUtils.isTypeKindOf(context, ProfileUtils.getType(context, precondOID), ProfileConstants.Type.PLMPreCondCheck)) {
                        pg.attachPrecondition(context, PLMPreCondCheck.getInstance(context, precondOID));
                    }
                }
            }
            return result;
        } catch (Exception e) {
            System.out.println("emxProfileBase.setPrecondition Error = " + e.getMessage());
            return e.getMessage();
        }
    }

}
