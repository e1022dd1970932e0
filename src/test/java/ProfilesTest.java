/*
 * Drives the profile JPO through creating and deleting profiles, the profiles and results table,
 * the root rule-set list, and the cloning and detaching of check instances. Each test first builds
 * its objects through the Platform made in the constructor. It then asserts on stored attributes
 * and links, or on the column vectors the JPO returns. Column programs get one id list per call.
 * Their results hold one entry per listed row, and profile rows show an empty cell where a result
 * row carries a value.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.util.MapList;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Jobs P1 to P5: create and delete profiles, the profiles and results table, rule sets, check instances. */
class ProfilesTest
{
    /**
     * Set in the constructor, and JUnit 5 makes one test instance per test method by default, so
     * no state carries over through this field from one test to the next.
     */
    private final Platform p;

    ProfilesTest() throws Exception
    {
        p = new Platform();
    }

    /**
     * Reads the "name" key of a table row; the casts throw ClassCastException if the row is not a
     * Map or its name is not a String.
     */
    private static String name(Object row)
    {
        return (String) ((Map) row).get("name");
    }

    @Test
    void createProfileMakesAProfileWithDefaultWeightsAndItsDescription() throws Exception
    {
        // The profile object exists before createProfile runs, so createProfile only
        // post-processes it and must return this same id.
        String objectId = p.store.create("PLMProfile", "Body");

        String id = p.jpo.createProfile(p.context, Platform.form(objectId, "edit", "attrDescription", "Body parts"));

        assertEquals(objectId, id);
        assertEquals("Body parts", p.store.getAttribute(id, "Description"));
        // Default severities are stored as index|weight|label entries, from index 0 weighing 10
        // (High) down to index 3 weighing 0 (Info).
        assertEquals(Arrays.asList("0|10|High", "1|5|Medium", "2|1|Low", "3|0|Info"), p.store.getAttributeValues(id, "WeightValue"));
        assertEquals(4, p.store.getAttributeValues(id, "RangeWeight").size());
        assertEquals("Sum of violated weights", p.store.getAttribute(id, "ModelAssessment"));
    }

    @Test
    void createProfileReturnsEmptyWithoutArgsAndNullWithoutAProfileObject() throws Exception
    {
        // Null args yields an empty string, while args without a usable profile yield null: an
        // empty id, an id naming no object, or an object of another type. Callers must tell these
        // two outcomes apart.
        assertEquals("", p.jpo.createProfile(p.context, null));
        assertNull(p.jpo.createProfile(p.context, Platform.form("", "edit")));
        assertNull(p.jpo.createProfile(p.context, Platform.form("9.9.9.9", "edit")));
        assertNull(p.jpo.createProfile(p.context, Platform.form(p.object("PLMCheck", "NoProfile"), "edit")));
    }

