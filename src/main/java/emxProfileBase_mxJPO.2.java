import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfileCheckInstance;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileException;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * These are callables for the profile forms. Each post-process method returns a map whose Action
 * is STOP or CONTINUE, with the text to show in Message. The map stays empty on an early exit or
 * on a caught exception, and the result is null when no args are passed.
 */
public class emxProfileBase_mxJPO {

    @PostProcessCallable
    public Object updateWeight (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }

        HashMap programMap = new HashMap();

        try {
            String objectId = ProfileUtils.getParam(args, "objectId");
            String message = "";
            if (null == objectId || objectId.isEmpty()) {
                // The throw is caught below, so a missing id yields an empty map and not an error.
                throw new ProfileException ("objectId is empty.");
            }
            PLMProfile profile = PLMProfile.openProfile(context, objectId);
            if (profile.isOpen()) {
                // A null result from setAssessmentValidation means the weights may be processed. A
                // non-null result is used as the stop message, and the weights are left alone.
                if (null == this.setAssessmentValidation(context, args)) {
                    // When setConfig returns true, the profile's default weights are restored, and
                    // the range and value weights are not applied. When it returns false, the two
                    // weight messages are concatenated, so either one alone can stop the form.
                    if (! this.setConfig(context, args)) {
                        message = this.setRangeWeight(context, args);
                        message += this.setValueWeight(context, args);
                    }
                    else {
                        profile.getWeightManager(context).restoreDefaultWeight(context);
                    }
                }
                else {
                    message = this.setAssessmentValidation(context, args);
                }

                // If the profile does not open, nothing is put in the map.
                if (message.length() > 0) {
                    programMap.put("Action", "STOP");
                    programMap.put("Message", message);
                }
                else {
                    programMap.put("Action", "CONTINUE");
                    programMap.put("Message", "");
                }
            }
        }
        catch (Exception e) {
            System.out.println("emxProfileBase.updateWeight Error = " + e.getMessage());
        }

