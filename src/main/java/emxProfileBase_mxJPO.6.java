import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrRangeWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMStopCondition;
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
 * The <code>emxProfileBase</code> class represents the Profile JPO
 * functionality for the Profile type.
 */
public class emxProfileBase_mxJPO
{
 
    /**
     * This method displays a page to connect the processing group with a stop condition
     * If a stop condition is already added, you can modify attributes of the specified stop condition
     * @param context the eMatrix Context object
     * @param args contains the request map
     * @return hidden field to connect a stop condition to a processing group 
     * @throws Exception if the operation fails
     */
    @ProgramCallable
    public String getStopCondition(Context context, String[] args) throws Exception
    {
        // Without a request map there is nothing to render, so the field gets null.
        if  ( args == null || args.length < 1 ) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();
        String mode = "view";// view or edit
        
        PLMStopCondition plmStopCondition = null;
        PLMProfile plmProfile = null;
        PLMProcessingGroup plmProcessingGroup = null;
        
        String language = context.getSession().getLanguage();
        // The labels are looked up in the session language before the arguments are read, so they
        // are fetched even when the call ends early.
        String msgNOTDEFINED = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.NotDefined");
        String msgQUALITYOF = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.Qualityof");
        String msgMUSTBE = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.Mustbe");
        String msgTHAN = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.Than");
        
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            mode = (String) requestMap.get("mode");
            // Only the exact, case-sensitive "edit" gives the edit form. Anything else, including
            // a missing mode, falls back to view.
            if  ( null==mode || !mode.equals("edit")) {
                mode = "view";
            }
            if  ( null != id && !id.isEmpty()) {    
                plmProcessingGroup = PLMProcessingGroup.getInstance(context, id);
                if  ( plmProcessingGroup!=null){
                    // Get the stop condition
                    plmStopCondition = plmProcessingGroup.getAttachedStopCondition(context);
                    // Get the Assessment Model
                    plmProfile = PLMProfile.openProfile(context, plmProcessingGroup.getProfile(context));
                }
            }
        } catch (ProfileException e) {
            System.out.println("emxProfileBase.getFilter Error = " + e.getMessage());
            // A ProfileException ends the call early, and its message is returned as the field
            // content in place of the HTML. Other exceptions propagate to the caller.
            return e.getMessage();
        }
        
