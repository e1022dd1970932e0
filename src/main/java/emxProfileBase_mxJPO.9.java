import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfileCheckInstance;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.dassault_systemes.knowledge_itfs.IKweDictionary;
import com.dassault_systemes.knowledge_itfs.IKweList;
import com.dassault_systemes.knowledge_itfs.IKweType;
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.knowledge_itfs.KweInterfacesServices;
import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.dassault_systemes.parameter_interfaces.IPlmParameter.PLMParm_ValuationType;
import com.dassault_systemes.parameter_interfaces.IPlmParameterDisplay;
import com.dassault_systemes.parameter_interfaces.PLMParamUnsupportedException;
import com.dassault_systemes.parameter_interfaces.PLMParm_RangeStatus;
import com.dassault_systemes.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * JPO that renders the parameter table of a check or a check instance, either as HTML or as an
 * editable form with its client script.
 */
public class emxProfileBase_mxJPO {

	/*********************************************************/
	/*                                                       */
	/* Parameter Methods                                     */
	/*                                                       */
	/*********************************************************/

	/**
	 * Display parameters
	 * 
	 * @param context - user context
	 * @param args - array of arguments
	 * 
	 * @return - HTML of the parameter table, read-only in view mode and editable in edit mode
	 * 
	 */
	@ProgramCallable
	public String displayParameter(Context context, String[] args) {
		StringBuilder strglobal = new StringBuilder();
		ArrayList parameters = new ArrayList();
		ParameterInterfacesServices.getPlmParameterUtilities();
		try {
			String mode              = null;
			HashMap programMap       = (HashMap)JPO.unpackArgs(args);
			HashMap requestMap       = (HashMap)programMap.get("requestMap");
			String objectId          = (String)requestMap.get("objectId");
			mode                     = (String)requestMap.get("mode");
			// Any mode other than exactly "edit", including null or a different case, renders
			// read-only.
			if(mode == null || !mode.equals("edit")){
				mode = "view";
			}
			String language 		 = context.getSession().getLanguage();
			// parameters stays empty when objectId is missing or empty, is not an object id, or
			// has a type that is neither kind. An empty list shows only the no-parameter message.
			if(null != objectId && !objectId.isEmpty()){
				String objectType = ProfileUtils.getType(context, objectId);
				if(ProfileUtils.isAnObjectId(objectId)){
					// The check instance test comes first, so a type that is a kind of both is
					// read as an instance.
					if(ProfileUtils.isTypeKindOf(context, objectType, "PLMProfileCheckInstance")){
						PLMProfileCheckInstance ci     = PLMProfileCheckInstance.getInstance(context, objectId);
						parameters = ci.getParameters(context);
					} else if (ProfileUtils.isTypeKindOf(context, objectType, "PLMCheck")){
						PLMCheck check = new PLMCheck(context, objectId);
						parameters = check.getParameters(context);
					}
				}
			}
			// In both modes an empty list produces only the localized warning and no table.
			if(parameters.size() == 0){
				strglobal.append(EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Warning.NoParameter"));
			} else 	if(mode.equals("view")){
				//View Mode
				strglobal.append("<table id=\"RangeWeightView\">\n");
				strglobal.append("<thead>\n");
				strglobal.append("<tr>\n");
				strglobal.append("<td style=\"text-align:center;min-width:150px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Name") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:74px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Type") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:125px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Value") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:75px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Unit") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:125px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ValueMin") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:125px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ValueMax") + "</b></td>\n");
				strglobal.append("</tr>\n");
				strglobal.append("</thead>\n");
				strglobal.append("<tbody>\n");
				for(int iparam=0; iparam<parameters.size(); iparam++) {
					IPlmParameter parm = (IPlmParameter)parameters.get(iparam);
					IPlmParameterDisplay parmdisplay = (IPlmParameterDisplay) parm;
					String paramName = "";
					String paramType = "";
					String paramMin = "";
					String paramMax = "";
					String paramValue = "";
					String paramUnit = "";

					// Null entries produce no row in view mode.
					if (null!=parm) {
						PLMParm_ValuationType valType = parm.getValuationType(context);
						paramName = parm.getTitle(context);
						IKweType paramDimension = parm.getDimension(context);
						paramType = paramDimension.getName();
						// If the range is unsupported, or a bound's status is UNDEFINED, that
						// bound stays empty and is rendered as "-".
						try {
							if (parmdisplay.getMinStatus(context) != PLMParm_RangeStatus.UNDEFINED) {
								paramMin = String.valueOf(parmdisplay.getMinValueForDisplay(context));
							}
							if (parmdisplay.getMaxStatus(context) != PLMParm_RangeStatus.UNDEFINED) {
								paramMax = String.valueOf(parmdisplay.getMaxValueForDisplay(context));
							}
						}catch(PLMParamUnsupportedException pue) {

						}
						// Only a SIMPLE parameter with a value set shows a value. MULTI values
						// appear through the list select instead.
						if (valType == PLMParm_ValuationType.SIMPLE) {
							if (parmdisplay.isValueSet(context)) {
								paramValue = parmdisplay.getValueForDisplay(context).asString();
							}
						}
						IKweUnit paramDisplayUnit = parmdisplay.getDisplayUnit(context);
						if(paramDisplayUnit != null) {
							paramUnit = paramDisplayUnit.getSymbol();
						}
						IKweDictionary dico = KweInterfacesServices.getKweDictionary();
						IKweList authorizedValues = null;
						// After this block authorizedValues is never null. Other valuation types,
						// or an unsupported call, yield an empty dictionary List, so GetSize() is
						// 0 and the plain value cell is used.
						try{
							if (valType == PLMParm_ValuationType.SIMPLE) {
								authorizedValues = parmdisplay.getAuthorizedValuesForDisplay(context);
							}
							else if (valType == PLMParm_ValuationType.MULTI) {
								authorizedValues = parmdisplay.getMultiValuesForDisplay(context);
							} else {
								authorizedValues = (IKweList)dico.findType(context,"List").createValue(context,null).instanceValue();
							}
						}catch(PLMParamUnsupportedException purp){
							authorizedValues = (IKweList)dico.findType(context,"List").createValue(context,null).instanceValue();
						}
						// View mode builds the prefix from the NLS name of the dimension, while
						// edit mode uses getName(). The two modes can show different type text for
						// the same parameter.
						if (authorizedValues.GetSize() != 0) {
							paramType = "List of " + paramDimension.getNLSName(context);						
						}
						strglobal.append("<tr>\n");
						strglobal.append("<td style=\"text-align:center;\">" + encodeHtml(paramName) + "</td>\n");
						strglobal.append("<td style=\"text-align:center;\">" + encodeHtml(paramType) + "</td>\n");

						// The type name may already have been prefixed with "List of". The Boolean
						// select therefore appears only for parameters without authorized values.
						if (paramType.equalsIgnoreCase("BooleanParameter") ){
							strglobal.append("<td style=\"text-align:center;\"><select disabled>");
							strglobal.append("<option style=\"width:90px;height:18px;\" value=\"" + encodeHtml(paramValue) + "\">" + encodeHtml(paramValue) + "</option>\n");
							strglobal.append("</select></td>");
						} else if(authorizedValues.GetSize() != 0) {
							strglobal.append("<td style=\"text-align:center;\"><select size=\"2\" style=\"width: 14em\" disabled>");
							// IKweList items are indexed from 1 to GetSize() inclusive.
							for (int j=1; j<=authorizedValues.GetSize(); j++) {
								strglobal.append("<option value=\"" + encodeHtml(authorizedValues.GetItem(j)) + "\">" + encodeHtml(authorizedValues.GetItem(j)) + "</option>\n");
							}						
							strglobal.append("</select></td>");
						} else {
							strglobal.append("<td style=\"text-align:center;\"><input style=\"width:90px;height:18px;\" value=\"" + encodeHtml(paramValue) + "\" disabled/></td>\n");
						}
						if(paramUnit != null && !paramUnit.equals(""))
						{
							strglobal.append("<td style=\"text-align:center;\"><select disabled>");
							strglobal.append("<option style=\"width:90px;height:18px;\" value=\"" + encodeHtml(paramUnit) + "\">" + encodeHtml(paramUnit) + "</option>\n");
							strglobal.append("</select></td>");
						} else {
							strglobal.append("<td style=\"text-align:center;\">-</td>\n");
						}
						if(paramMin != null && !paramMin.equals(""))
						{
							strglobal.append("<td style=\"text-align:center;\" disabled>" + encodeHtml(paramMin) + "</td>\n");
						} else {
							strglobal.append("<td style=\"text-align:center;\">-</td>\n");	
						}
						if(paramMax != null && !paramMax.equals(""))
						{
							strglobal.append("<td style=\"text-align:center;\" disabled>" + encodeHtml(paramMax) + "</td>\n");
						} else {
							strglobal.append("<td style=\"text-align:center;\">-</td>\n");
						}
						strglobal.append("</tr>\n");  		    
					}
				}
				strglobal.append("</tbody>\n");
				strglobal.append("</table>\n");
			} else {
				//Edit Mode
				strglobal.append("<table id=\"RangeWeightView\">\n");
				strglobal.append("<thead>\n");
				strglobal.append("<tr>\n");
				strglobal.append("<td style=\"text-align:center;min-width:150px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Name") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:74px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Type") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:125px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Value") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:75px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.Unit") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:125px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ValueMin") + "</b></td>\n");
				strglobal.append("<td style=\"text-align:center;min-width:125px;\"><b>" + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ValueMax") + "</b></td>\n");
				strglobal.append("</tr>\n");
				strglobal.append("</thead>\n");
				strglobal.append("<tbody>\n");
				for(int iparam=0; iparam<parameters.size(); iparam++) {
					IPlmParameter parm = (IPlmParameter) parameters.get(iparam);
					IPlmParameterDisplay parmdisplay = (IPlmParameterDisplay) parm;
					PLMParm_ValuationType valType = parm.getValuationType(context);
					String paramName = parm.getTitle(context);
					String paramType = parm.getDimension(context).getName();
					String paramMin = "";
					String paramMax = "";
					try {
						if (parmdisplay.getMinStatus(context) != PLMParm_RangeStatus.UNDEFINED) {
							paramMin = String.valueOf(parmdisplay.getMinValueForDisplay(context));
						}
						if (parmdisplay.getMaxStatus(context) != PLMParm_RangeStatus.UNDEFINED) {
							paramMax = String.valueOf(parmdisplay.getMaxValueForDisplay(context));
						}
					}catch(PLMParamUnsupportedException pue) {

					}
					String paramValue = "";
					String paramUnit = "";
					// The unit symbol is kept as the option value, and the NLS name of the same
					// unit is shown as its label.
					IKweUnit paramDisplayUnit = parmdisplay.getDisplayUnit(context);
					if(paramDisplayUnit != null) {
						paramUnit = paramDisplayUnit.getSymbol();
					}
					IKweDictionary dico = KweInterfacesServices.getKweDictionary();
					IKweList authorizedValues = null;
					IKweList multiValues = null; 
					try{
						if (valType == PLMParm_ValuationType.SIMPLE) {
							authorizedValues = parmdisplay.getAuthorizedValuesForDisplay(context);
						}
						else if (valType == PLMParm_ValuationType.MULTI) {
							authorizedValues = parmdisplay.getMultiValuesForDisplay(context);
						} else {
							authorizedValues = (IKweList)dico.findType(context,"List").createValue(context,null).instanceValue();
						}
					}catch(PLMParamUnsupportedException purp){
						authorizedValues = (IKweList)dico.findType(context,"List").createValue(context,null).instanceValue();
					}
					if (authorizedValues.GetSize() != 0) {
						paramType = "List of " + paramType;
					}					
					strglobal.append("<tr style=\"margin:5px;padding: 15px;\">\n");
					strglobal.append("<td style=\"text-align:center;padding: 15px;\">" + encodeHtml(paramName) + "</td>\n");
					strglobal.append("<td style=\"text-align:center;padding: 15px;\">" + encodeHtml(paramType) + "</td>\n");

					if (paramType.equalsIgnoreCase("BooleanParameter") ){
						String value = parmdisplay.getValueForDisplay(context).asString();
						// The row index iparam is appended to every id and name. The generated
						// script uses that index to find the inputs of the same row, so the ids
						// and the script must stay in step.
						strglobal.append("<td style=\"padding: 15px;\"><select style=\"width: 125px\" id=\"paramvalue" + iparam + "\" name=\"paramvalue" + iparam + "\">");
						strglobal.append("<option value=\"TRUE\"");
						// The stored value is matched case-insensitively. If it is neither TRUE
						// nor FALSE, no option is marked selected and the browser shows the first
						// one.
						if(value.equalsIgnoreCase("TRUE"))
						{
							strglobal.append(" selected=\"selected\">TRUE</option>\n");
						}
						else
						{
							strglobal.append(">TRUE</option>\n");
						}
						strglobal.append("<option value=\"FALSE\"");
						if(value.equalsIgnoreCase("FALSE"))
						{
							strglobal.append(" selected=\"selected\">FALSE</option>\n");
						}
						else
						{
							strglobal.append(">FALSE</option>\n");
						}
						strglobal.append("</select></td>");
					} else if(valType == PLMParm_ValuationType.MULTI) {
						// The hidden parammultivalueN field holds the list as zero-based
						// "index:value" pairs joined by ";". For example, items a and b give
						// "0:a;1:b". This cell is emitted only when the multi list is non-empty.
						IKweList multi = parmdisplay.getMultiValuesForDisplay(context);
						if (multi.GetSize() != 0) {
							String paramMultiValue = "";
							strglobal.append("<td style=\"padding: 15px;\"><input type=\"text\" style=\"width: 99px\" id=\"addmultivalue" + iparam + "\" name=\"addmultivalue" + iparam + "\">");
							strglobal.append("<img src=\"../common/images/buttonDialogAdd.gif\" onclick=\"onClickMultiValueAdd(" + iparam + ")\"><br>");
							strglobal.append("<select size=\"2\" id=\"selectmultivalue" + iparam + "\" name=\"selectmultivalue" + iparam + "\" style=\"width: 125px\" onChange=\"onChangeSelectedMultiValue(" + iparam + ")\">");
							for (int j=1; j<=multi.GetSize(); j++) {
								strglobal.append("<option value=\"" + encodeHtml(multi.GetItem(j)) + "\">" + encodeHtml(multi.GetItem(j)) + "</option>\n");
								if (paramMultiValue.equals("")) {
									paramMultiValue = (j-1) + ":" + multi.GetItem(j);								
								} else {
									paramMultiValue = paramMultiValue + ";" + (j-1) + ":" + multi.GetItem(j);
								}
							}						
							strglobal.append("</select><br>");
							strglobal.append("<input type=\"text\" id=\"updatemultivalue" + iparam + "\" style=\"width: 77px\" name=\"updatemultivalue" + iparam + "\">");
							strglobal.append("<img src=\"../common/images/buttonDialogRefresh.gif\" onclick=\"onClickMultiValueUpdate(" + iparam + ")\">");
							strglobal.append("<img src=\"../common/images/buttonDialogCancel.gif\" onclick=\"onClickMultiValueDelete(" + iparam + ")\">");
							strglobal.append("<input type=\"hidden\" id=\"parammultivalue" + iparam + "\" name=\"parammultivalue" + iparam + "\" value=\"" + encodeHtml(paramMultiValue) + "\"></td>");
						}  
					} else if(valType == PLMParm_ValuationType.SIMPLE){
						// With authorized values, the select drives a hidden paramvalueN.
						// onChangeAuthValue copies the selected option text into it, so the
						// submitted value comes from paramvalueN.
						IKweList simple = parmdisplay.getAuthorizedValuesForDisplay(context);
						if(simple.GetSize() != 0) {
							strglobal.append("<td style=\"padding: 15px;\"><select id=\"selectauthvalues" + iparam + "\" style=\"width: 125px\" name=\"selectauthvalues" + iparam + "\"  onchange=\"onChangeAuthValue(" + iparam + ")\">");
							for (int j=1; j<=simple.GetSize(); j++) {
								if(parmdisplay.getValueForDisplay(context).asString().equalsIgnoreCase(simple.GetItem(j).asString()))
								{
									strglobal.append("<option value=\"" + encodeHtml(simple.GetItem(j).asString()) + "\" selected=\"selected\">" + encodeHtml(simple.GetItem(j).asString()) + "</option>\n");
								}
								else
								{
									strglobal.append("<option value=\"" + encodeHtml(simple.GetItem(j).asString()) + "\">" + encodeHtml(simple.GetItem(j).asString()) + "</option>\n");
								}
							}
							strglobal.append("</select>");
							strglobal.append("<input type=\"hidden\" id=\"paramvalue" + iparam + "\" name=\"paramvalue" + iparam + "\" value=\"" + encodeHtml(parmdisplay.getValueForDisplay(context).asString()) + "\"></td>");
						} else {
							if (valType == PLMParm_ValuationType.SIMPLE) {
								if (parmdisplay.isValueSet(context)) {
									paramValue = parmdisplay.getValueForDisplay(context).asString();
								}
							}
							// The free-text value is range-checked on every key release.
							strglobal.append("<td style=\"padding: 15px;\"><input id=\"paramvalue" + iparam + "\" name=\"paramvalue" + iparam + "\" style=\"width:125px;height:25px;\" value=\"" + encodeHtml(paramValue) + "\"  onkeyup=\"onChangeActionParamValue(" + iparam + ")\"/></td>\n");
						}
					}
					if(paramUnit != null && !paramUnit.equals(""))
					{
						// The unit select is disabled, and browsers do not submit disabled
						// controls. The exParamUnitN input after it carries the unit symbol
						// instead.
						strglobal.append("<td style=\"text-align:center;padding: 15px;\"><select id=\"paramunit" + iparam + "\" name=\"paramunit" + iparam + "\" onchange=\"onChangeParameterUnit(" + iparam + ")\" disabled>");
						strglobal.append("<option id=\"selectUnits0\" name=\"selectUnits0\" value=\"");
						strglobal.append(encodeHtml(paramUnit));
						strglobal.append("\" selected=\"selected\">");
						strglobal.append(encodeHtml(paramDisplayUnit.getNLSName(context)));
						strglobal.append("</option>");
						strglobal.append("</select></td>");
						strglobal.append("<input id=\"exParamUnit" + iparam + "\" name=\"exParamUnit" + iparam + "\" value=\"" + encodeHtml(paramUnit) + "\" hidden=\"hidden\">\n");
					} else {
						strglobal.append("<td style=\"text-align:center;padding: 15px;\">-</td>\n");
					}
					if(paramMin != null && !paramMin.equals(""))
					{
						// The min and max inputs are disabled too. They exist so
						// onChangeActionParamValue can read the bounds through the parammin and
						// parammax ids.
						strglobal.append("<td style=\"text-align:center;padding: 15px;\"><input id=\"parammin" + iparam + "\" name=\"parammin" + iparam + "\" style=\"width:90px;height:18px;\" value=\"" + encodeHtml(paramMin) + "\"  disabled/></td>\n");
					} else {
						strglobal.append("<td style=\"text-align:center;padding: 15px;\">-</td>\n");	
					}
					if(paramMax != null && !paramMax.equals(""))
					{
						strglobal.append("<td style=\"text-align:center;padding: 15px;\"><input id=\"parammax" + iparam + "\" name=\"parammax" + iparam + "\" style=\"width:90px;height:18px;\" value=\"" + encodeHtml(paramMax) + "\"  disabled/></td>\n");
					} else {
						strglobal.append("<td style=\"text-align:center;padding: 15px;\">-</td>\n");
					}
					strglobal.append("</tr>\n");  				    		
				}
				strglobal.append("</tbody>\n");
				strglobal.append("</table>\n");
				// This read-only field shows the range error of the last row checked.
				strglobal.append("<input id=\"commentEditParam\" name=\"commentEditParam\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
				
				String valMin = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ErrorMin");
				String valMax = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ErrorMax");

				strglobal.append("<SCRIPT type='text/javascript'>\n");
				strglobal.append("function onChangeAuthValue(idparam){\n");
				strglobal.append("\t$('#paramvalue'+idparam).val($('#selectauthvalues'+idparam+' option:selected').text());\n");
				strglobal.append("}\n");
				// Bounds are compared with parseInt, so fractions are dropped. For example, min
				// "2.5" against value "2.1" compares 2 with 2 and shows no error. If both checks
				// fail, the max message overwrites the min message. When a row has no min or max
				// input, the comparison involves NaN, which is always false, so no message
				// appears.
				strglobal.append("function onChangeActionParamValue(idparam){\n");
				strglobal.append("\t$('#commentEditParam').val('');\n");
				strglobal.append("\tvar parammin = $('#parammin'+idparam).val();\n");
				strglobal.append("\tvar parammax = $('#parammax'+idparam).val();\n");
				strglobal.append("\tif(parammin != ''){\n");
				strglobal.append("\t\tif(parseInt(parammin) > parseInt($('#paramvalue'+idparam).val())){\n");
				strglobal.append("\t\t\t$('#commentEditParam').val('" + valMin + "');\n");
				strglobal.append("\t\t}\n");
				strglobal.append("\t}\n");
				strglobal.append("\tif(parammax != ''){\n");
				strglobal.append("\t\tif(parseInt(parammax) < parseInt($('#paramvalue'+idparam).val())){\n");
				strglobal.append("\t\t\t$('#commentEditParam').val('" + valMax + "');\n");
				strglobal.append("\t\t}\n");
				strglobal.append("\t}\n");				
				strglobal.append("}\n");

				strglobal.append("function onChangeSelectedMultiValue(idmultivalue){\n");
				strglobal.append("\t$('#updatemultivalue'+idmultivalue).val($('#selectmultivalue'+idmultivalue+' option:selected').text());\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");
				strglobal.append("}\n");

				// An empty entry adds nothing, but the selection and refresh still run. new
				// Option(title, title, true, true) makes the added item the selected one.
				strglobal.append("function onClickMultiValueAdd(idmultivalue){\n");
				strglobal.append("\tvar title = $('#addmultivalue'+idmultivalue).val();\n");
				strglobal.append("\tif(title != \"\"){\n");
				strglobal.append("\t\t$('#selectmultivalue'+idmultivalue).append(new Option(title, title, true, true));\n");
				strglobal.append("\t\t$('#addmultivalue'+idmultivalue).val('');\n");
				strglobal.append("\t}\n");
				strglobal.append("\tonChangeSelectedMultiValue(idmultivalue);\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");				
				strglobal.append("}\n");

				strglobal.append("function onClickMultiValueUpdate(idmultivalue){\n");
				strglobal.append("\t$('#selectmultivalue'+idmultivalue+' option:selected').text($('#updatemultivalue'+idmultivalue).val());\n");
				strglobal.append("\t$('#selectmultivalue'+idmultivalue+' option:selected').val($('#updatemultivalue'+idmultivalue).val());\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");
				strglobal.append("}\n");

				strglobal.append("function onClickMultiValueDelete(idmultivalue){\n");
				strglobal.append("\tvar del = $('#selectmultivalue'+idmultivalue+' option:selected').prevAll().size();\n");
				strglobal.append("\tvar val = $('#selectmultivalue'+idmultivalue+' option:selected').val();\n");
				strglobal.append("\t$('#selectmultivalue'+idmultivalue+' option:selected').remove();\n");
				// After removal, the first remaining option becomes selected and its text is
				// copied into the update box.
				strglobal.append("\t$('#selectmultivalue'+idmultivalue).val($('#selectmultivalue'+idmultivalue+' option:first').val());\n");
				strglobal.append("\t$('#updatemultivalue'+idmultivalue).val($('#selectmultivalue'+idmultivalue+' option:first').text());\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");
				strglobal.append("}\n");

				// Rebuilds parammultivalueN in the same "index:value;..." format from the options
				// in their current order, so indices are renumbered after an edit. For example,
				// deleting a from "0:a;1:b" leaves "0:b". Every add, update, delete and selection
				// change ends here.
				strglobal.append("function onClickMultiValueRefresh(idmultivalue){\n");
				strglobal.append("\tvar values = '';\n");
				strglobal.append("\t$(\"#selectmultivalue\"+idmultivalue+\">option\").each(function(index) {\n");
				strglobal.append("\t\tif(values == ''){\n");
				strglobal.append("\t\t\tvalues = index + ':' + $(this).val();\n");
				strglobal.append("\t\t}\n");
				strglobal.append("\t\telse{\n");
				strglobal.append("\t\t\tvalues = values + ';' + index + ':' + $(this).val();\n");
				strglobal.append("\t\t}\n");
				strglobal.append("\t});\n");
				strglobal.append("\t$('#parammultivalue'+idmultivalue).val(values);\n");
				strglobal.append("}\n");

				// Runs the range check for every row on page load, so a stored value already out
				// of range shows its message at once.
				strglobal.append("function mainParameterEdit(){\n");
				for(int iparam=0; iparam<parameters.size(); iparam++) {
					strglobal.append("onChangeActionParamValue(" + iparam + ");\n");
				}
				strglobal.append("}\n");

				strglobal.append("$(\"document\").ready(mainParameterEdit);\n");

				strglobal.append("</SCRIPT>\n");
			}
		} catch(Exception e) {
			// Any exception is printed, and whatever HTML was built up to that point is returned.
			// This may be a table without closing tags, or an empty string.
			e.printStackTrace();
		}
		String display = strglobal.toString();
		return display;
	} // end displayParameter

	/**
	 * Escapes the five characters that matter in HTML text and in single- or double-quoted
	 * attributes, so one encoder serves both uses. For example, a"<b becomes a&quot;&lt;b. A null
	 * value is rendered as "null". Other objects, such as list items, are rendered through
	 * String.valueOf.
	 */
	private static String encodeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

}