        return programMap;

    }

    @PostProcessCallable
    public Object updateCheck (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }

        String message = "";
        HashMap programMap = new HashMap();
        try {
            HashMap programMapInput = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMapInput.get("paramMap");
            String objectId = (String) paramMap.get("objectId");
            if (null == objectId || objectId.isEmpty()) {
                return programMap;
            }
            // The check must belong to a profile that opens. Otherwise the method returns an empty
            // map without calling setParam.
            PLMProfileCheckInstance check = PLMProfileCheckInstance.getInstance(context, objectId);
            if (null == check) {
                return programMap;
            }
            String profileId = check.getProfile(context);
            if (null == profileId || profileId.isEmpty()) {
                return programMap;
            }
            PLMProfile profile = PLMProfile.openProfile(context, profileId);
            if (! profile.isOpen()) {
                return programMap;
            }

            // setFilters runs only when setParam reports no message, so parameters that fail leave
            // the filters unchanged.
            message = this.setParam(context, args);
            if (null == message || message.isEmpty()) {
                this.setFilters(context, args);
            }

            if (message.length() > 0) {
                programMap.put("Action", "STOP");
                programMap.put("Message", message);
            }
            else {
                programMap.put("Action", "CONTINUE");
                programMap.put("Message", "");
            }
        }
        catch (Exception e) {
            System.out.println("emxProfileBase.updateCheck Error = " + e.getMessage());
        }

        return programMap;

    }

    @PostProcessCallable
    public Object updateProfile (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }

        HashMap programMap = new HashMap();
        String message = "";
        try {
            HashMap programMapInput = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMapInput.get("paramMap");
            String objectId = (String) paramMap.get("objectId");
            if (null == objectId || objectId.isEmpty()) {
                return programMap;
            }

            PLMProfile profile = PLMProfile.openProfile(context, objectId);
            if (profile.isOpen()) {
                // setPG runs only when setProfile returned null.
                message = this.setProfile(context, args);
                if (null == message) {
                    message = this.setPG(context, args);
                }
                if (null == this.setAssessmentValidation(context, args)) {
                    if (! this.setConfig(context, args)) {
                        message = this.setRangeWeight(context, args);
                        message += this.setValueWeight(context, args);
                    }
                    else {
                        profile.getWeightManager(context).restoreDefaultWeight(context);
                    }
                }
                else {
                    message += this.setAssessmentValidation(context, args);
                }
            }

            // The null check is needed because setProfile or setPG may leave the message null.
            if (message != null && message.length() > 0) {
                programMap.put("Action", "STOP");
                programMap.put("Message", message);
            }
            else {
                programMap.put("Action", "CONTINUE");
                programMap.put("Message", "");
            }
        }
        catch (Exception e) {
            System.out.println("emxProfileBase.updateProfile Error = " + e.getMessage());
        }

        return programMap;

    }

    @PostProcessCallable
    public Object updateCheckInstance (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }

        HashMap programMap = new HashMap();
        String message = "";
        try {
            HashMap programMapInput = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMapInput.get("paramMap");
            String objectId = (String) paramMap.get("objectId");
            if (null == objectId || objectId.isEmpty()) {
                return programMap;
            }

            // Only an id that resolves to a processing group reaches setPrecondition. Any other id
            // gives an empty map.
            PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, objectId);
            if (null == pg) {
                return programMap;
            }
            message = this.setPrecondition(context, args);
            if (message != null && message.length() > 0) {
                programMap.put("Action", "STOP");
                programMap.put("Message", message);
            }
            else {
                programMap.put("Action", "CONTINUE");
                programMap.put("Message", "");
            }
        }
        catch (Exception e) {
            System.out.println("emxProfileBase.updateProfile Error = " + e.getMessage());
        }

        return programMap;

    }


    @PostProcessCallable
    public Object updateConditions (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }

        HashMap programMap = new HashMap();
        String message = "";
        try {
            HashMap programMapInput = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMapInput.get("paramMap");
            String objectId = (String) paramMap.get("objectId");
            if (null == objectId || objectId.isEmpty()) {
                return programMap;
            }

            PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, objectId);
            if (null == pg) {
                return programMap;
            }
            message = this.setPrecondition(context, args);
            // Both condition setters always run, and their messages are joined so that either one
            // can stop the edit.
            message += this.setStopCondition(context, args);
            if (message != null && message.length() > 0) {
                programMap.put("Action", "STOP");
                programMap.put("Message", message);
            }
            else {
                programMap.put("Action", "CONTINUE");
                programMap.put("Message", "");
            }
        }
        catch (Exception e) {
            System.out.println("emxProfileBase.updateProfile Error = " + e.getMessage());
        }

        return programMap;

    }


    @ProgramCallable
    public String getModelAssessment (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }
        StringBuilder returnHTML = new StringBuilder();
        String lang = context.getSession().getLanguage();
        // Labels are looked up in the session language before the form data is read. They are
        // needed in both modes.
        String maximumWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
        new Locale(lang), "emxProfile.ModelAssessment.MaxWeight");
        String sumUpValuesWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
        new Locale(lang), "emxProfile.ModelAssessment.SumUp");
        String expressPercentage = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(lang), "emxProfile.ModelAssessment.Percentage");
        String mode = "view";
        String modelAssessment = "";
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            String objectId = (String) paramMap.get("objectId");
            mode = (String) requestMap.get("mode");
            // Any mode other than "edit", in any letter case, is treated as "view". That is why
            // the later exact comparison with "view" is reliable.
            if (mode == null || ! mode.equalsIgnoreCase("edit")) {
                mode = "view";
            }
            if (null != objectId && ! objectId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, objectId);
                if (profile.isOpen()) {
                    modelAssessment = profile.getWeightManager(context).getModelAssessment(context);
                }
            }
        } catch (ProfileException e) {
            System.out.println("emxProfileBase.getConfig Error = " + e.getMessage());
            return e.getMessage();
        }

        // In view mode, every value other than the first two falls through to the percentage
        // label. This includes the empty string left when there is no object id or the profile is
        // not open.
        if (mode.equalsIgnoreCase("view")) {
            if (modelAssessment.equals("Maximum violated weight")) {
                returnHTML.append(maximumWeight);
            }
            else if (modelAssessment.equals("Sum of violated weights")) {
                returnHTML.append(sumUpValuesWeight);
            }
            else {
                returnHTML.append(expressPercentage);
            }
        }
        else {
            // The hidden modelAssementChoice input carries the selection back on submit. The ready
            // handler runs onChangeActionModeChoice once to fill it with the initial choice.
            returnHTML.append("\t<select id=\"modelAssessment\" style=\"width:122px;\" onchange=\"onChangeActionModeChoice()\">\n");
            // The option values are the stored literals and must match what getModelAssessment
            // returns exactly, because the comparison is case-sensitive. Only the visible labels
            // come from the resource bundle.
            if (modelAssessment.equals("Maximum violated weight")) {
                returnHTML.append("\t\t<option value=\"Maximum violated weight\" selected=\"selected\">"+maximumWeight+"</option>\n");
            }
            else {
                returnHTML.append("\t\t<option value=\"Maximum violated weight\">"+maximumWeight+"</option>\n");
            }
            if (modelAssessment.equals("Sum of violated weights")) {
                returnHTML.append("\t\t<option value=\"Sum of violated weights\" selected=\"selected\">"+sumUpValuesWeight+"</option>\n");
            }
            else {
                returnHTML.append("\t\t<option value=\"Sum of violated weights\">"+sumUpValuesWeight+"</option>\n");
            }
            if (modelAssessment.equals("Express as percentage")) {
                returnHTML.append("\t\t<option value=\"Express as percentage\" selected=\"selected\">"+expressPercentage+"</option>\n");
            }
            else {
                returnHTML.append("\t\t<option value=\"Express as percentage\">"+expressPercentage+"</option>\n");
            }
            returnHTML.append("\t</select>\n");
            returnHTML.append("\t<input id=\"modelAssementChoice\" name=\"modelAssementChoice\" type=\"hidden\"/>\n");
            returnHTML.append("<SCRIPT type='text/javascript'>\n");
            returnHTML.append("function mainModelAssessment(){\n");
            returnHTML.append("\tonChangeActionModeChoice();\n");
            returnHTML.append("}\n");
            returnHTML.append("$(\"document\").ready(mainModelAssessment);\n");
            returnHTML.append("</SCRIPT>\n");
        }
        return returnHTML.toString();
    }

    @ProgramCallable
    public String getAssessmentValidation (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }
        StringBuilder returnHTML = new StringBuilder();
        String mode = "view";
        String validationType = "";
        String valueValidation = "";
        String lang = context.getSession().getLanguage();
        String valueWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(lang), "emxProfile.Weight.Validation");
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            String objectId = (String) paramMap.get("objectId");
            mode = (String) requestMap.get("mode");
            if (mode == null || ! mode.equalsIgnoreCase("edit")) {
                mode = "view";
            }
            if (null != objectId && ! objectId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, objectId);
                if (profile.isOpen()) {
                    validationType = profile.getValidationType(context);
                    valueValidation = profile.getValueValidation(context);
                }
            }
        } catch (ProfileException e) {
            System.out.println("emxProfileBase.getAssessmentValidation Error = " + e.getMessage());
            return e.getMessage();
        }

        if (mode.equalsIgnoreCase("view")) {
            if (validationType.equals("Automatic")) {
                // Only the Automatic type has a threshold, so the value is shown only for that
                // type. Stored text is HTML-encoded before it is written into the page.
                returnHTML.append(encodeHtml(validationType) + "<br>" + valueWeight + encodeHtml(valueValidation));
            }
            else {
                returnHTML.append(encodeHtml(validationType));
            }
        }
        else {
            returnHTML.append("\t<select id=\"assessmentValidation\" style=\"width:122px;\" onchange=\"onChangeActionValidationChoice()\"></select>\n");
            returnHTML.append("\t<br><br>\n");
            // Two copies of the threshold input are emitted: a plain one and one followed by a
            // percent sign. Both start hidden, and onChangeActionValidationChoice decides which is
            // shown.
            returnHTML.append("\t<div id=\"validationLabel\" name=\"validationLabel\">" + valueWeight + "<input id=\"validationMin\" value=\"" + encodeHtml(valueValidation) + "\" name=\"validationMin\" onkeyup=\"onKeyUpValidationValue()\" type=\"text\" style=\"width:50px;\"/></div>\n");
            returnHTML.append("\t<div id=\"validationLabelp\" name=\"validationLabelp\">" + valueWeight + "<input id=\"validationMinp\" value=\"" + encodeHtml(valueValidation) + "\" name=\"validationMinp\" onkeyup=\"onKeyUpValidationValue()\" type=\"text\" style=\"width:50px;\"/>%</div>\n");
            returnHTML.append("\t<input id=\"assementValidationChoice\" name=\"assementValidationChoice\" type=\"hidden\"/>\n");
            returnHTML.append("\t<input id=\"commentValidationValue\" name=\"commentValidationValue\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
            returnHTML.append("<SCRIPT type='text/javascript'>\n");
            returnHTML.append("var assessmentValidationSelect=document.getElementById('assessmentValidation');\n");
            int index = -1;
            // The index counts options in the order getValidationTypes returns them, so
            // selectedIndex points at the option just added. If the stored type is not in the
            // list, no index is written and the browser shows its first option.
            for (String validationVal : (ArrayList<String>) (ArrayList) PLMProfile.getValidationTypes()) {
                index++;
                returnHTML.append("assessmentValidationSelect.add(new Option('" + validationVal + "', '" + validationVal + "'));\n");
                if (validationType.equals(validationVal)) {
                    returnHTML.append("assessmentValidationSelect.selectedIndex=" + index +";\n");
                }
            }
            returnHTML.append("function mainAssessmentValidation(){\n");
            returnHTML.append("$('#validationMin').attr('hidden', 'hidden');\n");
            returnHTML.append("$('#validationLabel').attr('hidden', 'hidden');\n");
            returnHTML.append("$('#validationMinp').attr('hidden', 'hidden');\n");
            returnHTML.append("$('#validationLabelp').attr('hidden', 'hidden');\n");
            returnHTML.append("\tonChangeActionValidationChoice();\n");
            returnHTML.append("}\n");
            returnHTML.append("$(\"document\").ready(mainAssessmentValidation);\n");
            returnHTML.append("</SCRIPT>\n");
        }
        return returnHTML.toString();
    }

    @ProgramCallable
    public String getConfig (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }
        StringBuilder returnHTML = new StringBuilder();
        String lang = context.getSession().getLanguage();
        String valueWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(lang), "emxProfile.Weight.defaultValue");
        // This stays "false" when there is no profile, so view mode shows false and edit mode
        // preselects "no".
        String value = "false";
        String mode = "view";
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            String objectId = (String) paramMap.get("objectId");
            mode = (String) requestMap.get("mode");
            if (mode == null || ! mode.equalsIgnoreCase("edit")) {
                mode = "view";
            }
            if (null != objectId && ! objectId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, objectId);
                if (profile.isOpen()) {
                    value = Boolean.toString(profile.getWeightManager(context).useDefaultValue(context));
                }
            }
        } catch (ProfileException e) {
            System.out.println("emxProfileBase.getConfig Error = " + e.getMessage());
            return e.getMessage();
        }

        returnHTML.append(valueWeight+" : \n");
        if (mode.equals("view")) {
            returnHTML.append(value + "\n");
        }
        else {
            returnHTML.append("\t<select id=\"configDefaultValue\" style=\"width:122px;\" onchange=\"setDefaultValue()\">");
            // The edit options post yes/no, while the stored flag is rendered as true/false.
            if (value.equals("true")) {
                returnHTML.append("\t\t<option value=\"yes\" selected=\"selected\">yes</option>");
                returnHTML.append("\t\t<option value=\"no\">no</option>");
            }
            else {
                returnHTML.append("\t\t<option value=\"yes\">yes</option>");
                returnHTML.append("\t\t<option value=\"no\" selected=\"selected\">no</option>");
            }
            returnHTML.append("\t</select>\n");
            returnHTML.append("\t<br>\n");
            returnHTML.append("\t<input id=\"configDefaultValueChoice\" name=\"configDefaultValueChoice\" type=\"hidden\"/>\n");
        }
        // The startup script is emitted only in view mode. Edit mode relies on the hidden choice
        // input and the onchange handler.
        if (mode.equalsIgnoreCase("view")) {
            returnHTML.append("<SCRIPT type='text/javascript'>\n");
            returnHTML.append("function mainConfigW(){\n");
            returnHTML.append("\tsetDefaultValue();\n");
            returnHTML.append("\tsetSortWeight();\n");
            returnHTML.append("}\n");
            returnHTML.append("$(\"document\").ready(mainConfigW);\n");
            returnHTML.append("</SCRIPT>\n");
        }
        return returnHTML.toString();
    }

    private static String encodeHtml(String value) {
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first, or the entities produced by the later replacements
        // would be encoded a second time. For example, a<"b" becomes a&lt;&quot;b&quot;. A null
        // input gives null, which string concatenation renders as the text "null".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
    }


}
