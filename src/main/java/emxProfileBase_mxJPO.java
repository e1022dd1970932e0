/*
 * Backs the profile screens of an assessment model. Form and table programs render HTML and script
 * for view and edit modes of profiles, processing groups, weights, filters, preconditions, stop
 * conditions and parameters. Post-process methods read the submitted fields back and store them
 * through PLMProfile and its related model classes. The class holds no state, and each call reads
 * its own packed arguments. Hidden inputs written by the renderers, such as nbrrange,
 * severitiesids, listPG and the stop-condition fields, are the names the setters read. The update
 * methods run the setters in a fixed order and turn any returned text into a STOP action.
 */
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrRangeWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrValueWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMAssessmentResult;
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
import com.dassault_systemes.knowledge_itfs.IKweUnit;
import com.dassault_systemes.knowledge_itfs.IKweValue;
import com.dassault_systemes.knowledge_itfs.IKweValueFactory;
import com.dassault_systemes.knowledge_itfs.KweInterfacesServices;
import com.dassault_systemes.parameter_interfaces.IPlmParameter;
import com.dassault_systemes.parameter_interfaces.IPlmParameter.PLMParm_ValuationType;
import com.dassault_systemes.parameter_interfaces.IPlmParameterDisplay;
import com.dassault_systemes.parameter_interfaces.PLMParamUnsupportedException;
import com.dassault_systemes.parameter_interfaces.PLMParm_RangeStatus;
import com.dassault_systemes.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * Has no fields and an empty constructor, so methods share nothing between calls. Each one opens
 * the objects it needs from ids in its arguments. Most entry points return null for a null or
 * empty argument array, and they print errors rather than rethrow them.
 */
@SuppressWarnings({ "unused" })
public class emxProfileBase_mxJPO
{

    // Framework constructor. The context and arguments are not kept here, because each method
    // receives them again.
    public emxProfileBase_mxJPO(Context context, String[] args)
        throws Exception
    {
    }

