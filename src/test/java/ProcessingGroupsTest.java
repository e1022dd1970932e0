/*
 * Tests how the JPO lists, shows, saves, renumbers and deletes the processing groups of a profile,
 * and how it shows the profile description. Group lists are saved through Platform.saveProfile as
 * "title:id" entries. The helpers read the groups back from the store as "PGId:Title" in
 * attachment order, so each assertion sees both the ranks and the order in which the groups were
 * made. The tests trace how a save turns each entry's position into its new PGId, how check
 * instances and stop conditions follow a renumbered or renamed group, and when deletePG refuses.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs P6 and P7: the processing groups of a profile and its description. */
class ProcessingGroupsTest
{
    private final Platform p;
    private final String profile;

    ProcessingGroupsTest() throws Exception
    {
        p = new Platform();
        profile = p.profile("Body");
    }

    /** The groups of the profile as "number:title", in the order they were attached. */
    private List<String> groups() throws Exception
    {
        // Attachment order stops matching PGId once a save reorders groups, and these strings let
        // the tests see both.
        List<String> groups = new ArrayList<String>();
        for (String id : p.store.getTo(profile, "ProfileGroup")) {
            groups.add(p.store.getAttribute(id, "PGId") + ":" + p.store.getAttribute(id, "Title"));
        }
        return groups;
    }

    private String group(int index)
    {
        // The index is a position in attachment order, not a PGId.
        return p.store.getTo(profile, "ProfileGroup").get(index);
    }

    private String instance(String name, int pg) throws Exception
    {
        // Each instance gets its own one-variable check and weight 0, and stores the PGId of its
        // group as ProcessingGroup.
        return p.checkInstance(profile, p.object("PLMCheck", name, "Variables", "Part part"), name + ".1", 0, pg);
    }

    @Test
    void groupsAreListedByIdAndTitle() throws Exception
    {
        p.saveProfile(profile, "Geometry:0,Names:1");

        // getPGList is static and takes the profile id at the top level of the args.
        MapList rows = emxProfileBase_mxJPO.getPGList(p.context, Platform.top("objectId", profile));
        // Column args for the two group rows, used by both column methods.
        String[] column = p.column(profile, (String) ((Map) rows.get(0)).get("id"), (String) ((Map) rows.get(1)).get("id"));

        assertEquals(Arrays.asList(group(0), group(1)), Arrays.asList(((Map) rows.get(0)).get("id"), ((Map) rows.get(1)).get("id")));
        // Each cell wraps its value in a span whose title repeats that value.
        assertEquals(Arrays.asList("<span title=\"Geometry\">Geometry</span>", "<span title=\"Names\">Names</span>"), p.jpo.getPGTitle(p.context, column));
        assertEquals(Arrays.asList("<span title=\"0\">0</span>", "<span title=\"1\">1</span>"), p.jpo.getPGId(p.context, column));
        assertEquals("Names", p.jpo.displayPGName(p.context, Platform.form(group(1), "view")));
        assertEquals("1", p.jpo.displayPGRank(p.context, Platform.form(group(1), "view")));
        String displayed = p.jpo.displayPG(p.context, Platform.form(profile, "view"));
        // displayPG numbers its inputs by rank, so Names at rank 1 lands in PGvalue1.
        assertTrue(displayed.contains("id=\"PGvalue1\" name=\"PGvalue1\" type=\"text\" style=\"width:100px;height:16px;\" class=\"PGvalue\" value=\"Names\""));
        assertTrue(displayed.contains("class=\"PGdesc\" value=\"1\""));
    }

    @Test
    void groupFieldsAndColumnsStayEmptyWithoutAGroupOrProfile() throws Exception
    {
        // A column call with no rows and no objectId in paramList.
        String[] noProfile = Platform.top("objectList", new MapList(), "paramList", new HashMap<String, Object>());

        assertEquals(0, p.jpo.getPGTitle(p.context, noProfile).size());
        assertEquals(0, p.jpo.getPGId(p.context, noProfile).size());
        // A row whose id is not a group gives an empty cell.
        assertEquals(Arrays.asList(""), p.jpo.getPGTitle(p.context, p.column(profile, profile)));
        assertEquals("", p.jpo.displayPGName(p.context, Platform.form(profile, "view")));
        assertEquals("", p.jpo.displayPGRank(p.context, Platform.form("", "view")));
        assertNull(p.jpo.displayPGName(p.context, null));
        assertNull(p.jpo.getPG(p.context, null));
    }

    @Test
    void getPGShowsTheGroupsByRankAndMarksInEditThoseThatHoldChecks() throws Exception
    {
        p.saveProfile(profile, "Geometry:0,Names:1");
        // The number after each colon names an existing group by its current PGId, and the
        // position in the list becomes its new PGId, so this swaps them: Names goes from 1 to 0
        // and Geometry from 0 to 1.
        p.saveProfile(profile, "Names:1,Geometry:0");
        // Group 1 is now Geometry, and this check instance puts a check in it.
        instance("Length", 1);

        String view = p.jpo.getPG(p.context, Platform.form(profile, "view"));
        String edit = p.jpo.getPG(p.context, Platform.form(profile, "edit"));

        assertTrue(view.indexOf("value=\"Names\"") < view.indexOf("value=\"Geometry\""));
        assertTrue(view.contains("id=\"valuePGview1\" name=\"valuePGview1\" type=\"text\" style=\"width:30px;\" value=\"1\""));
        // In edit mode each group is added in rank order, and instanciatePG records the PGIds that
        // hold a check instance.
        assertTrue(edit.contains("\taddDataPGEdit('Names', '0');\n\taddDataPGEdit('Geometry', '1');\n\tinstanciatePG.push('1');\n"));
    }

