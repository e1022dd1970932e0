import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMAssessmentResult;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfileCheckInstance;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMStopCondition;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * JPO behind the profile screens: form post-processes, table and column programs and row actions
 * for profiles, their processing groups, stop conditions, checks and assessment results. Most
 * methods catch their own exceptions, log them to standard output and return an empty, null or
 * default result, so a failure reaches the caller only as a missing value.
 */
public class emxProfileBase_mxJPO
{

    public emxProfileBase_mxJPO(Context context, String[] args)
        throws Exception
    {
    }

    /**
     * Post-process for the profile create form. It returns the new profile's id on success, an
     * empty string when no packed arguments arrive, and null in every other case, including any
     * exception.
     */
    @PostProcessCallable 
    public String createProfile(Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return "";
        }        
        try {
            Map programMap = (Map)JPO.unpackArgs(args);
            Map formMap = (Map)programMap.get("formMap");
			Map requestMap = (Map)programMap.get("requestMap");
            String profileDesc = (String)requestMap.get("attrDescription");
			// The object id is read from the raw args through ProfileUtils, while the description
			// comes from the unpacked request map.
			String objectId = ProfileUtils.getParam(args, "objectId");
            PLMProfile profile = PLMProfile.makeProfile(context, objectId);
            if (profile!=null) {
                profile.setProfileDescription(context, profileDesc);
                return profile.getId(context);
            }
            else {
              	String language      = context.getSession().getLanguage();
    			String oepMsg = EnoviaResourceBundle.getProperty(context,ProfileConstants.resourcesFile,new Locale(language),"emxProfile.ValidateValue.Profile");
            }
        }
        catch(Exception ex) {
            System.out.println("emxProfileBase.createProfile Error = " + ex.getMessage());
        }
        return null;
    }

    /**
     * Post-process for the stop condition fields of a processing group. It keeps the attached stop
     * condition in step with three request values: the quality object id, the quantification and
     * the compare value. Nothing happens when the processing group cannot be found.
     */
    @PostProcessCallable 
    public void createStopCondition(Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        }
        try {
        	System.out.println("BEGIN createStopCondition");
            Map programMap = (Map)JPO.unpackArgs(args);
	        HashMap paramMap = (HashMap) programMap.get("paramMap");
	        HashMap requestMap = (HashMap)programMap.get("requestMap");
	        
	        String pgOID = (String)paramMap.get("objectId");
	        String qualityOID = (String)requestMap.get("stopcondqualityOID");
	        String quantification = (String)requestMap.get("stopcondquantification");
	        String qualityCompareValue = (String)requestMap.get("stopcondqualitycomparevalue");
	        
	        PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, pgOID);
	        
	        if (pg!=null) {
	        	// get current stop condition
	        	PLMStopCondition psc = pg.getAttachedStopCondition(context);
	        	if (psc!=null) {
	        		// user has removed at least one parameter
	        		if ( qualityOID.equals("") || (qualityOID==null && quantification.equals("")) ||
		        			(quantification==null && qualityCompareValue.equals("")) || 
		        				qualityCompareValue==null) {
	        			pg.detachStopCondition(context);
	        		}
	        		else if (!qualityOID.equals("") && qualityOID!=null && !quantification.equals("") && quantification!=null
	        				&& !qualityCompareValue.equals("") && qualityCompareValue!=null) {	// all parameters are present
		        		// When all three values match the attached condition, it is left
		        		// untouched. Only a difference in at least one of them replaces it.
		        		if (!qualityOID.equals(psc.getCompareObjectOID(context)) || !qualityCompareValue.equals(psc.getCompareValue(context)) 
		        			|| !quantification.equals(psc.getQuantification(context))) {
		        			// user has made some changes on the values: need to detach existing stop condition and recreate a new one
		        			pg.detachStopCondition(context);
		        			// The old condition is detached before the compare value is parsed. A
		        			// non-numeric value makes parseInt throw after the detach, so the
		        			// group ends up with no stop condition and the error is only logged.
		        			psc = PLMStopCondition.createInstance(context, pgOID, qualityOID, quantification, Integer.parseInt(qualityCompareValue));
		        		}
		        	}
	        	}
	        	else {
	        		// no stop condition: user may have add some parameters
	        		if (!qualityOID.equals("") && qualityOID!=null && !quantification.equals("") && quantification!=null
	        				&& !qualityCompareValue.equals("") && qualityCompareValue!=null) {
	        			// create a new stop condition with user definition
	        			psc = PLMStopCondition.createInstance(context, pgOID, qualityOID, quantification, Integer.parseInt(qualityCompareValue));
		        	}
	        	}
	        }
        }
        catch(Exception ex) {
            System.out.println("emxProfileBase.createStopCondition Error = " + ex.getMessage());
        }
    }    
    
    /**
     * Row action that removes every check instance from the profile named by objectId. The profile
     * is only touched when it opens.
     */
    @ProgramCallable
    public void deleteAllChecks (Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        } 
    	try {
            Map programMap = (Map)JPO.unpackArgs(args);
            String objectId = (String)programMap.get("objectId");
            if (!ProfileUtils.isAnObjectId(objectId)) {
 				PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, objectId);
 				if (profile.isOpen())
 				{
 					profile.detachAllPLMProfileCheckInstance(context);
 				}
            }
    	}
        catch(Exception ex) {
            System.out.println("emxProfileBase.deleteAllChecks Error = " + ex.getMessage());
        }    	
    }
    
    /**
     * Row action that removes one check from a profile. Both parentOID and objectId must pass
     * isAnObjectId. The check is only detached from the profile here.
     */
    @ProgramCallable
    public void deleteCheck (Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        } 
    	try {
            Map programMap = (Map)JPO.unpackArgs(args);
            String parentOID = (String)programMap.get("parentOID");
            String objectId = (String)programMap.get("objectId");
            if (ProfileUtils.isAnObjectId(parentOID)) {
				PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, parentOID);
 				if (profile.isOpen() && ProfileUtils.isAnObjectId(objectId))
 				{
 					PLMProfileCheckInstance pci = (PLMProfileCheckInstance)PLMProfile.getInstance(context, objectId);
 					if (pci!=null) {
 						profile.detachInstance(context, pci);
 					}
 				}
            }
    	}
        catch(Exception ex) {
            System.out.println("emxProfileBase.deleteCheck Error = " + ex.getMessage());
        }    	
    }
    
    /**
     * Removes a processing group from a profile. An empty string means it was removed or there was
     * nothing to do. Any other return value is a localized message that the caller shows to the
     * user.
     */
    @ProgramCallable
    public String deletePG (Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return "";
        } 
    	try {
            Map programMap = (Map)JPO.unpackArgs(args);
            String parentOID = (String)programMap.get("parentOID");
            String PG_ID = (String)programMap.get("PGId");

            if (!ProfileUtils.isAnObjectId(parentOID)) {
            	return "";
            }
				PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, parentOID);
 				if (!profile.isOpen())
 				{
 					return "";
 				}
 				// PGId must be numeric. Otherwise parseInt throws, and the catch below turns that
 				// into an empty-string result.
 				PLMProcessingGroup pg = profile.getProcessingGroup(context, Integer.parseInt(PG_ID));
 				if (pg == null) {
 					return "";
 				}
 				
 				ArrayList profileCheckInstanceList = profile.getProfileCheckInstanceByProcessingGroup(context, Integer.parseInt(PG_ID));
 				// A group that still holds checks is never deleted. The user must remove its
 				// checks first.
 				if (profileCheckInstanceList!=null && profileCheckInstanceList.size()>0) {
 					String language      = context.getSession().getLanguage();
 					//Please remove checks of processing group before removing it from the profile.
 					String oepMsg = EnoviaResourceBundle.getProperty(context,ProfileConstants.resourcesFile,new Locale(language),"emxPG.ValidateValue.DeleteErrorMsg");
 					return oepMsg;
 				}
 				else {
 					profile.deleteProcessingGroup(context, pg.getPgId(context));
 				}
    	}
        catch(Exception ex) {
            System.out.println("emxProfileBase.deletePG Error = " + ex.getMessage());
        }
        return "";
    }
    
    /**
     * Deletes the profiles selected as table rows. Rows of another type are skipped silently.
     * Assessment-result rows are always refused.
     */
    @ProgramCallable
    public void deleteProfile(Context context, String args[]) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        }
        try {
			String objectIDs[] = null;
	        try {
				Map programMap = (Map)JPO.unpackArgs(args);
				objectIDs = (String[])programMap.get("emxTableRowId");
				
			} catch (Exception e) {
				System.out.println("emxProfileBase.deleteProfile Error = " + e.getMessage());
			}
            if (null != objectIDs && objectIDs.length > 0) {
			    for (int i = 0; i < objectIDs.length; i++) {
                    // Table row ids are passed through extractObjectID before use, because each
                    // raw emxTableRowId entry is not used as an id directly.
                    String objectID = ProfileUtils.extractObjectID(objectIDs[i]);
                    System.out.println("::" +objectID);
                    String type = ProfileUtils.getType(context, objectID);
                    if (ProfileUtils.isTypeKindOf(context, type, ProfileConstants.Type.PLMProfile))
                    {
  						PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, objectID);
 						boolean  bExecOK = false;
 						if (profile.isOpen())
 						{
 							bExecOK = profile.delete(context);
 						}
 						if (!bExecOK)
 						{
 							 // Throwing here leaves the loop for the outer catch. Rows already
 							 // deleted stay deleted, and later rows are not processed.
 							 throw(new Exception("Cannot delete "+profile.getName(context)+"!"));
 						}
                   }
                   else if (ProfileUtils.isTypeKindOf(context, type, ProfileConstants.Type.PLMAssessmentResult))
                   {
                        PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
                        if (ar!=null) {
                            throw(new Exception("Cannot delete "+ar.getNameOfReport(context)+"!"));
                        }
                        else {
                            throw(new Exception("Cannot delete Assessment Result!"));
                        }
                   }				
				}
			}
        }
        catch(Exception ex) {
            System.out.println("emxProfileBase.deleteProfile Error = " + ex.getMessage());
            ex.printStackTrace();
        }
    }
    
    
    /**
     * Clones a check and attaches the copy to the parent profile. Only the first selected row is
     * cloned, even when several are selected.
     */
    @ProgramCallable
    public void cloneCheck (Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        } 
    	try {
            String parentOID = "";
            String objectId[] = null;
            try {
	             Map programMap = (Map)JPO.unpackArgs(args);
	             parentOID = (String)programMap.get("parentOID");
	             objectId = (String[])programMap.get("emxTableRowId");
            } catch (Exception e) {
				System.out.println("emxProfileBase.cloneCheck Error = " + e.getMessage());
			}
            if (null != parentOID && !parentOID.isEmpty()) {
 				PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, parentOID);
 				if (profile.isOpen() && null != objectId && objectId.length > 0)
 				{
 					PLMProfileCheckInstance pci = PLMProfileCheckInstance.getInstance(context, ProfileUtils.extractObjectID(objectId[0]));
 					pci = PLMProfileCheckInstance.cloneInstance(context, pci);
 					profile.attachInstance(context, pci);
 				}
            }
    	}
        catch(Exception ex) {
            System.out.println("emxProfileBase.cloneCheck Error = " + ex.getMessage());
        }    	
    }
    
    
    /**
     * Table program listing all profiles. It returns null when no arguments arrive or the lookup
     * throws FrameworkException. Other exceptions propagate.
     */
    @ProgramCallable
    public static MapList getProfilesList(Context context, String[] args) throws Exception
    {
	    MapList result = null;
        if (args == null || args.length < 1) {
            return result;
        } 
        try 
        {
        	result = ProfileUtils.findAllProfile(context);
        }
        catch (FrameworkException e) {
      	  System.out.println("emxProfileBase.getProfilesList Error = " + e.getMessage());
            e.printStackTrace();
        }   

	    return result;
    }
    
    
    /**
     * Table program for the assessment results related to a profile, in either direction.
     */
    @ProgramCallable
    public MapList getChildren(Context context, String[] args)throws Exception
    {

        MapList mlReturn = new MapList();

        String profileID = ProfileUtils.getArg(args, "objectId");
        DomainObject profile=DomainObject.newInstance(context,profileID);
	    
        MapList ml=profile.getRelatedObjects(context,
                         "*",
                         ProfileConstants.Type.PLMAssessmentResult.getType(),
                         ProfileConstants.objectSelectsAll,
                         null,
                         true, 
                         true,
                         (short) 0,
                         null,
                         null,0);
        // Each row keeps only the keys in objectSelects, even though objectSelectsAll was queried.
        // A key missing from a row is stored with a null value.
        for (Iterator itInstances = ml.iterator(); itInstances.hasNext();)
        {
			Map mapInstance = (Map) itInstances.next();
            Map converted = new HashMap(); 
            Iterator it = ProfileConstants.objectSelects.iterator(); 
		    while (it.hasNext()) 
		    {
				String str = (String)it.next();
				String value = (String)mapInstance.get(str);
				converted.put(str,value);
		    }
            mlReturn.add(converted);
		}
 
 
		   return mlReturn;

    }

    /**
     * Name column. Like every column program here, it adds exactly one entry per objectList row,
     * in row order, so the column lines up with the table.
     */
    @ProgramCallable 
   public Vector<String> getName(Context context, String[] args) throws Exception 
   {

     Vector <String>vReturn = new Vector<String>();

     HashMap programMap = (HashMap) JPO.unpackArgs(args);
     MapList objectList       =  (MapList)  programMap.get("objectList");
     HashMap columnMap       = (HashMap) programMap.get("columnMap");
     HashMap columnSetting   =  (HashMap) columnMap.get("settings");
     String rowNumber       =  (String)  columnSetting.get("Row Number");
     // The column setting "Row Number" defaults to "1" and is passed back to the link script.
     if (rowNumber == null) {rowNumber = "1";}
 
     Iterator itMapList = objectList.iterator(); 
     
	 while (itMapList.hasNext())
     {
        Map objectDataMap = (Map) itMapList.next(); 
        String objectID  = (String) objectDataMap.get("id");
        String parentID = (String) objectDataMap.get("id[parent]");
        if (parentID == null) {parentID = "";}
        StringBuilder display = new StringBuilder();
        String strName = (String) objectDataMap.get("name");

		PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
		String contextName = ar.getNameOfContext(context);

		String strIcon = "../PLMProfile/images/PLMProfile.gif";
		// A non-null context name marks the row as an assessment report. Its report name and
		// assessment icon then replace the object name and the profile icon.
		if (contextName != null)
		{
			strName = ar.getNameOfReport(context);
			strIcon = "../common/images/iconSmallAssessment.gif";
		}

        display.append("<img src=\"" + strIcon + "\" border=\"0\"  align=\"middle\" /> ");
        display.append("<a href='javascript:link(\"" + rowNumber 
                                    + "\",\"" + objectID
                                         + "\",\"" + "" 
                                         + "\",\"" + parentID
                                         + "\")' class=\"object\">"
                                         +    escapeHtml(strName)
                                         +"</a>");

        vReturn.add(display.toString());
     }


     return vReturn;

  }

    /**
     * Escapes the five characters that matter in HTML text and in quoted attributes. For example,
     * A<B & "C" becomes A&lt;B &amp; &quot;C&quot;. Null is returned as null.
     */
    private static String escapeHtml(String value)
    {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    @ProgramCallable 
   public Vector<String> getTotal(Context context, String[] args) throws Exception 
   {

        Vector <String>vReturn = new Vector<String>();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList       =  (MapList)  programMap.get("objectList");

        Iterator itMapList = objectList.iterator(); 
        while (itMapList.hasNext())
        {
           Map objectDataMap = (Map) itMapList.next(); 
           String objectID  = (String) objectDataMap.get("id");
           PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
			if (ar.getNameOfContext(context) != null)
			{
	        	// The total is OK plus KO. For example, 7 OK and 2 KO gives "9". Rows without a
	        	// context name get an empty string so that row alignment is kept.
	        	vReturn.add(String.valueOf(ar.getTotalOK(context)+ar.getTotalKO(context)));
			}
			else
			{
	        	vReturn.add("");
			}
        }

 
        return vReturn;
}

    @ProgramCallable 
   public Vector<String> getTotalKO(Context context, String[] args) throws Exception 
   {
        Vector <String>vReturn = new Vector<String>();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList       =  (MapList)  programMap.get("objectList");

        Iterator itMapList = objectList.iterator(); 
        while (itMapList.hasNext())
        {
           Map objectDataMap = (Map) itMapList.next(); 
           String objectID  = (String) objectDataMap.get("id");
           PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
			if (ar.getNameOfContext(context) != null)
			{
	  			vReturn.add(String.valueOf(ar.getTotalKO(context)));
			}
			else
			{
	  			vReturn.add("");
			}
        }
  
        return vReturn;
}

    @ProgramCallable 
   public Vector<String> getContextName(Context context, String[] args) throws Exception 
   {

        Vector <String>vReturn = new Vector<String>();

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
         MapList objectList       =  (MapList)  programMap.get("objectList");
 
         Iterator itMapList = objectList.iterator(); 
         while (itMapList.hasNext())
         {
            Map objectDataMap = (Map) itMapList.next(); 
            String objectID  = (String) objectDataMap.get("id");

            PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
			String strName = ar.getNameOfContext(context);
			if (strName != null)
			{
	        	vReturn.add(strName);
			}
			else
			{
	        	vReturn.add("");
			}
         }

        return vReturn;
}

    /**
     * Validation column. It holds a percentage for a profile row, a status icon for an assessment
     * row, and an empty string otherwise.
     */
    @ProgramCallable 
   public Vector<String> getValidation(Context context, String[] args) throws Exception 
   {

        Vector <String>vReturn = new Vector<String>();

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
         MapList objectList       =  (MapList)  programMap.get("objectList");
 
         Iterator itMapList = objectList.iterator(); 
         while (itMapList.hasNext())
         {
            Map objectDataMap = (Map) itMapList.next(); 
            String objectID  = (String) objectDataMap.get("id");
            String strType = ProfileUtils.getType (context, objectID);
            if (ProfileUtils.isTypeKindOf (context, strType, ProfileConstants.Type.PLMProfile))
			{
				PLMProfile profile = (PLMProfile)PLMProfile.openProfile(context, objectID);
		  		if (profile.isOpen()){
					float fMax = profile.getAllResults(context).size ();
					float fOK = profile.getAllOKResults(context).size ();
					// "-" is shown both when there are no results and when none are OK, so 0% is
					// never displayed.
					if (fMax == 0 || fOK == 0)
					{
						vReturn.add("-");
					}
					else
					{
						// Two decimals in the default locale. For example, 3 OK out of 4 gives
						// "75.00%", and some locales use a decimal comma.
						vReturn.add(String.format("%.2f", (100*fOK)/fMax)+"%");
					}
				}
				else
				{
					vReturn.add("");
				}
			}
            else if (ProfileUtils.isTypeKindOf (context, strType, ProfileConstants.Type.PLMAssessmentResult))
			{
			 
	           PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
				if (ar.getNameOfContext(context) != null)
				{
		           int  iVal = ar.getValidation(context);
		           String strScoring = "";
		           String strIcon = "";
		           // A validation value of 1 shows red and 0 shows green. Any other value shows
		           // yellow.
		           if (iVal == 1)
		           {
						strIcon = "../common/images/iconStatusRed.gif";
		           } else if (iVal == 0)
		           { 
			        	strIcon = "../common/images/iconStatusGreen.gif";
		           } else
		           {
						strIcon = "../common/images/iconStatusYellow.gif";
		           }
		           
		           String display = "<img src=\"" + strIcon + "\" border=\"0\"  align=\"middle\" />";
		           int iQuality = ar.getQuality(context);
		           // The quality is appended in parentheses only when it is positive. For example,
		           // a green icon followed by "(3)".
		           if (iQuality > 0)
		           {
		              display += "("+iQuality+")";
		           }
					vReturn.add(display);
				}
  				else
				{
    				vReturn.add("");
 				}
			}
			else
			{
    			vReturn.add("");
 			}
		}

    
	    return vReturn;
}

    @ProgramCallable 
   public Vector<String> getDate(Context context, String[] args) throws Exception 
   {
    
        Vector <String>vReturn = new Vector<String>();

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList       =  (MapList)  programMap.get("objectList");
 
        Iterator itMapList = objectList.iterator(); 
         while (itMapList.hasNext())
         {
            Map objectDataMap = (Map) itMapList.next(); 
            String objectID  = (String) objectDataMap.get("id");

            PLMAssessmentResult ar = (PLMAssessmentResult) PLMAssessmentResult.getInstance(context, objectID);
			if (ar.getNameOfContext(context) != null)
			{
  				long lDate = ar.getCreatedTimeStamp(context);
				Date date = new Date(lDate);
 				// The date is formatted in short style and the time in long style, both in the
 				// session locale.
 				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG,context.getLocale()); 
				vReturn.add(df.format(date));
			}
			else
			{
				vReturn.add("");
			}
         }
         return vReturn;
    }

    /**
     * Table program that lists the processing groups of a profile as rows holding only "id". A
     * profile that does not open is not checked for here.
     */
    @ProgramCallable
    public static MapList getPGList(Context context, String[] args) throws Exception
    {
	    MapList                 pgList  = new MapList();
	    HashMap         programMap   =   (HashMap) JPO.unpackArgs(args);

        String objectId  =  (String)  programMap.get("objectId");
		PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, objectId);
	    ArrayList<PLMProcessingGroup> arrPG = null;
		arrPG = (ArrayList<PLMProcessingGroup>) (ArrayList) profile.getAllProcessingGroup(context);
		for (PLMProcessingGroup pg:arrPG)
		{
			HashMap <String,String>map= new HashMap <String,String>();
			map.put("id",pg.getId(context));
			pgList.add (map);
		}
		return pgList;
    }
    
	@ProgramCallable 
	public Vector<String> getPGTitle(Context context, String[] args) throws Exception 
    {

		Vector <String>vReturn = new Vector<String>();

		MapList objectList = ProfileUtils.getMapList(args,"objectList");
		Map paramList = ProfileUtils.getMap(args,"paramList");
		String profileId = (String)paramList.get("objectId"); 

		// Without a profile id, or when the profile does not open, an empty vector is returned for
		// the whole column.
		if (profileId!=null && !profileId.isEmpty()) {
			PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, profileId);
			if (!profile.isOpen()) {
				return vReturn;
			}
		}
		else {
			return vReturn;
		}
	    
	    Iterator itMapList = objectList.iterator(); 
	     while (itMapList.hasNext())
	     {
	         Map objectDataMap = (Map) itMapList.next(); 
		     String objectID  = (String) objectDataMap.get("id");		     
		     String title = ""; 
		     
		     // Rows with no id, or with an id that does not resolve to a processing group, get an
		     // empty title so that row alignment is kept.
		     if (objectID!=null && !objectID.isEmpty()) {
			     PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, objectID);
			     if (pg!=null) {
			    	 title = pg.getTitle(context);
			    	 title = ProfileUtils.getLabelHTML(title, 15, false);
			     }
		     }		     
	        vReturn.add(title);
	     }

	    
		return vReturn;
	}

	@ProgramCallable 
	public Vector<String> getPGId(Context context, String[] args) throws Exception 
    {

		Vector <String>vReturn = new Vector<String>();

        MapList objectList = ProfileUtils.getMapList(args,"objectList");
        Map paramList = ProfileUtils.getMap(args,"paramList");
        String profileId = (String)paramList.get("objectId");
        
		// Same guard as getPGTitle. A missing or unopenable profile yields an empty column.
		if (profileId!=null && !profileId.isEmpty()) {
			PLMProfile profile = (PLMProfile) PLMProfile.openProfile(context, profileId);
			if (!profile.isOpen()) {
				return vReturn;
			}
		}
		else {
			return vReturn;
		}        
	    
	    Iterator itMapList = objectList.iterator(); 
	     while (itMapList.hasNext())
	     {
	         Map objectDataMap = (Map) itMapList.next(); 
		     String objectID  = (String) objectDataMap.get("id");		     
		     String id = ""; 
		     
		     if (objectID!=null && !objectID.isEmpty()) {
		         PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, objectID);
			     if (pg!=null) {
			    	 // The numeric group id is turned into a string and formatted the same way as
			    	 // the title column.
			    	 id = id.valueOf(pg.getPgId(context));
			    	 id = ProfileUtils.getLabelHTML(id, 15, false);
			     }
		     }		     
	        vReturn.add(id);
	     }

	    
		return vReturn;
	}

    /**
     * Table program listing root rule sets. It returns null when no arguments arrive or the lookup
     * throws FrameworkException.
     */
    @ProgramCallable
    public MapList getPLMRuleSetList(Context context, String[] args) throws Exception
    {
	    MapList result = null;
        if (args == null || args.length < 1) {
            return result;
        } 
        try 
        {
        	result = ProfileUtils.findAllRootQCCRuleSet(context);
        }
        catch (FrameworkException e) {
      	  System.out.println("emxProfileBase.getPLMRuleSetList Error = " + e.getMessage());
            e.printStackTrace();
        }   
	    return result;
    }
}