    // Post-process step after the profile create form. It reads objectId through
    // ProfileUtils.getParam on the raw arguments and the description from requestMap's
    // attrDescription. It then makes the profile with PLMProfile.makeProfile, sets its description
    // and returns the new id. It returns an empty string for missing arguments, and null when no
    // profile is made or any step throws.
    @PostProcessCallable 
    public String createProfile(Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return "";
        }        
        try {
            // The packed map is expected to hold requestMap. If it is missing, the description
            // lookup throws, and the catch turns that into a null result.
            Map programMap = (Map)JPO.unpackArgs(args);
            Map formMap = (Map)programMap.get("formMap");
			Map requestMap = (Map)programMap.get("requestMap");
            String profileDesc = (String)requestMap.get("attrDescription");
			// The object id comes from the raw argument array through the ProfileUtils helper, not
			// from programMap.
			String objectId = ProfileUtils.getParam(args, "objectId");
            PLMProfile profile = PLMProfile.makeProfile(context, objectId);
            if (profile!=null) {
                profile.setProfileDescription(context, profileDesc);
                // The new profile's id is the only non-empty result. It is returned only after the
                // description has been stored.
                return profile.getId(context);
            }
            else {
              	String language      = context.getSession().getLanguage();
    			String errorMsg = EnoviaResourceBundle.getProperty(context,ProfileConstants.resourcesFile,new Locale(language),"emxProfile.ValidateValue.Profile");
            }
        }
        catch(Exception ex) {
            // Failures are printed to standard output with the exception message only. The caller
            // gets null and no stack trace.
            System.out.println("emxProfileBase.createProfile Error = " + ex.getMessage());
        }
        return null;
    }

    // Creates, replaces or removes the stop condition of the processing group in paramMap's
    // objectId. It uses three request fields: stopcondqualityOID, stopcondquantification and
    // stopcondqualitycomparevalue, the hidden inputs that getStopCondition renders. With an
    // existing condition, any blank field detaches it and a changed field replaces it. With none,
    // all three present create one. Also reached through setStopCondition. Errors, including a
    // non-numeric compare value, are printed and swallowed.
    @PostProcessCallable 
    public void createStopCondition(Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        }
        try {
        	// Marks entry on standard output on each call, before any argument is read.
        	System.out.println("BEGIN createStopCondition");
            Map programMap = (Map)JPO.unpackArgs(args);
	        // paramMap and requestMap are cast to HashMap. Another map type throws
	        // ClassCastException, which the catch prints, and nothing changes.
	        HashMap paramMap = (HashMap) programMap.get("paramMap");
	        HashMap requestMap = (HashMap)programMap.get("requestMap");
	        
	        String pgOID = (String)paramMap.get("objectId");
	        String qualityOID = (String)requestMap.get("stopcondqualityOID");
	        String quantification = (String)requestMap.get("stopcondquantification");
	        String qualityCompareValue = (String)requestMap.get("stopcondqualitycomparevalue");
	        
	        // If the processing group lookup gives null, the method ends without touching any stop
	        // condition.
	        PLMProcessingGroup pg = PLMProcessingGroup.getInstance(context, pgOID);
	        
	        if (pg!=null) {
	        	// get current stop condition
	        	PLMStopCondition psc = pg.getAttachedStopCondition(context);
	        	if (psc!=null) {
	        		// user has removed at least one parameter
	        		if ( qualityOID==null || qualityOID.equals("") || quantification==null || quantification.equals("") ||
		        			qualityCompareValue==null || qualityCompareValue.equals("")) {
	        			// When the user cleared any one of the three fields, detaching is the
	        			// whole effect. Saving with an empty compare value therefore removes the
	        			// condition.
	        			pg.detachStopCondition(context);
	        		}
	        		else if (!qualityOID.equals("") && qualityOID!=null && !quantification.equals("") && quantification!=null
	        				&& !qualityCompareValue.equals("") && qualityCompareValue!=null) {	// all parameters are present
		        		// Only a difference in compare object, compare value or quantification
		        		// triggers replacement. For example, stored object X with ">" and "5"
		        		// against submitted X with ">=" and "5" differ in quantification, so the
		        		// condition is recreated. Resubmitting the same three values leaves the
		        		// stored condition in place.
		        		if (!qualityOID.equals(psc.getCompareObjectOID(context)) || !qualityCompareValue.equals(psc.getCompareValue(context)) 
		        			|| !quantification.equals(psc.getQuantification(context))) {
		        			// user has made some changes on the values: need to detach existing stop condition and recreate a new one
		        			// The compare value is parsed first, so a non-numeric value keeps the old condition.
		        			int compareValue = Integer.parseInt(qualityCompareValue);
		        			pg.detachStopCondition(context);
		        			// The new instance is built from the group's OID string rather than
		        			// the group object, using the integer already parsed above.
		        			psc = PLMStopCondition.createInstance(context, pgOID, qualityOID, quantification, compareValue);
		        		}
		        	}
	        	}
	        	else {
	        		// no stop condition: user may have add some parameters
	        		if (qualityOID!=null && !qualityOID.equals("") && quantification!=null && !quantification.equals("")
	        				&& qualityCompareValue!=null && !qualityCompareValue.equals("")) {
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
    
    // Removes every check instance from the profile named by the top-level objectId entry. This
    // happens only after ProfileUtils.isAnObjectId accepts the id and the profile opens. Anything
    // else, including a failed open or detach, is only printed.
    @ProgramCallable
    public void deleteAllChecks (Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        } 
    	try {
            Map programMap = (Map)JPO.unpackArgs(args);
            // objectId is read straight from the unpacked map, not from a nested paramMap or
            // requestMap.
            String objectId = (String)programMap.get("objectId");
            if (ProfileUtils.isAnObjectId(objectId)) {
 				PLMProfile profile = PLMProfile.openProfile(context, objectId);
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
    
    // Detaches one check instance, objectId, from the profile parentOID. Both ids must pass
    // ProfileUtils.isAnObjectId and the profile must open; otherwise nothing changes.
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
				PLMProfile profile = PLMProfile.openProfile(context, parentOID);
 				if (profile.isOpen() && ProfileUtils.isAnObjectId(objectId))
 				{
 					// The instance is fetched through PLMProfile.getInstance and cast. An object
 					// of another type throws ClassCastException here, which the catch prints, and
 					// the profile is left unchanged.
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
    
    // Deletes the processing group whose pgId is the PGId argument from the profile parentOID. If
    // the group still has check instances, it returns the localized refusal text and deletes
    // nothing. Every other outcome returns an empty string, whether success, a bad id or an error,
    // so callers can only tell the refusal apart.
    @ProgramCallable
    public String deletePG (Context context, String[] args) throws Exception
    {
        if (args == null || args.length < 1) {
            return "";
        } 
    	try {
            Map programMap = (Map)JPO.unpackArgs(args);
            String parentOID = (String)programMap.get("parentOID");
            String pgId = (String)programMap.get("PGId");

            if (!ProfileUtils.isAnObjectId(parentOID)) {
            	return "";
            }
				PLMProfile profile = PLMProfile.openProfile(context, parentOID);
 				if (!profile.isOpen())
 				{
 					return "";
 				}
 				// PGId must parse as an int. A non-numeric or missing value throws
 				// NumberFormatException, which ends in the catch with an empty result.
 				PLMProcessingGroup pg = profile.getProcessingGroup(context, Integer.parseInt(pgId));
 				if (pg == null) {
 					return "";
 				}
 				
 				// The check instances are looked up by the same pgId number. For example, PGId "2"
 				// with three instances in group 2 returns the message and deletes nothing.
 				ArrayList profileCheckInstanceList = profile.getProfileCheckInstanceByProcessingGroup(context, Integer.parseInt(pgId));
 				if (profileCheckInstanceList!=null && profileCheckInstanceList.size()>0) {
 					String language      = context.getSession().getLanguage();
 					//Please remove checks of processing group before removing it from the profile.
 					return EnoviaResourceBundle.getProperty(context,ProfileConstants.resourcesFile,new Locale(language),"emxPG.ValidateValue.DeleteErrorMsg");
 				}
 				else {
 					// Deletion uses the group's own pgId, read back from the object found above.
 					profile.deleteProcessingGroup(context, pg.getPgId(context));
 				}
    	}
        catch(Exception ex) {
            System.out.println("emxProfileBase.deletePG Error = " + ex.getMessage());
        }
        return "";
    }
    
    // Deletes each profile selected in the emxTableRowId rows, in order. A profile that fails to
    // open or delete throws, and so does any assessment result row. That stops the loop, so later
    // rows are skipped. The outer catch prints the message and stack trace, and the caller sees a
    // normal return.
    @ProgramCallable
    public void deleteProfile(Context context, String args[]) throws Exception
    {
        if (args == null || args.length < 1) {
            return;
        }
        try {
			String objectIDs[] = null;
	        // The inner catch keeps a bad argument package from reaching the outer handler.
	        // objectIDs then stays null and the method does nothing.
	        try {
				Map programMap = (Map)JPO.unpackArgs(args);
				objectIDs = (String[])programMap.get("emxTableRowId");
				
			} catch (Exception e) {
				System.out.println("emxProfileBase.deleteProfile Error = " + e.getMessage());
			}
            if (null != objectIDs && objectIDs.length > 0) {
			    for (int i = 0; i < objectIDs.length; i++) {
                    // Table row ids are passed through ProfileUtils.extractObjectID to get the
                    // object id part.
                    String objectID = ProfileUtils.extractObjectID(objectIDs[i]);
                    System.out.println("::" +objectID);
                    String type = ProfileUtils.getType(context, objectID);
                    // The row's type decides the branch. Kinds of PLMProfile are deleted, kinds of
                    // PLMAssessmentResult are refused, and other types are skipped with no
                    // message.
                    if (ProfileUtils.isTypeKindOf(context, type, ProfileConstants.Type.PLMProfile))
                    {
  						PLMProfile profile = PLMProfile.openProfile(context, objectID);
 						// Stays false when the profile does not open, so an unopened profile is
 						// reported as not deletable.
 						boolean  bExecOK = false;
 						if (profile.isOpen())
 						{
 							bExecOK = profile.delete(context);
 						}
 						if (!bExecOK)
 						{
 							 throw(new Exception("Cannot delete "+profile.getName(context)+"!"));
 						}
                   }
                   else if (ProfileUtils.isTypeKindOf(context, type, ProfileConstants.Type.PLMAssessmentResult))
                   {
                        // Assessment results are never deleted here. When the instance is found,
                        // the thrown text names its report.
                        PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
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
    
    
    // Clones the check instance in the first selected row and attaches the copy to the profile
    // parentOID. Only objectId[0] is used, so selecting several rows clones one. A missing
    // parentOID or selection, or an unopened profile, does nothing.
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
            // parentOID starts as an empty string, so a failed unpack reaches this test and ends
            // the method quietly.
            if (null != parentOID && !parentOID.isEmpty()) {
 				PLMProfile profile = PLMProfile.openProfile(context, parentOID);
 				if (profile.isOpen() && null != objectId && objectId.length > 0)
 				{
 					// The row id goes through extractObjectID before lookup. The clone is attached
 					// to the parent profile given in the arguments, not to the profile of the
 					// source instance.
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
    
    
    // Lists all profiles through ProfileUtils.findAllProfile. It returns null for missing
    // arguments or when a FrameworkException is caught; any other exception propagates to the
    // caller.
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
    
    
    // Table program for the children of a profile. It finds related objects of the assessment
    // result type through any relationship, in both directions, selecting
    // ProfileConstants.objectSelectsAll. It then copies only the keys in
    // ProfileConstants.objectSelects into fresh maps. Arguments are not checked for null here.
    @ProgramCallable
    public MapList getChildren(Context context, String[] args)throws Exception
    {

        MapList mlReturn = new MapList();

        String profileID = ProfileUtils.getArg(args, "objectId");
        DomainObject profile=DomainObject.newInstance(context,profileID);
	    
        // The positional arguments are: relationship pattern "*", the type pattern, object
        // selects, no relationship selects, to and from both true, recurse level 0, no object or
        // relationship where clause, and limit 0.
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
        for (Iterator itInstances = ml.iterator(); itInstances.hasNext();)
        {
			Map mapInstance = (Map) itInstances.next();
            // Each row is rebuilt with only the objectSelects keys. A key missing from the result
            // becomes a null value rather than being absent.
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

    // Name column. It returns one HTML cell per row, in objectList order, with an icon and a link.
    // The link calls the page's link function with the row number setting, the row id, an empty
    // string and the parent id. Rows whose assessment result has a context name show the report
    // name and the assessment icon; others show the row's name with the profile icon.
    @ProgramCallable 
   public Vector<String> getName(Context context, String[] args) throws Exception 
   {

     Vector <String>vReturn = new Vector<String>();

     HashMap programMap = (HashMap) JPO.unpackArgs(args);
     MapList objectList       =  (MapList)  programMap.get("objectList");
     HashMap columnMap       = (HashMap) programMap.get("columnMap");
     HashMap columnSetting   =  (HashMap) columnMap.get("settings");
     // The column's "Row Number" setting is passed into the link. It defaults to "1" when the
     // column does not define it.
     String rowNumber       =  (String)  columnSetting.get("Row Number");
     if (rowNumber == null) {rowNumber = "1";}
 
     Iterator itMapList = objectList.iterator(); 
     
	 while (itMapList.hasNext())
     {
        Map objectDataMap = (Map) itMapList.next(); 
        String objectID  = (String) objectDataMap.get("id");
        // id[parent] is absent for top-level rows, so an empty string is passed as the parent id.
        String parentID = (String) objectDataMap.get("id[parent]");
        if (parentID == null) {parentID = "";}
        StringBuilder display = new StringBuilder();
        String strName = (String) objectDataMap.get("name");

		// Every row, profile rows included, is looked up as an assessment result. A non-null
		// context name is what marks a real assessment result row.
		PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
		String contextName = ar.getNameOfContext(context);

		String strIcon = "../PLMProfile/images/PLMProfile.gif";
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

    // Total column. For assessment result rows it gives the sum of OK and KO counts as text; for
    // example, 7 OK and 3 KO give "10". Other rows get an empty string, so the column stays
    // aligned with objectList.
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
           PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
			if (ar.getNameOfContext(context) != null)
			{
	        	vReturn.add(String.valueOf(ar.getTotalOK(context)+ar.getTotalKO(context)));
			}
			else
			{
	        	vReturn.add("");
			}
        }

 
        return vReturn;
}

    // KO column. It gives the KO count as text for rows with a context name and an empty string
    // otherwise, one entry per row.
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
           PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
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

    // Context column. It gives the assessment result's context name, or an empty string when there
    // is none, one entry per row in order.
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

            PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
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

    // Validation column. Profile rows show the share of OK results, and assessment result rows
    // show a status icon with the quality in parentheses. Other rows and unopened profiles get an
    // empty string. One entry is added for every row, keeping the vector aligned with objectList.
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
				PLMProfile profile = PLMProfile.openProfile(context, objectID);
		  		if (profile.isOpen()){
					// Counts are held as floats so the ratio keeps its fraction. For example, 3 OK
					// out of 4 gives "75.00%". Zero results or zero OK gives "-".
					float fMax = profile.getAllResults(context).size ();
					float fOK = profile.getAllOKResults(context).size ();
					if (fMax == 0 || fOK == 0)
					{
						vReturn.add("-");
					}
					else
					{
						// String.format uses the JVM default locale, so the decimal separator
						// follows that locale rather than the user's.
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
			 
	           PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
				if (ar.getNameOfContext(context) != null)
				{
		           // Validation 1 maps to red and 0 to green. Any other value, including a
		           // negative one, falls to yellow.
		           int  iVal = ar.getValidation(context);
		           String strIcon = "";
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
		           // Quality is appended only when positive. A quality of 2 gives "(2)" after the
		           // icon, while 0 or below adds nothing.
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

    // Date column. It formats the assessment result's creation timestamp with a short date and a
    // long time in the context locale. Rows without a context name get an empty string.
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

            PLMAssessmentResult ar = PLMAssessmentResult.getInstance(context, objectID);
			if (ar.getNameOfContext(context) != null)
			{
  				// The stored timestamp is taken as milliseconds since the epoch, as java.util.Date
  				// expects.
  				long lDate = ar.getCreatedTimeStamp(context);
				Date date = new Date(lDate);
 				// A new formatter is built for each row from the context locale, with SHORT for
 				// the date part and LONG for the time part.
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

    // Row program for the processing-group table. It returns one map per group of the profile
    // objectId, holding only the group's object id under "id", which getPGTitle and getPGId read
    // back. The profile is not checked for being open before its groups are read.
    @ProgramCallable
    public static MapList getPGList(Context context, String[] args) throws Exception
    {
	    MapList                 pgList  = new MapList();
	    HashMap         programMap   =   (HashMap) JPO.unpackArgs(args);

        String objectId  =  (String)  programMap.get("objectId");
		PLMProfile profile = PLMProfile.openProfile(context, objectId);
	    ArrayList<PLMProcessingGroup> arrPG = profile.getAllProcessingGroup(context);
		for (PLMProcessingGroup pg:arrPG)
		{
			HashMap <String,String>map= new HashMap <String,String>();
			map.put("id",pg.getId(context));
			pgList.add (map);
		}
		return pgList;
    }
    
	// Title column for processing-group rows. The profile in paramList's objectId must be given
	// and open; otherwise the vector comes back empty. Each row gets the group's title passed
	// through ProfileUtils.getLabelHTML with 15 and false. It gets an empty string when the row id
	// is blank or no group is found.
	@ProgramCallable 
	public Vector<String> getPGTitle(Context context, String[] args) throws Exception 
    {

		Vector <String>vReturn = new Vector<String>();

		MapList objectList = ProfileUtils.getMapList(args,"objectList");
		Map paramList = ProfileUtils.getMap(args,"paramList");
		String profileId = (String)paramList.get("objectId"); 

		// The profile is opened only to confirm that it is given and open. Rows are then resolved
		// by their own ids.
		if (profileId!=null && !profileId.isEmpty()) {
			PLMProfile profile = PLMProfile.openProfile(context, profileId);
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
		     
		     if (objectID!=null && !objectID.isEmpty()) {
			     // Each row id is looked up as a processing group. A blank id or an unknown group
			     // leaves an empty cell, which keeps the vector aligned with the rows.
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

	// Rank column for processing-group rows. It makes the same profile checks as getPGTitle. Each
	// cell holds the group's integer pgId as text, passed through ProfileUtils.getLabelHTML with
	// 15 and false.
	@ProgramCallable 
	public Vector<String> getPGId(Context context, String[] args) throws Exception 
    {

		Vector <String>vReturn = new Vector<String>();

        MapList objectList = ProfileUtils.getMapList(args,"objectList");
        Map paramList = ProfileUtils.getMap(args,"paramList");
        String profileId = (String)paramList.get("objectId");
        
		if (profileId!=null && !profileId.isEmpty()) {
			PLMProfile profile = PLMProfile.openProfile(context, profileId);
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
			    	 id = String.valueOf(pg.getPgId(context));
			    	 id = ProfileUtils.getLabelHTML(id, 15, false);
			     }
		     }		     
	        vReturn.add(id);
	     }

	    
		return vReturn;
	}

    // Lists the root rule sets through ProfileUtils.findAllRootQCCRuleSet. It returns null for
    // missing arguments or a caught FrameworkException; other exceptions propagate.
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


    // Post-process after the weight form, run only when the profile opens. It saves the validation
    // choice first. If that yields no message, it saves the model assessment, then either stores
    // range and value weights or restores default weights when the default-value option is on. Any
    // collected text becomes Action STOP with that Message; otherwise Action is CONTINUE. An
    // unopened profile or an error leaves the returned map empty.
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
                // An empty objectId is turned into a ProfileException so it takes the same path as
                // other errors: it is printed and an empty map is returned.
                throw new ProfileException ("objectId is empty.");
            }
            PLMProfile profile = PLMProfile.openProfile(context, objectId);
            if (profile.isOpen()) {
                // A null return from setAssessmentValidation means no client comment and no error.
                // A non-null return means the weights are left as stored.
                if (null == this.setAssessmentValidation(context, args)) {
                    this.setModelAssessment(context, args);
                    // setConfig returns true only when "yes" was chosen and stored. Range and
                    // value weights are therefore parsed only when the profile keeps its own
                    // weights.
                    if (! this.setConfig(context, args)) {
                        message = this.setRangeWeight(context, args);
                        // Both messages are concatenated, so a range error and a value error are
                        // shown together.
                        message += this.setValueWeight(context, args);
                    }
                    else {
                        profile.getWeightManager(context).restoreDefaultWeight(context);
                    }
                }
                else {
                    // The text comes from a second call to setAssessmentValidation with the same
                    // arguments.
                    message = this.setAssessmentValidation(context, args);
                }

                // Action and Message are the keys the caller reads. Any non-empty text stops the
                // save and shows that text.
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

    // Post-process after editing a check instance. The instance named by paramMap's objectId must
    // exist and its profile must open; otherwise an empty map is returned. Parameters are saved
    // first, and filters only when that produced no message, so a parameter error leaves filters
    // unchanged.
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
            PLMProfileCheckInstance check = PLMProfileCheckInstance.getInstance(context, objectId);
            if (null == check) {
                return programMap;
            }
            // The owning profile id comes from the instance. A blank id ends the call with an
            // empty map and no Action key.
            String profileId = check.getProfile(context);
            if (null == profileId || profileId.isEmpty()) {
                return programMap;
            }
            PLMProfile profile = PLMProfile.openProfile(context, profileId);
            if (! profile.isOpen()) {
                return programMap;
            }

            // setParam returns an empty string on success, so only a non-empty or null result
            // affects what follows. The filters are saved only when the result is empty or null.
            message = this.setParam(context, args);
            if (null == message || message.isEmpty()) {
                this.setFilters(context, args);
            }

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
            System.out.println("emxProfileBase.updateCheck Error = " + e.getMessage());
        }

        return programMap;

    }

    // Post-process after editing a profile. It saves name and description, then the processing
    // groups only when that step returned null. It then runs the same validation, model and weight
    // steps as updateWeight. Messages are concatenated with a null guard, and any text ends in
    // Action STOP.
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
                // setProfile returns null when it has nothing to report, which is what lets setPG
                // run. A returned error skips the group update.
                message = this.setProfile(context, args);
                if (null == message) {
                    message = this.setPG(context, args);
                }
                if (null == this.setAssessmentValidation(context, args)) {
                    this.setModelAssessment(context, args);
                    if (! this.setConfig(context, args)) {
                        // message may still be null here, so it is replaced by an empty string
                        // before the range text is appended.
                        message = (message == null ? "" : message) + this.setRangeWeight(context, args);
                        message += this.setValueWeight(context, args);
                    }
                    else {
                        profile.getWeightManager(context).restoreDefaultWeight(context);
                    }
                }
                else {
                    message = (message == null ? "" : message) + this.setAssessmentValidation(context, args);
                }
            }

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

    // Post-process for the processing-group form. It saves only the precondition of the group
    // named by paramMap's objectId. A missing id or group returns an empty map.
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

            // When the id does not name a processing group, post-processing ends with no Action
            // key.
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


    // Post-process for the processing-group conditions form. It saves the precondition, then the
    // stop condition, and joins their messages. Both setters run even when the first returns text.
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
            message = (message == null ? "" : message) + this.setStopCondition(context, args);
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


    // Renders the model assessment field. In view mode it prints the localized label of the stored
    // value. In edit mode it builds a select with the three values, marks the stored one, and adds
    // a hidden modelAssementChoice input that setModelAssessment reads back. Only ProfileException
    // is caught, and its message is returned as the field content.
    @ProgramCallable
    public String getModelAssessment (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }
        StringBuilder returnHTML = new StringBuilder();
        String lang = context.getSession().getLanguage();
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
            // Any mode other than edit, compared without regard to case, is shown read-only.
            mode = (String) requestMap.get("mode");
            if (mode == null || ! mode.equalsIgnoreCase("edit")) {
                mode = "view";
            }
            // Without an id or an open profile, modelAssessment stays empty and view mode shows
            // the percentage label.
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

        if (mode.equalsIgnoreCase("view")) {
            // Stored values are compared as exact English strings. Anything unmatched, including
            // an empty value, is shown with the percentage label.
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
            // Option values are the English keys that get stored, while the visible text is
            // localized, so the saved choice does not depend on the user's language.
            returnHTML.append("\t<select id=\"modelAssessment\" style=\"width:122px;\" onchange=\"onChangeActionModeChoice()\">\n");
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
            // The hidden input starts empty. The script below calls onChangeActionModeChoice once
            // when the document is ready, as the select does on each change.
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

    // Renders the validation field. View mode shows the stored type, plus the threshold label and
    // value when the type is Automatic. Edit mode emits an empty select that script fills from
    // PLMProfile.getValidationTypes, two threshold inputs and a hidden choice input. It also adds
    // a read-only commentValidationValue box whose text setAssessmentValidation treats as an
    // error.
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
                // Stored text is HTML-escaped, while the localized label is inserted as is.
                returnHTML.append(escapeHtml(validationType) + "<br>" + valueWeight + escapeHtml(valueValidation));
            }
            else {
                returnHTML.append(escapeHtml(validationType));
            }
        }
        else {
            returnHTML.append("\t<select id=\"assessmentValidation\" style=\"width:122px;\" onchange=\"onChangeActionValidationChoice()\"></select>\n");
            returnHTML.append("\t<br><br>\n");
            // validationMinp is shown with a % suffix. Both threshold inputs start with the same
            // stored value.
            returnHTML.append("\t<div id=\"validationLabel\" name=\"validationLabel\">" + valueWeight + "<input id=\"validationMin\" value=\"" + escapeHtml(valueValidation) + "\" name=\"validationMin\" onkeyup=\"onKeyUpValidationValue()\" type=\"text\" style=\"width:50px;\"/></div>\n");
            returnHTML.append("\t<div id=\"validationLabelp\" name=\"validationLabelp\">" + valueWeight + "<input id=\"validationMinp\" value=\"" + escapeHtml(valueValidation) + "\" name=\"validationMinp\" onkeyup=\"onKeyUpValidationValue()\" type=\"text\" style=\"width:50px;\"/>%</div>\n");
            returnHTML.append("\t<input id=\"assementValidationChoice\" name=\"assementValidationChoice\" type=\"hidden\"/>\n");
            returnHTML.append("\t<input id=\"commentValidationValue\" name=\"commentValidationValue\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
            returnHTML.append("<SCRIPT type='text/javascript'>\n");
            returnHTML.append("var assessmentValidationSelect=document.getElementById('assessmentValidation');\n");
            // The index follows the option order, so the stored type is preselected. For example,
            // with types Manual then Automatic and Automatic stored, selectedIndex is set to 1.
            int index = -1;
            for (String validationVal : PLMProfile.getValidationTypes()) {
                index++;
                returnHTML.append("assessmentValidationSelect.add(new Option('" + validationVal + "', '" + validationVal + "'));\n");
                if (validationType.equals(validationVal)) {
                    returnHTML.append("assessmentValidationSelect.selectedIndex=" + index +";\n");
                }
            }
            returnHTML.append("function mainAssessmentValidation(){\n");
            // Both threshold inputs and their labels start hidden, before
            // onChangeActionValidationChoice runs once on load.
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

    // Renders the default-value option. The value is the text of useDefaultValue, "true" or
    // "false", and it defaults to "false" without an open profile. Edit mode shows a yes/no select
    // and a hidden configDefaultValueChoice input. setConfig stores TRUE only when that input
    // equals "yes".
    @ProgramCallable
    public String getConfig (Context context, String[] args) throws Exception {
        if (args == null || args.length < 1) {
            return null;
        }
        StringBuilder returnHTML = new StringBuilder();
        String lang = context.getSession().getLanguage();
        String valueWeight = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
            new Locale(lang), "emxProfile.Weight.defaultValue");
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
                    // Boolean.toString yields lowercase "true" or "false", which the edit branch
                    // compares against to preselect yes.
                    value = Boolean.toString(profile.getWeightManager(context).useDefaultValue(context));
                }
            }
        } catch (ProfileException e) {
            System.out.println("emxProfileBase.getConfig Error = " + e.getMessage());
            return e.getMessage();
        }

        // The localized label is written in both modes, followed by the value text or by the
        // select.
        returnHTML.append(valueWeight+" : \n");
        if (mode.equals("view")) {
            returnHTML.append(value + "\n");
        }
        else {
            returnHTML.append("\t<select id=\"configDefaultValue\" style=\"width:122px;\" onchange=\"setDefaultValue()\">");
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
        // The startup script is emitted in both modes: in edit mode it fills the hidden choice
        // input with the initial selection.
        returnHTML.append("<SCRIPT type='text/javascript'>\n");
        returnHTML.append("function mainConfigW(){\n");
        returnHTML.append("\tsetDefaultValue();\n");
        returnHTML.append("\tsetSortWeight();\n");
        returnHTML.append("}\n");
        returnHTML.append("$(\"document\").ready(mainConfigW);\n");
        returnHTML.append("</SCRIPT>\n");
        return returnHTML.toString();
    }




  // Renders the range weights. Ranges and the model assessment come from the profile, and a
  // failure, an empty list or an empty model falls back to ProfileUtils defaults. View mode shows
  // read-only rows. Edit mode emits add and edit tables and a loading script, plus a hidden
  // nbrrange count that setRangeWeight reads.
  @ProgramCallable
  public String getRangeWeight(Context context, String[] args) throws Exception
  {
    if (args == null || args.length < 1) {
      return null;
    }
    StringBuilder strRangeWeight = new StringBuilder();
    ArrayList<AttrRangeWeight> listeRangeW = new ArrayList<AttrRangeWeight>();
    String mode = "view";

    // Used when no profile is open; the stored model replaces it when one is.
    String typeOfAssessment = "Sum of violated weights";

    try {
      HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
      HashMap<?, ?> paramMap = (HashMap<?, ?>) programMap.get("paramMap");
      HashMap<?, ?> requestMap = (HashMap<?, ?>) programMap.get("requestMap");
      String strObjectId = (String) paramMap.get("objectId");
      // Edit mode is matched case-sensitively here, unlike the model and validation fields, which
      // ignore case.
      mode = (String) requestMap.get("mode");
      // in case of null
      if (mode != null && mode.equals("edit")) {
        mode = "edit";
      } else {
        mode = "view";
      }
      if (null != strObjectId && !strObjectId.isEmpty()) {
        PLMProfile profile = PLMProfile.openProfile(context, strObjectId);
        if (profile.isOpen()) {
          listeRangeW = profile.getWeightManager(context).getRangeWeight(context);
          typeOfAssessment = profile.getWeightManager(context).getModelAssessment(context);
        }
      }

    } catch (Exception e) {
      // Any failure while reading the profile, not only a ProfileException, leads to the default
      // range list. If the default list also fails, the first exception's message is returned as
      // the field content.
      try {
        // try to get the default List
        listeRangeW = ProfileUtils.getDefaultWeightRangeList();
      } catch (ProfileException e1) {
        System.out.println("emxProfileBase.getRangeWeight Error = "
            + e.getMessage());
        return e.getMessage();
      }
    }

    if (typeOfAssessment.isEmpty() || typeOfAssessment == null) {
      typeOfAssessment = ProfileUtils.getDefaultModelAssessment();
    }

    // An open profile with no stored ranges also gets the defaults, so the edit page starts with
    // default rows instead of none.
    if (listeRangeW.size() == 0) {
      try {
        // same, not normal! Then try to get the default list
        listeRangeW = ProfileUtils.getDefaultWeightRangeList();
      } catch (ProfileException e) {
        System.out.println("emxProfileBase.getRangeWeight Error = "
            + e.getMessage());
        return e.getMessage();
      }
    }

    String sLanguage = context.getSession().getLanguage();
    String min = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(sLanguage), "emxProfile.Weight.Min");
    String max = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(sLanguage), "emxProfile.Weight.Max");
    String label = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(sLanguage), "emxProfile.Weight.Label");
    String icon = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(sLanguage), "emxProfile.Weight.Icon");
    String noDelete = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(sLanguage), "emxProfile.Weight.NoDeleteRanges");
    String listeRange = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(sLanguage), "emxProfile.Weight.ListRanges");


    if (mode.equals("view")) {
      /* SHOW LIST OF AVAILABLE RANGE */
      strRangeWeight.append("<table id=\"RangeWeightView\">\n");
      strRangeWeight.append("<thead>\n");
      strRangeWeight.append("<tr>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+min+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+max+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+label+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+icon+"</b></td>\n");
      strRangeWeight.append("</tr>\n");
      strRangeWeight.append("</thead>\n");
      strRangeWeight.append("<tbody>\n");
      for (int i = 0; i < listeRangeW.size(); i++) {
        strRangeWeight.append("<tr>\n");
        // Percentage ranges are drawn with a % suffix and their stored max as is. In the other
        // models a max of -1 is shown as the word max, marking the open-ended top range.
        if (typeOfAssessment.equals("Express as percentage")) {
          strRangeWeight.append("<td><input id=\"minview" + i
              + "\" name=\"minview" + i
              + "\" type=\"text\" style=\"width:33px;\" value=\""
              + listeRangeW.get(i).getMin() + "\" disabled/> %" + "</td>\n");
          strRangeWeight.append("<td><input id=\"maxview" + i
              + "\" name=\"maxview" + i
              + "\" type=\"text\" style=\"width:33px;\" value=\""
              + listeRangeW.get(i).getMax() + "\" disabled/> %</td>");
        } else {

          strRangeWeight.append("<td><input id=\"minview" + i
              + "\" name=\"minview" + i
              + "\" type=\"text\" style=\"width:50px;\" value=\""
              + listeRangeW.get(i).getMin() + "\" disabled/></td>\n");
          if (listeRangeW.get(i).getMax() == -1) {
            strRangeWeight.append("<td><input id=\"maxview" + i
                + "\" name=\"maxview" + i
                + "\" type=\"text\" style=\"width:50px;\" value=\"max\" disabled/></td>");
          } else {
            strRangeWeight.append("<td><input id=\"maxview" + i
                + "\" name=\"maxview" + i
                + "\" type=\"text\" style=\"width:50px;\" value=\""
                + listeRangeW.get(i).getMax() + "\" disabled/></td>");
          }
        }
        strRangeWeight.append("<td><input id=\"labelview" + i
            + "\" name=\"labelview" + i
            + "\" type=\"text\" style=\"width:100px;\" value=\""
            + escapeHtml(listeRangeW.get(i).getDesc()) + "\" disabled/></td>");
        // The icon name becomes a file path under ../PLMProfile/images with the I_Object_ prefix
        // and the .png suffix. The name itself is escaped.
        strRangeWeight.append("<td><img id=\"iconRangeWview" + i
            + "\" name=\"iconRangeWview" + i + "\" height=\"22\" width=\"22\" "
            + "src=\"../" + "PLMProfile" + "/images/I_Object_"
            + escapeHtml(listeRangeW.get(i).getIcon()) + ".png\"/></td>");
        strRangeWeight.append("</tr>\n");
      }
      strRangeWeight.append("</tbody>\n");
      strRangeWeight.append("</table>\n");


    } else {
      /* USER CAN ADD RANGE */
      strRangeWeight.append("<table id=\"RangeWeightAdd\">\n");
      strRangeWeight.append("<thead>\n");
      strRangeWeight.append("<tr>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+min+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+max+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+label+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>"+icon+"</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;width:22px;\"></td>\n");
      strRangeWeight.append("</tr>\n");
      strRangeWeight.append("</thead>\n");
      strRangeWeight.append("</table>\n");
      // commentAddRangeWeight shows messages for the add table. commentRangeWeight, written below,
      // is the box setRangeWeight reads as a blocking error.
      strRangeWeight.append("<input id=\"commentAddRangeWeight\" name=\"commentAddRangeWeight\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
      strRangeWeight.append("<br><br>\n");


      /* USER CAN MODIFY THE EXISTING RANGES */
      strRangeWeight.append("<table id=\"RangeWeightEdit\">\n");
      strRangeWeight.append("<thead>\n");
      strRangeWeight.append("<tr><b>"+listeRange+"</b></tr>\n");
      strRangeWeight.append("<tr>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>");
      strRangeWeight.append(min);
      strRangeWeight.append("</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>");
      strRangeWeight.append(max);
      strRangeWeight.append("</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>");
      strRangeWeight.append(label);
      strRangeWeight.append("</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;\"></td>");
      strRangeWeight.append("<td style=\"text-align:center;\"><b>");
      strRangeWeight.append(icon);
      strRangeWeight.append("</b></td>\n");
      strRangeWeight.append("<td style=\"text-align:center;width:22px;\"></td>");
      strRangeWeight.append("</tr>\n");
      strRangeWeight.append("</thead>\n");
      // nbrrange sits in the edit table with no value. The script sets it on load to the profile's
      // range count minus one.
      strRangeWeight.append("<input id=\"nbrrange\" name=\"nbrrange\" type=\"hidden\" style=\"width:30px;\"/>");
      strRangeWeight.append("</table>\n");
      strRangeWeight.append("<input id=\"commentRangeWeight\" name=\"commentRangeWeight\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
      strRangeWeight.append("<br><br>\n");

      // Add remark information
      strRangeWeight.append("<i>"+noDelete+"</i>\n");

      /* Script filling the edit table on page load */
      strRangeWeight.append("<SCRIPT type='text/javascript'>\n");
      strRangeWeight.append("function mainWeightRangeWeightEdit(){\n");
      // These statements run inside mainWeightRangeWeightEdit on document ready, so the edit
      // tables are filled in the browser, not on the server.
      strRangeWeight.append("id=0;\n");
      strRangeWeight.append("OptionsList();\n");
      strRangeWeight.append("onChangeAddRangeWeight();\n");
      strRangeWeight.append("addOption();\n");
      // The JavaScript variable mode is set before each group of addData calls: first to the
      // maximum model, then to the percentage model.
      strRangeWeight.append("mode = \'Maximum violated weight\';\n");

      // Both model tables are filled. With the percentage model stored, the default ranges feed
      // the non-percentage table and the profile's ranges feed the percentage table. Otherwise the
      // profile's ranges feed the non-percentage table and the percentage defaults feed the other.
      if (typeOfAssessment.equals("Express as percentage")) {
        // This default lookup is outside any try, so a ProfileException here propagates out of the
        // method.
        ArrayList<AttrRangeWeight> defaultListeRangeW = ProfileUtils
            .getDefaultWeightRangeList();
        for (int i = 0; i < defaultListeRangeW.size(); i++) {
          if (defaultListeRangeW.get(i).getMax() == -1) {
            strRangeWeight.append("addDataRangeWeightEdit(\'"
                + defaultListeRangeW.get(i).getMin()
                + "\', \'max\', \'" + encodeJs(defaultListeRangeW.get(i).getDesc())
                + "\', \'" + encodeJs(defaultListeRangeW.get(i).getIcon()) + "\');\n");
          } else {
            strRangeWeight.append("addDataRangeWeightEdit(\'"
                + defaultListeRangeW.get(i).getMin()
                + "\', \'" + defaultListeRangeW.get(i).getMax()
                + "\', \'" + encodeJs(defaultListeRangeW.get(i).getDesc())
                + "\', \'" + encodeJs(defaultListeRangeW.get(i).getIcon()) + "\');\n");
          }
        }
        strRangeWeight.append("mode = \'Express as percentage\';\n");
        for (int i = 0; i < listeRangeW.size(); i++) {
          // Percentage ranges pass their max as a number even when it is -1. The other loops write
          // 'max' in that case.
          strRangeWeight.append("addDataRangeWeightEditp(\'" + listeRangeW.get(i).getMin()
              + "\', \'" + listeRangeW.get(i).getMax()
              + "\', \'" + encodeJs(listeRangeW.get(i).getDesc())
              + "\', \'" + encodeJs(listeRangeW.get(i).getIcon()) + "\');\n");
        }
      } else {
        ArrayList<AttrRangeWeight> defaultListeRangeW = ProfileUtils
            .getDefaultWeightRangeListPercentage();

        for (int i = 0; i < listeRangeW.size(); i++) {
          if (listeRangeW.get(i).getMax() == -1) {
            strRangeWeight.append("addDataRangeWeightEdit(\'"
                + listeRangeW.get(i).getMin()
                + "\', \'max\', \'" + encodeJs(listeRangeW.get(i).getDesc())
                + "\', \'" + encodeJs(listeRangeW.get(i).getIcon()) + "\');\n");
          } else {
            strRangeWeight.append("addDataRangeWeightEdit(\'" + listeRangeW.get(i).getMin()
                + "\', \'" + listeRangeW.get(i).getMax()
                + "\', \'" + encodeJs(listeRangeW.get(i).getDesc())
                + "\', \'" + encodeJs(listeRangeW.get(i).getIcon()) + "\');\n");
          }
        }
        strRangeWeight.append("mode = \'Express as percentage\';\n");
        for (int i = 0; i < defaultListeRangeW.size(); i++) {
          if (defaultListeRangeW.get(i).getMax() == -1) {
            strRangeWeight.append("addDataRangeWeightEditp(\'"
                + defaultListeRangeW.get(i).getMin()
                + "\', \'max\', \'" + encodeJs(defaultListeRangeW.get(i).getDesc())
                + "\', \'" + encodeJs(defaultListeRangeW.get(i).getIcon()) + "\');\n");
          } else {
            strRangeWeight.append("addDataRangeWeightEditp(\'"
                + defaultListeRangeW.get(i).getMin()
                + "\', \'" + defaultListeRangeW.get(i).getMax()
                + "\', \'" + encodeJs(defaultListeRangeW.get(i).getDesc())
                + "\', \'" + encodeJs(defaultListeRangeW.get(i).getIcon()) + "\');\n");
          }
        }
      }

      strRangeWeight.append("onChangeActionColorAdd();\n");
      strRangeWeight.append("onChangeActionModeChoice();\n");
      strRangeWeight.append("setDefaultValue();\n");
      // For example, four ranges give nbrrange 3. setRangeWeight then reads three indexed rows and
      // one final row at index 3.
      strRangeWeight.append("$(\'#nbrrange\').val(" + Integer.toString(listeRangeW.size()-1) + ");\n");
      strRangeWeight.append("}\n");
      strRangeWeight.append("$(\"document\").ready(mainWeightRangeWeightEdit);\n");
      strRangeWeight.append("</SCRIPT>\n");
    }

    return strRangeWeight.toString();
  }

  private static String encodeJs(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_' || c == '.') {
        sb.append(c);
      } else {
        // Each UTF-16 unit is escaped on its own, so a character outside the basic plane becomes
        // two escapes, which JavaScript reads back as the same pair.
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }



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
        // Starts empty. It is filled from the profile, or from defaults when reading fails or
        // yields no entries.
        ArrayList<AttrValueWeight> valueWeightList = new ArrayList<AttrValueWeight>();
        String mode = "view";
        String modelAssessment = "Sum of violated weights";
        // Holds the id of the severity shown as default in view mode. It is 0 unless the profile
        // keeps its own weights.
        int defaultWeight = 0;

        // Check if args exists
        if (args != null && args.length >= 1) {
            try {
                HashMap<?, ?> programMap = (HashMap<?, ?>)JPO.unpackArgs(args);
                HashMap<?, ?> paramMap = (HashMap<?, ?>) programMap.get("paramMap");
                HashMap<?, ?> requestMap = (HashMap<?, ?>) programMap.get("requestMap");
                String strProfileID = (String) paramMap.get("objectId");
                mode = (String) requestMap.get("mode");
                if (mode == null || !mode.equals("edit")) {
                    mode = "view";
                }
                if (null != strProfileID && !strProfileID.isEmpty()) {
                    PLMProfile profile = PLMProfile.openProfile(context, strProfileID);
                    // Check if profile open
                    if (profile.isOpen()) {
                        valueWeightList = profile.getWeightManager(context).getValueWeight(context);
                        modelAssessment = profile.getWeightManager(context).getModelAssessment(context);
                        // When default values are in use, the first severity, id 0, is shown as
                        // default rather than the stored one.
                        if (profile.getWeightManager(context).useDefaultValue(context)) {
                            defaultWeight = 0;
                        } else {
                            defaultWeight = profile.getWeightManager(context).getDefaultWeight(context);
                        }
                        // A stored default outside 0 to the list size is reset to 0 when the list
                        // has entries; for example, 5 with three severities becomes 0. With an
                        // empty list the value waits for the defaults loaded below, which reset it
                        // to 0 when they have entries.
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
                    // When even the defaults fail, the original exception's message is printed and
                    // returned as the field content.
                    System.out.println("emxProfileBase.getValueWeight Error = " + e.getMessage());
                    return e.getMessage();
                }
            }
            if (modelAssessment.isEmpty() || modelAssessment == null) {
                modelAssessment = ProfileUtils.getDefaultModelAssessment();
            }
            // An open profile with no severities also gets the default list, with 0 as default.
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
            String defaultWeightLabel = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.DefautWeight");
            String decrementation = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.Decrementation");
            String noDeleteValues = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.NoDeleteValues");
            String listSeverities = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(lang), "emxProfile.Weight.ListSeverities");
            if (mode.equals("view")) {
                // Build HTML table
                sbHTML.append("<table id=\"ValueWeightView\">\n");
                sbHTML.append("<thead>\n");
                sbHTML.append("<tr>\n");
                // The first column is the weight value for the sum and maximum models and the
                // decrement for the percentage model. Only one of the two headers is written.
                if (!modelAssessment.equals("Express as percentage")) {
                    sbHTML.append("<td style=\"text-align:center;\"><b>" + valueWeight + "</b></td>\n");
                }
                if (modelAssessment.equals("Express as percentage")) {
                    sbHTML.append("<td class=\"decrem\" style=\"text-align:center;\"><b>" + decrementation + "</b></td>\n");
                }
                sbHTML.append("<td style=\"text-align:center;\"><b>" + desc + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;\"><b>" + defaultWeightLabel + "</b></td>\n");
                sbHTML.append("<td style=\"text-align:center;width:22px;\"></td>\n");
                sbHTML.append("</tr>\n");
                sbHTML.append("</thead>\n");

                // Display information
                sbHTML.append("<tbody>\n");
                for (int i = 0; i < valueWeightList.size(); i++) {
                    sbHTML.append("<tr>\n");
                    if (modelAssessment.equals("Express as percentage")) {
                        sbHTML.append("<td><input id=\"valueview" + i + "\" name=\"decremview" + i + "\" type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(valueWeightList.get(i).getValue()) + "\" disabled/></td>\n");
                    } else {
                        sbHTML.append("<td><input id=\"valueview" + i + "\" name=\"valueview" + i + "\" type=\"text\" style=\"width:50px;\" value=\"" + escapeHtml(valueWeightList.get(i).getValue()) + "\" disabled/></td>\n");
                    }
                    sbHTML.append("<td><input id=\"descview" + i + "\" name=\"descview" + i + "\" type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(valueWeightList.get(i).getDesc()) + "\" disabled/></td>");
                    // Severity ids are parsed as integers. This parse is outside any try, so a
                    // non-numeric id throws out of the method.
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
                sbHTML.append("<td style=\"text-align:center;\"><b>" + defaultWeightLabel + "</b></td>\n");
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
                // Collects the zero-based positions of the profile's severities, for example
                // "0,1,2" for three rows. setValueWeight splits this list to learn which old
                // severity each saved row came from.
                String idList = ""; // list of ids used by the JS
                // If express as percentage is the model, add the default severities first, then the profile's ones
                if (modelAssessment.equals("Express as percentage")) {
                    ArrayList<AttrValueWeight> defaultSeveritiesList = ProfileUtils.getDefaultWeightValueList();
                    for (int i = 0; i < defaultSeveritiesList.size(); i++) {
                        // In the percentage model, default severities go to the non-percentage
                        // table first. The profile's rows then go to the percentage table.
                        sbHTML.append("addDataValueWEdit('" + escapeJs(defaultSeveritiesList.get(i).getValue()) + "', '" + escapeJs(defaultSeveritiesList.get(i).getDesc()) + "');\n");
                    }
                    // Add custom severities of the profile
                    sbHTML.append("mode = 'Express as percentage';\n");
                    for (int i = 0; i < valueWeightList.size(); i++) {
                        idList += i + ",";
                        // addDataValueWEditp takes an empty first argument, then the description,
                        // then the value. That is the reverse of addDataValueWEdit, which takes
                        // value then description.
                        sbHTML.append("addDataValueWEditp('', '" + escapeJs(valueWeightList.get(i).getDesc()) + "', '" + escapeJs(valueWeightList.get(i).getValue()) + "');\n");
                    }
                } else {
                    // Like the default lookup in the other branch, this one is outside any try, so
                    // a ProfileException propagates.
                    ArrayList<AttrValueWeight> defaultPercentageList = ProfileUtils.getDefaultWeightValueListPercentage();
                    sbHTML.append("mode = 'Express as percentage';\n");
                    for (int i = 0; i < defaultPercentageList.size(); i++) {
                        sbHTML.append("addDataValueWEditp('', '" + escapeJs(defaultPercentageList.get(i).getDesc()) + "', '" + escapeJs(defaultPercentageList.get(i).getValue()) + "');\n");
                    }
                    // The mode variable is set to the stored model itself, so the profile's rows
                    // load under their own model name.
                    sbHTML.append("mode = '" + escapeJs(modelAssessment) + "';\n");
                    for (int i = 0; i < valueWeightList.size(); i++) {
                        idList += i + ",";
                        sbHTML.append("addDataValueWEdit('" + escapeJs(valueWeightList.get(i).getValue()) + "', '" + escapeJs(valueWeightList.get(i).getDesc()) + "');\n");
                    }
                }
                // Remove last ',' if any from idList
                if (!idList.equals("") && !idList.isEmpty() && idList.endsWith(",")) {
                    idList = idList.substring(0, idList.length() - 1);
                }
                sbHTML.append("$('#nbrvalueweight').val('" + (valueWeightList.size() - 1) + "');");
                // The id list is written into the hidden severitiesids input, which setValueWeight
                // reads, and into a script array of the same name.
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
        // Null or empty arguments skip all output and return null.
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
            // Kept outside the try so the edit branch can look up each group's check instances
            // after parsing.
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
                            // Selection sort: each pass finds the smallest pgId left, moves that
                            // group to the result and removes it from the working list. For
                            // example, pgIds 3, 1, 2 come out as 1, 2, 3. On equal ids the earlier
                            // one is taken first.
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
                // Any exception, not only ProfileException, ends the method with its message as
                // the field content.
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
                    // The rank shown is the group's pgId, not its position in the table.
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
                // instanciatePG collects the pgIds, as strings, of groups that still have check
                // instances.
                sbHTML.append("var instanciatePG = [];\n");

                sbHTML.append("function mainPGEdit(){\n");
                for (int i = 0; i < processingGroupList.size(); i++) {
                    if (profile != null) {
                        // Each group's check instances are fetched once while the script is
                        // written. Only a non-empty list adds the push.
                        ArrayList<?> checkList = profile.getProfileCheckInstanceByProcessingGroup(context, processingGroupList.get(i).getPgId(context));
                        // If the PG has check instances, it is also added to the instanciatePG array
                        if (checkList != null && checkList.size() > 0) {
                            sbHTML.append("\taddDataPGEdit('");
                            sbHTML.append(escapeJs(processingGroupList.get(i).getTitle(context)));
                            sbHTML.append("', '");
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
                // After all groups are added, onChangeSelectedPG runs once inside mainPGEdit.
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
        // Works char by char, so surrogate pairs and other characters outside the five pass
        // through unchanged.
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
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

	// Renders the filter field of a check instance. The variables of its check, parsed by
	// ProfileUtils.parseVariable into "name:type" entries, give one line per distinct type. View
	// mode lists each non-boolean type with the attached filter whose first variable matches. Edit
	// mode writes a script that builds the lines in the browser, with hidden filterOID inputs that
	// setFilters reads. Only ProfileException is caught.
	@ProgramCallable
	public String getFilter(Context context, String[] args)
			throws Exception
	{
		if(null == args || args.length < 1)
			return null;
		StringBuilder str = new StringBuilder();
		String language = context.getSession().getLanguage();
		String checkName = "";
		String mode = "view";
		String attributes = "";
		String objectID = "";
		MapList filters = new MapList();
		PLMProfileCheckInstance check = null;
		String noFilterTxt = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Filter.ErrorNoFilter");
		try
		{
			HashMap argsMap = (HashMap)JPO.unpackArgs(args);
			HashMap paramMap = (HashMap)argsMap.get("paramMap");
			objectID = (String)paramMap.get("objectId");
			HashMap requestMap = (HashMap)argsMap.get("requestMap");
			mode = (String)requestMap.get("mode");
			if (mode == null || !mode.equals("edit"))
				mode = "view";
			// With no object id, no check or no check target, attributes stay empty. View mode
			// then shows an empty table and edit mode shows the no-filter text.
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
						// Attached filters are read only when the check has a target, so they stay
						// empty otherwise.
						filters = check.getAttachedFilters(context);
					}
				}
			}
		}
		catch(ProfileException ex)
		{
			System.out.println("emxProfileBase.getFilter Error = " + ex.getMessage());
			return ex.getMessage();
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
			// have a type after ':'. Empty attributes give an empty table.
			String[] variables = attributes.isEmpty() ? new String[0] : attributes.split(";");
			String type = "";
			ArrayList typeList = new ArrayList();
			str.append("	<tbody>\n");
			for(int i = 0; i < variables.length; i++)
			{
				PLMFilteringCheck filter = null;
				String[] subparams = variables[i].split(":");
				type = subparams[1];
				// Boolean types are skipped, and each other type appears once, at the index of its
				// first entry, so row ids can skip numbers. For example,
				// "a:integer;b:boolean;c:real" gives rows filtrageview0 and filtrageview2.
				if(!type.equalsIgnoreCase("boolean") && !typeList.contains(type))
				{
					typeList.add(type);
					// Every attached filter is checked against the type, and when several match,
					// the last one in the list wins. Each matching filter is loaded twice: once to
					// compare and once to keep.
					for(int j =0; j < filters.size(); j++)
					{
						String targetID = (String) ((Map)filters.get(j)).get("id");
						if(type.equals(PLMFilteringCheck.getInstance(context,targetID).getVariables(context)[0]))
						{
							filter = PLMFilteringCheck.getInstance(context, targetID);
						}
					}
					str.append("	<tr id=\"filtrageview" + i + "\" class=\"tab\" style=\"height:24px\">\n");
					str.append("	<td id=\"variablenameview" + i + "\" name=\"variablenameview" + i + "\" style=\"color:#ffffff;text-align:center;height:9px;outline:1px solid #468DC6;background:-webkit-linear-gradient(top, #7db9e8 0%,#2b88d9 50%,#207cca 51%,#4fa0e2 100%);\">" + escapeHtml(type) + "</td>\n");
					str.append("	<td><img src=\"../common/images/lifecycleHorizontalArrowW38.gif\" class=\"addFilter\"/></td>\n");
					str.append("	<td style=\"color:#ffffff;text-align:center;height:9px;background:#42a2da;-webkit-border-radius:3px;\">");
					if(null == filter)
					{
						str.append(noFilterTxt);
					}
					else
					{
						str.append("	<div id=\"filterdivview" + i + "\" name=\"filterdivview" + i + "\">" + escapeHtml(filter.getName(context)) + "</div>");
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
			// In edit mode the no-filter text replaces the whole table when the check has no
			// variables.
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
				str.append("var attributesList = [];\n");
				// Unlike view mode, booleans are not skipped here. The script keeps each type once
				// through indexOf.
				String[] variables = attributes.split(";");
				for(int i = 0; i < variables.length; i++)
				{
					String[] subparams = variables[i].split(":");
					str.append("if(attributesList.indexOf('" + escapeJs(subparams[1]) + "') == -1)");
					str.append("	attributesList.push('" + escapeJs(subparams[1]) + "');\n");
				}
				// checkName is given to the page script as an escaped single-quoted string.
				str.append("var checkName = '" + escapeJs(checkName) + "';\n");
				str.append("var nbline = 0;\n");
				// Client-side counterpart of escapeHtml, for values inserted into generated
				// markup.
				str.append("function escapeHtml(s){\n");
				str.append("	return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;');\n");
				str.append("}\n");

				// █ Line by Line
				str.append("function addLineAttributes(){\n");
				str.append("	var nbr = parseInt(attributesList.length);\n");
				// Each line's index is its position in attributesList. setFilters reads filterOID0
				// up to the number of variable entries, which is at least the number of distinct
				// types, so every line is covered.
				str.append("	$.each(attributesList, function(index, value) {\n");
				str.append("		nbline++;\n");
				str.append("	var filterName = '';\n");
				str.append("	var filterOID = '';\n");
				// One if block per attached filter is written into the callback. When two filters
				// share a first variable, the later block overwrites filterName and filterOID.
				for(int i =0; i < filters.size(); i++)
				{
					String targetID = (String) ((Map)filters.get(i)).get("id");
					String[] targetVar = PLMFilteringCheck.getInstance(context, targetID).getVariables(context);
					PLMFilteringCheck tempFilter = PLMFilteringCheck.getInstance(context, targetID);
					// These assignments are written into the body of the per-line callback, so
					// they run while each line is built, on the line whose type is the filter's
					// input, its first variable as in view mode.
					str.append("			if(value == '" + escapeJs(targetVar[0]) + "'){\n");
					str.append("			filterName = '" + escapeJs(tempFilter.getName(context)) + "';\n");
					str.append("			filterOID = '" + escapeJs(tempFilter.getId(context)) + "';\n");
					str.append("			}\n");
				}
				str.append("		var html = '<tr id=\"filtrage'+index+'\" class=\"tab\" style=\"height:24px\">'\n");
				str.append("		+		'<td id=\"variablename'+index+'\" name=\"variablename'+index+'\" style=\"color:#ffffff;text-align:center;height:9px;background:#42a2da;-webkit-border-radius:3px;\">'+escapeHtml(value)+'</td>'\n");
				str.append("		+		'<td>'+addConnexion(index)+'</td>'\n");
				// addFilter receives the type, so its chooser link carries it as inputvariable.
				str.append("		+		'<td style=\"text-align:center;\">'+addFilter(index, value, filterName, filterOID)+'</td>'\n");
				str.append("		+ '<td></td></tr>';\n");
				str.append("		$('#FiltrageEdit').append(html);\n");
				str.append("	});\n");
				str.append("}\n");

				// █ Filter
		    	str.append("function addFilter(idline, value, filterName, filterOID){\n");
				// The type is URL-encoded and any apostrophe becomes %27, because the URL is later
				// placed inside a single-quoted string in an onclick attribute.
				str.append("	var url ='../common/emxIndentedTable.jsp?submitLabel=emxProfile.Button.Submit&suiteKey=PLMProfile&header=emxProfile.Toolbar.Filter&inputvariable='+encodeURIComponent(value).replace(/'/g, '%27')+'&inputname=filter'+idline+'&inputvalue=filtervalue'+idline+'&inputOID=filterOID'+idline+'&showTabHeader=false&header=&mode=view&program=emxProfileCheck:getFilterRoot&expandProgram=emxProfileCheck:getFilterChildren&selection=single&table=QCCFilterList&submitURL=../PLMProfile/emxProfileFilterChooser.jsp&customize=false&PrinterFriendly=false&Export=false&expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&displayView=details&editLink=false&triggerValidation=false';");
				// The visible input and the hidden filtervalue both carry the filter name, and
				// filterOID carries its id. onremovefilter clears all three, which setFilters then
				// sees as no filter for that line.
				str.append("	return '<div id=\"filterdiv'+idline+'\" name=\"filterdiv'+idline+'\"><input id=\"filter'+idline+'\" name=\"filter'+idline+'\" value=\"'+escapeHtml(filterName)+'\" type=\"text\" style=\"width:150px;height:18px;\" class=\"value\" disabled=\"disabled\"/><input id=\"filtervalue'+idline+'\" name=\"filtervalue'+idline+'\" value=\"'+escapeHtml(filterName)+'\" type=\"hidden\"/><input id=\"filterOID'+idline+'\" name=\"filterOID'+idline+'\" value=\"'+escapeHtml(filterOID)+'\" type=\"hidden\"/><input type=\"button\" value=\"...\" onclick=\"window.open(\\''+url+'\\',\\'\\',\\'height=400,width=400\\');\"/> <img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelFilter\" onclick=\"onremovefilter('+idline+');\"></div>';\n");
		    	str.append("}\n");


		    	// █ Global Filter
		    	str.append("function addGlobalFilter(idline){\n");
		    	// The check instance id is URL-encoded for the query string, then escaped for the
		    	// JavaScript string around the markup. The chooser program named in the link is
		    	// getAllFiltersList of this class.
		    	str.append("	return '<div id=\"addglobalfilterdiv'+idline+'\" name=\"addglobalfilterdiv'+idline+'\"><img src=\"../common/images/buttonDialogAdd.gif\" class=\"addFilter\" onclick=\"onaddglobalfilter('+idline+');\"/> Add a filter</div><div id=\"globalfilterdiv'+idline+'\" name=\"globalfilterdiv'+idline+'\"><input id=\"globalfilter'+idline+'\" name=\"globalfilter'+idline+'\" type=\"text\" style=\"width:150px;height:18px;\" class=\"value\" disabled=\"disabled\"/><input id=\"globalfiltervalue'+idline+'\" name=\"globalfiltervalue'+idline+'\" type=\"hidden\"/><input id=\"globalfilterOID'+idline+'\" name=\"globalfilterOID'+idline+'\" type=\"hidden\"/><input type=\"button\" value=\"...\" onclick=\"window.open(\"../common/emxIndentedTable.jsp?objectId=" + escapeJs(URLEncoder.encode(objectID, "UTF-8")) + "&header=Filters&inputname=globalfilter'+idline+'&inputvalue=globalfiltervalue'+idline+'&inputOID=globalfilterOID'+idline+'&showTabHeader=false&header=&mode=view&program=emxProfileBase:getAllFiltersList&selection=single&table=QCCFilterList&submitURL=../PLMProfile/emxProfileGlobalFilterChooser.jsp&customize=false&PrinterFriendly=false&Export=false&expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&displayView=details&editLink=false&triggerValidation=false\",\"\",\"height=400,width=400\");\"/> <img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelFilter\" onclick=\"onremoveglobalfilter('+idline+');\"></div>';\n");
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
		    	str.append("function onremovefilter(idline){\n");
		    	str.append("	$('#filter'+idline).val('');\n");
		    	str.append("	$('#filtervalue'+idline).val('');\n");
		    	str.append("	$('#filterOID'+idline).val('');\n");
				str.append("}\n");
		    	str.append("function onaddglobalfilter(idline,idattribute){\n");
		    	str.append("	$('#globalfilterdiv'+idline).show();\n");
		    	str.append("	$('#addglobalfilterdiv'+idline).hide();\n");
				str.append("}\n");
		    	str.append("function onremoveglobalfilter(idline){\n");
		    	str.append("	$('#globalfilterdiv'+idline).hide();\n");
		    	str.append("	$('#addglobalfilterdiv'+idline).show();\n");
				str.append("}\n");

				// █ UI
				str.append("function initUIFilter(){\n");
				// nbline counts the lines added by addLineAttributes, so every global filter box
				// starts hidden.
				str.append("	for(var i = 0; i < nbline; i++){\n");
		    	str.append("		$('#globalfilterdiv'+i).hide();\n");
		    	str.append("	}\n");
				str.append("}\n");
				// These calls run as soon as the script is parsed, not on document ready, after
				// the FiltrageEdit table above exists.
				str.append("	addLineAttributes();\n");
				str.append("	initUIFilter();\n");
				str.append("</SCRIPT>\n");
			}
		}
		return str.toString();
	}


	// Renders the precondition field of the processing group in paramMap's objectId. View mode
	// shows the attached precondition's name or the no-precondition text. Edit mode shows the name
	// with hidden precondvalue and precondOID inputs, a chooser button and a remove icon.
	// setPrecondition reads precondOID, so an empty value detaches the precondition. Only
	// ProfileException is caught.
	@ProgramCallable
	public String getPreconditionStructureFromPG(Context context, String[] args)
			throws Exception
	{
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
			if (mode == null || !mode.equals("edit"))
				mode = "view";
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
		catch(ProfileException ex)
		{
			System.out.println("emxProfileBase.getFilter Error = " + ex.getMessage());
			return ex.getMessage();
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
				str.append("	<div id=\"preconddivview\" name=\"preconddivview\">" + escapeHtml(precond.getName(context)) + "</div>");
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
			// With no precondition the inputs start empty and the remove icon passes 0 to
			// onremoveprecondition. The filled version calls it without an argument.
			if(null == precond)
			{
				// █ Precond'line
				str.append("	<input id=\"precond\" name=\"precond\" value=\"\" type=\"text\" style=\"width:150px;height:18px;\"" + "class=\"value\" disabled=\"\"><input id=\"precondvalue\" name=\"precondvalue\" value=\"\" type=\"hidden\"><input id=\"precondOID\" name=\"precondOID\" value=\"\" type=\"hidden\"><input type=\"button\" value=\"...\"" + "onclick=\"window.open('../common/emxIndentedTable.jsp?submitLabel=emxProfile.Button.Submit&suiteKey=PLMProfile&header=emxProfile.Common.PreconditionStructure&showTabHeader=false&mode=view&program=emxProfileCheck:getPreconditionRoot&expandProgram=emxProfileCheck:getPreconditionChildren&selection=single&table=QCCPreconditionList&submitURL=../PLMProfile/emxProfilePrecondChooser.jsp&customize=false&PrinterFriendly=false&Export=false&expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&displayView=details&editLink=false&triggerValidation=false','','height=400,width=400');\"> <img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelFilter\" onclick=\"onremoveprecondition(0);\">");
			}
			else
			{

                str.append("	<input id=\"precond\" name=\"precond\" value=\"" + escapeHtml(precond.getName(context)) + "\" type=\"text\" style=\"width:150px;height:18px;\"" + "class=\"value\" disabled=\"\"><input id=\"precondvalue\" name=\"precondvalue\" value=\"" + escapeHtml(precond.getName(context)) + "\" type=\"hidden\">" + "<input id=\"precondOID\" name=\"precondOID\" value=\"" + escapeHtml(precond.getId(context)) + "\" type=\"hidden\">" + "<input type=\"button\" value=\"...\"" + "onclick=\"window.open('../common/emxIndentedTable.jsp?submitLabel=emxProfile.Button.Submit&suiteKey=PLMProfile&header=emxProfile.Common.PreconditionStructure&showTabHeader=false&mode=view&program=emxProfileCheck:getPreconditionRoot&expandProgram=emxProfileCheck:getPreconditionChildren&selection=single&table=QCCPreconditionList&submitURL=../" + "PLMProfile" + "/emxProfilePrecondChooser.jsp&customize=false&PrinterFriendly=false&Export=false&" + "expandLevelFilter=false&findMxLink=false&objectCompare=false&showPageURLIcon=false&" + "rowGrouping=true&multiColumnSort=false&massUpdate=false&showClipboard=false&showRMB=true&" + "displayView=details&editLink=false&triggerValidation=false','','height=400,width=400');\"> " + "<img src=\"../common/images/buttonDialogCancel.gif\" class=\"cancelPrecond\" onclick=\"onremoveprecondition();\">");
			}
			str.append("	</div>");
			str.append("	</td>\n");
			str.append("	</tr>\n");
			str.append("	</tbody>\n");
			str.append("	</table>\n");

			str.append("<SCRIPT type='text/javascript'>\n");
			str.append("function onremoveprecondition(idline){\n");
			// This loop runs on the server and writes one append statement per open profile into
			// the body of onremoveprecondition, so those options are added to #precondquality each
			// time the function runs. ProfileUtils.findAllProfile is outside the try, so a failure
			// there propagates.
			for(Object profileEntry : ProfileUtils.findAllProfile(context))
			{
				String currentProfile = ProfileUtils.getString(profileEntry, "id");
				PLMProfile profile = PLMProfile.openProfile(context, currentProfile);
				if(profile != null && profile.isOpen())
				{
					str.append("$('#precondquality').append(new Option('" + escapeJs(profile.getName(context)) + "', '" + escapeJs(profile.getId(context)) + "', true, true));");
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

    /**
     * The <code>emxProfileBase</code> class represents the Profile JPO
     * functionality for the Profile type.
     */
 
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
        if  ( args == null || args.length < 1 ) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();
        String mode = "view";// view or edit
        
        PLMStopCondition plmStopCondition = null;
        PLMProfile plmProfile = null;
        PLMProcessingGroup plmProcessingGroup = null;
        
        String language = context.getSession().getLanguage();
        String msgNOTDEFINED = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.NotDefined");
        String msgQUALITYOF = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.Qualityof");
        String msgMUSTBE = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.Mustbe");
        String msgTHAN = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.StopCondition.Than");
        
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            // paramMap is fetched and cast inline. A missing paramMap throws NullPointerException,
            // which is not a ProfileException and so leaves the method.
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            mode = (String) requestMap.get("mode");
            if  ( null==mode || !mode.equals("edit")) {
                mode = "view";
            }
            if  ( null != id && !id.isEmpty()) {    
                plmProcessingGroup = PLMProcessingGroup.getInstance(context, id);
                // The profile is opened from the group's own profile id. Both stay null when the
                // group is missing, which leaves the selects without profile or group options.
                if  ( plmProcessingGroup!=null){
                    // Get the stop condition
                    plmStopCondition = plmProcessingGroup.getAttachedStopCondition(context);
                    // Get the Assessment Model
                    plmProfile = PLMProfile.openProfile(context, plmProcessingGroup.getProfile(context));
                }
            }
        } catch (ProfileException e) {
            System.out.println("emxProfileBase.getFilter Error = " + e.getMessage());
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
            // Without a stop condition, edit mode offers an empty choice, the profile itself and
            // the groups ranked before this one. Every hidden field starts empty.
            if  ( null == plmStopCondition ){        
                sb.append("\t<tbody>\n");
                sb.append("\t<tr>\n");
                sb.append("\t<td>\n");
                sb.append("\t<div id=\"stopcondcreatediv\" name=\"stopcondcreatediv\">\n");
                sb.append("\t" + msgQUALITYOF + " ");
                sb.append("\t<select id=\"stopcondquality\" name=\"stopcondquality\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionCompareObject()\">");
                if(plmProfile != null) {
                    sb.append("\t<option value=\"\"></option>");
                    sb.append("\t<option value=\"" + escapeHtml(plmProfile.getId(context)) + "\">" + escapeHtml(plmProfile.getName(context)) + "</option>");

                    // Get all the predecessor processing group
                    ArrayList<PLMProcessingGroup> al = plmProfile.getAllProcessingGroup(context);
                    for(int i=0;i<al.size();i++) {
                        PLMProcessingGroup pg = al.get(i);
                        // Only groups with a smaller pgId are offered, so a group can compare only
                        // against earlier groups. For example, from group 2 of groups 1, 2 and 3,
                        // only group 1 appears.
                        if(pg.getPgId(context)<plmProcessingGroup.getPgId(context)) {
                            sb.append("\t<option value=\"" + escapeHtml(pg.getId(context)) + "\">" + escapeHtml(pg.getTitle(context)) + "</option>");
                        }
                    }
                }                                      
                sb.append("\t</select> ");
                
                sb.append(msgMUSTBE);
                // The quantification select offers an empty choice, ">" and ">=".
                sb.append("\t<select id=\"stopcondquantification\" name=\"stopcondquantification\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionQuantification()\"><option value=\"\"></option><option value=\">\">></option><option value=\">=\">>=</option></select> ");
                sb.append(msgTHAN + " ");
                
                sb.append("\t<input id=\"stopcondqualitycompare\" name=\"stopcondqualitycompare\" value=\"\" type=\"text\" onkeyup=\"onChangeStopConditionCompareValue()\">");
                sb.append("\t<img src=\"../common/images/buttonDialogCancel.gif\" onclick=\"onremovestopcond();\"><br>");
                sb.append("\t<input id=\"commentstopcondqualitycompare\" name=\"commentstopcondqualitycompare\" value=\"\" type=\"text\"  size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>");
                // These hidden inputs start empty. stopcondqualityOID, stopcondquantification and
                // stopcondqualitycomparevalue are the keys createStopCondition reads.
                sb.append("\t<input id=\"stopcondqualityvalue\" name=\"stopcondqualityvalue\" value=\"\" type=\"hidden\">");
                sb.append("\t<input id=\"stopcondqualityOID\" name=\"stopcondqualityOID\" value=\"\" type=\"hidden\">");
                // This hidden input is named stopcondquantification, the same name as the select
                // above and the key createStopCondition reads.
                sb.append("\t<input id=\"stopcondquantificationvalue\" name=\"stopcondquantification\" value=\"\" type=\"hidden\">");
                sb.append("\t<input id=\"stopcondqualitycomparevalue\" name=\"stopcondqualitycomparevalue\" value=\"\" type=\"hidden\">");
                sb.append("\t</div>");
                sb.append("\t</td>\n");
                sb.append("\t</tr>\n");
                sb.append("\t</tbody>\n");
                sb.append("\t</table>\n");
            }else{
                // The stored compare object decides which option is preselected and what the
                // hidden fields hold.
                String oid =  plmStopCondition.getCompareObjectOID(context);
                String strType = ProfileUtils.getType(context, oid);
                sb.append("\t<tbody>\n");
                sb.append("\t<tr>\n");
                sb.append("\t<td>\n");
                sb.append("\t<div id=\"stopcondcreatediv\" name=\"stopcondcreatediv\">\n");
                sb.append("\t" + msgQUALITYOF + " ");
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
                
                sb.append("\t " + msgMUSTBE + " ");
                // Any stored quantification other than ">" preselects ">=".
                if  ( plmStopCondition.getQuantification(context).equals(">")){
                    sb.append("\t<select id=\"stopcondquantification\" name=\"stopcondquantification\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionQuantification()\"><option value=\"\"></option><option value=\">\" selected>></option><option value=\">=\">>=</option></select>");
                }else{
                    sb.append("\t<select id=\"stopcondquantification\" name=\"stopcondquantification\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionQuantification()\"><option value=\"\"></option><option value=\">\">></option><option value=\">=\" selected>>=</option></select>");
                }
                sb.append("\t " + msgTHAN + " ");
                // The compare value is shown in the editable box and again in the hidden
                // stopcondqualitycomparevalue input below.
                sb.append("\t<input id=\"stopcondqualitycompare\" name=\"stopcondqualitycompare\" value=\"" + escapeHtml(plmStopCondition.getCompareValue(context)) + "\" type=\"text\" onkeyup=\"onChangeStopConditionCompareValue()\">");
                sb.append("\t<img src=\"../common/images/buttonDialogCancel.gif\" onclick=\"onremovestopcond();\"><br>");
                sb.append("\t<input id=\"commentstopcondqualitycompare\" name=\"commentstopcondqualitycompare\" value=\"\" type=\"text\"  size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>");
                
                // Hidden fields are prefilled from the compare object: the profile's name and id
                // when it is a profile, or the group's title and id when it is a processing group.
                // They are left out when it is neither.
                if  ( ProfileUtils.isTypeKindOf(context, strType, ProfileConstants.Type.PLMProfile)){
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

    // Stores the modelAssementChoice request field as the profile's model assessment when it is
    // non-empty. It returns true when nothing was stored, including on error. The update methods
    // call it without using the result.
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
                    // modelAssementChoice is the hidden input written by getModelAssessment's edit
                    // markup.
                    String choice = (String)requestMap.get("modelAssementChoice");
                    if  ( null != choice && !choice.isEmpty()){
                        plmProfile.getWeightManager(context).setModelAssessment(context, choice);

                        // The flag is cleared once the choice is stored, so a failure returns true.
                        bOpenTable = false;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setModelAssessment Error = " + e.getMessage());
            return bOpenTable;
        }
        return bOpenTable;
    }

    // Saves the validation settings. A non-empty commentValidationValue is treated as a
    // client-side error: the stored threshold is cleared and the comment returned. Otherwise
    // assementValidationChoice, when given, becomes the validation type. Automatic also stores a
    // non-empty validationMin, and any other type clears the threshold. Returns null when there is
    // nothing to report and the exception message on failure.
    @PostProcessCallable
    private String setAssessmentValidation(Context context, String[] args)
    {
        String message = null;
        
        try {
            if  ( args == null || args.length < 1 ) {
                return message;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap)programMap.get("requestMap");
            String id = (String) ((HashMap)programMap.get("paramMap")).get("objectId");
            if  ( null != id && !id.isEmpty()){                
                PLMProfile plmProfile = PLMProfile.openProfile(context, id);
                if  ( plmProfile.isOpen()){
                    String comment = (String)requestMap.get("commentValidationValue");
                    if  ( null != comment && !comment.isEmpty() && !comment.equals("")){
                        // Reset the value
                        plmProfile.setValueValidation(context, "");
                        
                        // Return the comment to the caller
                        message = comment;
                    }else{
                        String choice = (String)requestMap.get("assementValidationChoice");
                        if  ( null != choice && !choice.isEmpty()){

                            if  ( choice.equals("Automatic")){
                                
                                String validationMin = (String)requestMap.get("validationMin");
                                // An empty validationMin keeps the threshold already stored for
                                // Automatic.
                                if  ( null != validationMin && !validationMin.isEmpty()){
                                    plmProfile.setValueValidation(context, validationMin);
                                }
                                
                            }else{
                                plmProfile.setValueValidation(context, "");
                            }
                            
                            // The type is stored after the threshold, passing the profile id
                            // again.
                            plmProfile.setValidationType(context, id, choice);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setAssessmentValidation Error = " + e.getMessage());
            return e.getMessage();
        }
        return message;
    }
    
    // Stores the default-value option: TRUE when configDefaultValueChoice is "yes", otherwise
    // FALSE, including when the field is missing. Returns true only when TRUE was stored. That
    // tells the update methods to restore default weights instead of saving edited ones.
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
                    String choice = (String)requestMap.get("configDefaultValueChoice");
                    if  ( null != choice && !choice.isEmpty() && choice.equals("yes")){
                        defaultValue = "TRUE";
                    }
                    plmProfile.getWeightManager(context).setDefaultValue(context, defaultValue);
                    // The flag is set once the setter has run, so a failure in the setter returns
                    // false.
                    bCloseTable = defaultValue.equals("TRUE");
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setConfig Error = " + e.getMessage());
            return bCloseTable;
        }
        return bCloseTable;
    }     

    // Rebuilds the range weights from the edit table's fields and stores them. A non-empty
    // commentRangeWeight is returned with the localized range error instead of saving. Rows become
    // AttrRangeWeight objects by index up to nbrrange, then one final row. A non-integer bound
    // returns the localized integer error and nothing is stored. Returns an empty string on
    // success and the exception message on other failures.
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
                    String comment = (String)requestMap.get("commentRangeWeight");
                    // commentRangeWeight is the read-only box in getRangeWeight's edit markup. Any
                    // text in it blocks saving.
                    if  ( null != comment && !comment.isEmpty()){
                        // Display the error on the screen
                        return msgErrorRangeWeight + comment;
                    }else{
                        String modelAssessment = plmProfile.getWeightManager(context).getModelAssessment(context);
                        // The branch follows the model assessment stored on the profile, which the
                        // saves set from this request's modelAssementChoice first. Only the exact
                        // text "Express as percentage" selects the minp/labelp/colorp fields.
                        if  ( modelAssessment.equals("Express as percentage")){

                            String sNbrRange = (String)requestMap.get("nbrrange");
                            // Percentage rows: row i runs from minp i to one below minp i+1, the
                            // first starting at 0. For example, nbrrange 2 with minp1 30 and minp2
                            // 70 gives 0 to 29 and 30 to 69, and the final row gives 70 to 99.
                            // Rows with any empty field are skipped. A missing nbrrange makes this
                            // parse throw, which the outer catch returns.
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
                                // The final percentage row is read at index nbrrange. A missing
                                // minp there makes parseInt throw, which returns the integer
                                // error.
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
                            // Other models list ranges from the highest. Row 0 runs from min0 with
                            // no upper bound, kept as -1, and row i runs from min i to one below
                            // min i-1. For example, nbrrange 2 with min0 10 and min1 5 gives 10 to
                            // -1 and 5 to 9, and the final row adds 0 to 4.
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
                                        // Only -1 is stored unchanged. Every other max is reduced
                                        // by one, so adjacent ranges do not share a bound.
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
                                // The final row starts at 0 and ends one below the last entered
                                // minimum. It takes its label and color from index nbrrange.
                                max   = (String)requestMap.get("min" + (Integer.parseInt(sNbrRange)-1));
                                label = (String)requestMap.get("labell" + (Integer.parseInt(sNbrRange)));
                                rgba  = (String)requestMap.get("color" + (Integer.parseInt(sNbrRange)));
                                
                                AttrRangeWeight weight = new AttrRangeWeight(Integer.parseInt(min),Integer.parseInt(max) - 1, label, rgba);
                                arWeight.add(weight);
                            }catch(NumberFormatException e){
                                return  msgErrorRangeWeight + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntMinMaxErrorMsg");
                            }
                        }
                        
                        // The whole list replaces the stored ranges in one call. An early return
                        // above leaves them untouched.
                        plmProfile.getWeightManager(context).setRangeWeight(context, arWeight);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("emxProfileBase.setRangeWeight Error = " + e.getMessage());
            return e.getMessage();
        }
        return sError;
    }    

    /**
     * The <code>emxProfileBase_mxJPO</code> class contains implementation code for
     * emxProfileBase. This class allows to create, delete, modify, disconnect and
     * connect Preconditions, Filtering Checks, Generic Checks to their relative
     * instances, profile check instances Stop Condition, Processing Group and
     * Profile
     */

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
        String result = "";
        try {
            if (args == null || args.length < 1) {
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String profileId = (String) paramMap.get("objectId");
            ArrayList<AttrValueWeight> valueWeightList = new ArrayList<AttrValueWeight>();
            String language = context.getSession().getLanguage();
            String strTitle = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.ValueWeight");

            if (null != profileId && !profileId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, profileId);
                if (profile.isOpen()) {
                    String commentValueWeight = (String) requestMap.get("commentValueWeight");
                    // A non-empty commentValueWeight from the page is returned with the localized
                    // title, and nothing is saved.
                    if (null != commentValueWeight && !commentValueWeight.isEmpty()) {
                        result = strTitle + " : " + commentValueWeight;
                    } else {
                        String assessment = profile.getWeightManager(context).getModelAssessment(context);
                        String severityIds = (String) requestMap.get("severitiesids");
                        // arraySI is read at positions 0 to nbLine. A shorter list throws, and
                        // the outer catch returns the message.
                        String[] arraySI = severityIds.split(",");
                        // All check instances are loaded, then narrowed to this profile below.
                        MapList instancesToUpdate = ProfileUtils.findAllProfileCheckInstance(context);
                        // Only the check instances of this profile follow its severities.
                        for (Iterator it = instancesToUpdate.iterator(); it.hasNext();) {
                            // Each instance is opened to read its profile id, and instances of
                            // other profiles are removed through the iterator.
                            if (!profileId.equals(PLMProfileCheckInstance.getInstance(context, ProfileUtils.getString(it.next(), "id")).getProfile(context))) {
                                it.remove();
                            }
                        }
                        // nbrvalueweight is the last row index. Rows 0 to nbLine are read, with
                        // row nbLine treated as the trailing row.
                        int nbLine = Integer.parseInt((String) requestMap.get("nbrvalueweight"));
                        String defaultWeight = (String) requestMap.get("valueweightdefault");
                        if (defaultWeight != null && !defaultWeight.isEmpty()) {
                            // The default weight is stored before any row is read, whatever fails
                            // later.
                            profile.getWeightManager(context).setDefaultWeight(context, Integer.parseInt(defaultWeight));
                        }
                        if (assessment.equals("Express as percentage")) {
                            for (int index = 0; index <= nbLine; index++) {
                                String value = (String) requestMap.get("descp" + index);
                                String decrementation = (String) requestMap.get("decremp" + index);
                                // Percentage rows other than the trailing one need both a
                                // description and a decrement. A row missing either is skipped
                                // without a message.
                                if (index < nbLine && null != value && null != decrementation && !value.isEmpty() && !decrementation.isEmpty()) {
                                    try {
                                        AttrValueWeight.isDecrementationValid(decrementation);
                                        // Ids are the list size at the time of adding, so skipped
                                        // rows leave no gaps. With rows 0 and 2 filled and row 1
                                        // empty, they get ids 0 and 1, and the trailing row gets
                                        // id 2.
                                        AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), decrementation, value);
                                        valueWeightList.add(val);
                                    } catch (NumberFormatException e) {
                                        // A failing row leaves result holding its error, and a
                                        // later error overwrites it, so only the last one is
                                        // reported. The valid rows are still saved below.
                                        result = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntValueErrorMsg");
                                    } catch (ProfileException e) {
                                        result = strTitle + " : " + e;
                                    }
                                }
                                // Each arraySI entry holds the old severity index of the row now
                                // at that position, the trailing row included. Instances carrying
                                // that old severity move to the position. For example, with
                                // "1,0,2", instances at severity 0 get weight 1 and those at 1 get
                                // weight 0. An old index found nowhere in arraySI leaves its
                                // instances untouched.
                                if (!arraySI[index].equals(String.valueOf(index)) && !arraySI[index].equalsIgnoreCase("new")) {
                                    MapList mapList = ProfileUtils.findPLMCheckInstancebySeverity(context, instancesToUpdate, Integer.parseInt(arraySI[index]));
                                    for (Iterator it = mapList.iterator(); it.hasNext();) {
                                        PLMProfileCheckInstance profileCheckInstance = (PLMProfileCheckInstance) it.next();
                                        profileCheckInstance.setWeight(context, index);
                                    }
                                }
                            }
                            try {
                                // The trailing percentage row is added without the empty-field
                                // check. A missing decrement fails validation and sets the error
                                // text.
                                String value = (String) requestMap.get("descp" + nbLine);
                                String decrementation = (String) requestMap.get("decremp" + nbLine);
                                AttrValueWeight.isDecrementationValid(decrementation);
                                AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), decrementation, value);
                                valueWeightList.add(val);
                            } catch (NumberFormatException e) {
                                result = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntValueErrorMsg");
                            } catch (ProfileException e) {
                                result = strTitle + " : " + e;
                            }
                        } else {
                            // Other models collect the moves first and apply them after all rows
                            // are read. map goes from a new position to the instances whose old
                            // severity was moved there.
                            HashMap map = new HashMap();
                            for (int index = 0; index < nbLine; index++) {
                                String strVal = (String) requestMap.get("value" + index);
                                String strDesc = (String) requestMap.get("desc" + index);
                                if (null != strVal && null != strDesc && !strVal.isEmpty() && !strDesc.isEmpty()) {
                                    try {
                                        AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), strVal, strDesc);
                                        valueWeightList.add(val);
                                    } catch (NumberFormatException e) {
                                        result = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntValueErrorMsg");
                                    }
                                }
                                // An entry equal to its own position, or "new", needs no move.
                                if (!arraySI[index].equals(String.valueOf(index)) && !arraySI[index].equalsIgnoreCase("new")) {
                                    MapList mapList = ProfileUtils.findPLMCheckInstancebySeverity(context, instancesToUpdate, Integer.parseInt(arraySI[index]));
                                    if (!mapList.isEmpty() && mapList != null) {
                                        // When the same old severity appears at several positions,
                                        // its instances are mapped to each of them.
                                        for (int i = 0; i < arraySI.length; i++) {
                                            if (arraySI[i].equals(arraySI[index])) {
                                                map.put(i, mapList);
                                            }
                                        }
                                    }
                                }
                            }
                            try {
                                // In these models the trailing row is stored with value "0" and
                                // the description at index nbLine.
                                String strVal = Integer.toString(0);
                                String strDesc = (String) requestMap.get("desc" + nbLine);
                                AttrValueWeight val = new AttrValueWeight(valueWeightList.size(), strVal, strDesc);
                                valueWeightList.add(val);
                            } catch (NumberFormatException e) {
                                result = strTitle + " : " + EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.IntValueErrorMsg");
                            }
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
                            Set newPositions = map.keySet();
                            for (Iterator iterator = newPositions.iterator(); iterator.hasNext();) {
                                // Instances mapped to several positions get one setWeight per
                                // position. They keep whichever call runs last in the map's key
                                // order.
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
                        // The rebuilt list replaces the stored severities even when result holds
                        // an error from a skipped row.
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
        String result = null;

        try {
            if (args == null || args.length < 1) {
                return null;
            }

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String profileId = (String) paramMap.get("objectId");
            // listPG comes from paramMap and holds comma-separated "title:pgId" entries. An
            // entry's position k becomes its new pgId. A missing listPG throws here, and the catch
            // returns the message.
            String[] listPG = ((String) paramMap.get("listPG")).split(",");

            ArrayList<PLMProcessingGroup> tmpListPG = new ArrayList<PLMProcessingGroup>();

            if (null != profileId && !profileId.isEmpty()) {
                PLMProfile profile = PLMProfile.openProfile(context, profileId);
                if (profile.isOpen()) {
                    HashMap newOrUpdateCheckInstances = new HashMap();
                    HashMap tmpPG = new HashMap();

                    for (int k = 0; k < listPG.length; k++) {
                        // An empty listPG, posted when no group is kept, holds no entry.
                        if (listPG[k].isEmpty()) {
                            continue;
                        }
                        String[] pgList = listPG[k].split(":");
                        try {
                            // Entries that ProfileUtils.parsePGName rejects are neither updated
                            // nor created. A group listed only that way is deleted at the end.
                            if (ProfileUtils.parsePGName(context, pgList[1])) {
                                int pgid = Integer.parseInt(pgList[1]);
                                PLMProcessingGroup plmPG = profile.getProcessingGroup(context, pgid);
                                // When the title changes, stop conditions that compare against
                                // this group get the new title. The match is on the group's object
                                // id.
                                if (!pgList[0].equals(plmPG.getTitle(context))) {
                                    ArrayList<PLMStopCondition> listStopCondition = profile.getAllStopConditions(context);
                                    for (PLMStopCondition stopCondition : listStopCondition) {
                                        if (stopCondition.getCompareObjectOID(context).equals(plmPG.getId(context))) {
                                            stopCondition.setPGName(context, pgList[0]);
                                        }
                                    }
                                }
                                plmPG.setTitle(context, pgList[0]);
                                // Kept groups and their check instances are remembered by
                                // position. Renumbering waits until every entry has been looked up
                                // by its old pgId.
                                tmpPG.put(k, plmPG);
                                ArrayList<PLMProfileCheckInstance> lstInstance = profile.getProfileCheckInstanceByProcessingGroup(context, pgid);
                                newOrUpdateCheckInstances.put(k, lstInstance);
                                tmpListPG.add(plmPG);
                            }
                        } catch (Exception e) {
                            // no existing processing group for this entry: create a new one
                            PLMProcessingGroup plmprocessingGroup = PLMProcessingGroup.createInstance(context, k, pgList[0]);
                            // Any exception in the block above, such as an entry without ':' or an
                            // id with no group, creates a new group with pgId k and the entry's
                            // title. For example, "A:2,B:1,C" with both ids accepted keeps A as 0
                            // and B as 1, and creates C as 2.
                            profile.attachInstance(context, plmprocessingGroup);
                            tmpListPG.add(plmprocessingGroup);
                        }
                    }
                    Set keptPositions = tmpPG.keySet();
                    for (Iterator iterator = keptPositions.iterator(); iterator.hasNext();) {
                        int i = (Integer) iterator.next();
                        PLMProcessingGroup pg = (PLMProcessingGroup) tmpPG.get(i);
                        // Kept groups take their list position as pgId.
                        pg.setPgId(context, i);
                    }
                    for (int i = 0; i < listPG.length; i++) {
                        if (newOrUpdateCheckInstances.get(i) != null && !((ArrayList<PLMProfileCheckInstance>) newOrUpdateCheckInstances.get(i)).isEmpty()) {
                            ArrayList<PLMProfileCheckInstance> checkInstances = ((ArrayList<PLMProfileCheckInstance>) newOrUpdateCheckInstances.get(i));
                            for (int j = 0; j < checkInstances.size(); j++) {
                                // Their check instances move to the same new pgId, so checks stay
                                // with their group.
                                checkInstances.get(j).setProcessingGroup(context, i);
                            }
                        }
                    }
                    // delete the processing groups that are no longer listed
                    ArrayList<PLMProcessingGroup> lstPG = profile.getAllProcessingGroup(context);
                    // Groups of the profile not found in tmpListPG by PLMProcessingGroup.equals
                    // are deleted. New groups are in that list, so they remain.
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
        String result = null;
        try {
            if (args == null || args.length < 1) {
                return null;
            }
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String objectId = (String) paramMap.get("objectId");
            String language = context.getSession().getLanguage();
            String strTitle = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.GeneralErrorMsg");
            if (null != objectId && !objectId.isEmpty()) {
                // objectId is looked up as a check instance, and the profile renamed is the one
                // that instance belongs to. When no instance is found, nothing changes and null is
                // returned.
                PLMProfileCheckInstance profileCheckInstance = PLMProfileCheckInstance.getInstance(context, objectId);
                if (profileCheckInstance != null) {
                    String oidProfile = profileCheckInstance.getProfile(context);
                    if (null != oidProfile && !oidProfile.isEmpty()) {
                        PLMProfile profile = PLMProfile.openProfile(context, oidProfile);
                        if (profile.isOpen()) {
                            String attrName = (String) paramMap.get("attrName");
                            String attrDesc = (String) paramMap.get("attrDescription");
                            // A blank name is refused with the localized message. The description
                            // is stored only together with a name.
                            if (null != attrName && !attrName.isEmpty()) {
                                profile.setName(context, attrName);
                                profile.setProfileDescription(context, attrDesc);
                            } else {
                                String strDetail = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language),
                                        "emxProfile.ValidateValue.Profile");
                                result = strTitle + " : " + strDetail;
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
            String language = context.getSession().getLanguage();
            String strTitle = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.Check");
            String commentEditParam = (String) requestMap.get("commentEditParam");
            // A client-side validation message in commentEditParam is returned as is, and no
            // parameter is saved.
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
                            // Submitted fields are matched by parameter index i, the same index
                            // scheme displayParameter uses for the paramvalue, parammultivalue and
                            // paramunit inputs.
                            for (int i = 0; i < listParam.size(); i++) {
                                IPlmParameter parameter = listParam.get(i);
                                IPlmParameterDisplay displayParameter = (IPlmParameterDisplay) parameter;
                                IPlmParameter.PLMParm_ValuationType mode = parameter.getValuationType(context);
                                IKweType dimension = parameter.getDimension(context);
                                // A missing or empty field sets the error text, but the loop
                                // continues. Later parameters are still saved, and the last error
                                // wins.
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
                                            // Only the part after the first ':' is used, up to any
                                            // next ':'. Items are inserted in string order at
                                            // positions 1, 2 and so on. For example, "0:a;1:b" on
                                            // a string parameter gives a then b.
                                            String[] keyValue = arrayValue[index].split(":");
                                            value = null;
                                            if (dimension.isaKindOf("BooleanParameter")) {
                                                value = valueFactory.createBoolean(context, Boolean.parseBoolean(keyValue[1]));
                                            } else if (dimension.isaKindOf("StringParameter")) {
                                                value = valueFactory.createString(context, keyValue[1]);
                                            } else if (dimension.isaKindOf("IntegerParameter")) {
                                                value = valueFactory.createInteger(context, Integer.parseInt(keyValue[1]));
                                            } else {
                                                // Any dimension that is not boolean, string or
                                                // integer is parsed as a double.
                                                value = valueFactory.createReal(context, Double.parseDouble(keyValue[1]));
                                            }
                                            if (value != null) {
                                                klist.InsertItem(index + 1, value);
                                            }
                                        }
                                        // The built list replaces the multi values as a whole, so
                                        // items removed on the page are removed from the
                                        // parameter.
                                        displayParameter.setMultiValuesForDisplay(context, klist);
                                    } else {
                                        String strDetail = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.Param");
                                        result = strTitle + " : " + strDetail;
                                    }
                                } else if (mode == IPlmParameter.PLMParm_ValuationType.SIMPLE) {
                                    String paramValue = (String) paramMap.get("paramvalue" + i);
                                    if (null != paramValue && !paramValue.isEmpty()) {
                                        if (dimension.isaKindOf("BooleanParameter")) {
                                            // Boolean.parseBoolean yields true only for "true" in
                                            // any letter case. Any other text stores false.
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
                                        String strDetail = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.ValidateValue.Param");
                                        result = strTitle + " : " + strDetail;
                                    }
                                }
                                IKweDictionary dico = KweInterfacesServices.getKweDictionary();
                                // A unit is applied whenever the field is present, even if the
                                // value above was rejected.
                                String paramUnit = (String) paramMap.get("paramunit" + i);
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
                            String variables = plmCheck.getVariables(context);
                            String parsedVariables = ProfileUtils.parseVariable(variables);
                            String[] varArray = parsedVariables.split(";");
                            // All filters are detached first, so a line with an empty filterOID
                            // ends up with no filter.
                            profileCheckInstance.detachAllFilter(context);
                            // k runs over every variable entry, duplicates included. That covers
                            // the line indexes the filter page generates for distinct types.
                            for (int k = 0; k < varArray.length; k++) {
                                String filterOID = (String) paramMap.get("filterOID" + k);
                                // Only ids of PLMFilteringCheck kind are attached; any other id is
                                // ignored.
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
                    // The precondition is detached first, so an empty or unrecognized precondOID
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



	@PostProcessCallable
	private String setStopCondition(Context context, String[] args){
		String message="";
		try {
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			Map requestMap = (HashMap) programMap.get("requestMap");
			// getStopCondition's edit markup holds this read-only box. A non-empty value blocks
			// saving.
			String comment = (String)requestMap.get("commentstopcondqualitycompare");
			if ((comment != null) && (!comment.isEmpty()))
			{
				message = comment;
			}
			else
			{
				// createStopCondition catches its own errors, so a failed save still returns an
				// empty message here.
				createStopCondition(context,args);
			}
		}catch(Exception e){
			System.out.println("emxProfileBase.setStopCondition Error = "+e.getMessage());
			return e.getMessage();
		}
		// message stays "" unless the comment branch ran, so only that branch gets the prefix: a
		// comment "abc" comes back as messageErr + "abc".
		if ((message!=null) && (!message.isEmpty())){
			String langStr = context.getSession().getLanguage();
			String messageErr = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,  new Locale(langStr),"emxProfile.StopCondition.Error");
			message=messageErr+message;
		}
		return message;
	}



	/*----------------------------------------------------------------------------
	 *  display range weight form in profile window
	 *----------------------------------------------------------------------------*/
	@ProgramCallable
	public String displayRangeWeight(Context context, String[] args) {
		StringBuilder sb = new StringBuilder();
		ArrayList<AttrRangeWeight> rangeWeightList = new  ArrayList<AttrRangeWeight>();
		try {
			// Missing arguments return null before any markup is built.
			if (args == null || args.length < 1)
				return null;
			Map programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String objectId = (String) paramMap.get("objectId");
			// The inner catch handles FrameworkException from opening the profile, and other
			// failures reach the outer catch. Either way the table is still written, with no rows.
			try {
				if ((null != objectId) && !(objectId.isEmpty())) {
					PLMProfile profile = PLMProfile.openProfile(context, objectId);
					if (profile.isOpen()) {
						rangeWeightList = profile.getWeightManager(context).getRangeWeight(context);
					}
				}
			}catch (FrameworkException e) {
				System.out.println("emxProfileBase.displayRangeWeight Error = "+e.getMessage());
			}

		}catch(Exception e){
			System.out.println("emxProfileBase.displayRangeWeight Error = "+e.getMessage());
		}
		sb.append("<table id=\"RangeWeight\">"); 
		sb.append("<thead>"); 
		sb.append("<tr>");
		// Column headers here are fixed English text, not resource lookups.
		sb.append("<td style=\"text-align:center;\"><b>Min</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>Max</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>Label</b></td>");
		sb.append("<td style=\"text-align:center;\"><b>Icone</b></td>");
		sb.append("</tr>");
		sb.append("</thead>"); 
		sb.append("<tbody>"); 
		for(int i =0; i< rangeWeightList.size();i++){  

			sb.append("<tr id=\"rangeid");
			sb.append(i);
			sb.append("\" class=\"tab\" style=\"height:24px\">");
			sb.append("<td>");
			sb.append("<input id=\"rangemin");
			sb.append(i);
			sb.append("\" name=\"rangemin");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"rangemin\" value=\"");
			sb.append(escapeHtml(rangeWeightList.get(i).getMin()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>");  
			sb.append("</td>"); 
			sb.append("<td>"); 
			sb.append("<input id=\"rangemax");
			sb.append(i);
			sb.append("\" name=\"rangemax");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"rangemax\" value=\"");
			sb.append(escapeHtml(rangeWeightList.get(i).getMax()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 
			sb.append("<td>"); 
			sb.append("<input id=\"rangelabel");
			sb.append(i);
			sb.append("\" name=\"rangelabel");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:100px;height:16px;\" class=\"rangelabel\" value=\"");
			sb.append(escapeHtml(rangeWeightList.get(i).getDesc()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 
			sb.append("<td>");
			String theIcon = rangeWeightList.get(i).getIcon();
			String iconFile = "I_Object_"+theIcon;
			// Each row's icon is loaded from ../PLMProfile/images/I_Object_ plus the icon name and
			// .png, with the escaped icon name as alt text.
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
		ArrayList<AttrValueWeight> valueWeightList = new  ArrayList<AttrValueWeight>();

		String langStr = context.getSession().getLanguage();
		// Header labels come from the resource file and are looked up before the arguments are
		// checked.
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
						valueWeightList = profile.getWeightManager(context).getValueWeight(context);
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
		for(int i =0; i< valueWeightList.size();i++){  
			sb.append("<tr id=\"valueid");
			sb.append(i);
			sb.append("\" class=\"tab\" style=\"height:24px\">");
			sb.append("<td>");
			sb.append("<input id=\"value");
			sb.append(i);
			sb.append("\" name=\"value");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"value\" value=\"");
			sb.append(escapeHtml(valueWeightList.get(i).getValue()));
			sb.append("\" "); 
			sb.append("disabled=\"disabled\"/>"); 
			sb.append("</td>"); 				
			sb.append("<td>"); 
			sb.append("<input id=\"valuedesc");
			sb.append(i);
			sb.append("\" name=\"valuedesc");
			sb.append(i);
			sb.append("\" type=\"text\" style=\"width:100px;height:16px;\" class=\"valuedesc\" value=\"");
			sb.append(escapeHtml(valueWeightList.get(i).getDesc()));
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
		ArrayList<PLMProcessingGroup> processingGroupList = new  ArrayList<PLMProcessingGroup>();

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
						processingGroupList = profile.getAllProcessingGroup(context);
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
		// A FrameworkException while reading a title or pgId stops adding rows, but the table is
		// still closed.
		try {
			for(int i =0; i< processingGroupList.size();i++){  

				sb.append("<tr id=\"PGid");
				sb.append(i);
				sb.append("\" class=\"tab\" style=\"height:24px\">");
				sb.append("<td>");
				sb.append("<input id=\"PGvalue");
				sb.append(i);
				sb.append("\" name=\"PGvalue");
				sb.append(i);
				sb.append("\" type=\"text\" style=\"width:100px;height:16px;\" class=\"PGvalue\" value=\"");
				sb.append(escapeHtml(processingGroupList.get(i).getTitle(context)));
				sb.append("\" "); 
				sb.append("disabled=\"disabled\"/>");  
				sb.append("</td>"); 
				sb.append("<td>"); 
				sb.append("<input id=\"PGdesc");
				sb.append(i);
				sb.append("\" name=\"PGdesc");
				sb.append(i);
				sb.append("\" type=\"text\" style=\"width:30px;height:16px;\" class=\"PGdesc\" value=\""); 
				
				// The second column holds the pgId, in an input named PGdesc.
				sb.append(escapeHtml(processingGroupList.get(i).getPgId(context)));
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
		ArrayList<AttrValueWeight> valueWeightList = new ArrayList<AttrValueWeight>();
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
						DomainObject theProfile = DomainObject.newInstance(context,objectId);
						// Severities are rebuilt from the raw values of the profile's weight-value
						// attribute, one AttrValueWeight per value, and then written back through
						// the weight manager.
						for(Object str : theProfile.getAttributeValues(context,ProfileConstants.Attributs.PLMProfile_weightValue.get()).getValueList()){
							valueWeightList.add(new AttrValueWeight((String) str));
						}
						if (valueWeightList != profile.getWeightManager(context).getValueWeight(context) ){
							profile.getWeightManager(context).setValueWeight(context, valueWeightList);
						}
						sb.append("<select name=\"thelist\">");
						for(int i=0;i<valueWeightList.size();i++){
							sb.append("<option value=\"");
							// Each option's value is the severity value, and its text is
							// "description (value)".
							sb.append(escapeHtml(valueWeightList.get(i).getValue()));			sb.append("\">");
							sb.append(escapeHtml(valueWeightList.get(i).getDesc()));
							sb.append(" (");
							sb.append(escapeHtml(valueWeightList.get(i).getValue()));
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

		// Returns an empty string when the profile does not open or on error, and null only for
		// missing arguments.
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
			// The parameter id is read from requestMap, not paramMap.
			String paramId = (String) requestMap.get("objectId");
			IPlmParameter	theParam  = ParameterInterfacesServices.getParameterById(context,paramId );

			// The cast happens before the null check. Casting null is allowed, so a missing
			// parameter just produces no output.
			IPlmParameterDisplay theParamDis = (IPlmParameterDisplay) theParam ;

			if (theParam != null){

				String paramType=theParam.getDimension(context).getName();
				String paramUnit="";

				IKweUnit displayUnit = theParamDis.getDisplayUnit(context);
				if (null != displayUnit) {
					paramUnit = displayUnit.getSymbol();
				}

				sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
				sb.append(escapeHtml(theParamDis.getMinValueForDisplay(context)));

				// Input ids and names append the escaped parameter title after the parammin
				// prefix.
				sb.append("\" id=\"parammin");
				sb.append(escapeHtml(theParam.getTitle(context)));
				sb.append("\" name=\"parammin");
				sb.append(escapeHtml(theParam.getTitle(context)));
				sb.append("\"disabled=\"disabled\"/>");   

				// The unit and type inputs appear only when non-empty.
				if( ! paramUnit.equals("")){
					sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
					sb.append(escapeHtml(paramUnit));
					sb.append("\" id=\"paramminunit");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\" name=\"paramminunit");
					sb.append(escapeHtml(theParam.getTitle(context)));
					sb.append("\"disabled=\"disabled\"/>");   
				}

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
			// Errors print a stack trace, and the method returns whatever markup was built so far.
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

				String paramType=theParam.getDimension(context).getName();
				String paramUnit="";

				IKweUnit displayUnit = theParamDis.getDisplayUnit(context);
				if (null != displayUnit) {
					paramUnit = displayUnit.getSymbol();
				}

				sb.append("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"");
				// Same layout as displayInputParamMin, with the max display value and
				// parammax-prefixed ids.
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
			HashMap programMap       = (HashMap)JPO.unpackArgs(args);
			HashMap requestMap       = (HashMap)programMap.get("requestMap");
			// objectId and mode come from requestMap. The id may be a check instance or a check,
			// and each kind supplies its own parameter list.
			String objectId          = (String)requestMap.get("objectId");
			String mode              = (String)requestMap.get("mode");
			if(mode == null || !mode.equals("edit")){
				mode = "view";
			}
			String language 		 = context.getSession().getLanguage();
			if(null != objectId && !objectId.isEmpty()){
				String objectType = ProfileUtils.getType(context, objectId);
				if(ProfileUtils.isAnObjectId(objectId)){
					if(ProfileUtils.isTypeKindOf(context, objectType, "PLMProfileCheckInstance")){
						PLMProfileCheckInstance ci     = PLMProfileCheckInstance.getInstance(context, objectId);
						parameters = ci.getParameters(context);
					} else if (ProfileUtils.isTypeKindOf(context, objectType, "PLMCheck")){
						PLMCheck check = new PLMCheck(context, objectId);
						parameters = check.getParameters(context);
					}
				}
			}
			// No parameters, including an unknown type or blank id, gives only the localized
			// warning in either mode.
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

					if (null!=parm) {
						PLMParm_ValuationType valType = parm.getValuationType(context);
						paramName = parm.getTitle(context);
						IKweType paramDimension = parm.getDimension(context);
						paramType = paramDimension.getName();
						try {
							// Bounds are shown only when defined. A parameter that does not
							// support bounds throws PLMParamUnsupportedException, which leaves
							// both bounds empty.
							if (parmdisplay.getMinStatus(context) != PLMParm_RangeStatus.UNDEFINED) {
								paramMin = String.valueOf(parmdisplay.getMinValueForDisplay(context));
							}
							if (parmdisplay.getMaxStatus(context) != PLMParm_RangeStatus.UNDEFINED) {
								paramMax = String.valueOf(parmdisplay.getMaxValueForDisplay(context));
							}
						}catch(PLMParamUnsupportedException pue) {

						}
						// Only single-valued parameters with a set value show that value here.
						// Multi-valued ones show their list instead.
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
						try{
							// The list shown holds the authorized values for single-valued
							// parameters and the current values for multi-valued ones. It is empty
							// for other types or when the call is unsupported.
							if (valType == PLMParm_ValuationType.SIMPLE) {
								authorizedValues = parmdisplay.getAuthorizedValuesForDisplay(context);
							}
							else if (valType == PLMParm_ValuationType.MULTI) {
								authorizedValues = parmdisplay.getMultiValuesForDisplay(context);
							} else {
								// An empty list is built through the dictionary's List type, so
								// the size checks below work the same for every parameter.
								authorizedValues = (IKweList)dico.findType(context,"List").createValue(context,null).instanceValue();
							}
						}catch(PLMParamUnsupportedException purp){
							authorizedValues = (IKweList)dico.findType(context,"List").createValue(context,null).instanceValue();
						}
						// A non-empty list renames the type to "List of" plus the dimension's NLS
						// name. That type no longer equals BooleanParameter below, so it takes the
						// list branch.
						if (authorizedValues.GetSize() != 0) {
							paramType = "List of " + paramDimension.getNLSName(context);						
						}
						strglobal.append("<tr>\n");
						strglobal.append("<td style=\"text-align:center;\">" + escapeHtml(paramName) + "</td>\n");
						strglobal.append("<td style=\"text-align:center;\">" + escapeHtml(paramType) + "</td>\n");

						if (paramType.equalsIgnoreCase("BooleanParameter") ){
							strglobal.append("<td style=\"text-align:center;\"><select disabled>");
							strglobal.append("<option style=\"width:90px;height:18px;\" value=\"" + escapeHtml(paramValue) + "\">" + escapeHtml(paramValue) + "</option>\n");
							strglobal.append("</select></td>");
						} else if(authorizedValues.GetSize() != 0) {
							// IKweList items are numbered from 1, hence j runs from 1 to GetSize.
							strglobal.append("<td style=\"text-align:center;\"><select size=\"2\" style=\"width: 14em\" disabled>");
							for (int j=1; j<=authorizedValues.GetSize(); j++) {
								strglobal.append("<option value=\"" + escapeHtml(authorizedValues.GetItem(j)) + "\">" + escapeHtml(authorizedValues.GetItem(j)) + "</option>\n");
							}						
							strglobal.append("</select></td>");
						} else {
							strglobal.append("<td style=\"text-align:center;\"><input style=\"width:90px;height:18px;\" value=\"" + escapeHtml(paramValue) + "\" disabled/></td>\n");
						}
						if(paramUnit != null && !paramUnit.equals(""))
						{
							strglobal.append("<td style=\"text-align:center;\"><select disabled>");
							strglobal.append("<option style=\"width:90px;height:18px;\" value=\"" + escapeHtml(paramUnit) + "\">" + escapeHtml(paramUnit) + "</option>\n");
							strglobal.append("</select></td>");
						} else {
							strglobal.append("<td style=\"text-align:center;\">-</td>\n");
						}
						if(paramMin != null && !paramMin.equals(""))
						{
							strglobal.append("<td style=\"text-align:center;\" disabled>" + escapeHtml(paramMin) + "</td>\n");
						} else {
							strglobal.append("<td style=\"text-align:center;\">-</td>\n");	
						}
						if(paramMax != null && !paramMax.equals(""))
						{
							strglobal.append("<td style=\"text-align:center;\" disabled>" + escapeHtml(paramMax) + "</td>\n");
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
					// In edit mode, a list type is named with the dimension's internal name, where
					// view mode uses its NLS name.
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
					strglobal.append("<td style=\"text-align:center;padding: 15px;\">" + escapeHtml(paramName) + "</td>\n");
					strglobal.append("<td style=\"text-align:center;padding: 15px;\">" + escapeHtml(paramType) + "</td>\n");

					if (paramType.equalsIgnoreCase("BooleanParameter") ){
						// The boolean select submits TRUE or FALSE as paramvalue i, which setParam
						// parses without regard to case.
						String value = parmdisplay.getValueForDisplay(context).asString();
						strglobal.append("<td style=\"padding: 15px;\"><select style=\"width: 125px\" id=\"paramvalue" + iparam + "\" name=\"paramvalue" + iparam + "\">");
						strglobal.append("<option value=\"TRUE\"");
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
						// "0:a;1:b". An empty list gets the cell too, to take a first value.
						IKweList multi = parmdisplay.getMultiValuesForDisplay(context);
						String paramMultiValue = "";
						strglobal.append("<td style=\"padding: 15px;\"><input type=\"text\" style=\"width: 99px\" id=\"addmultivalue" + iparam + "\" name=\"addmultivalue" + iparam + "\">");
						strglobal.append("<img src=\"../common/images/buttonDialogAdd.gif\" onclick=\"onClickMultiValueAdd(" + iparam + ")\"><br>");
						strglobal.append("<select size=\"2\" id=\"selectmultivalue" + iparam + "\" name=\"selectmultivalue" + iparam + "\" style=\"width: 125px\" onChange=\"onChangeSelectedMultiValue(" + iparam + ")\">");
						for (int j=1; j<=multi.GetSize(); j++) {
							strglobal.append("<option value=\"" + escapeHtml(multi.GetItem(j)) + "\">" + escapeHtml(multi.GetItem(j)) + "</option>\n");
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
						strglobal.append("<input type=\"hidden\" id=\"parammultivalue" + iparam + "\" name=\"parammultivalue" + iparam + "\" value=\"" + escapeHtml(paramMultiValue) + "\"></td>");
					} else if(valType == PLMParm_ValuationType.SIMPLE){
						IKweList simple = parmdisplay.getAuthorizedValuesForDisplay(context);
						if(simple.GetSize() != 0) {
							strglobal.append("<td style=\"padding: 15px;\"><select id=\"selectauthvalues" + iparam + "\" style=\"width: 125px\" name=\"selectauthvalues" + iparam + "\"  onchange=\"onChangeAuthValue(" + iparam + ")\">");
							for (int j=1; j<=simple.GetSize(); j++) {
								// The current value is preselected by a case-insensitive match
								// against each authorized value's text.
								if(parmdisplay.getValueForDisplay(context).asString().equalsIgnoreCase(simple.GetItem(j).asString()))
								{
									strglobal.append("<option value=\"" + escapeHtml(simple.GetItem(j).asString()) + "\" selected=\"selected\">" + escapeHtml(simple.GetItem(j).asString()) + "</option>\n");
								}
								else
								{
									strglobal.append("<option value=\"" + escapeHtml(simple.GetItem(j).asString()) + "\">" + escapeHtml(simple.GetItem(j).asString()) + "</option>\n");
								}
							}
							strglobal.append("</select>");
							strglobal.append("<input type=\"hidden\" id=\"paramvalue" + iparam + "\" name=\"paramvalue" + iparam + "\" value=\"" + escapeHtml(parmdisplay.getValueForDisplay(context).asString()) + "\"></td>");
						} else {
							if (valType == PLMParm_ValuationType.SIMPLE) {
								if (parmdisplay.isValueSet(context)) {
									paramValue = parmdisplay.getValueForDisplay(context).asString();
								}
							}
							strglobal.append("<td style=\"padding: 15px;\"><input id=\"paramvalue" + iparam + "\" name=\"paramvalue" + iparam + "\" style=\"width:125px;height:25px;\" value=\"" + escapeHtml(paramValue) + "\"  onkeyup=\"onChangeActionParamValue(" + iparam + ")\"/></td>\n");
						}
					}
					if(paramUnit != null && !paramUnit.equals(""))
					{
						// The unit select holds only the current unit and is disabled. exParamUnit
						// keeps the same symbol in a hidden input.
						strglobal.append("<td style=\"text-align:center;padding: 15px;\"><select id=\"paramunit" + iparam + "\" name=\"paramunit" + iparam + "\" onchange=\"onChangeParameterUnit(" + iparam + ")\" disabled>");
						strglobal.append("<option id=\"selectUnits0\" name=\"selectUnits0\" value=\"");
						strglobal.append(escapeHtml(paramUnit));
						strglobal.append("\" selected=\"selected\">");
						strglobal.append(escapeHtml(paramDisplayUnit.getNLSName(context)));
						strglobal.append("</option>");
						strglobal.append("</select></td>");
						strglobal.append("<input id=\"exParamUnit" + iparam + "\" name=\"exParamUnit" + iparam + "\" value=\"" + escapeHtml(paramUnit) + "\" hidden=\"hidden\">\n");
					} else {
						strglobal.append("<td style=\"text-align:center;padding: 15px;\">-</td>\n");
					}
					if(paramMin != null && !paramMin.equals(""))
					{
						strglobal.append("<td style=\"text-align:center;padding: 15px;\"><input id=\"parammin" + iparam + "\" name=\"parammin" + iparam + "\" style=\"width:90px;height:18px;\" value=\"" + escapeHtml(paramMin) + "\"  disabled/></td>\n");
					} else {
						strglobal.append("<td style=\"text-align:center;padding: 15px;\">-</td>\n");	
					}
					if(paramMax != null && !paramMax.equals(""))
					{
						strglobal.append("<td style=\"text-align:center;padding: 15px;\"><input id=\"parammax" + iparam + "\" name=\"parammax" + iparam + "\" style=\"width:90px;height:18px;\" value=\"" + escapeHtml(paramMax) + "\"  disabled/></td>\n");
					} else {
						strglobal.append("<td style=\"text-align:center;padding: 15px;\">-</td>\n");
					}
					strglobal.append("</tr>\n");  				    		
				}
				strglobal.append("</tbody>\n");
				strglobal.append("</table>\n");
				// commentEditParam is the box setParam reads. Any message left in it at submit
				// blocks the save.
				strglobal.append("<input id=\"commentEditParam\" name=\"commentEditParam\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
				
				String valMin = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ErrorMin");
				String valMax = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile, new Locale(language), "emxProfile.Parameter.ErrorMax");

				strglobal.append("<SCRIPT type='text/javascript'>\n");
				strglobal.append("function onChangeAuthValue(idparam){\n");
				// The hidden value takes the selected option's text, which equals its value as
				// written above.
				strglobal.append("\t$('#paramvalue'+idparam).val($('#selectauthvalues'+idparam+' option:selected').text());\n");
				strglobal.append("}\n");
				// Bounds are compared with parseFloat, so fractions count. If both checks
				// fail, the max message overwrites the min message. When a row has no min or max
				// input, the comparison involves NaN, which is always false, so no message
				// appears.
				strglobal.append("function onChangeActionParamValue(idparam){\n");
				strglobal.append("\t$('#commentEditParam').val('');\n");
				strglobal.append("\tvar parammin = $('#parammin'+idparam).val();\n");
				strglobal.append("\tvar parammax = $('#parammax'+idparam).val();\n");
				strglobal.append("\tif(parammin != ''){\n");
				strglobal.append("\t\tif(parseFloat(parammin) > parseFloat($('#paramvalue'+idparam).val())){\n");
				// The localized messages are written with escapeJs into single-quoted script
				// strings.
				strglobal.append("\t\t\t$('#commentEditParam').val('" + escapeJs(valMin) + "');\n");
				strglobal.append("\t\t}\n");
				strglobal.append("\t}\n");
				strglobal.append("\tif(parammax != ''){\n");
				strglobal.append("\t\tif(parseFloat(parammax) < parseFloat($('#paramvalue'+idparam).val())){\n");
				strglobal.append("\t\t\t$('#commentEditParam').val('" + escapeJs(valMax) + "');\n");
				strglobal.append("\t\t}\n");
				strglobal.append("\t}\n");				
				strglobal.append("}\n");

				// Selecting a list item copies its text into the update box and rebuilds the
				// hidden string.
				strglobal.append("function onChangeSelectedMultiValue(idmultivalue){\n");
				strglobal.append("\t$('#updatemultivalue'+idmultivalue).val($('#selectmultivalue'+idmultivalue+' option:selected').text());\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");
				strglobal.append("}\n");

				strglobal.append("function onClickMultiValueAdd(idmultivalue){\n");
				strglobal.append("\tvar title = $('#addmultivalue'+idmultivalue).val();\n");
				// An empty add box adds nothing. Otherwise the new item is appended and selected,
				// and the hidden string is rebuilt.
				strglobal.append("\tif(title != \"\"){\n");
				strglobal.append("\t\t$('#selectmultivalue'+idmultivalue).append(new Option(title, title, true, true));\n");
				strglobal.append("\t\t$('#addmultivalue'+idmultivalue).val('');\n");
				strglobal.append("\t}\n");
				strglobal.append("\tonChangeSelectedMultiValue(idmultivalue);\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");				
				strglobal.append("}\n");

				strglobal.append("function onClickMultiValueUpdate(idmultivalue){\n");
				// Update replaces both the text and the value of the selected item with the update
				// box's content.
				strglobal.append("\t$('#selectmultivalue'+idmultivalue+' option:selected').text($('#updatemultivalue'+idmultivalue).val());\n");
				strglobal.append("\t$('#selectmultivalue'+idmultivalue+' option:selected').val($('#updatemultivalue'+idmultivalue).val());\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");
				strglobal.append("}\n");

				strglobal.append("function onClickMultiValueDelete(idmultivalue){\n");
				strglobal.append("\tvar del = $('#selectmultivalue'+idmultivalue+' option:selected').prevAll().size();\n");
				strglobal.append("\tvar val = $('#selectmultivalue'+idmultivalue+' option:selected').val();\n");
				// After removal, the first remaining item is selected and copied into the update
				// box.
				strglobal.append("\t$('#selectmultivalue'+idmultivalue+' option:selected').remove();\n");
				strglobal.append("\t$('#selectmultivalue'+idmultivalue).val($('#selectmultivalue'+idmultivalue+' option:first').val());\n");
				strglobal.append("\t$('#updatemultivalue'+idmultivalue).val($('#selectmultivalue'+idmultivalue+' option:first').text());\n");
				strglobal.append("\tonClickMultiValueRefresh(idmultivalue);\n");
				strglobal.append("}\n");

				strglobal.append("function onClickMultiValueRefresh(idmultivalue){\n");
				strglobal.append("\tvar values = '';\n");
				// Positions are renumbered from 0 in the current order on every rebuild. For
				// example, deleting a from a, b, c gives "0:b;1:c".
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

				strglobal.append("function mainParameterEdit(){\n");
				// On load every row is checked once, so an out-of-range value shows its message
				// right away.
				for(int iparam=0; iparam<parameters.size(); iparam++) {
					strglobal.append("onChangeActionParamValue(" + iparam + ");\n");
				}
				strglobal.append("}\n");

				strglobal.append("$(\"document\").ready(mainParameterEdit);\n");

				strglobal.append("</SCRIPT>\n");
			}
		} catch(Exception e) {
			// Errors print a stack trace, and the method returns the markup built so far.
			e.printStackTrace();
		}
		return strglobal.toString();
	} // end displayParameter



    /* Builds an HTML form listing the parameters of a check, editable in "edit" mode */
    @ProgramCallable
    public String displayParameterForPLMCheck(Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();
        ParameterInterfacesServices.getPlmParameterUtilities();
        try {

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            // objectId and mode are read from the requestMap entry.
            HashMap paramMap = (HashMap) programMap.get("requestMap");
            String languageStr = context.getSession().getLanguage();
            String strNoParameter = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
                new Locale(languageStr), "emxProfile.Warning.NoParameter");
            String objectId = (String) paramMap.get("objectId");
            String editMode=(String)paramMap.get("mode");
            if(editMode==null || !editMode.equals("edit"))
                editMode="view";
            // Nothing is written when ProfileUtils.isAnObjectId rejects the id.
            if (ProfileUtils.isAnObjectId(objectId)){
                PLMCheck pc = new PLMCheck(context, objectId);
                {
                    ArrayList<IPlmParameter> parameters = pc.getParameters(context);
                    if(parameters.size()==0)
                        sbReturn.append(strNoParameter);
                    else{
                        sbReturn.append("<form id=\"form\">");
                        for (int i=0;i<parameters.size();i++){
                            IPlmParameter plmParameter=parameters.get(i);
                            IPlmParameterDisplay plmParameterDisplay = (IPlmParameterDisplay) plmParameter;

                            String valueToDisplay=plmParameterDisplay.getValueForDisplay(context).asString();
                            IKweUnit displayUnit=plmParameterDisplay.getDisplayUnit(context);
                            IKweType type=plmParameter.getDimension(context);
                            String typeValue=type.getName();
                            // All text taken from parameters, units and types passes through
                            // escapeHtml before it lands inside an attribute or between tags.
                            sbReturn.append(escapeHtml(plmParameter.getTitle(context)));
                            sbReturn.append(" : <input type=\"text\" name=\"inputParam");
                            sbReturn.append(i);

                            sbReturn.append("\" value=\"");
                            sbReturn.append(escapeHtml(valueToDisplay));
                            if(editMode.equals("edit"))
                                sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\">");
                            else
                                sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\" disabled=\"disabled\">");

                            // Units related to the dimension decide whether a unit control
                            // appears. With none, the row has only the value and type.
                            ArrayList<IKweUnit> list=ParameterInterfacesServices.getRelatedUnits(context, type);
                            if(list.size()>0){
                                if(editMode.equals("edit")){
                                    sbReturn.append("<select name=\"selectUnits");
                                    sbReturn.append(i);
                                    sbReturn.append("\">");
                                    for (int j=0;j<list.size();j++){
                                        IKweUnit unit=list.get(j);
                                        String symbol=unit.getSymbol();
                                        sbReturn.append("<option name=\"selectUnits"+j+"\" value=\"");
                                        sbReturn.append(escapeHtml(symbol));
                                        // The option matching the current display unit's symbol is
                                        // preselected. A parameter without a display unit throws
                                        // here, and the outer catch prints it.
                                        if(symbol.equals(displayUnit.getSymbol()))
                                            sbReturn.append("\" selected=\"selected\">");
                                        else
                                            sbReturn.append("\">");
                                        sbReturn.append(escapeHtml(unit.getNLSName(context)));
                                        sbReturn.append("</option>");
                                    }
                                    sbReturn.append("</select>");
                                }
                                else{
                                    sbReturn.append("<input type=\"text\" name=\"selectUnits");
                                    sbReturn.append(i);
                                    sbReturn.append("\" value=\"");
                                    sbReturn.append(escapeHtml(displayUnit.getNLSName(context)));
                                    sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\" disabled=\"disabled\">");

                                }
                            }
                            sbReturn.append("<input type=\"text\" name=\"inputTypeParam");
                            sbReturn.append(i);
                            sbReturn.append("\" value=\"");
                            sbReturn.append(escapeHtml(typeValue));
                            sbReturn.append("\"  style=\"text-align:right;width:75px;height:16px;\" disabled=\"disabled\">");
                            sbReturn.append("<br>");
                        }
                        sbReturn.append("</form>"); }
                }
            } } catch (Exception e ) {
            // Errors print a stack trace and return the markup built so far, possibly without the
            // closing form tag.
            e.printStackTrace(); }
        return sbReturn.toString();
    }

    // Returns the check instance's name as plain text. It returns an empty string when the id is
    // blank or nothing is found, and null for missing arguments.
    @ProgramCallable
    public String displayCheckName(Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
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

    // Describes a check instance's healing. With healing on, it gives the automatic label for
    // VBFunction or UserFunction types, compared without regard to case, or the manual label for
    // any other type, followed by the healing comment. With healing off, it gives the no-healing
    // label. Labels are looked up before the arguments are checked.
    @ProgramCallable
    public String getHealing(Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();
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
                        if(pci.getHealing(context)){
                            if(pci.getHealingType(context).equalsIgnoreCase(ProfileConstants.HealingType.VBFunction.getName()) || pci.getHealingType(context).equalsIgnoreCase(ProfileConstants.HealingType.UserFunction.getName()))
                                sbReturn.append(strAutoHealing);
                            else
                                sbReturn.append(strHealing);
                            // The comment is appended right after the label, with no separator.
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

    // Filter name column: one entry per row, from ProfileUtils.getVName on the row's id. A column
    // map without settings throws before any row is read.
    @ProgramCallable
    public Vector<String>displayFilterName(Context context, String[] args) throws Exception {
        Vector<String> listResult = new Vector<String>();



        MapList objectList = ProfileUtils.getMapList(args, "objectList");
        Map columnMap = ProfileUtils.getMap(args, "columnMap");
        String rowNumber = (String) ((Map)columnMap.get("settings")).get("Row Number");
        if (rowNumber == null) {
            rowNumber = "1";
        }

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
    @ProgramCallable
    public String displayPGName(Context context, String[] args) throws Exception
    {
        // Returns the group's title, an empty string when no group is found, or null for missing
        // arguments.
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
    @ProgramCallable
    public String displayPGRank(Context context, String[] args) throws Exception
    {
        // Appends the int pgId as text, so a group ranked 3 gives "3".
        StringBuilder sbReturn = new StringBuilder();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                if (null != objectId && !objectId.isEmpty() ) {

                    PLMProcessingGroup pgi = PLMProcessingGroup.getInstance(context, objectId);
                    if (pgi != null) {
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
    @ProgramCallable
    public String displayProfileDescription(Context context, String[] args)
    {
        StringBuilder sbReturn = new StringBuilder();

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String objectId = (String) paramMap.get("objectId");
                if (null != objectId && !objectId.isEmpty() ) {

                    // Only a non-null profile is checked, not isOpen, before its description is
                    // read.
                    PLMProfile profile = PLMProfile.openProfile(context, objectId);
                    if (profile != null) {
                        sbReturn.append(profile.getDescription(context));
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
    @ProgramCallable
    public static Object getWeightListValidation(Context context, String[] args) throws Exception {

        // Returns a one-item list naming the check instance's current severity as "description
        // (value)", or the first severity when none has that id. For example, weight 2 with an
        // entry of id 2 described High with value 10 gives "High (10)". The list is empty when
        // nothing is found or on error.
        StringList weightNamesList = new StringList();
        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                String id = (String) paramMap.get("objectId");
                ArrayList<AttrValueWeight> wList = new ArrayList<AttrValueWeight>();
                if (null != id && !id.isEmpty() ) {

                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    if (pc != null) {

                        String profileId = pc.getProfile(context);
                        if (null != profileId && !profileId.isEmpty() ){
                            PLMProfile p = PLMProfile.openProfile(context, profileId);
                            if (p.isOpen()) {

                                wList = p.getWeightManager(context).getValueWeight(context);

                                int weight = pc.getWeight(context);
                                for (int i = 0; i < wList.size(); i++) {
                                    // Severity ids are stored as text and parsed here. A
                                    // non-numeric id throws, and the catch returns whatever the
                                    // list holds.
                                    int weightId = Integer.parseInt(wList.get(i).getId());
                                    if (weight == weightId) {
                                        weightNamesList.addElement(wList.get(i).getDesc() + " (" + wList.get(i).getValue() + ")");
                                        break;
                                    }
                                }
                                // The fallback picks the first entry only when nothing matched and
                                // the list is not empty.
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
    @ProgramCallable
    public static Object getWeightListValidationForPLMCheck(Context context, String[] args) throws Exception {

        // Same display text as getWeightListValidation, but for the profile in requestMap's
        // profileId and its default weight rather than a check instance's weight.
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

                    int weight = p.getWeightManager(context).getDefaultWeight(context);
                    for (int i = 0; i < wList.size(); i++) {
                        int weightId = Integer.parseInt(wList.get(i).getId());
                        if (weight == weightId) {
                            weightNamesList.addElement(wList.get(i).getDesc() + " (" + wList.get(i).getValue() + ")");
                            break;
                        }
                    }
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
    @ProgramCallable
    public static Object getPGListValidationFromCheck(Context context, String[] args) throws Exception {


        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                // Names the processing group of a check instance: the title of the group whose
                // pgId matches, else the first group's title, else the localized error when the
                // profile has none. A blank id also gives the error, and an exception returns
                // null.
                StringList pgListName = new StringList();
                String id = (String) paramMap.get("objectId");
                String languageStr = context.getSession().getLanguage();
                String strError = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
                    new Locale(languageStr), "emxProfile.ValidateValue.Error");
                if (null != id && !id.isEmpty() ){

                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    if (pc != null) {
                        String profileId = pc.getProfile(context);
                        if (null != profileId && !profileId.isEmpty() ){
                            PLMProfile p = PLMProfile.openProfile(context, profileId);
                            if (p.isOpen()) {
                                ArrayList<PLMProcessingGroup> alPG = p.getAllProcessingGroup(context);
                                // Matching is by pgId number, not by position in the list.
                                int PGId = pc.getProcessingGroup(context);
                                for (int i = 0; i < alPG.size(); i++) {
                                    if (PGId == alPG.get(i).getPgId(context)) {
                                        pgListName.addElement(alPG.get(i).getTitle(context));
                                        break;
                                    }
                                }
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
    @ProgramCallable
    public static Object getPGListValidationForPLMCheck(Context context, String[] args) throws Exception {


        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");

                // For a new check, proposes the first processing group of the profile in
                // profileId. It gives the localized error when the profile has no groups or does
                // not open.
                StringList pgListName = new StringList();

                String profileId = (String) paramMap.get("profileId");
                PLMProfile p = PLMProfile.openProfile(context, profileId);

                String languageStr = context.getSession().getLanguage();

                String strError = EnoviaResourceBundle.getProperty(context, ProfileConstants.resourcesFile,
                    new Locale(languageStr), "emxProfile.ValidateValue.Error");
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
    @ProgramCallable
    public static Object getWeightList(Context context, String[] args) throws Exception {

        if (args != null && args.length >= 1){
            // Builds the choices map for the weight field. field_choices holds severity ids and
            // field_display_choices the matching "description (value)" labels, in the same order,
            // so index i of one describes index i of the other. Errors leave both lists as built
            // so far.
            HashMap fieldRangeMap = new HashMap();

            StringList weightList = new StringList();
            StringList weightNamesList = new StringList();

            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                String id = (String) paramMap.get("objectId");
                if (null != id && !id.isEmpty() ){
                    // A missing check instance throws at getProfile, and the catch still returns
                    // the map with empty lists.
                    PLMProfileCheckInstance pc = PLMProfileCheckInstance.getInstance(context, id);
                    String profileId = pc.getProfile(context);
                    PLMProfile p = PLMProfile.openProfile(context, profileId);
                    if (p.isOpen()) {
                        ArrayList<AttrValueWeight> wList = p.getWeightManager(context).getValueWeight(context);
                        for (int i = 0; i < wList.size(); i++) {
                            AttrValueWeight weight = wList.get(i);
                            weightList.addElement(weight.getId());
                            weightNamesList.addElement(weight.getDesc() + " (" + weight.getValue() + ")");
                        }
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
    @ProgramCallable
    public static Object getWeightListForPLMCheck(Context context, String[] args) throws Exception {

        if (args != null && args.length >= 1){
            HashMap fieldRangeMap = new HashMap();

            // Same choices map as getWeightList, built from the profile given directly in
            // profileId.
            StringList weightList = new StringList();
            StringList weightNamesList = new StringList();

            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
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
    @ProgramCallable
    public static Object getPGListFromCheck(Context context, String[] args) throws Exception {

        if (args != null && args.length >= 1){
            try {
                HashMap programMap = (HashMap) JPO.unpackArgs(args);
                HashMap paramMap = (HashMap) programMap.get("requestMap");
                HashMap fieldRangeMap = new HashMap();

                // Builds the processing-group choices from a check instance's profile: pgIds as
                // text in field_choices and titles in field_display_choices, in the profile's
                // group order. Errors return null rather than a map.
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



	// Same choices map as getPGListFromCheck, for the profile given in requestMap's profileId. An
	// unopened profile gives empty lists and an error gives null.
	@ProgramCallable
	public static Object getPGListForPLMCheck(Context context, String[] args) throws Exception
	{
		if (args == null || args.length < 1) {
			return null;
		}
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap requestMap = (HashMap) programMap.get("requestMap");
			StringList listId = new StringList();
			StringList listTitle = new StringList();

			HashMap fieldRangeMap = new HashMap();
			PLMProfile profile = PLMProfile.openProfile(context, (String)requestMap.get("profileId"));
			if (profile.isOpen()) {
				ArrayList<PLMProcessingGroup> listPG = profile.getAllProcessingGroup(context);
				for (int i = 0; i < listPG.size(); i++) {
					PLMProcessingGroup processingGroup = listPG.get(i);
					listId.addElement(Integer.toString(processingGroup.getPgId(context)));
					listTitle.addElement(processingGroup.getTitle(context));
				}
			}
			fieldRangeMap.put("field_choices", listId);
			fieldRangeMap.put("field_display_choices", listTitle);
			return fieldRangeMap;
		} catch (Exception e) {
			System.out.println("emxProfileBase.getPGListFromProfile Error = " + e.getMessage());
		}
		return null;
	}

	// Returns the first range whose icon name equals the filter constant's text. Ranges come from
	// the profile objectId, or from the defaults when the id is blank or the profile does not
	// open. Returns null for missing arguments, when no range matches, or on any error.
	@ProgramCallable
	public AttrRangeWeight getRangeWeight(Context context, String[] args, ProfileConstants.IconList filter)  throws Exception{
		if (args == null || args.length < 1)
			return null;
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			ArrayList<AttrRangeWeight> list;
			String objectId = (String) paramMap.get("objectId");
			if ((null == objectId) || objectId.isEmpty()) {
				list = ProfileUtils.getDefaultWeightRangeList();
			}
			else {
				PLMProfile profile = PLMProfile.openProfile(context, objectId);
				if (profile.isOpen()) {
					list = profile.getWeightManager(context).getRangeWeight(context);
				}
				else {
					list = ProfileUtils.getDefaultWeightRangeList();
				}
			}
			for (AttrRangeWeight range: list) {
				// Icons are compared as exact strings against the constant's toString.
				if (range.getIcon().equals(filter.toString())) {
					return range;
				}
			}
		}
		catch (ProfileException ex) {
			System.out.println("emxProfileBase.getRangeWeight Error = " + ex.getMessage());
		}
		catch (Exception e1) {
			System.out.println("emxProfileBase.getRangeWeight Error = " + e1.getMessage());
		}
		return null;
	}

	// Lists every PLMFilteringCheck object of any name, with the objectSelects keys copied into
	// fresh maps. It is the program named in the global filter chooser link that getFilter writes.
	@ProgramCallable
	public MapList getAllFiltersList(Context context, String[] args) throws Exception {
		MapList listFilters = new MapList();
		// findObjects gets the type pattern, "*" as the name pattern, no where clause, and the
		// select list.
		MapList objectList = DomainObject.findObjects(context,
				ProfileConstants.Type.PLMFilteringCheck.getType(), // type pattern
				"*",
				null,
				ProfileConstants.objectSelects);

		for (Object row: objectList){
			HashMap map = new HashMap();
			Map m = (Map) row;
			for (Iterator iterator = ProfileConstants.objectSelects.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				map.put(key, (String)m.get(key));
			}
			listFilters.add(map);
		}
		return listFilters;
	}

	// Lists filtering checks whose input variable equals the inputvariable argument. A filter
	// qualifies only with exactly two variables, one of them "Out Boolean" or "Boolean" in any
	// letter case, taken as the output. The other is the input, compared case-sensitively. For
	// example, variables Length and Out Boolean match inputvariable Length.
	@ProgramCallable
	public MapList getFiltersListByVariable(Context context, String[] args) throws Exception {
		MapList matchingFilters = new MapList();
		String usageToFind = ProfileUtils.getArg(args, "inputvariable");
		//get all filters
		MapList listFilters = DomainObject.findObjects(context,
				ProfileConstants.Type.PLMFilteringCheck.getType(), // type pattern
				"*",
				null,
				ProfileConstants.objectSelects);
		for (Object row: listFilters){
			HashMap map = new HashMap();
			Map m = (Map) row;
			// Each filter is opened to read its variables. Ones with null or with other than two
			// variables are skipped.
			PLMFilteringCheck f = PLMFilteringCheck.getInstance(context, (String)m.get("id"));
			String[] usage = f.getVariables(context);
			if ((null != usage) && (2 == usage.length)) {
				boolean found = false;
				int sourcePos = -1;
				for (int i = 0; i < 2; i++) {
					if (usage[i].equalsIgnoreCase("Out Boolean")) {
						found = true;
						sourcePos = i;
					}
					else if (usage[i].equalsIgnoreCase("Boolean")) {
						found = true;
						sourcePos = i;
					}
				}
				// When both variables look boolean, the later one is taken as output, so the input
				// is position 0.
				int inputPos = (sourcePos == 0) ? 1:0;
			    if (found && usage[inputPos].equals(usageToFind)) {
					for (Iterator iterator = ProfileConstants.objectSelects.iterator(); iterator.hasNext();) {
						String key = (String) iterator.next();
						map.put(key, (String)m.get(key));
					}
					matchingFilters.add(map);
				}
			}
		}
		return matchingFilters;
	}

	// Lists every PLMPreCondCheck object with the objectSelects keys copied, in the same way as
	// getAllFiltersList.
	@ProgramCallable
	public MapList getPreconditionsList(Context context, String[] args) throws Exception {
		MapList listPreconditions = new MapList();
		MapList objectList = DomainObject.findObjects(context,
				ProfileConstants.Type.PLMPreCondCheck.getType(), // type pattern
				"*",
				null,
				ProfileConstants.objectSelects);

		for (Object row: objectList){
			HashMap map = new HashMap();
			Map m = (Map) row;
			for (Iterator iterator = ProfileConstants.objectSelects.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				map.put(key, (String)m.get(key));
			}
			listPreconditions.add(map);
		}
		return listPreconditions;
	}

}
