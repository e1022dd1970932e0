/*
 * The start: one short example that does the host's part, and no more. It opens a Context (the
 * host stand-in), creates a PLMProfile object as the host's create form does, calls the JPO's
 * post-process createProfile with the packed maps, then the profiles table program and the
 * description field of the new profile, and prints what comes back.
 */
import java.util.HashMap;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.JPO;

public class ProfileExample
{
    public static void main(String[] args) throws Exception
    {
        Context context = new Context(Locale.ENGLISH);
        String objectId = context.getStore().create("PLMProfile", "Body checks");

        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("objectId", objectId);
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("objectId", objectId);
        requestMap.put("mode", "view");
        requestMap.put("attrDescription", "Checks of the body parts");
        HashMap<String, Object> programMap = new HashMap<String, Object>();
        programMap.put("paramMap", paramMap);
        programMap.put("requestMap", requestMap);
        programMap.put("formMap", new HashMap<String, Object>());

        emxProfileBase_mxJPO jpo = new emxProfileBase_mxJPO(context, new String[0]);
        System.out.println("createProfile: " + jpo.createProfile(context, JPO.packArgs(programMap)));
        System.out.println("getProfilesList: " + emxProfileBase_mxJPO.getProfilesList(context, JPO.packArgs(new HashMap<String, Object>())));
        System.out.println("displayProfileDescription: " + jpo.displayProfileDescription(context, JPO.packArgs(programMap)));
    }
}