        if (mode.equalsIgnoreCase("view")) {
            sb.append("\t<table id=\"stopcondView\">\n");
            sb.append("\t<thead>\n");
            sb.append("\t<tr>\n");
            sb.append("\t<td style=\"text-align:center;\"></td>\n");
            sb.append("\t</tr>\n");
            sb.append("\t</thead>\n");
            sb.append("\t<tbody>\n");
            sb.append("\t<tr id=\"stopcondview\" class=\"tab\" style=\"height:24px\">\n");
            sb.append("\t<td>\n");
            // View mode shows only the stop condition name, or the localized "not defined" text.
            if  ( null == plmStopCondition ){
                sb.append(msgNOTDEFINED);
            }else{
                sb.append("\t<div id=\"stopconddivview\" name=\"stopconddivview\">" + escapeHtml(plmStopCondition.getName(context)) + "</div>");
            }

            sb.append("\t</td>\n");
            sb.append("\t</tr>\n");
            sb.append("\t</tbody>\n");
            sb.append("\t</table>\n");
        } else {
            sb.append("\t<table id=\"stopcondEdit\">\n");
            sb.append("\t<thead>\n");
            sb.append("\t<tr>\n");
            sb.append("\t<td style=\"width:225px;text-align:center;\"></td>\n");
            sb.append("\t</tr>\n");
            sb.append("\t</thead>\n");
            // With no stop condition attached, the edit form starts with every input empty.
            if  ( null == plmStopCondition ){        
                sb.append("\t<tbody>\n");
                sb.append("\t<tr>\n");
                sb.append("\t<td>\n");
                sb.append("\t<div id=\"stopcondcreatediv\" name=\"stopcondcreatediv\">\n");
                sb.append("\t" + msgQUALITYOF + " ");
                sb.append("\t<select id=\"stopcondquality\" name=\"stopcondquality\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionCompareObject()\">");
                if(plmProfile != null) {
                    // The empty option lets the user leave the compared object unset.
                    sb.append("\t<option value=\"\"></option>");
                    sb.append("\t<option value=\"" + escapeHtml(plmProfile.getId(context)) + "\">" + escapeHtml(plmProfile.getName(context)) + "</option>");

                    // Get all the predecessor processing group
                    ArrayList<PLMProcessingGroup> al = plmProfile.getAllProcessingGroup(context);
                    for(int i=0;i<al.size();i++) {
                        PLMProcessingGroup pg = al.get(i);
                        // Only processing groups with a smaller pgId than the current group can be
                        // chosen as the compared object. plmProfile is only set after
                        // plmProcessingGroup was found, so plmProcessingGroup is not null here.
                        if(pg.getPgId(context)<plmProcessingGroup.getPgId(context)) {
                            sb.append("\t<option value=\"" + escapeHtml(pg.getId(context)) + "\">" + escapeHtml(pg.getTitle(context)) + "</option>");
                        }
                    }
                }                                      
                sb.append("\t</select> ");
                
                sb.append(msgMUSTBE);
                sb.append("\t<select id=\"stopcondquantification\" name=\"stopcondquantification\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionQuantification()\"><option value=\"\"></option><option value=\">\">></option><option value=\">=\">>=</option></select> ");
                sb.append(msgTHAN + " ");
                
                sb.append("\t<input id=\"stopcondqualitycompare\" name=\"stopcondqualitycompare\" value=\"\" type=\"text\" onkeyup=\"onChangeStopConditionCompareValue()\">");
                sb.append("\t<img src=\"../common/images/buttonDialogCancel.gif\" onclick=\"onremovestopcond();\"><br>");
                sb.append("\t<input id=\"commentstopcondqualitycompare\" name=\"commentstopcondqualitycompare\" value=\"\" type=\"text\"  size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>");
                sb.append("\t<input id=\"stopcondqualityvalue\" name=\"stopcondqualityvalue\" value=\"\" type=\"hidden\">");
                sb.append("\t<input id=\"stopcondqualityOID\" name=\"stopcondqualityOID\" value=\"\" type=\"hidden\">");
                sb.append("\t<input id=\"stopcondquantificationvalue\" name=\"stopcondquantification\" value=\"\" type=\"hidden\">");
                sb.append("\t<input id=\"stopcondqualitycomparevalue\" name=\"stopcondqualitycomparevalue\" value=\"\" type=\"hidden\">");
                sb.append("\t</div>");
                sb.append("\t</td>\n");
                sb.append("\t</tr>\n");
                sb.append("\t</tbody>\n");
                sb.append("\t</table>\n");
            }else{
                // The type of the compared object decides which hidden quality fields are written.
                // If it is neither a profile nor a processing group, both fields are left out.
                String oid =  plmStopCondition.getCompareObjectOID(context);
                String strType = ProfileUtils.getType(context, oid);
                sb.append("\t<tbody>\n");
                sb.append("\t<tr>\n");
                sb.append("\t<td>\n");
                sb.append("\t<div id=\"stopcondcreatediv\" name=\"stopcondcreatediv\">\n");
                sb.append("\tQuality of ");
                sb.append("\t<select id=\"stopcondquality\" name=\"stopcondquality\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionCompareObject()\">");
                if(plmProfile != null) {
                    sb.append("\t<option value=\"\"></option>");
                    if  ( plmProfile.getId(context).equals(oid)){
                        sb.append("\t<option value=\"" + escapeHtml(plmProfile.getId(context)) + "\" selected>" + escapeHtml(plmProfile.getName(context)) + "</option>");
                    }else{
                        sb.append("\t<option value=\"" + escapeHtml(plmProfile.getId(context)) + "\">" + escapeHtml(plmProfile.getName(context)) + "</option>");
                    }

                    // Get all the predecessor processing group
                    ArrayList<PLMProcessingGroup> al = plmProfile.getAllProcessingGroup(context);
                    for(int i=0;i<al.size();i++) {
                        PLMProcessingGroup pg = al.get(i);
                        // Same rule as in the create form. The entry whose id matches the stored
                        // compare object is marked as selected.
                        if(pg.getPgId(context)<plmProcessingGroup.getPgId(context)) {
                            if  ( pg.getId(context).equals(oid)){
                                sb.append("\t<option value=\"" + escapeHtml(pg.getId(context)) + "\" selected>" + escapeHtml(pg.getTitle(context)) + "</option>");
                            }else{
                                sb.append("\t<option value=\"" + escapeHtml(pg.getId(context)) + "\">" + escapeHtml(pg.getTitle(context)) + "</option>");
                            }
                        }
                    }
                }                                      
                sb.append("\t</select>");
                
                sb.append("\t must be ");
                // Any stored quantification other than ">" selects the ">=" option.
                if  ( plmStopCondition.getQuantification(context).equals(">")){
                    sb.append("\t<select id=\"stopcondquantification\" name=\"stopcondquantification\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionQuantification()\"><option value=\"\"></option><option value=\">\" selected>></option><option value=\">=\">>=</option></select>");
                }else{
                    sb.append("\t<select id=\"stopcondquantification\" name=\"stopcondquantification\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionQuantification()\"><option value=\"\"></option><option value=\">\">></option><option value=\">=\" selected>>=</option></select>");
                }
                sb.append("\t than ");
                sb.append("\t<input id=\"stopcondqualitycompare\" name=\"stopcondqualitycompare\" value=\"" + escapeHtml(plmStopCondition.getCompareValue(context)) + "\" type=\"text\" onkeyup=\"onChangeStopConditionCompareValue()\">");
                sb.append("\t<img src=\"../common/images/buttonDialogCancel.gif\" onclick=\"onremovestopcond();\"><br>");
                sb.append("\t<input id=\"commentstopcondqualitycompare\" name=\"commentstopcondqualitycompare\" value=\"\" type=\"text\"  size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>");
                
                if  ( ProfileUtils.isTypeKindOf(context, strType, ProfileConstants.Type.PLMProfile)){
                    // For a profile target, the name and id come from the profile that owns the
                    // current processing group, not from the stored oid.
                    sb.append("\t<input id=\"stopcondqualityvalue\" name=\"stopcondqualityvalue\" value=\"" + escapeHtml(plmProfile.getName(context)) + "\" type=\"hidden\">");
                    sb.append("\t<input id=\"stopcondqualityOID\" name=\"stopcondqualityOID\" value=\"" + escapeHtml(plmProfile.getId(context)) + "\" type=\"hidden\">");
                }else if  ( ProfileUtils.isTypeKindOf(context, strType, ProfileConstants.Type.PLMProfileProcessingGroup)){
                    PLMProcessingGroup prcsGrp = PLMProcessingGroup.getInstance(context, oid);
                    sb.append("\t<input id=\"stopcondqualityvalue\" name=\"stopcondqualityvalue\" value=\"" + escapeHtml(prcsGrp.getTitle(context)) + "\" type=\"hidden\">");
                    sb.append("\t<input id=\"stopcondqualityOID\" name=\"stopcondqualityOID\" value=\"" + escapeHtml(prcsGrp.getId(context)) + "\" type=\"hidden\">");
                }
                sb.append("\t<input id=\"stopcondquantificationvalue\" name=\"stopcondquantification\" value=\"" + escapeHtml(plmStopCondition.getQuantification(context)) + "\" type=\"hidden\">");
                sb.append("\t<input id=\"stopcondqualitycomparevalue\" name=\"stopcondqualitycomparevalue\" value=\"" + escapeHtml(plmStopCondition.getCompareValue(context)) + "\" type=\"hidden\">");
                sb.append("\t</div>");
                sb.append("\t</td>\n");
                sb.append("\t</tr>\n");
                sb.append("\t</tbody>\n");
                sb.append("\t</table>\n");
            }
        }
        
