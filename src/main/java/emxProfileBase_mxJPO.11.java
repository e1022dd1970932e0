import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrRangeWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMFilteringCheck;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProcessingGroup;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileException;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxProfileBase_mxJPO {

	@ProgramCallable
	public static Object getPGListForPLMCheck(Context context, String[] args) throws Exception
	{
		if (args == null || args.length < 1) {
			return null;
		}
		try {
			final HashMap programMap = (HashMap) JPO.unpackArgs(args);
			final HashMap requestMap = (HashMap) programMap.get("requestMap");
			StringList listId = null;
			StringList listTitle = null;

			HashMap xMap = new HashMap();
			listId = new StringList();
			listTitle = new StringList();
			PLMProfile profile = PLMProfile.openProfile(context, (String)requestMap.get("profileId"));
			// A profile that does not open still yields the map, with both choice lists empty.
			if (profile.isOpen()) {
				final ArrayList listPG = (ArrayList) profile.getAllProcessingGroup(context);
				for (int i = 0; i < listPG.size(); i++) {
					PLMProcessingGroup processingGroup = (PLMProcessingGroup)listPG.get(i);
					// Ids and titles are added at the same index, so each id pairs with the title
					// at that position.
					listId.addElement(Integer.toString(processingGroup.getPgId(context)));
					listTitle.addElement(processingGroup.getTitle(context));
				}
			}
			xMap.put("field_choices", listId);
			xMap.put("field_display_choices", listTitle);
			return xMap;
		} catch (final Exception e) {
			System.out.println("emxProfileBase.getPGListFromProfile Error = " + e.getMessage());
		}
		return null;
	}

	@ProgramCallable
	public AttrRangeWeight getRangeWeight(Context context, String[] args, final ProfileConstants.IconList filter)  throws Exception{
		if (args == null || args.length < 1)
			return null;
		try {
			final HashMap programMap = (HashMap) JPO.unpackArgs(args);
			final HashMap paramMap = (HashMap) programMap.get("paramMap");
			ArrayList<AttrRangeWeight> list;
			final String objectId = (String) paramMap.get("objectId");
			list = new ArrayList<AttrRangeWeight>();
			// Without an object id, or when the profile does not open, the default ranges are
			// searched instead.
			if ((null == objectId) || objectId.isEmpty()) {
				list = ProfileUtils.getDefaultWeightRangeList();
			}
			else {
				PLMProfile profile = PLMProfile.openProfile(context, objectId);
				if (profile.isOpen()) {
					list = (ArrayList<AttrRangeWeight>)profile.getWeightManager(context).getRangeWeight(context);
				}
				else {
					list = ProfileUtils.getDefaultWeightRangeList();
				}
			}
			// Returns the first range whose icon equals the filter's name, or null if none
			// matches.
			for (AttrRangeWeight range: list) {
				if (range.getIcon().equals(filter.toString())) {
					return range;
				}
			}
		}
		catch (ProfileException ex) {
			System.out.println("emxProfileBase.getRangeWeight Error = " + ex.getMessage());
		}
		catch (final Exception e1) {
			System.out.println("emxProfileBase.getRangeWeight Error = " + e1.getMessage());
		}
		return null;
	}

	@ProgramCallable
	public MapList getAllFiltersList(Context context, String[] args) throws Exception {
		MapList listFilters = new MapList();
		MapList objectList = DomainObject.findObjects(context,
				ProfileConstants.Type.PLMFilteringCheck.getType(), // type pattern
				"*",
				null,
				ProfileConstants.objectSelects);

		for (Object blabla: objectList){
			HashMap map = new HashMap();
			Map m = (Map) blabla;
			// Each row copies only the keys in objectSelects into a new map.
			for (Iterator iterator = ProfileConstants.objectSelects.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				map.put(key, (String)m.get(key));
			}
			listFilters.add(map);
		}
		return listFilters;
	}

	@ProgramCallable
	public MapList getFiltersListByVariable(Context context, String[] args) throws Exception {
		MapList xFiltersList = new MapList();
		String usageToFind = ProfileUtils.getArg(args, "inputvariable");
		//get all filters
		MapList listFilters = DomainObject.findObjects(context,
				ProfileConstants.Type.PLMFilteringCheck.getType(), // type pattern
				"*",
				null,
				ProfileConstants.objectSelects);
		for (Object blabla: listFilters){
			HashMap map = new HashMap();
			Map m = (Map) blabla;
			PLMFilteringCheck f = PLMFilteringCheck.getInstance(context, (String)m.get("id"));
			String[] usage = f.getVariables(context);
			// Only filters with exactly two variables can match; any other count is skipped.
			if ((null != usage) && (2 == usage.length)) {
				boolean found = false;
				int sourcePos = -1;
				// Only the Boolean entry marks the source. The other slot is the input, e.g.
				// {"Boolean", "Part"} gives sourcePos 0 and input "Part". If both slots are
				// Boolean, the later one wins, so sourcePos is 1.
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
				// When no Boolean slot exists, sourcePos stays -1 and this yields 0, but found is
				// false, so the filter is skipped.
				int inputPos = (sourcePos == 0) ? 1:0;
			    // The Boolean check ignores case, while the input name must match usageToFind
			    // exactly.
			    if (found && usage[inputPos].equals(usageToFind)) {
					for (Iterator iterator = ProfileConstants.objectSelects.iterator(); iterator.hasNext();) {
						String key = (String) iterator.next();
						map.put(key, (String)m.get(key));
					}
					xFiltersList.add(map);
				}
			}
		}
		return xFiltersList;
	}

	@ProgramCallable
	public MapList getPreconditionsList(Context context, String[] args) throws Exception {
		MapList listPreconditions = new MapList();
		MapList objectList = DomainObject.findObjects(context,
				ProfileConstants.Type.PLMPreCondCheck.getType(), // type pattern
				"*",
				null,
				ProfileConstants.objectSelects);

		for (Object blabla: objectList){
			HashMap map = new HashMap();
			Map m = (Map) blabla;
			for (Iterator iterator = ProfileConstants.objectSelects.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				map.put(key, (String)m.get(key));
			}
			listPreconditions.add(map);
		}
		return listPreconditions;
	}

}
