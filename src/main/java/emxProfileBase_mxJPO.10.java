import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrValueWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfileCheckInstance;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.dassault_systemes.knowledge_itfs.IKweType;
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.dassault_systemes.parameter_interfaces.IPlmParameterDisplay;
import com.dassault_systemes.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import matrix.db.JPO;
import matrix.util.StringList;

/**
 * UI-callable program for profile, check, check-instance and processing-group forms. Each public
 * method takes JPO-packed args whose "requestMap" carries request values such as "objectId",
 * "mode" or "profileId".
 */
public class emxProfileBase_mxJPO {

    /* Builds an HTML form listing the parameters of a check, editable in "edit" mode */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public String displayParameterForPLMCheck(matrix.db.Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();
        ParameterInterfacesServices.getPlmParameterUtilities();
        try {

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("requestMap");
            String languageStr = context.getSession().getLanguage();
            String strNoParameter = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
                new Locale(languageStr), "emxProfile.Warning.NoParameter");
            String objectId = (String) paramMap.get("objectId");
            String editMode=(String)paramMap.get("mode");
            // Anything other than exactly "edit", including a missing mode, is treated as "view".
            // This guarantees editMode is non-null for the equals calls further down.
            if(editMode==null || !editMode.equals("edit"))
                editMode="view";
            if (ProfileUtils.isAnObjectId(objectId)){
                PLMCheck pc = new PLMCheck(context, objectId);
                {
                    ArrayList<IPlmParameter> parameters = pc.getParameters(context);
                    // A check without parameters yields only the localized warning text, with no
                    // form element at all.
                    if(parameters.size()==0)
                        sbReturn.append(strNoParameter);
                    else{
                        sbReturn.append("<form id=\"form\">");
                        // Field names carry the parameter index so the value, unit and dimension
                        // fields of one parameter share a suffix. For example, the first parameter
                        // produces inputParam0, selectUnits0 and inputTypeParam0.
                        for (int i=0;i<parameters.size();i++){
                            IPlmParameter plmParameter=parameters.get(i);
                            // Every parameter returned for a check is assumed to also implement
                            // IPlmParameterDisplay. Any other implementation throws
                            // ClassCastException, which the outer catch absorbs.
                            IPlmParameterDisplay plmParameterDisplay = (IPlmParameterDisplay) plmParameter;

                            String valueToDisplay=plmParameterDisplay.getValueForDisplay(context).asString();
                            IKweUnit displayUnit=plmParameterDisplay.getDisplayUnit(context);
                            IKweType type=plmParameter.getDimension(context);
                            String typeValue=type.getName();
                            // All text taken from parameters, units and types passes through
                            // encodeHtml before it lands inside an attribute or between tags.
                            sbReturn.append(encodeHtml(plmParameter.getTitle(context)));
                            sbReturn.append(" : <input type=\"text\" name=\"inputParam");
                            sbReturn.append(i);

                            sbReturn.append("\" value=\"");
                            sbReturn.append(encodeHtml(valueToDisplay));
                            // In view mode the input is disabled. Under the HTML standard,
                            // disabled controls are not submitted with the form and cannot be
                            // edited.
                            if(editMode.equals("edit"))
                                sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\">");
                            else
                                sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\" disabled=\"disabled\">");

                            // The unit field is emitted only when the parameter's dimension has
                            // related units. A dimensionless parameter gets just its value and
                            // type fields.
                            ArrayList<IKweUnit> list=ParameterInterfacesServices.getRelatedUnits(context, type);
                            if(list.size()>0){
                                if(editMode.equals("edit")){
                                    sbReturn.append("<select name=\"selectUnits");
                                    sbReturn.append(i);
                                    sbReturn.append("\">");
                                    for (int j=0;j<list.size();j++){
                                        IKweUnit unit=list.get(j);
                                        String symbol=unit.getSymbol();
                                        // Option names use the unit index j, not the parameter
                                        // index. Only the select's own name ties the choice to
                                        // parameter i.
                                        sbReturn.append("<option name=\"selectUnits"+j+"\" value=\"");
                                        sbReturn.append(encodeHtml(symbol));
                                        // Units are matched by symbol, not by object identity. If
                                        // no symbol matches, no option is marked and a browser
                                        // shows the first option.
                                        if(symbol.equals(displayUnit.getSymbol()))
                                            sbReturn.append("\" selected=\"selected\">");
                                        else
                                            sbReturn.append("\">");
                                        sbReturn.append(encodeHtml(unit.getNLSName(context)));
                                        sbReturn.append("</option>");
                                    }
                                    sbReturn.append("</select>");
                                }
                                else{
                                    sbReturn.append("<input type=\"text\" name=\"selectUnits");
                                    sbReturn.append(encodeHtml(plmParameter.getTitle(context)));
                                    sbReturn.append("\" value=\"");
                                    sbReturn.append(encodeHtml(displayUnit.getNLSName(context)));
                                    sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\" disabled=\"disabled\">");

                                }
                            }
                            // The dimension name is always rendered disabled, whatever the mode,
                            // so it is display-only.
                            sbReturn.append("<input type=\"text\" name=\"inputTypeParam");
                            sbReturn.append(i);
                            sbReturn.append("\" value=\"");
                            sbReturn.append(encodeHtml(typeValue));
                            sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\" disabled=\"disabled\">");
                            sbReturn.append("<br>");
                        }
                        sbReturn.append("</form>"); }
                }
            } } catch (Exception e ) {
            e.printStackTrace(); }
        return sbReturn.toString();
    }

    /**
     * Escapes the five HTML-significant characters so a value can sit inside a double-quoted
     * attribute or element text. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null
     * returns null, and StringBuilder.append then writes the four letters "null".
     */
    private static String encodeHtml(String s) {
        if (s == null)
            return null;
        // The input length is only a starting capacity. Each escaped character grows the output,
        // e.g. one '&' becomes five characters.
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @com.matrixone.apps.framework.ui.ProgramCallable
    public String displayCheckName(matrix.db.Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();

        // Missing or empty args return null. A valid call that fails or finds nothing returns an
        // empty string instead, so callers can tell the two apart.
        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                // An empty objectId is treated like a missing one and produces an empty string.
                if (null != objectId && !objectId.isEmpty() ) {

                    PLMProfileCheckInstance pci = PLMProfileCheckInstance.getInstance(context, objectId);
                    if (pci != null) {
                        sbReturn.append(pci.getName(context));
                    }
                }
            } catch (Exception e ) {
                e.printStackTrace(); }

            return sbReturn.toString();
        }
        else
            return null;
    }

    @com.matrixone.apps.framework.ui.ProgramCallable
    public String getHealing(matrix.db.Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();
        // Labels are resolved on every call, before args are checked, so even a null-returning
        // call performs three resource lookups.
        String languageStr = context.getSession().getLanguage();
        String strAutoHealing = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(languageStr), "emxCheck.Common.AutoHealing");
        String strHealing = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(languageStr), "emxCheck.Common.ManualHealing");
        String strNoHealing = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(languageStr), "emxCheck.Common.NoHealing");

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                if (null != objectId && !objectId.isEmpty() ) {

                    PLMProfileCheckInstance pci = PLMProfileCheckInstance.getInstance(context, objectId);
                    if (pci != null) {
                        // A check instance without healing shows only the "no healing" label, and
                        // no comment is appended.
                        if(pci.getHealing(context)){
                            // Only the VBFunction and UserFunction healing types count as
                            // automatic; the comparison ignores case. Every other healing type,
                            // including unknown ones, is labeled manual.
                            if(pci.getHealingType(context).equalsIgnoreCase(ProfileConstants.HealingType.VBFunction.getName()) || pci.getHealingType(context).equalsIgnoreCase(ProfileConstants.HealingType.UserFunction.getName()))
                                sbReturn.append(strAutoHealing);
                            else
                                sbReturn.append(strHealing);
                            // The healing comment follows the label directly, with no separator
                            // added here.
                            sbReturn.append(pci.getHealingComment(context));
                        }
                        else{
                            sbReturn.append(strNoHealing);
                        }
                    }
                }
            } catch (Exception e ) {
                e.printStackTrace(); }

            return sbReturn.toString();
        }
        else
            return null;
    }

    @com.matrixone.apps.framework.ui.ProgramCallable
    public Vector<String>displayFilterName(matrix.db.Context context, String[] args) throws Exception {
        Vector<String> listResult = new Vector<String>();



        // Table column program: the returned vector holds one name per row, in objectList order,
        // so its size and order must match the rows. Unlike the form methods, failures here
        // propagate to the caller.
        MapList objectList = ProfileUtils.getMapList(args, "objectList");
        Map columnMap = ProfileUtils.getMap(args, "columnMap");
        String rowNumber = (String) ((Map)columnMap.get("settings")).get("Row Number");
        if (rowNumber == null) {
            rowNumber = "1";
        }

        // Each row's "id" entry is passed to ProfileUtils.getVName, and the result is added as
        // that row's value.
        for (Object item : objectList) {
            String checkId = ProfileUtils.getString(item, "id");
            listResult.add(ProfileUtils.getVName(context, checkId));
        }
        return listResult;
    }

    /* PGi */

    /**
     * Function in order to get value for field_PGi.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return String
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public String displayPGName(matrix.db.Context context, String[] args) throws Exception
    {
        StringBuilder sbReturn = new StringBuilder();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                if (null != objectId && !objectId.isEmpty() ) {

                    PLMProcessingGroup pgi = PLMProcessingGroup.getInstance(context, objectId);
                    if (pgi != null) {
                        //titre PGi
                        sbReturn.append(pgi.getTitle(context));
                    }
                }
            } catch (Exception e ) {
                e.printStackTrace(); }

            return sbReturn.toString();
        }
        else
            return null;
    }

    /**
     * Function in order to get value Rank for PGi.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return String
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public String displayPGRank(matrix.db.Context context, String[] args) throws Exception
    {
        StringBuilder sbReturn = new StringBuilder();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                if (null != objectId && !objectId.isEmpty() ) {

                    PLMProcessingGroup pgi = PLMProcessingGroup.getInstance(context, objectId);
                    if (pgi != null) {
                        // The value shown as rank is the processing group's numeric id.
                        sbReturn.append(pgi.getPgId(context));
                    }
                }
            } catch (Exception e ) {
                e.printStackTrace(); }

            return sbReturn.toString();
        }
        else
            return null;
    }

    /* PROFILE */

    /**
     * Function in order to get value for field_profiledescription.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return String
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public String displayProfileDescription(matrix.db.Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                if (null != objectId && !objectId.isEmpty() ) {

                    PLMProfile pgi = PLMProfile.openProfile(context, objectId);
                    if (pgi != null) {
                        sbReturn.append(pgi.getDescription(context));
                    }
                }
            } catch (Exception e ) {
                e.printStackTrace(); }

            return sbReturn.toString();
        }
        else
            return null;
    }

    /* WEIGHT */

    /**
     * Function in order to create a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getWeightListValidation(matrix.db.Context context, String[] args) throws Exception {

        // Returns at most one entry, formatted as "description (value)". For example, a weight
        // with id "2", description High and value 10 gives "High (10)".
        StringList weightNamesList = new StringList();
        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                String id = (String) paramMap.get("objectId");
                ArrayList<AttrValueWeight> wList = new ArrayList<AttrValueWeight>();
                // A missing objectId, an unknown check instance or a check instance without a
                // profile all leave the list empty.
                if (null != id && !id.isEmpty() ) {

                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    if (pc != null) {

                        String profileId = pc.getProfile(context);
                        if (null != profileId && !profileId.isEmpty() ){
                            PLMProfile p = PLMProfile.openProfile(context, profileId);
                            if (p.isOpen()) {

                                wList = p.getWeightManager(context).getValueWeight(context);

                                // The check instance's stored weight is compared with each
                                // weight's id after parsing the id as an int. A non-numeric id
                                // throws NumberFormatException, which is caught, and the list
                                // collected so far is returned.
                                int weight = pc.getWeight(context);
                                for (int i = 0; i < wList.size(); i++) {
                                    int weight2 = Integer.parseInt(wList.get(i).getId());
                                    // break keeps only the first match when several weights share
                                    // an id.
                                    if (weight == weight2) {
                                        weightNamesList.addElement(wList.get(i).getDesc() + " (" + wList.get(i).getValue() + ")");
                                        break;
                                    }
                                }
                                // If no weight id matches the instance's weight, the profile's
                                // first weight is used. A profile with no weights yields an empty
                                // list.
                                if (weightNamesList.size() == 0 && wList.size() > 0) {
                                    weightNamesList.addElement(wList.get(0).getDesc() + " (" + wList.get(0).getValue() + ")");
                                }
                            }
                            else {
                                if (wList.size() > 0) {
                                    weightNamesList.addElement(wList.get(0).getDesc() + " (" + wList.get(0).getValue() + ")");
                                }

                            }
                        }
                    }
                }
            } catch (Exception e ) {
                // Errors go to standard output only, and the possibly empty list is still
                // returned.
                System.out.println("emxProfileBase.getWeightListValidation Error = " + e.getMessage());
            }
            return weightNamesList;
        }
        else
            return null;
    }

    /**
     * Function in order to create a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getWeightListValidationForPLMCheck(matrix.db.Context context, String[] args) throws Exception {

        StringList weightNamesList = new StringList();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                String profileId = (String) paramMap.get("profileId");
                ArrayList<AttrValueWeight> wList = new ArrayList<AttrValueWeight>();
                PLMProfile p = PLMProfile.openProfile(context, profileId);
                if (p.isOpen()) {

                    wList = p.getWeightManager(context).getValueWeight(context);

                    // Unlike the check-instance variant, this compares against the profile's
                    // default weight, because a check has no instance weight of its own.
                    int weight = p.getWeightManager(context).getDefaultWeight(context);
                    for (int i = 0; i < wList.size(); i++) {
                        int weight2 = Integer.parseInt(wList.get(i).getId());
                        if (weight == weight2) {
                            weightNamesList.addElement(wList.get(i).getDesc() + " (" + wList.get(i).getValue() + ")");
                            break;
                        }
                    }
                    // The same fallback applies: the first weight when nothing matches, and an
                    // empty list when the profile has no weights.
                    if (weightNamesList.size() == 0 && wList.size() > 0) {
                        weightNamesList.addElement(wList.get(0).getDesc() + " (" + wList.get(0).getValue() + ")");
                    }
                }
                else {
                    if (wList.size() > 0) {
                        weightNamesList.addElement(wList.get(0).getDesc() + " (" + wList.get(0).getValue() + ")");
                    }
                }

            } catch (Exception e ) {
                System.out.println("emxProfileBase.getWeightListValidationForPLMCheck Error = " + e.getMessage());
            }
            return weightNamesList;
        }
        else
            return null;
    }

    /**
     * Function in order to create a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getPGListValidationFromCheck(matrix.db.Context context, String[] args) throws Exception {


        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                StringList pgListName = new StringList();
                String id = (String) paramMap.get("objectId");
                String languageStr = context.getSession().getLanguage();
                String strError = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
                    new Locale(languageStr), "emxProfile.ValidateValue.Error");
                // A missing objectId yields the localized error text. A present objectId whose
                // instance or profile is missing yields an empty list.
                if (null != id && !id.isEmpty() ){

                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    if (pc != null) {
                        String profileId = pc.getProfile(context);
                        if (null != profileId && !profileId.isEmpty() ){
                            PLMProfile p = PLMProfile.openProfile(context, profileId);
                            if (p.isOpen()) {
                                ArrayList<PLMProcessingGroup> alPG = p.getAllProcessingGroup(context);
                                // Processing groups are matched by numeric id against the group
                                // stored on the check instance. The first match wins.
                                int PGId = pc.getProcessingGroup(context);
                                for (int i = 0; i < alPG.size(); i++) {
                                    if (PGId == alPG.get(i).getPgId(context)) {
                                        pgListName.addElement(alPG.get(i).getTitle(context));
                                        break;
                                    }
                                }
                                // The fallback order is the matching group, then the profile's
                                // first group, then the error text when the profile has none.
                                if (pgListName.size() == 0) {
                                    if (alPG.size() > 0) {
                                        pgListName.addElement(alPG.get(0).getTitle(context));
                                    }
                                    else { //no PG in the profile
                                        pgListName.addElement(strError);
                                    }
                                }
                            }
                        }
                    }
                }
                else
                    pgListName.addElement(strError);
                // On success a list is returned. After an exception the method falls through and
                // returns null rather than an empty list.
                return pgListName;
            } catch (Exception e ) {
                System.out.println("emxProfileBase.getWeightListValidation Error = " + e.getMessage());
            }
            return null;
        }
        else
            return null;
    }

    /**
     * Function in order to create a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getPGListValidationForPLMCheck(matrix.db.Context context, String[] args) throws Exception {


        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                StringList pgListName = new StringList();

                String profileId = (String) paramMap.get("profileId");
                // The profile comes straight from the request's "profileId" entry, not from a
                // check instance.
                PLMProfile p = PLMProfile.openProfile(context, profileId);

                String languageStr = context.getSession().getLanguage();

                String strError = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
                    new Locale(languageStr), "emxProfile.ValidateValue.Error");
                // The first processing group is proposed unconditionally, with no id matching. A
                // profile that is not open, or has no groups, yields the error text.
                if (p.isOpen()) {
                    ArrayList<PLMProcessingGroup> alPG = p.getAllProcessingGroup(context);
                    if (alPG.size() > 0) {
                        pgListName.addElement(alPG.get(0).getTitle(context));
                    } else { //no PG in the profile
                        pgListName.addElement(strError);
                    }
                }
                else
                    pgListName.addElement(strError);
                // Success returns the list. Any exception leads to the null return after the
                // catch.
                return pgListName;
            } catch (Exception e ) {
                System.out.println("emxProfileBase.getWeightListValidation Error = " + e.getMessage());
            }
            return null;
        }
        else
            return null;
    }

    /**
     * Function in order to create a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getWeightList(matrix.db.Context context, String[] args) throws Exception {

        if (args != null && args.length >= 1){
            // Range program: "field_choices" and "field_display_choices" are parallel lists, so
            // entry i of each describes the same weight.
            HashMap fieldRangeMap = new HashMap();

            StringList weightList = new StringList();
            StringList weightNamesList = new StringList();

            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String id = (String) paramMap.get("objectId");
                if (null != id && !id.isEmpty() ){
                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    // The check instance found by objectId supplies the profile whose weights are
                    // listed.
                    String profileId = pc.getProfile(context);
                    PLMProfile p = PLMProfile.openProfile(context, profileId);
                    // Choices are only filled when the profile opens. Otherwise both lists stay
                    // empty.
                    if (p.isOpen()) {
                        ArrayList<AttrValueWeight> wList = p.getWeightManager(context).getValueWeight(context);
                        for (int i = 0; i < wList.size(); i++) {
                            AttrValueWeight weight = wList.get(i);
                            // The stored choice is the weight's id, and the displayed text is
                            // "description (value)". For example, id "3" is shown as "Low (1)".
                            weightList.addElement(weight.getId());
                            weightNamesList.addElement(weight.getDesc() + " (" + weight.getValue() + ")");
                        }
                    }
                }
            } catch (Exception e ) {
                System.out.println("emxProfileBase.getWeightList Error = " + e.getMessage());
            }


            // Both keys are always present in the returned map, even after a failure.
            fieldRangeMap.put("field_choices", weightList);
            fieldRangeMap.put("field_display_choices", weightNamesList);

            return fieldRangeMap;
        }
        else
            return null;
    }

    /**
     * Function in order to create a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getWeightListForPLMCheck(matrix.db.Context context, String[] args) throws Exception {

        if (args != null && args.length >= 1){
            HashMap fieldRangeMap = new HashMap();

            StringList weightList = new StringList();
            StringList weightNamesList = new StringList();

            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                // Same output as getWeightList, but the profile is taken from the request's
                // "profileId" rather than from a check instance.
                String profileId = (String) paramMap.get("profileId");
                PLMProfile p = PLMProfile.openProfile(context, profileId);
                if (p.isOpen()) {
                    ArrayList<AttrValueWeight> wList = p.getWeightManager(context).getValueWeight(context);
                    for (int i = 0; i < wList.size(); i++) {
                        AttrValueWeight weight = wList.get(i);
                        weightList.addElement(weight.getId());
                        weightNamesList.addElement(weight.getDesc() + " (" + weight.getValue() + ")");
                    }
                }
            } catch (Exception e ) {
                System.out.println("emxProfileBase.getWeightList Error = " + e.getMessage());
            }


            fieldRangeMap.put("field_choices", weightList);
            fieldRangeMap.put("field_display_choices", weightNamesList);

            return fieldRangeMap;
        }
        else
            return null;
    }

    /**
     * Function in order to display a list of Authorized Value for Profile.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed request map
     * @return Object
     * @throws Exception
     *             if the operation fails
     * @exclude
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static Object getPGListFromCheck(matrix.db.Context context, String[] args) throws Exception {

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                // Builds the same parallel-list range map as getWeightList, with processing-group
                // ids as choices and their titles as display text.
                HashMap fieldRangeMap = new HashMap();

                StringList pListId = new StringList();
                StringList pListName = new StringList();

                String id = (String) paramMap.get("objectId");
                if (null != id && !id.isEmpty() ){

                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    String profileId = pc.getProfile(context);
                    PLMProfile p = PLMProfile.openProfile(context, profileId);
                    if (p.isOpen()) {
                        ArrayList<PLMProcessingGroup> alPG = p.getAllProcessingGroup(context);
                        for (int i = 0; i < alPG.size(); i++) {
                            PLMProcessingGroup pg = alPG.get(i);
                            // Numeric group ids are converted to strings because the choice list
                            // holds strings. For example, group id 4 is stored as "4".
                            pListId.addElement(Integer.toString(pg.getPgId(context)));
                            pListName.addElement(pg.getTitle(context));
                        }
                    }
                }

                fieldRangeMap.put("field_choices", pListId);
                fieldRangeMap.put("field_display_choices", pListName);

                return fieldRangeMap;
            } catch (Exception e ) {
                System.out.println("emxProfileBase.getPGListFromProfile Error = " + e.getMessage());
            }
            return null;
        }
        else
            return null;
    }

}