        return sb.toString();
    }

    /**
     * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". A null
     * input returns null, and concatenating that result writes the text "null".
     */
    private static String escapeHtml(String s)
    {
        if  ( s == null ) {
            return null;
        }
        // The input length is only the starting capacity. Each escape adds up to five characters,
        // and the builder grows as needed.
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * Saves the model assessment choice of a profile. Returns true, meaning the table stays open,
     * unless a non-empty choice was stored. It also returns true when there are no args, no object
     * id, or the profile is not open.
     */
    @PostProcessCallable
    private boolean setModelAssessment(Context context, String[] args)
    {
        boolean bOpenTable = true;
        
        try {
            if  ( args == null || args.length < 1 ) {
                return bOpenTable;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            if  ( null != id && !id.isEmpty()){                
                PLMProfile plmProfile = PLMProfile.openProfile(context, id);
                if  ( plmProfile.isOpen()){
                    String a = (String)requestMap.get("modelAssementChoice");
                    if  ( null != a && !a.isEmpty()){
                        // The flag is cleared before the weight manager is called. If that call
                        // throws, the catch still returns false.
                        bOpenTable = false;

                        plmProfile.getWeightManager(context).setModelAssessment(context, a);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setModelAssessment Error = " + e.getMessage());
            return bOpenTable;
        }
        return bOpenTable;
    }

    /**
     * Saves the validation settings of a profile. Returns null on success, the client comment when
     * one was sent, or the exception message on failure.
     */
    @PostProcessCallable
    private String setAssessmentValidation(Context context, String[] args)
    {
        String sTable = null;
        
        try {
            if  ( args == null || args.length < 1 ) {
                return sTable;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            if  ( null != id && !id.isEmpty()){                
                PLMProfile plmProfile = PLMProfile.openProfile(context, id);
                if  ( plmProfile.isOpen()){
                    String c = (String)requestMap.get("commentValidationValue");
                    // When a comment is present, the stored validation value is cleared and the
                    // validation type is left as it was.
                    if  ( null != c && !c.isEmpty() && !c.equals("")){
                        // Reset the value
                        plmProfile.setValueValidation(context, "");
                        
                        // Return the comment to the caller
                        sTable = c;
                    }else{
                        String a = (String)requestMap.get("assementValidationChoice");
                        if  ( null != a && !a.isEmpty()){

                            if  ( a.equals("Automatic")){
                                
                                // For "Automatic", an empty or missing validationMin keeps the
                                // value already stored. Any other choice always clears it.
                                String sMinValueVoc = (String)requestMap.get("validationMin");
                                if  ( null != sMinValueVoc && !sMinValueVoc.isEmpty()){
                                    plmProfile.setValueValidation(context, sMinValueVoc);
                                }
                                
                            }else{
                                plmProfile.setValueValidation(context, "");
                            }
                            
                            plmProfile.setValidationType(context, id, a);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setAssessmentValidation Error = " + e.getMessage());
            return e.getMessage();
        }
        return sTable;
    }
    
    /**
     * Stores the default-value setting. It is "TRUE" only for the exact choice "yes". Any other
     * value, including a missing one, stores "FALSE".
     */
    @PostProcessCallable
    private boolean setConfig(Context context, String[] args)
    {
        String defaultValue = "FALSE";
        boolean bCloseTable = false;
        
        try {
            if  ( args == null || args.length < 1 ) {
                return false;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            if  ( null != id && !id.isEmpty()){                
                PLMProfile plmProfile = PLMProfile.openProfile(context, id);
                if  ( plmProfile.isOpen()){
                    String c = (String)requestMap.get("configDefaultValueChoice");
                    if  ( null != c && !c.isEmpty() && c.equals("yes")){
                        defaultValue = "TRUE";
                        // The flag is set before the setter runs, so a failure in the setter still
                        // returns true.
                        bCloseTable = true;
                    }
                    plmProfile.getWeightManager(context).setDefaultValue(context, defaultValue);
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setConfig Error = " + e.getMessage());
            return bCloseTable;
        }
        return bCloseTable;
    }     

    /**
     * Saves the range weights of a profile. Returns null when there are no args, an empty string
     * on success, and a message to show otherwise.
     */
    @PostProcessCallable
    private String setRangeWeight(Context context, String[] args)
    {
        String sError = "";
        
        try {
            if  ( args == null || args.length < 1 ) {
                return null;
            }
            
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            
            ArrayList<AttrRangeWeight> arWeight = new ArrayList<AttrRangeWeight>();
            
            String language = context.getSession().getLanguage();
            String msgErrorRangeWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.RangeWeight");
            
            if  ( null != id && !id.isEmpty()){                
                PLMProfile plmProfile = PLMProfile.openProfile(context, id);
                if  ( plmProfile.isOpen()){
                    String empty = (String)requestMap.get("commentRangeWeight");
                    // A non-empty client-side comment means the form failed validation. The
                    // message is returned and nothing is saved.
                    if  ( null != empty && !empty.isEmpty()){
                        // Display the error on the screen
                        return msgErrorRangeWeight + empty;
                    }else{
                        String a = plmProfile.getWeightManager(context).getModelAssessment(context);
                        // The branch follows the model assessment already stored on the profile,
                        // not a value from this request. Only the exact text "Express as
                        // percentage" selects the minp/labelp/colorp fields.
                        if  ( a.equals("Express as percentage")){

                            String sNbrRange = (String)requestMap.get("nbrrange");
                            // Each percentage row i runs from minp(i), or 0 for the first row, up
                            // to minp(i+1) minus one, using labelp(i) and colorp(i). With
                            // nbrrange=2, minp1=30 and minp2=70, the loop builds [0,29] and
                            // [30,69], and the step after the loop adds [70,99]. A row missing any
                            // of its four values is skipped without an error.
                            for(int i=0;i<Integer.parseInt(sNbrRange);i++){
                                
                                String min = null;
                                String max = null;
                                if  ( i==0 ) {
                                    min = Integer.toString(0);
                                    max = (String)requestMap.get("minp" + (i+1));
                                }else{
                                    min = (String)requestMap.get("minp" + i);
                                    max = (String)requestMap.get("minp" + (i+1));
                                }
                                
                                String label = (String)requestMap.get("labelp" + i);
                                String rgba = (String)requestMap.get("colorp" + i);
                                
                                if  ( null!=min && null!=max && null!=label && null!=rgba && !min.isEmpty() && !max.isEmpty() && !label.isEmpty() && !rgba.isEmpty()){
                                    AttrRangeWeight weight = null;
                                    try{
                                        weight = new AttrRangeWeight(Integer.parseInt(min),(Integer.parseInt(max)) - 1,label,rgba);
                                    }catch(NumberFormatException e){
                                        return  msgErrorRangeWeight + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntMinMaxErrorMsg");
                                    }
                                    arWeight.add(weight);
                                }                                           
                            }
                            
                            String min = null;
                            String max = null;
                            String label = null;
                            String rgba = null;
                            try{
                                // The last percentage range always ends at 99 (100 minus one) and
                                // uses the fields numbered nbrrange. A missing minp field makes
                                // parseInt throw NumberFormatException, so it returns the range
                                // error. The label and color here are not checked for null or
                                // empty.
                                min  = (String)requestMap.get("minp" + Integer.parseInt(sNbrRange));
                                max  = Integer.toString(100);
                                label= (String)requestMap.get("labelp" + Integer.parseInt(sNbrRange));
                                rgba = (String)requestMap.get("colorp" + Integer.parseInt(sNbrRange));
                                AttrRangeWeight weight = new AttrRangeWeight(Integer.parseInt(min),Integer.parseInt(max) - 1, label, rgba);
                                arWeight.add(weight);
                            }catch(NumberFormatException e){
                                return  msgErrorRangeWeight + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntMinMaxErrorMsg");
                            }
                            
                        }else{
                            
                            String sNbrRange = (String)requestMap.get("nbrrange");
                            // In the other model, row i starts at min(i) and ends one below
                            // min(i-1). Row 0 gets -1 as its upper bound, which is passed on as is
                            // and not reduced by one. With nbrrange=2, min0=80 and min1=40, the
                            // rows are [80,-1] and [40,79], and the step after the loop adds
                            // [0,39].
                            for(int i=0;i<Integer.parseInt(sNbrRange);i++){
                                
                                String min = (String)requestMap.get("min" + i);
                                String max = null;
                                if  ( i==0 ) {
                                    max = "-1";
                                }else{
                                    max = (String)requestMap.get("min" + (i-1));
                                }
                                
                                String label = (String)requestMap.get("labell" + i);
                                String rgba = (String)requestMap.get("color" + i);
                                
                                if  ( null!=min && null!=max && null!=label && null!=rgba && !min.isEmpty() && !max.isEmpty() && !label.isEmpty() && !rgba.isEmpty()){
                                    AttrRangeWeight weight = null;
                                    try{
                                        if  ( max.equalsIgnoreCase("-1")){
                                            weight = new AttrRangeWeight(Integer.parseInt(min),Integer.parseInt(max), label, rgba);
                                        }else{
                                            weight = new AttrRangeWeight(Integer.parseInt(min),(Integer.parseInt(max)) - 1, label, rgba);
                                        }    
                                        arWeight.add(weight);
                                    }catch(NumberFormatException e){
                                        return  msgErrorRangeWeight + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntMinMaxErrorMsg");
                                    }
                                }
                            }
                            
                            String min = "0";
                            String max = null;
                            String label = null;
                            String rgba = null;
                            try{
                                // The closing range always starts at 0, ends one below
                                // min(nbrrange-1), and takes labell(nbrrange) and color(nbrrange).
                                // Its label and color are not checked either.
                                max   = (String)requestMap.get("min" + (Integer.parseInt(sNbrRange)-1));
                                label = (String)requestMap.get("labell" + (Integer.parseInt(sNbrRange)));
                                rgba  = (String)requestMap.get("color" + (Integer.parseInt(sNbrRange)));
                                
                                AttrRangeWeight weight = new AttrRangeWeight(Integer.parseInt(min),Integer.parseInt(max) - 1, label, rgba);
                                arWeight.add(weight);
                            }catch(NumberFormatException e){
                                return  msgErrorRangeWeight + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntMinMaxErrorMsg");
                            }
                        }
                        
                        // The whole list replaces the stored ranges. Every error path returns
                        // before this line, so a rejected request leaves the stored ranges
                        // unchanged.
                        plmProfile.getWeightManager(context).setRangeWeight(context, arWeight);
                    }
                }
            }
        } catch (Exception e) {
            // A missing or non-numeric nbrrange fails in the loop condition, which is outside the
            // inner catches, so the caller gets the exception message.
            System.out.println("emxProfileBase.setRangeWeight Error = " + e.getMessage());
            return e.getMessage();
        }
        return sError;
    }    
}