    @Test
    void profilesTableListsProfilesAndTheirResultsWithOneColumnEntryPerRow() throws Exception
    {
        String body = p.profile("Body");
        String wheels = p.profile("Wheels");
        // For the counts 7, 2, 0 and 3, the columns below report a total of 9 and a KO count of 2.
        String report = p.result(body, "Report 1", "Car", 7, 2, 0, 3);

        MapList profiles = emxProfileBase_mxJPO.getProfilesList(p.context, Platform.top());
        // getChildren of a profile returns its results as maps carrying both id and name.
        MapList children = p.jpo.getChildren(p.context, Platform.top("objectId", body));
        // Four ids go in but each column below returns three entries, for body, report and wheels,
        // so the leading argument adds no row.
        String[] column = p.column(body, body, report, wheels);

        assertEquals(Arrays.asList("Body", "Wheels"), Arrays.asList(name(profiles.get(0)), name(profiles.get(1))));
        assertEquals(1, children.size());
        assertEquals(report, ((Map) children.get(0)).get("id"));
        assertEquals("Report 1", name(children.get(0)));
        // A profile row renders as a link ending in its name, and a result row renders with the
        // assessment icon instead.
        assertTrue(p.jpo.getName(p.context, column).get(0).contains(">Body</a>"));
        assertTrue(p.jpo.getName(p.context, column).get(1).contains("iconSmallAssessment.gif"));
        // Only the result row has a value here: 9 as total, 2 as KO and Car as context. Both
        // profile rows are empty.
        assertEquals(Arrays.asList("", "9", ""), p.jpo.getTotal(p.context, column));
        assertEquals(Arrays.asList("", "2", ""), p.jpo.getTotalKO(p.context, column));
        assertEquals(Arrays.asList("", "Car", ""), p.jpo.getContextName(p.context, column));
        assertEquals(3, p.jpo.getValidation(p.context, column).size());
        Vector<String> dates = p.jpo.getDate(p.context, column);
        // The expected cell formats the result's creation time in milliseconds with a short date
        // style, a long time style and the context's locale.
        String created = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, p.context.getLocale())
                .format(new Date(p.store.getCreated(report)));
        assertEquals(Arrays.asList("", created, ""), dates);
    }

    @Test
    void profilesTableReturnsNullWithoutArgs() throws Exception
    {
        // Null args and an empty args array both give null, not an empty list.
        assertNull(emxProfileBase_mxJPO.getProfilesList(p.context, null));
        assertNull(p.jpo.getPLMRuleSetList(p.context, new String[0]));
    }

    @Test
    void validationColumnGivesThePercentageOfOkResultsAndAnIconWithTheQuality() throws Exception
    {
        String body = p.profile("Body");
        String empty = p.profile("Empty");
        String allKo = p.profile("AllKo");
        String ok = p.result(body, "R1", "Car", 1, 0, 0, 3);
        String ko = p.result(body, "R2", "Truck", 0, 1, 1, 0);
        String undecided = p.result(body, "R3", "Bike", 0, 0, 2, 0);
        p.result(allKo, "R4", "Car", 0, 1, 1, 0);

        // Six rows are returned, one each for body, empty, allKo, ok, ko and undecided, in that
        // order.
        List<String> validation = p.jpo.getValidation(p.context, p.column(body, body, empty, allKo, ok, ko, undecided));

        // Body has three results and only R1 counts as OK, so the cell is 100/3 with two decimals.
        // Under the default locale that is 33.33% where the decimal mark is a dot.
        assertEquals(String.format("%.2f", 100f / 3) + "%", validation.get(0));
        // Where no result is OK, the cell is "-" rather than 0%. That covers Empty, which has no
        // results, and AllKo, whose one result is KO.
        assertEquals("-", validation.get(1));
        assertEquals("-", validation.get(2));
        // R1 (counts 1, 0, 0, 3) gets the green icon followed by "(3)". R2 gets red, with nothing
        // after the img tag. R3, with only the third count set, gets yellow.
        assertTrue(validation.get(3).contains("iconStatusGreen.gif") && validation.get(3).endsWith("(3)"));
        assertTrue(validation.get(4).contains("iconStatusRed.gif") && validation.get(4).endsWith("/>"));
        assertTrue(validation.get(5).contains("iconStatusYellow.gif"));
    }

    @Test
    void deleteProfileDeletesTheSelectedProfileAndWhatItOwns() throws Exception
    {
        String body = p.profile("Body");
        String wheels = p.profile("Wheels");
        // Saving listPG "First:0" links a ProfileGroup, giving the profile an owned object to
        // delete along with it.
        p.jpo.updateProfile(p.context, Platform.form(body, "edit", "listPG", "First:0"));
        String group = p.store.getTo(body, "ProfileGroup").get(0);
        String instance = p.checkInstance(body, p.object("PLMCheck", "Length", "Variables", "Part part"), "Length.1", 0, 0);

        // Only Body is selected, so Wheels stays, while Body's group and check instance both go
        // with it.
        p.jpo.deleteProfile(p.context, Platform.top("emxTableRowId", new String[] { Platform.row(body) }));

        assertEquals(Arrays.asList(wheels), p.store.findObjects("PLMProfile"));
        assertNull(p.store.getType(group));
        assertNull(p.store.getType(instance));
    }

    @Test
    void deleteProfileRefusesAResultRowAndStopsThere() throws Exception
    {
        String body = p.profile("Body");
        String wheels = p.profile("Wheels");
        String report = p.result(body, "Report 1", "Car", 1, 0, 0, 0);

        // Rows are handled in order: Wheels is deleted, then the result row stops processing, so
        // Body after it survives and the result is kept.
        p.jpo.deleteProfile(p.context, Platform.top("emxTableRowId", new String[] { Platform.row(wheels), Platform.row(report), Platform.row(body) }));

        assertEquals(Arrays.asList(body), p.store.findObjects("PLMProfile"));
        assertEquals("PLMAssessmentResult", p.store.getType(report));
    }

    @Test
    void ruleSetsTableListsTheRootRuleSets() throws Exception
    {
        String root = p.object("PLMRuleSet", "Root");
        // Child becomes a SubRuleSet of Root, so only Root is at the top level and listed.
        p.store.connect(root, "SubRuleSet", p.object("PLMRuleSet", "Child"));

        MapList ruleSets = p.jpo.getPLMRuleSetList(p.context, Platform.top());

        assertEquals(1, ruleSets.size());
        assertEquals("Root", name(ruleSets.get(0)));
    }

    @Test
    void checkInstancesAreDetachedOneOrAllAndTheFirstSelectedIsCloned() throws Exception
    {
        String body = p.profile("Body");
        String check = p.object("PLMCheck", "Length", "Variables", "Part part");
        String first = p.checkInstance(body, check, "Length.1", 2, 0);
        String second = p.checkInstance(body, check, "Length.2", 0, 0);
        // The parameter lets the test check that the clone gets its own copy with the same value.
        String parameter = p.parameter(first, "Max", "LENGTH", "SIMPLE", "Value", "2.5");

        // Two rows are selected but only the first is cloned, so the profile ends with three
        // instances and the clone comes last.
        p.jpo.cloneCheck(p.context, Platform.top("parentOID", body, "emxTableRowId", new String[] { Platform.row(first), Platform.row(second) }));
        List<String> instances = p.store.getTo(body, "ProfileCheckInstance");
        String clone = instances.get(2);
        assertEquals(3, instances.size());
        assertEquals("Length.1", p.store.getName(clone));
        assertEquals("2", p.store.getAttribute(clone, "Weight"));
        String clonedParameter = p.store.getTo(clone, "Parameter").get(0);
        assertTrue(!clonedParameter.equals(parameter) && p.store.getAttribute(clonedParameter, "Value").equals("2.5"));

        // deleteCheck detaches the one instance named by objectId from parentOID, leaving first,
        // then clone.
        p.jpo.deleteCheck(p.context, Platform.top("parentOID", body, "objectId", second));
        assertEquals(Arrays.asList(first, clone), p.store.getTo(body, "ProfileCheckInstance"));

        // deleteAllChecks takes the profile as objectId and detaches every instance.
        p.jpo.deleteAllChecks(p.context, Platform.top("objectId", body));
        assertEquals(0, p.store.getTo(body, "ProfileCheckInstance").size());
    }

    @Test
    void checkInstanceActionsLeaveTheProfileAloneOnAMissingOrUnknownId() throws Exception
    {
        String body = p.profile("Body");
        String instance = p.checkInstance(body, p.object("PLMCheck", "Length", "Variables", "Part part"), "Length.1", 0, 0);

        // Each call has null args, an empty or unknown parent, the profile's own id in place of an
        // instance, or an unknown row; none of them may touch the one instance.
        p.jpo.deleteAllChecks(p.context, Platform.top("objectId", ""));
        p.jpo.deleteAllChecks(p.context, null);
        p.jpo.deleteCheck(p.context, Platform.top("parentOID", "9.9.9.9", "objectId", instance));
        p.jpo.deleteCheck(p.context, Platform.top("parentOID", body, "objectId", body));
        p.jpo.cloneCheck(p.context, Platform.top("parentOID", "", "emxTableRowId", new String[] { Platform.row(instance) }));
        p.jpo.cloneCheck(p.context, Platform.top("parentOID", body, "emxTableRowId", new String[] { Platform.row("9.9.9.9") }));

        assertEquals(Arrays.asList(instance), p.store.getTo(body, "ProfileCheckInstance"));
    }
}
