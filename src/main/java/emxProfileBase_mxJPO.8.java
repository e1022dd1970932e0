import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrRangeWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrValueWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.dassault_systemes.parameter_interfaces.IPlmParameterDisplay;
import com.dassault_systemes.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * Page program for the profile window: each callable returns an HTML fragment as a string, built
 * from a profile or parameter looked up by the object id in the unpacked arguments.
 */
public class emxProfileBase_mxJPO {

	@PostProcessCallable
	private String setStopCondition(Context context, String[] args){
		String id="";
		try {
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			Map requestMap = (HashMap) programMap.get("requestMap");
			String comment = (String)requestMap.get("commentstopcondqualitycompare");
			if ((comment != null) && (!comment.isEmpty()))
			{
				id = comment;
			}
			else
			{
				createStopCondition(context,args);
			}
		}catch(Exception e){
			System.out.println("emxProfileBase.setStopCondition Error = "+e.getMessage());
			return e.getMessage();
		}
		// id stays "" unless the comment branch ran, so only that branch gets the prefix: a
		// comment "abc" comes back as messageErr + "abc".
		if ((id!=null) && (!id.isEmpty())){
			String langStr = context.getSession().getLanguage();
			String messageErr = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,  new Locale(langStr),"emxProfile.StopCondition.Error");
			id=messageErr+id;
		}
		return id;
	}



	/**
	 * Escapes the five characters that could end a double-quoted attribute or open a tag, one char
	 * at a time, e.g. a<b "c" gives a&lt;b &quot;c&quot;. Null becomes the text "null" through
	 * String.valueOf. Escaping twice doubles the ampersands (& → &amp; → &amp;amp;), so pass raw
	 * values only.
	 */
	private static String escapeHtml(Object value) {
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

	/*----------------------------------------------------------------------------
	 *  display range weight form in profile window
	 *----------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayRangeWeight(Context context, String[] args) {
		StringBuilder sb = new StringBuilder();
		// Starts empty so a missing id, a closed profile or a caught exception still yields a
		// header-only table rather than null.
		ArrayList<AttrRangeWeight> WT = new  ArrayList<AttrRangeWeight>();
		try {
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String objectId = (String) paramMap.get("objectId");
			try {
				if ((null != objectId) && !(objectId.isEmpty())) {
					PLMProfile profile = PLMProfile.openProfile(context, objectId);
					if (profile.isOpen()) {
						WT = profile.getWeightManager(context).getRangeWeight(context);
					}
				}
			}catch (FrameworkException e) {
				System.out.println("emxProfileBase.displayRangeWeight Error = "+e.getMessage());
			}

		}catch(Exception e){
			System.out.println("emxProfileBase.displayRangeWeight Error = "+e.getMessage());
		}
		// Built outside the try so the table is always well formed. Only null or empty args skip
		// it, by returning null.
		sb.append("<table id=\"RangeWeight\">"); 
		sb.append("<thead>"); 
		sb.append("<tr>");
		sb.append("<td style=\"text-align:center;\"><b>Min</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>Max</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>Label</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>Icone</b></td>");
		sb.append("</tr>");
		sb.append("</thead>"); 
		sb.append("<tbody>"); 
		for(int i =0; i< WT.size();i++){  

			// The row index suffixes every id and name (rangeid0, rangemin0, rangemax0, …), so
			// each row's fields are unique and follow the list order.
			sb.append("<tr id=\"rangeid");
			sb.append(i);
			sb.append("\" class=\"tab\" style=\"height:24px\">");
			sb.append("<td>");
			sb.append("<input id=\"rangemin");
			sb.append(i);
			sb.append("\" name=\"rangemin");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"rangemin\" value=\"");
			sb.append(escapeHtml(WT.get(i).getMin()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>");  
			sb.append("</td>"); 
			sb.append("<td>"); 
			sb.append("<input id=\"rangemax");
			sb.append(i);
			sb.append("\" name=\"rangemax");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"rangemax\" value=\"");
			sb.append(escapeHtml(WT.get(i).getMax()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 
			sb.append("<td>"); 
			sb.append("<input id=\"rangelabel");
			sb.append(i);
			sb.append("\" name=\"rangelabel");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:100px;height:16px;\" class=\"rangelabel\" value=\"");
			sb.append(escapeHtml(WT.get(i).getDesc()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 
			sb.append("<td>");
			String theIcon = WT.get(i).getIcon();
			// Icon name maps to a file under ../PLMProfile/images: icon "X" gives I_Object_X.png.
			// Prefix and extension are fixed, and only the icon part varies.
			String iconFile = "I_Object_"+theIcon;
			sb.append("<center><img src=\"../PLMProfile/images/"+escapeHtml(iconFile)+".png\" alt=\""+escapeHtml(theIcon)+"\"height=\"22\" width=\"22\"></center>"); 
			sb.append("</td>"); 
			sb.append("</tr>");
		}
		sb.append("</tbody>"); 
		sb.append("</table>"); 
		return sb.toString();
	}




	/*----------------------------------------------------------------------------------------
	 *  display value weight form in profile window
	 *----------------------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayValueWeight(Context context, String[] args) {
		StringBuilder sb = new StringBuilder();
		ArrayList<AttrValueWeight> WT = new  ArrayList<AttrValueWeight>();

		// Labels are resolved before the args check, so these lookups run even when the method
		// then returns null.
		String langStr = context.getSession().getLanguage();
		String messageV = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,  new Locale(langStr),"emxProfile.Weight.Value");
		String messageD = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,  new Locale(langStr),"emxProfile.Weight.Desc");
		try {
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String objectId = (String) paramMap.get("objectId");
			try {
				if ((null != objectId) && !(objectId.isEmpty())) {
					PLMProfile profile = PLMProfile.openProfile(context, objectId);
					if (profile.isOpen()) {
						WT = profile.getWeightManager(context).getValueWeight(context);
					}
				}
			}catch (FrameworkException e) {
				System.out.println("emxProfileBase.displayValueWeight Error = "+e.getMessage());
			}
		}catch(Exception e){
			System.out.println("emxProfileBase.displayValueWeight Error = "+e.getMessage());
		}

		sb.append("<table id=\"ValueWeight\">"); 
		sb.append("<thead>"); 
		sb.append("<tr>");
		sb.append("<td style=\"text-align:center;\"><b>"+messageV+"</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>"+messageD+"</b></td>");
		sb.append("</tr>");
		sb.append("</thead>"); 
		sb.append("<tbody>"); 
		// Same per-row scheme as the range table: valueidN, valueN and valuedescN with N the list
		// index.
		for(int i =0; i< WT.size();i++){  
			sb.append("<tr id=\"valueid");
			sb.append(i);
			sb.append("\" class=\"tab\" style=\"height:24px\">");
			sb.append("<td>");
			sb.append("<input id=\"value");
			sb.append(i);
			sb.append("\" name=\"value");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"value\" value=\"");
			sb.append(escapeHtml(WT.get(i).getValue()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 				
			sb.append("<td>"); 
			sb.append("<input id=\"valuedesc");
			sb.append(i);
			sb.append("\" name=\"valuedesc");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:100px;height:16px;\" class=\"valuedesc\" value=\"");
			sb.append(escapeHtml(WT.get(i).getDesc()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 
			sb.append("</tr>");
		}
		sb.append("</tbody>"); 
		sb.append("</table>"); 
		return sb.toString();
	}


	/*----------------------------------------------------------------------------------------
	 *  display Processing group form in profile window
	 *----------------------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayPG(Context context, String[] args) {
		StringBuilder sb = new StringBuilder();
		ArrayList<PLMProcessingGroup> PG = new  ArrayList<PLMProcessingGroup>();

		String langStr = context.getSession().getLanguage();
		String messageT = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,  new Locale(langStr),"emxPG.Common.Title");
		String messageI = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,  new Locale(langStr),"emxPG.Common.Int");
		try {
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String objectId = (String) paramMap.get("objectId");
			try {
				if ((null != objectId) && !(objectId.isEmpty())) {
					PLMProfile profile = PLMProfile.openProfile(context, objectId);
					if (profile.isOpen()) {
						PG = profile.getAllProcessingGroup(context);
					}
				}
			}catch (FrameworkException e) {
				System.out.println("emxProfileBase.displayPG Error = "+e.getMessage());
			}
		}catch(Exception e){
			System.out.println("emxProfileBase.displayPG Error = "+e.getMessage());
		}

		sb.append("<table id=\"PGWeight\">"); 
		sb.append("<thead>"); 
		sb.append("<tr>");
		sb.append("<td style=\"text-align:center;\"><b>"+messageT+"</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>"+messageI+"</b></td>");
		sb.append("</tr>");
		sb.append("</thead>"); 
		sb.append("<tbody>"); 
		// getTitle and getPgId can throw FrameworkException. A failure ends the loop after the
		// rows already written, and the closing tags below still keep the markup balanced.
		try {
			for(int i =0; i< PG.size();i++){  

				sb.append("<tr id=\"PGid");
				sb.append(i);
				sb.append("\" class=\"tab\" style=\"height:24px\">");
				sb.append("<td>");
				sb.append("<input id=\"PGvalue");
				sb.append(i);
				sb.append("\" name=\"PGvalue");
				sb.append(i);
				sb.append("\" type=\"text\" style=\"width:100px;height:16px;\" class=\"PGvalue\" value=\"");
				sb.append(escapeHtml(PG.get(i).getTitle(context)));
				sb.append("\" "); 
				sb.append("disabled=\"disabled\"/>");  
				sb.append("</td>"); 
				sb.append("<td>"); 
				sb.append("<input id=\"PGdesc");
				sb.append(i);
				sb.append("\" name=\"PGdesc");
				sb.append(i);
				sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"PGdesc\" value=\""); 
				
				sb.append(escapeHtml(PG.get(i).getPgId(context)));
				sb.append("\" "); 
				sb.append("disabled=\"disabled\"/>");
				sb.append("</td>"); 
				sb.append("</tr>");
			}
		} catch (FrameworkException e) {
			System.out.println("emxProfileBase.displayPG Error = "+e.getMessage());
		}
		sb.append("</tbody>"); 
		sb.append("</table>"); 
		return sb.toString();
	}


	/*---------------------------------------------------------------------------------------
	 *  display value weight combobox in profile window
	 *---------------------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayComboboxWeight(Context context, String[] args) {
		StringBuilder sb = new StringBuilder();
		ArrayList<AttrValueWeight> WT = new ArrayList<AttrValueWeight>();
		try {
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String objectId = (String) paramMap.get("objectId");
			try {
				if ((null != objectId) && !(objectId.isEmpty())) {
					PLMProfile profile = PLMProfile.openProfile(context, objectId);
					if (profile.isOpen()) {
						// Values come straight from the weightValue attribute, one AttrValueWeight
						// per entry in attribute order.
						DomainObject theProfile = DomainObject.newInstance(context,objectId);
						for(Object str : theProfile.getAttributeValues(context,ProfileConstants.Attributs.PLMProfile_weightValue.get()).getValueList()){
							WT.add(new AttrValueWeight((String) str));
						}
						if (WT != profile.getWeightManager(context).getValueWeight(context) ){
							profile.getWeightManager(context).setValueWeight(context, WT);
						}
						// The select is emitted only when the profile opens. In every other case
						// the method returns "" (or null for missing args).
						sb.append("<select name=\"thelist\">");
						for(int i=0;i<WT.size();i++){
							// Option label reads "desc (value)": value 3 with description High
							// shows "High (3)", and value 3 is what the select submits.
							sb.append("<option value=\"");
							sb.append(escapeHtml(WT.get(i).getValue()));			sb.append("\">");
							sb.append(escapeHtml(WT.get(i).getDesc()));
							sb.append(" (");
							sb.append(escapeHtml(WT.get(i).getValue()));
							sb.append(")");
							sb.append("</option>");
						}
						sb.append("</select>");
					}
				}
			}catch (FrameworkException e) {
				System.out.println("emxProfileBase.displayComboboxWeight Error = "+e.getMessage());
			}
		}catch(Exception e){
			System.out.println("emxProfileBase.displayComboboxWeight Error = "+e.getMessage());
		}

		return sb.toString();
	}



	/*------------------------------------------------------------------------------
	 *  display input parameter min value in profile window
	 *------------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayInputParamMin(Context context, String[] args){
		StringBuilder sb = new StringBuilder();
		ParameterInterfacesServices.getPlmParameterUtilities();

		try{
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap requestMap = (HashMap) programMap.get("requestMap");
			String paramId = (String) requestMap.get("objectId");
			IPlmParameter	theParam  = ParameterInterfacesServices.getParameterById(context,paramId );

			// Casting null is legal, so the null check below still guards both references. A
			// non-null parameter that is not an IPlmParameterDisplay throws ClassCastException and
			// produces "".
			IPlmParameterDisplay theParamDis = (IPlmParameterDisplay) theParam ;

			if (theParam != null){

				String paramType ="";
				// getName() is called on the dimension directly. If it throws, the catch returns
				// whatever was appended so far, which at this point is nothing.
				paramType=theParam.getDimension(context).getName();
				String paramUnit="";

				IKweUnit displayUnit = theParamDis.getDisplayUnit(context);
				if (null != displayUnit) {
					paramUnit = displayUnit.getSymbol();
				}

				// Up to three disabled inputs: the min value, then the unit symbol if non-empty,
				// then the dimension name if non-empty. Each id and name ends with the escaped
				// title, e.g. title Len gives parammin Len → "parammin" + "Len", "paramminunitLen"
				// and "parammintypeLen".
				sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
				sb.append(escapeHtml(theParamDis.getMinValueForDisplay(context)));

				sb.append("\" id=\"parammin");
				sb.append(escapeHtml(theParam.getTitle(context)));
				sb.append("\" name=\"parammin");
				sb.append(escapeHtml(theParam.getTitle(context)));
				sb.append("\"disabled=\"disabled\"/>");   

				// Skipped when there is no display unit or its symbol is empty, so the unit field
				// is absent rather than blank.
				if( ! paramUnit.equals("")){
					sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
					sb.append(escapeHtml(paramUnit));
					sb.append("\" id=\"paramminunit");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\" name=\"paramminunit");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\"disabled=\"disabled\"/>");   
				}

				// Skipped for an empty dimension name, leaving only the value (and unit) fields.
				if( ! paramType.equals("")){
					sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
					sb.append(escapeHtml(paramType));

					sb.append("\" id=\"parammintype");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\" name=\"parammintype");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\"disabled=\"disabled\"/>");   
				}



			}

		}catch(Exception e){
			e.printStackTrace();
		}

		return sb.toString();
	}

	/*------------------------------------------------------------------------------
	 *  display input parameter max value in profile window
	 *------------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayInputParamMax(Context context, String[] args){
		StringBuilder sb = new StringBuilder();
		ParameterInterfacesServices.getPlmParameterUtilities();

		try{
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap requestMap = (HashMap) programMap.get("requestMap");
			String paramId = (String) requestMap.get("objectId");
			IPlmParameter	theParam  = ParameterInterfacesServices.getParameterById(context,paramId );

			IPlmParameterDisplay theParamDis = (IPlmParameterDisplay) theParam ;

			if (theParam != null){

				String paramType ="";
				paramType=theParam.getDimension(context).getName();
				String paramUnit="";

				IKweUnit displayUnit = theParamDis.getDisplayUnit(context);
				if (null != displayUnit) {
					paramUnit = displayUnit.getSymbol();
				}

				// An exception in any later append leaves the inputs already written in sb, and
				// that partial fragment is what gets returned.
				sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
				sb.append(escapeHtml(theParamDis.getMaxValueForDisplay(context)));

				sb.append("\" id=\"parammax");
				sb.append(escapeHtml(theParam.getTitle(context)));
				sb.append("\" name=\"parammax");
				sb.append(escapeHtml(theParam.getTitle(context)));
				sb.append("\"disabled=\"disabled\"/>");   


				if( ! paramUnit.equals("")){
					sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
					sb.append(escapeHtml(paramUnit));
					sb.append("\" id=\"parammaxunit");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\" name=\"parammaxunit");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\"disabled=\"disabled\"/>");   
				}

				if( ! paramType.equals("")){
					sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
					sb.append(escapeHtml(paramType));

					sb.append("\" id=\"parammaxtype");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\" name=\"parammaxtype");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\"disabled=\"disabled\"/>");   
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return sb.toString();
	}

	
		
}
