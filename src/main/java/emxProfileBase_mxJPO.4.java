import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrValueWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileException;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * JPO behind the profile forms: each callable returns an HTML fragment (tables plus an inline
 * script) for the weight values or the processing groups of one profile, in view or edit layout.
 */
public class emxProfileBase_mxJPO {

    /**
     * Returns an HTML table containing the weight values.
     *
     * (view mode) displays disabled text fields showing the existing weight values
     * (edit mode) displays a table with ranged severities + a table
     * with existing weight values.
     */
    @ProgramCallable
    public String getValueWeight(Context context, String[] args) throws Exception {
        // Define variables
        StringBuilder sbHTML = new StringBuilder();
        // Starts empty so that a profile that cannot be opened falls through to the built-in list
        // below.
        ArrayList<AttrValueWeight> valueWeightList = new ArrayList<AttrValueWeight>();
        String mode = "view";
        // Model names are compared as literal strings. Only "Express as percentage" switches the
        // column layout; every other name gets the value-weight layout.
        String modelAssessment = "Sum of violated weights";
        // Id of the entry whose radio starts checked. It stays 0 when the profile uses its default
        // value or the stored value is out of range.
        int defaultWeight = 0;

        // Check if args exists
        if (args != null && args.length >= 1) {
            try {
                HashMap<?, ?> programMap = (HashMap<?, ?>)JPO.unpackArgs(args);
                HashMap<?, ?> paramMap = (HashMap<?, ?>) programMap.get("paramMap");
                HashMap<?, ?> requestMap = (HashMap<?, ?>) programMap.get("requestMap");
                String strProfileID = (String) paramMap.get("objectId");
                mode = (String) requestMap.get("mode");
                // Any mode other than "edit", including a missing one, is treated as view. If
                // unpacking fails before this line, mode keeps its initial "view".
                if (mode == null || !mode.equals("edit")) {
                    mode = "view";
                }
                if (null != strProfileID && !strProfileID.isEmpty()) {
                    PLMProfile profile = PLMProfile.openProfile(context, strProfileID);
                    // Check if profile open
                    if (profile.isOpen()) {
                        valueWeightList = profile.getWeightManager(context).getValueWeight(context);
                        // A profile flagged to use the default value always points the radio at id
                        // 0, ignoring any stored default weight.
                        if (profile.getWeightManager(context).useDefaultValue(context)) {
                            defaultWeight = 0;
                        } else {
                            defaultWeight = profile.getWeightManager(context).getDefaultWeight(context);
                        }
                        // Only a stored default inside 0..size is kept, and only when the list is
                        // non-empty. For example, with 4 entries a stored 7 or -1 becomes 0. With
                        // an empty list the value survives here but is reset again when the
                        // default list replaces it below.
                        if ((defaultWeight < 0 || defaultWeight > valueWeightList.size())
                                && valueWeightList.size() > 0) {
                            defaultWeight = 0;
                        }
                    }
                }
            } catch (Exception e) {
                // On failure, fall back to the default model assessment and weight values
                try {
                    modelAssessment = ProfileUtils.getDefaultModelAssessment();
                    valueWeightList = ProfileUtils.getDefaultWeightValueList();
                    if (valueWeightList.size() > 0) {
                        defaultWeight = 0;
                    }
                } catch (ProfileException ex) {
                    System.out.println("emxProfileBase.getValueWeight Error = " + e.getMessage());
                    return e.getMessage();
                }
            }
            if (modelAssessment.isEmpty() || modelAssessment == null) {
                modelAssessment = ProfileUtils.getDefaultModelAssessment();
            }
            // Reached with an empty list when no object id was given, the profile did not open, or
            // it had no weights. The built-in list is used in those cases.
            if (valueWeightList.size() == 0) {
                try {
                    valueWeightList = ProfileUtils.getDefaultWeightValueList();
                    if (valueWeightList.size() > 0) {
                        defaultWeight = 0;
                    }
                } catch (ProfileException ex) {
                    System.out.println("emxProfileBase.getValueWeight Error = " + ex.getMessage());
                    return ex.getMessage();
                }
            }
            // Labels
            String lang = context.getSession().getLanguage();
            String valueWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.Value");
            String desc = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.Desc");
            String label1 = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.DefautWeight");
            String decrementation = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.Decrementation");
            String noDeleteValues = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.NoDeleteValues");
            String listSeverities = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.ListSeverities");
            if (mode.equals("view")) {
                // Build HTML table
                sbHTML.append("<table id=\"ValueWeightView\">\n");
                sbHTML.append("<thead>\n");
                sbHTML.append("<tr>\n");
                // The percentage model shows the decrementation header in place of the value
                // header. Its rows below use a wider field named decremview.
                if (!modelAssessment.equals("Express as percentage")) {
                    sbHTML.append("<td style=\"text-align:center;\"><b>" + valueWeight + "</b></td>\n");
                }
                if (modelAssessment.equals("Express as percentage")) {
                    sbHTML.append("<td class=\"decrem\" style=\"text-align:center;\"><b>" + decrementation + "</b></td>\n");
                }
                sbHTML.append("<td style=\"text-align:center;\"><b>" + desc + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>" + label1 + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;width:22px;\"></td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("</thead>\n");

                // Display information
                sbHTML.append("<tbody>\n");
                for (int i = 0; i < valueWeightList.size(); i++) {
                    sbHTML.append("<tr>\n");
                    if (modelAssessment.equals("Express as percentage")) {
                        // Values sit inside double-quoted attributes, so they go through
                        // escapeHtml; a quote in a description cannot end the attribute.
                        sbHTML.append("<td><input id=\"valueview" + i + "\" name=\"decremview" + i + "\" type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(valueWeightList.get(i).getValue()) + "\" disabled/></td>\n");
                    } else {
                        sbHTML.append("<td><input id=\"valueview" + i + "\" name=\"valueview" + i + "\" type=\"text\" style=\"width:50px;\" value=\"" + escapeHtml(valueWeightList.get(i).getValue()) + "\" disabled/></td>\n");
                    }
                    sbHTML.append("<td><input id=\"descview" + i + "\" name=\"descview" + i + "\" type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(valueWeightList.get(i).getDesc()) + "\" disabled/></td>");
                    // The radio is checked for the entry whose numeric id equals defaultWeight, so
                    // no row is checked if none matches. Ids must parse as integers; this line is
                    // outside the try, so a NumberFormatException leaves the method.
                    if (Integer.parseInt(valueWeightList.get(i).getId()) == defaultWeight) {
                        sbHTML.append("<td><center><input type=\"radio\" id=\"defaultWeightview\" name=\"defaultWeightview\" checked disabled></center></td>");
                    } else {
                        sbHTML.append("<td><center><input type=\"radio\" id=\"defaultWeightview\" name=\"defaultWeightview\" disabled></center></td>");
                    }
                    sbHTML.append("</tr>\n");
                }
                sbHTML.append("</tbody>\n");
                sbHTML.append("</table>\n");
            } else {
                // Edit mode
                // First table: to define the ranges, type of weight etc.
                sbHTML.append("<table id=\"ValueWeightAdd\">\n");
                sbHTML.append("<thead>\n");
                sbHTML.append("<tr>\n");
                sbHTML.append("<td class=\"valueVW\" style=\"text-align:center;\"><b>" + valueWeight + "</b></td>\n");
                sbHTML.append("<td class=\"decrem\" style=\"text-align:center;\"><b>" + decrementation + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>" + desc + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;width:22px;\"></td>\n");
                sbHTML.append("<td style=\"text-align:center;width:22px;\"></td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("</thead>\n");
                sbHTML.append("</table>\n");

                // Show message (error from server)
                sbHTML.append("<input id=\"commentAddValueWeight\" name=\"commentAddValueWeight\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
                sbHTML.append("<br><br>\n");

                // Second table: to edit the weight
                sbHTML.append("<table id=\"ValueWeightEdit\">\n");
                sbHTML.append("<thead>\n");
                sbHTML.append("<tr><b>" + listSeverities + "</b></tr>\n");
                sbHTML.append("<tr>\n");
                sbHTML.append("<td class=\"valueVW\" style=\"text-align:center;\"><b>" + valueWeight + "</b></td>\n");
                sbHTML.append("<td class=\"decrem\" style=\"text-align:center;\"><b>" + decrementation + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>" + desc + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>" + label1 + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;width:22px;\"></td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("</thead>\n");
                // Hidden fields used to save data locally
                sbHTML.append("<input id=\"nbrvalueweight\" name=\"nbrvalueweight\" type=\"hidden\" value=\"" + (valueWeightList.size() - 1) + "\"/>\n");
                sbHTML.append("<input id=\"valueweightdefault\" name=\"valueweightdefault\" type=\"hidden\"/>\n");
                sbHTML.append("<input id=\"severitiesids\" name=\"severitiesids\" type=\"hidden\"/>\n");
                sbHTML.append("</table>\n");

                // Text field to show messages, errors etc...
                sbHTML.append("<input id=\"commentValueWeight\" name=\"commentValueWeight\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
                sbHTML.append("<br><br>\n");
                sbHTML.append("<i>" + noDeleteValues + "</i>\n");

                // JavaScript used to fill automatically data in the table
                sbHTML.append("<SCRIPT type='text/javascript'>\n");
                sbHTML.append("function mainWeightValueWeightEdit(){\n");

                sbHTML.append("onChangeAddRangeWeight();\n");
                sbHTML.append("addOption();\n");
                sbHTML.append("mode = 'Maximum violated weight';\n");
                String idList = ""; // list of ids used by the JS
                // If express as percentage is the model, add the default severities first, then the profile's ones
                if (modelAssessment.equals("Express as percentage")) {
                    ArrayList<AttrValueWeight> defaultSeveritiesList = ProfileUtils.getDefaultWeightValueList();
                    for (int i = 0; i < defaultSeveritiesList.size(); i++) {
                        // Strings land inside single-quoted JavaScript literals within a script
                        // block, so they go through escapeJs rather than escapeHtml.
                        sbHTML.append("addDataValueWEdit('" + escapeJs(defaultSeveritiesList.get(i).getValue()) + "', '" + escapeJs(defaultSeveritiesList.get(i).getDesc()) + "');\n");
                    }
                    // Add custom severities of the profile
                    sbHTML.append("mode = 'Express as percentage';\n");
                    for (int i = 0; i < valueWeightList.size(); i++) {
                        // idList holds list positions, not getId values. For 3 entries it becomes
                        // "0,1,2," before trimming.
                        idList += i + ",";
                        sbHTML.append("addDataValueWEditp('', '" + escapeJs(valueWeightList.get(i).getDesc()) + "', '" + escapeJs(valueWeightList.get(i).getValue()) + "');\n");
                    }
                } else {
                    ArrayList<AttrValueWeight> defaultPercentageList = ProfileUtils.getDefaultWeightValueListPercentage();
                    sbHTML.append("mode = 'Express as percentage';\n");
                    for (int i = 0; i < defaultPercentageList.size(); i++) {
                        sbHTML.append("addDataValueWEditp('', '" + escapeJs(defaultPercentageList.get(i).getDesc()) + "', '" + escapeJs(defaultPercentageList.get(i).getValue()) + "');\n");
                    }
                    sbHTML.append("mode = '" + escapeJs(modelAssessment) + "';\n");
                    for (int i = 0; i < valueWeightList.size(); i++) {
                        idList += i + ",";
                        sbHTML.append("addDataValueWEdit('" + escapeJs(valueWeightList.get(i).getValue()) + "', '" + escapeJs(valueWeightList.get(i).getDesc()) + "');\n");
                    }
                }
                // Remove last ',' if any from idList
                if (!idList.equals("") && !idList.isEmpty() && idList.endsWith(",")) {
                    // Drops the trailing comma, "0,1,2," -> "0,1,2". An empty list leaves "",
                    // which emits severitiesids = [].
                    idList = idList.substring(0, idList.length() - 1);
                }
                sbHTML.append("$('#nbrvalueweight').val('" + (valueWeightList.size() - 1) + "');");
                sbHTML.append("$('#severitiesids').val('" + idList + "');");
                sbHTML.append("severitiesids = [" + idList + "];\n");
                sbHTML.append("onChangeActionColorAdd();\n");
                sbHTML.append("onChangeActionModeChoice();\n");
                sbHTML.append("setDefaultValue();\n");
                sbHTML.append("initDefaultWeight();\n");
                sbHTML.append("}\n");
                // Initialize table by filling automatically the data
                sbHTML.append("$(\"document\").ready(mainWeightValueWeightEdit);\n");
                sbHTML.append("</SCRIPT>\n");
            }
            // Return generated HTML
            return sbHTML.toString();
        }
        return null;
    }

    /**
     * Returns an HTML table describing processing groups.
     *
     * (view mode) displays processing groups (rank + title)
     * (edit mode) displays add/remove/reorder table for processing groups
     */
    @ProgramCallable
    public String getPG(Context context, String[] args) throws Exception {
        // Check if args exists
        if (args != null && args.length >= 1) {
            // Define variables
            StringBuilder sbHTML = new StringBuilder();
            // Stays null when no object id is given, and the processing group list then stays
            // empty.
            PLMProfile profile = null;
            ArrayList<PLMProcessingGroup> processingGroupList = new ArrayList<PLMProcessingGroup>();
            String mode = "view";
            try {
                HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
                HashMap<?, ?> paramMap = (HashMap<?, ?>) programMap.get("paramMap");
                HashMap<?, ?> requestMap = (HashMap<?, ?>) programMap.get("requestMap");
                String strProfileID = (String) paramMap.get("objectId");
                mode = (String) requestMap.get("mode");
                if (mode == null || !mode.equals("edit")) {
                    mode = "view";
                }
                if (null != strProfileID && !strProfileID.isEmpty()) {
                    profile = PLMProfile.openProfile(context, strProfileID);
                    if (profile.isOpen()) {
                        ArrayList<PLMProcessingGroup> processingGroupListToSortedProcessingGroup = profile.getAllProcessingGroup(context);
                        // Sort processing groups by ascending id
                        while (processingGroupListToSortedProcessingGroup.size() > 0) {
                            int smallestID = 0;
                            for (int i = 1; i < processingGroupListToSortedProcessingGroup.size(); i++) {
                                if (processingGroupListToSortedProcessingGroup.get(i).getPgId(context) < processingGroupListToSortedProcessingGroup.get(smallestID).getPgId(context)) {
                                    smallestID = i;
                                }
                            }
                            processingGroupList.add(processingGroupListToSortedProcessingGroup.get(smallestID));
                            processingGroupListToSortedProcessingGroup.remove(smallestID);
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("emxProfileBase.getPG Error = " + e.getMessage());
                return e.getMessage();
            }

            // Labels
            String lang = context.getSession().getLanguage();
            String warning = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Warning.PGInstanciate");
            if (mode.equals("view")) {
                String title = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxPG.Common.Title");
                String rank = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxPG.Common.Rank");
                // Build HTML table
                sbHTML.append("<table id=\"PGView\">\n");
                sbHTML.append("<thead>\n");
                sbHTML.append("<tr>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>");
                sbHTML.append(rank);
                sbHTML.append("</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>");
                sbHTML.append(title);
                sbHTML.append("</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"></td>");
                sbHTML.append("</tr>\n");
                sbHTML.append("</thead>\n");

                // Display information
                sbHTML.append("<tbody>\n");
                for (int i = 0; i < processingGroupList.size(); i++) {
                    sbHTML.append("<tr>\n");
                    // The rank column shows the group id itself, not its position in the sorted
                    // list.
                    sbHTML.append("<td><input id=\"valuePGview" + i + "\" name=\"valuePGview" + i + "\" type=\"text\" style=\"width:30px;\" value=\"" + processingGroupList.get(i).getPgId(context) + "\" disabled/></td>\n");
                    sbHTML.append("<td><input id=\"titleview" + i + "\" name=\"titleview" + i + "\" type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(processingGroupList.get(i).getTitle(context)) + "\" disabled/></td>");
                    sbHTML.append("</tr>\n");
                }
                sbHTML.append("</tbody>\n");
                sbHTML.append("</table>\n");
            } else {
                // Edit mode
                // First table: Add PG with a name
                sbHTML.append("<table id=\"PGAdd\">\n");
                sbHTML.append("<tr>\n");
                sbHTML.append("\t<td>\n");
                sbHTML.append("\t\t<input type=\"text\" id=\"titlePG\" name=\"titlePG\" style=\"width:200px;\" class=\"title\" onkeyup=\"onClickClearPGComment()\"/>\n");
                sbHTML.append("\t</td>\n");
                sbHTML.append("\t<td>\n");
                sbHTML.append("\t\t<img src=\"../common/images/buttonDialogAdd.gif\" class=\"addPG\" onclick=\"onAddPGEdit();\"/>\n");
                sbHTML.append("\t</td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("</table>\n");

                // Show message (error from server)
                sbHTML.append("<input id=\"commentAddPG\" name=\"commentAddPG\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
                sbHTML.append("<br>\n");

                // Second table: Edit PG by adding delete & update capabilities
                sbHTML.append("<table id=\"PGEdit\">\n");
                sbHTML.append("<tr>\n");
                sbHTML.append("\t<td>\n");
                sbHTML.append("\t\t<select id=\"selectPG\" name=\"selectPG\" value=\"testvalue\" size=\"10\" style=\"width:205px;\" onChange=\"onChangeSelectedPG();\"></select>\n");
                sbHTML.append("\t</td>\n");
                sbHTML.append("\t<td>\n");
                sbHTML.append("\t\t<img src=\"../PLMProfile/images/buttonDialogUp.gif\" class=\"upPG\" height=\"22\" width=\"22\" onclick=\"onUpPGEdit();\"/><br>\n");
                sbHTML.append("\t\t<img src=\"../PLMProfile/images/buttonDialogDown.gif\" class=\"downPG\" height=\"22\" width=\"22\" onclick=\"onDownPGEdit();\"/><br>\n");
                sbHTML.append("\t\t<img src=\"../common/images/buttonDialogCancel.gif\" class=\"deletePG\" onclick=\"onDeletePGEdit();\"/><br>\n");
                sbHTML.append("\t</td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("<tr>\n");
                sbHTML.append("\t<td>\n");
                // Pressing Enter (keyCode 13) in the title field triggers the same update as the
                // refresh button.
                sbHTML.append("\t\t<input type=\"text\" id=\"updateTitlePG\" name=\"updateTitlePG\" style=\"width:200px;\" class=\"title\" onKeyPress=\"if (event.keyCode == 13) onUpdatePGEdit();\"/>\n");
                sbHTML.append("\t</td>\n");
                sbHTML.append("\t<td>\n");
                sbHTML.append("\t\t<img src=\"../common/images/buttonDialogRefresh.gif\" class=\"updatePG\" onclick=\"onUpdatePGEdit();\"/>\n");
                sbHTML.append("\t</td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("</table>\n");

                // Hidden field
                sbHTML.append("<input id=\"listPG\" name=\"listPG\" type=\"hidden\"/>");

                // Text field to show messages, errors etc...
                sbHTML.append("<input id=\"commentPG\" name=\"commentPG\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
                sbHTML.append("<br><i>" + warning + "</i>\n");

                // JavaScript used to fill automatically data in the table
                sbHTML.append("<SCRIPT type='text/javascript'>\n");
                sbHTML.append("var id = 0;\n");
                sbHTML.append("var instanciatePG = [];\n");

                sbHTML.append("function mainPGEdit(){\n");
                for (int i = 0; i < processingGroupList.size(); i++) {
                    if (profile != null) {
                        ArrayList<?> checkList = profile.getProfileCheckInstanceByProcessingGroup(context, processingGroupList.get(i).getPgId(context));
                        // If the PG has check instances, it is also added to the instanciatePG array
                        if (checkList != null && checkList.size() > 0) {
                            sbHTML.append("\taddDataPGEdit('");
                            sbHTML.append(escapeJs(processingGroupList.get(i).getTitle(context)));
                            sbHTML.append("', '");
                            // The id is appended unescaped; it is compared numerically in the sort
                            // above.
                            sbHTML.append(processingGroupList.get(i).getPgId(context));
                            sbHTML.append("');\n");
                            sbHTML.append("\tinstanciatePG.push('" + processingGroupList.get(i).getPgId(context) + "');\n");
                        } else {
                            sbHTML.append("\taddDataPGEdit('");
                            sbHTML.append(escapeJs(processingGroupList.get(i).getTitle(context)));
                            sbHTML.append("', '");
                            sbHTML.append(processingGroupList.get(i).getPgId(context));
                            sbHTML.append("');\n");
                        }
                    } else {
                        sbHTML.append("\taddDataPGEdit('");
                        sbHTML.append(escapeJs(processingGroupList.get(i).getTitle(context)));
                        sbHTML.append("', '");
                        sbHTML.append(processingGroupList.get(i).getPgId(context));
                        sbHTML.append("');\n");
                    }
                }
                // Runs once after all groups are added, so the selection state reflects the filled
                // list.
                sbHTML.append("onChangeSelectedPG();");
                sbHTML.append("}\n");
                // Initialize table by filling automatically the data
                sbHTML.append("$(\"document\").ready(mainPGEdit);\n");
                sbHTML.append("</SCRIPT>\n");
            }
            // Return generated HTML
            return sbHTML.toString();
        }
        return null;
    }

    /**
     * Escapes the five characters that can break out of HTML text or a quoted attribute, for
     * example a"b -> a&quot;b. A null value is rendered as the text "null" by String.valueOf.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                // Four lower-case hex digits; every char handled here is at most 0xFFFF, so the
                // width always fits.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