    @Test
    void savingTheGroupListRenamesReordersAddsAndRemovesGroups() throws Exception
    {
        // A successful group save lets the form go on with CONTINUE.
        assertEquals("CONTINUE", ((Map) p.saveProfile(profile, "Geometry:0,Names:1")).get("Action"));
        assertEquals(Arrays.asList("0:Geometry", "1:Names"), groups());

        // The same id with a new title renames group 0 in place.
        p.saveProfile(profile, "Shapes:0,Names:1");
        assertEquals(Arrays.asList("0:Shapes", "1:Names"), groups());

        // Traced: Names:1 at position 0 turns old group 1 into group 0, Shapes:0 at position 1
        // turns old group 0 into group 1, and Links, with no id, is made as group 2 and attached
        // last.
        p.saveProfile(profile, "Names:1,Shapes:0,Links");
        assertEquals(Arrays.asList("1:Shapes", "0:Names", "2:Links"), groups());

        // Shapes, now id 1, is absent, so it is removed; Links moves from 2 to 1 because of its
        // position.
        p.saveProfile(profile, "Names:0,Links:2");
        assertEquals(Arrays.asList("0:Names", "1:Links"), groups());

        // An empty list removes every group.
        p.saveProfile(profile, "");
        assertEquals(0, groups().size());

        // A failed group save stops the form, whatever the weights that follow.
        assertEquals("STOP", ((Map) p.jpo.updateProfile(p.context, Platform.form(profile, "edit", Platform.DEFAULT_WEIGHTS))).get("Action"));
    }

    @Test
    void checkInstancesFollowTheirGroupWhenGroupsAreRenumbered() throws Exception
    {
        p.saveProfile(profile, "Geometry:0,Names:1");
        String length = instance("Length", 0);
        String naming = instance("Naming", 1);

        // "new" is no current id, so Links is made as a new group at position 0, while Names keeps
        // 1 and Geometry moves to 2.
        p.saveProfile(profile, "Links:new,Names:1,Geometry:0");

        assertEquals(Arrays.asList("2:Geometry", "1:Names", "0:Links"), groups());
        // The ProcessingGroup attribute of each check instance is rewritten to the new PGId of its
        // group.
        assertEquals("2", p.store.getAttribute(length, "ProcessingGroup"));
        assertEquals("1", p.store.getAttribute(naming, "ProcessingGroup"));
    }

    @Test
    void aStopConditionTakesTheNewTitleOfTheGroupItComparesAgainst() throws Exception
    {
        p.saveProfile(profile, "Geometry:0,Names:1");
        // A stop condition on group 1 that compares against group 0, made directly through
        // createStopCondition.
        p.jpo.createStopCondition(p.context, Platform.form(group(1), "edit",
                "stopcondqualityOID", group(0), "stopcondquantification", ">", "stopcondqualitycomparevalue", "5"));

        p.saveProfile(profile, "Shapes:0,Names:1");

        String stopCondition = p.store.getTo(group(1), "GroupStopCondition").get(0);
        // Renaming group 0 also renames the stop condition object; the stored name holds the
        // operator unescaped, unlike the HTML view.
        assertEquals("quality of Shapes must be > 5", p.store.getName(stopCondition));
    }

    @Test
    void deletePGRefusesAGroupThatHoldsChecksAndRemovesAnEmptyOne() throws Exception
    {
        p.saveProfile(profile, "Geometry:0,Names:1");
        instance("Length", 1);

        // deletePG takes the profile as parentOID and the group by PGId, and answers a message
        // instead of deleting when a check instance is in that group.
        assertEquals("Please remove the checks of the processing group before removing it from the profile.",
                p.jpo.deletePG(p.context, Platform.top("parentOID", profile, "PGId", "1")));
        // An empty answer means the group was removed; the remaining group keeps PGId 1, so a
        // delete does not renumber.
        assertEquals("", p.jpo.deletePG(p.context, Platform.top("parentOID", profile, "PGId", "0")));
        assertEquals(Arrays.asList("1:Names"), groups());
    }

    @Test
    void deletePGDoesNothingOnAMissingNonNumericOrUnknownId() throws Exception
    {
        p.saveProfile(profile, "Geometry:0");

        // Null args, a missing PGId, a non-numeric one, an unknown one and an unknown profile each
        // answer an empty string and leave the group in place.
        assertEquals("", p.jpo.deletePG(p.context, null));
        assertEquals("", p.jpo.deletePG(p.context, Platform.top("parentOID", profile)));
        assertEquals("", p.jpo.deletePG(p.context, Platform.top("parentOID", profile, "PGId", "first")));
        assertEquals("", p.jpo.deletePG(p.context, Platform.top("parentOID", profile, "PGId", "4")));
        assertEquals("", p.jpo.deletePG(p.context, Platform.top("parentOID", "9.9.9.9", "PGId", "0")));
        assertEquals(Arrays.asList("0:Geometry"), groups());
    }

    @Test
    void profileDescriptionIsTheStoredOne() throws Exception
    {
        // The description is the attrDescription posted when Platform.profile created the profile.
        assertEquals("About Body", p.jpo.displayProfileDescription(p.context, Platform.form(profile, "view")));
        // Unknown or empty ids give an empty string, and null args give null.
        assertEquals("", p.jpo.displayProfileDescription(p.context, Platform.form("9.9.9.9", "view")));
        assertEquals("", p.jpo.displayProfileDescription(p.context, Platform.form("", "view")));
        assertNull(p.jpo.displayProfileDescription(p.context, null));
    }
}
