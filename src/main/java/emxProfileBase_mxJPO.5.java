import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMFilteringCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMPreCondCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfileCheckInstance;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileException;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * JPO program whose callable methods return HTML fragments, with embedded scripts, for the filter
 * table of a profile check instance and the precondition field of a processing group.
 */
@SuppressWarnings({ "unused" })
public class emxProfileBase_mxJPO
{
	private static String htmlEscape(String s)
	{
		// A null argument becomes the text "null" rather than failing. The five replaced
		// characters cover element text and attribute values in either quote style.
		String v = String.valueOf(s);
		StringBuilder out = new StringBuilder(v.length());
		for (int k = 0; k < v.length(); k++)
		{
			char c = v.charAt(k);
			switch (c)
			{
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

	private static String jsEscape(String s)
	{
		// The output goes inside JavaScript string literals that are built here, quoted with
		// either single or double quotes.
		String v = String.valueOf(s);
		StringBuilder out = new StringBuilder(v.length());
		for (int k = 0; k < v.length(); k++)
		{
			char c = v.charAt(k);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
				out.append(String.format("\\u%04x", (int) c));
			else
				out.append(c);
		}
		return out.toString();
	}

	@ProgramCallable
	public String getFilter(Context context, String[] args)
			throws Exception
	{
		// Without packed arguments there is no request to read, so null is returned and nothing is
		// rendered.
		if(null == args || args.length < 1)
			return null;
		StringBuilder str = new StringBuilder();
		String language = context.getSession().getLanguage();
		String checkName = "";
		String mode = "view";
		String attributes = "";
		String objectID = "";
		MapList filters = new MapList();
		String noFilterTxt = "";
		PLMProfileCheckInstance check = null;
		// The "no filter" text is read before the try block because both the view and the edit
		// branch may print it.
		noFilterTxt = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Filter.ErrorNoFilter");
		try
		{
			HashMap argsMap = (HashMap)JPO.unpackArgs(args);
			HashMap paramMap = (HashMap)argsMap.get("paramMap");
			objectID = (String)paramMap.get("objectId");
			HashMap requestMap = (HashMap)argsMap.get("requestMap");
			mode = (String)requestMap.get("mode");
			// Any mode other than exactly "edit", including a missing one, renders the read-only
			// table.
			if (mode == null || !mode.equals("edit"))
				mode = "view";
			// With no object id, or no check instance, checkName and attributes stay empty and
			// filters stays an empty list.
			if(null == objectID || objectID.isEmpty())
			{
				// Error no OID
			}
			else
			{
				check = PLMProfileCheckInstance.getInstance(context, objectID);
				if(check != null)
				{
					checkName = check.getName(context);
					String targetID = check.getPLMCheckId(context);
					if(null == targetID || targetID.isEmpty())
					{
						// ERROR no check
					}
					else
					{
						PLMCheck plmCheck = new PLMCheck(context, targetID);
						attributes = plmCheck.getVariables(context);
						attributes = ProfileUtils.parseVariable(attributes);
						filters = check.getAttachedFilters(context);
					}
				}
			}
		}
		catch(ProfileException Ex)
		{
			// Only ProfileException is caught, and its message is returned as the page content.
			// Any other exception propagates to the caller.
			System.out.println("emxProfileBase.getFilter Error = " + Ex.getMessage());
			return Ex.getMessage();
		}

		String variableLabel = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Filter.Variable");
		String filterLabel = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Filter.Specific");
		if(mode.equals("view"))
		{
			str.append("	<table id=\"FiltrageView\">\n");
			str.append("	<thead>\n");
			str.append("	<tr>\n");
			str.append("	<td style=\"text-align:center;height:50px;\"><b>" + variableLabel + "</b></td>\n");
			str.append("	<td style=\"width:30px;\"></td>\n");
			str.append("	<td style=\"width:225px;text-align:center;\"><b>" + filterLabel + "</b></td>\n");
			str.append("	</tr>\n");
			str.append("	</thead>\n");
			// Attributes are ';'-separated entries, each "name:type". For example
			// "len:integer;ok:boolean" gives the types "integer" and "boolean". Every entry must
			// have a type after ':'.
			String[] variables = attributes.split(";");
			String type = "";
			ArrayList typeList = new ArrayList();
			str.append("	<tbody>\n");
			for(int i = 0; i < variables.length; i++)
			{
				PLMFilteringCheck filter = null;
				String[] subparams = variables[i].split(":");
				type = subparams[1];
				// Boolean variables get no row, and each type is shown only once, no matter how
				// many variables share it.
				if(!type.equalsIgnoreCase("boolean") && !typeList.contains(type))
				{
					typeList.add(type);
					// A filter matches when its first variable equals the type. When several
					// filters match, the last one in the list wins.
					for(int j =0; j < filters.size(); j++)
					{
						String targetID = (String) ((Map)filters.get(j)).get("id");
						if(type.equals(PLMFilteringCheck.getInstance(context,targetID).getVariables(context)[0]))
						{
							filter = PLMFilteringCheck.getInstance(context, targetID);
						}
					}
					// Row ids use the position in the variables array, so skipped boolean and
					// repeated types leave gaps in the numbering.
					str.append("	<tr id=\"filtrageview" + i + "\" class=\"tab\" style=\"height:24px\">\n");
					str.append("	<td id=\"variablenameview" + i + "\" name=\"variablenameview" + i + "\" style=\"color:#ffffff;text-align:center;height:9px;outline:1px solid #468DC6;background:-webkit-linear-gradient(top, #7db9e8 0%,#2b88d9 50%,#207cca 51%,#4fa0e2 100%);\">" + htmlEscape(type) + "</td>\n");
					str.append("	<td><img src=\"../common/images/lifecycleHorizontalArrowW38.gif\" class=\"addFilter\"/></td>\n");
					str.append("	<td style=\"color:#ffffff;text-align:center;height:9px;background:#42a2da;-webkit-border-radius:3px;\">");
					if(null == filter)
					{
						str.append(noFilterTxt);
					}
					else
					{
						str.append("	<div id=\"filterdivview" + i + "\" name=\"filterdivview" + i + "\">" + htmlEscape(filter.getName(context)) + "</div>");
					}
					str.append("	</td>\n");
					str.append("	</tr>\n");
				}
			}
			str.append("	</tbody>\n");
			str.append("	</table>\n");
		}
		else
		{
			// In edit mode, empty attributes produce only the message. No table or script is
			// emitted.
			if(null == attributes || attributes.isEmpty())
			{
				str.append(noFilterTxt);
			}
			else
			{
				str.append("	<table id=\"FiltrageEdit\">\n");
				str.append("	<thead>\n");
				str.append("	<tr>\n");
				str.append("	<td style=\"text-align:center;height:50px;\"><b>" + variableLabel + "</b></td>\n");
				str.append("	<td style=\"width:30px;\"></td>\n");
				str.append("	<td style=\"width:225px;text-align:center;\"><b>" + filterLabel + "</b></td>\n");
				str.append("	</tr>\n");
				str.append("	</thead>\n");
				str.append("	</table>\n");
				str.append("<SCRIPT type='text/javascript'>\n");
				// The client-side list removes repeated types through indexOf, so each type yields
				// one line.
				str.append("var attributesList = [];\n");
				String[] variables = attributes.split(";");
				for(int i = 0; i < variables.length; i++)
				{
					String[] subparams = variables[i].split(":");
					str.append("if(attributesList.indexOf('" + jsEscape(subparams[1]) + "') == -1)");
					str.append("	attributesList.push('" + jsEscape(subparams[1]) + "');\n");
				}
				str.append("var checkName = '" + jsEscape(checkName) + "';\n");
				str.append("var nbline = 0;\n");
				// Client-side counterpart of htmlEscape, for values inserted into generated
				// markup.
				str.append("function escapeHtml(s){\n");
				str.append("	return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;');\n");
				str.append("}\n");

				// █ Line by Line
				str.append("function addLineAttributes(){\n");
				str.append("	var nbr = parseInt(attributesList.length);\n");
				str.append("	var filterName = '';\n");
				str.append("	var filterOID = '';\n");
				// index is the position in the deduplicated list. It numbers every element id of
				// that line and is passed as idline to the helpers below.
				str.append("	$.each(attributesList, function(index, value) {\n");
				// nbline counts the lines added, so initUIFilter can visit each of them
				// afterwards.
				str.append("		nbline++;\n");
				for(int i =0; i < filters.size(); i++)
				{
					String targetID = (String) ((Map)filters.get(i)).get("id");
					String[] targetVar = PLMFilteringCheck.getInstance(context, targetID).getVariables(context);
					String[] subparams = variables[i].split(":");
					if(targetVar[1].equalsIgnoreCase(subparams[1]))
					{
						PLMFilteringCheck tempFilter = PLMFilteringCheck.getInstance(context, targetID);
						// These assignments are written into the body of the per-line callback, so
						// they run while each line is built.
						str.append("			filterName = '" + jsEscape(tempFilter.getName(context)) + "';\n");
						str.append("			filterOID = '" + jsEscape(tempFilter.getId(context)) + "';\n");
					}
				}
				str.append("		var html = '<tr id=\"filtrage'+index+'\" class=\"tab\" style=\"height:24px\">'\n");
				str.append("		+		'<td id=\"variablename'+index+'\" name=\"variablename'+index+'\" style=\"color:#ffffff;text-align:center;height:9px;background:#42a2da;-webkit-border-radius:3px;\">'+escapeHtml(value)+'</td>'\n");
				str.append("		+		'<td>'+addConnexion(index)+'</td>'\n");
				str.append("		+		'<td style=\"text-align:center;\">'+addFilter(index, value, filterName, filterOID)+'</td>'\n");
				str.append("		+ '<td></td></tr>';\n");
				str.append("		$('#FiltrageEdit').append(html);\n");
				str.append("	});\n");
				str.append("}\n");

				// █ Filter
		    	str.append("function addFilter(idline, value, filterName, filterOID){\n");
				// encodeURIComponent leaves the apostrophe unencoded. It is replaced with %27
				// because the url is later placed inside single quotes in an onclick handler.
				str.append("	var url ='../common/emxIndentedTable.jsp?submitLabel=emxProfile.Button.Submit&suiteKey=PLMProfile&header=emxProfile.Toolbar.Filter&inputvariable='+encodeURIComponent(value).replace(/'/g, '%27')+'&inputname=filter'+idline+'&inputvalue=filtervalue'+idline+'&inputOID=filterOID'+idline+'&showTabHeader=false&header=&mode=view&program=emxProfileCheck:getFilterRoot&expandProgram=emxProfileCheck:getFilterChildren&selection=single&table=QCCFilterList&submitURL=../PLMProfile/emxProfileFilterChooser.jsp&customize=false&PrinterFriendly=false&Export=false&expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&displayView=details&editLink=false&triggerValidation=false';");
				// The visible field, the hidden value and the hidden OID use the same line index,
				// so the chooser page and onremovefilter can address them as filterN, filtervalueN
				// and filterOIDN.
				str.append("	return '<div id=\"filterdiv'+idline+'\" name=\"filterdiv'+idline+'\"><input id=\"filter'+idline+'\" name=\"filter'+idline+'\" value=\"'+escapeHtml(filterName)+'\" type=\"text\" style=\"width:150px;height:18px;\" class=\"value\" disabled=\"disabled\"/><input id=\"filtervalue'+idline+'\" name=\"filtervalue'+idline+'\" value=\"'+escapeHtml(filterName)+'\" type=\"hidden\"/><input id=\"filterOID'+idline+'\" name=\"filterOID'+idline+'\" value=\"'+escapeHtml(filterOID)+'\" type=\"hidden\"/><input type=\"button\" value=\"...\" onclick=\"window.open(\\''+url+'\\',\\'\\',\\'height=400,width=400\\');\"/> <img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelFilter\" onclick=\"onremovefilter('+idline+');\"></div>';\n");
		    	str.append("}\n");


		    	// █ Global Filter
		    	str.append("function addGlobalFilter(idline){\n");
		    	// The object id is URL-encoded for the query string and then JavaScript-escaped
		    	// because it is embedded in a string literal of the generated script.
		    	str.append("	return '<div id=\"addglobalfilterdiv'+idline+'\" name=\"addglobalfilterdiv'+idline+'\"><img src=\"../common/images/buttonDialogAdd.gif\" class=\"addFilter\" onclick=\"onaddglobalfilter('+idline+');\"/> Add a filter</div><div id=\"globalfilterdiv'+idline+'\" name=\"globalfilterdiv'+idline+'\"><input id=\"globalfilter'+idline+'\" name=\"globalfilter'+idline+'\" type=\"text\" style=\"width:150px;height:18px;\" class=\"value\" disabled=\"disabled\"/><input id=\"globalfiltervalue'+idline+'\" name=\"globalfiltervalue'+idline+'\" type=\"hidden\"/><input id=\"globalfilterOID'+idline+'\" name=\"globalfilterOID'+idline+'\" type=\"hidden\"/><input type=\"button\" value=\"...\" onclick=\"window.open(\"../common/emxIndentedTable.jsp?objectId=" + jsEscape(URLEncoder.encode(objectID, "UTF-8")) + "&header=Filters&inputname=globalfilter'+idline+'&inputvalue=globalfiltervalue'+idline+'&inputOID=globalfilterOID'+idline+'&showTabHeader=false&header=&mode=view&program=emxProfileBase:getAllFiltersList&selection=single&table=QCCFilterList&submitURL=../PLMProfile/emxProfileGlobalFilterChooser.jsp&customize=false&PrinterFriendly=false&Export=false&expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&displayView=details&editLink=false&triggerValidation=false\",\"\",\"height=400,width=400\");\"/> <img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelFilter\" onclick=\"onremoveglobalfilter('+idline+');\"></div>';\n");
		    	str.append("}\n");

		    	// █ Connexion
				str.append("function addConnexion(idline){\n");
				str.append("	return '<img src=\"../common/images/lifecycleHorizontalArrowW38.gif\" class=\"addFilter\"/>';\n");
		    	str.append("}\n");

				// █ Button
		    	str.append("function onaddfilter(idline,idattribute){\n");
		    	str.append("	$('#filterdiv'+idline).show();\n");
		    	str.append("	$('#addfilterdiv'+idline).hide();\n");
				str.append("}\n");
		    	// Clears all three inputs of the line, so the line no longer carries a filter name
		    	// or OID.
		    	str.append("function onremovefilter(idline){\n");
		    	str.append("	$('#filter'+idline).val('');\n");
		    	str.append("	$('#filtervalue'+idline).val('');\n");
		    	str.append("	$('#filterOID'+idline).val('');\n");
				str.append("}\n");
		    	str.append("function onaddglobalfilter(idline,idattribute){\n");
		    	str.append("	$('#globalfilterdiv'+idline).show();\n");
		    	str.append("	$('#addglobalfilterdiv'+idline).hide();\n");
				str.append("}\n");
		    	// Hides the global filter field and shows its "Add a filter" link again. The
		    	// hidden values keep their content.
		    	str.append("function onremoveglobalfilter(idline){\n");
		    	str.append("	$('#globalfilterdiv'+idline).hide();\n");
		    	str.append("	$('#addglobalfilterdiv'+idline).show();\n");
				str.append("}\n");

				// █ UI
				str.append("function initUIFilter(){\n");
				// Hides the global filter field of every line added, so each line starts with only
				// its "Add a filter" link showing.
				str.append("	for(var i = 0; i < nbline; i++){\n");
		    	str.append("		$('#globalfilterdiv'+i).hide();\n");
		    	str.append("	}\n");
				str.append("}\n");
				// addLineAttributes must run first, because initUIFilter relies on nbline and on
				// the lines it creates.
				str.append("	addLineAttributes();\n");
				str.append("	initUIFilter();\n");
				str.append("</SCRIPT>\n");
			}
		}
		return str.toString();
	}


	@ProgramCallable
	public String getPreconditionStructureFromPG(Context context, String[] args)
			throws Exception
	{
		// Without packed arguments there is no request to read, so null is returned and nothing is
		// rendered.
		if(null == args || args.length < 1)
			return null;
		StringBuilder str = new StringBuilder();
		String mode = "view";
		String objectID = "";
		PLMPreCondCheck precond = null;
		String language = context.getSession().getLanguage();
		String noFilterTxt =  EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Precondition.ErrorNoPrecondition");
		try
		{
			HashMap argsMap = (HashMap)JPO.unpackArgs(args);
			HashMap paramMap = (HashMap)argsMap.get("paramMap");
			objectID = (String)paramMap.get("objectId");
			HashMap requestMap = (HashMap)argsMap.get("requestMap");
			mode = (String)requestMap.get("mode");
			// Any mode other than exactly "edit", including a missing one, renders the read-only
			// view.
			if (mode == null || !mode.equals("edit"))
				mode = "view";
			// precond stays null when there is no object id, no processing group, or no attached
			// precondition. The output then shows the "no precondition" text or empty fields.
			if(null == objectID || objectID.isEmpty())
			{
				// Error no OID
			}
			else
			{
				PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, objectID);
				if(pg != null)
				{
					precond = pg.getAttachedPrecondition(context);
				}
			}
		}
		catch(ProfileException Ex)
		{
			System.out.println("emxProfileBase.getFilter Error = " + Ex.getMessage());
			return Ex.getMessage();
		}


		if(mode.equals("view"))
		{
			str.append("	<table id=\"PrecondView\">\n");
			str.append("	<thead>\n");
			str.append("	<tr>\n");
			str.append("	<td style=\"text-align:center;\"></td>\n");
			str.append("	</tr>\n");
			str.append("	</thead>\n");
			str.append("	<tbody>\n");
			str.append("	<tr id=\"precondview\" class=\"tab\" style=\"height:24px\">\n");
			str.append("	<td>\n");
			if(null == precond)
			{
				str.append(noFilterTxt);
			}
			else
			{
				str.append("	<div id=\"preconddivview\" name=\"preconddivview\">" + htmlEscape(precond.getName(context)) + "</div>");
			}
			str.append("	</td>\n");
			str.append("	</tr>\n");
			str.append("	</tbody>\n");
			str.append("	</table>\n");
		}
		else
		{
			str.append("	<table id=\"PrecondEdit\">\n");
			str.append("	<thead>\n");
			str.append("	<tr>\n");
			str.append("	<td style=\"width:225px;text-align:center;\"></td>\n");
			str.append("	</tr>\n");
			str.append("	</thead>\n");
			str.append("	<tbody>\n");
			str.append("	<tr>\n");
			str.append("	<td>\n");
			str.append("	<div id=\"preconddiv\" name=\"preconddiv\">\n");
			// Both branches emit the same three inputs, precond, precondvalue and precondOID. Only
			// the prefilled values differ, so onremoveprecondition works for either one.
			if(null == precond)
			{
				// █ Precond'line
				str.append("	<input id=\"precond\" name=\"precond\" value=\"\" type=\"text\" style=\"width:150px;height:18px;\"" + "class=\"value\" disabled=\"\"><input id=\"precondvalue\" name=\"precondvalue\" value=\"\" type=\"hidden\"><input id=\"precondOID\" name=\"precondOID\" value=\"\" type=\"hidden\"><input type=\"button\" value=\"...\"" + "onclick=\"window.open('../common/emxIndentedTable.jsp?submitLabel=emxProfile.Button.Submit&suiteKey=PLMProfile&header=emxProfile.Common.PreconditionStructure&showTabHeader=false&mode=view&program=emxProfileCheck:getPreconditionRoot&expandProgram=emxProfileCheck:getPreconditionChildren&selection=single&table=QCCPreconditionList&submitURL=../PLMProfile/emxProfilePrecondChooser.jsp&customize=false&PrinterFriendly=false&Export=false&expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&displayView=details&editLink=false&triggerValidation=false','','height=400,width=400');\"> <img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelFilter\" onclick=\"onremoveprecondition(0);\">");
			}
			else
			{

                str.append("	<input id=\"precond\" name=\"precond\" value=\"" + htmlEscape(precond.getName(context)) + "\" type=\"text\" style=\"width:150px;height:18px;\"" + "class=\"value\" disabled=\"\"><input id=\"precondvalue\" name=\"precondvalue\" value=\"" + htmlEscape(precond.getName(context)) + "\" type=\"hidden\">" + "<input id=\"precondOID\" name=\"precondOID\" value=\"" + htmlEscape(precond.getId(context)) + "\" type=\"hidden\">" + "<input type=\"button\" value=\"...\"" + "onclick=\"window.open('../common/emxIndentedTable.jsp?submitLabel=emxProfile.Button.Submit&suiteKey=PLMProfile&header=emxProfile.Common.PreconditionStructure&showTabHeader=false&mode=view&program=emxProfileCheck:getPreconditionRoot&expandProgram=emxProfileCheck:getPreconditionChildren&selection=single&table=QCCPreconditionList&submitURL=../" + "PLMProfile" + "/emxProfilePrecondChooser.jsp&customize=false&PrinterFriendly=false&Export=false&" + "expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&" + "rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&" + "displayView=details&editLink=false&triggerValidation=false','','height=400,width=400');\"> " + "<img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelPrecond\" onclick=\"onremoveprecondition();\">");
			}
			str.append("	</div>");
			str.append("	</td>\n");
			str.append("	</tr>\n");
			str.append("	</tbody>\n");
			str.append("	</table>\n");

			str.append("<SCRIPT type='text/javascript'>\n");
			str.append("function onremoveprecondition(idline){\n");
			// The profile list is read on the server while the page is built. Each open profile is
			// written into the function body as one Option append, so the list is fixed at render
			// time.
			for(Object profileEntry : ProfileUtils.findAllProfile(context))
			{
				// Entries whose profile cannot be opened, or is not open, are left out of the
				// generated list.
				String currentProfile = ProfileUtils.getString(profileEntry, "id");
				PLMProfile profile = PLMProfile.openProfile(context, currentProfile);
				if(profile != null && profile.isOpen())
				{
					str.append("$('#precondquality').append(new Option('" + jsEscape(profile.getName(context)) + "', '" + jsEscape(profile.getId(context)) + "', true, true));");
				}
			}
			str.append("	$('#precond').val('');\n");
			str.append("	$('#precondvalue').val('');\n");
			str.append("	$('#precondOID').val('');\n");
		    str.append("}\n");
			str.append("$(\"document\").ready(mainFilter);\n");
			str.append("</SCRIPT>\n");
		}
		return str.toString();
	}
}
