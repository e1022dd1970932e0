/*
 * Tests how a processing group gets a precondition and a stop condition through the JPO, and
 * checks the results in the object store. The constructor saves a profile with three groups and
 * makes two precondition checks. Every test then works on the third group, so the profile and the
 * two earlier groups are the sources a stop condition may compare against. Precondition saves go
 * through updateCheckInstance and stop condition saves through updateConditions, each posted as an
 * edit form. The view and edit markup is then read back to see what was stored. JUnit makes a
 * fresh instance for each test method, so no store state passes between tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.util.MapList;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs P13 and P14: the precondition and the stop condition of a processing group. */
class ConditionsTest
{
    private final Platform p;
    private final String profile;
    /**
     * first and third are the groups of ranks 0 and 2; the second group only appears among the
     * stop condition choices.
     */
    private final String first;
    private final String third;
    /**
     * isPart and isBig are PLMPreCondCheck objects with no attributes, and getPreconditionsList
     * returns them in this order.
     */
    private final String isPart;
    private final String isBig;

    /** A profile with three processing groups, and two precondition checks. */
    ConditionsTest() throws Exception
    {
        p = new Platform();
        profile = p.profile("Body");
        // The list "title:id,..." makes groups 0, 1 and 2; saveProfile also posts the default
        // weights along with listPG.
        p.saveProfile(profile, "First:0,Second:1,Third:2");
        // getTo returns the groups in the order they were attached, which here matches their
        // ranks, so index 0 is First and index 2 is Third.
        List<String> groups = p.store.getTo(profile, "ProfileGroup");
        first = groups.get(0);
        third = groups.get(2);
        isPart = p.object("PLMPreCondCheck", "IsPart");
        isBig = p.object("PLMPreCondCheck", "IsBig");
    }

    /** The conditions form of the third group saved with a precondition and a stop condition. */
    private Map saveConditions(String precondOID, String quality, String quantification, String value, String... fields) throws Exception
    {
        // copyOf pads the eight fixed entries with nulls up to the full length, and arraycopy
        // fills that tail with the extra name, value pairs; with one extra pair the array holds
        // ten entries.
        String[] all = Arrays.copyOf(new String[] { "precondOID", precondOID, "stopcondqualityOID", quality,
            "stopcondquantification", quantification, "stopcondqualitycomparevalue", value }, 8 + fields.length);
        System.arraycopy(fields, 0, all, 8, fields.length);
        // The form is always posted for the third group in edit mode, and Platform.form puts every
        // pair in both paramMap and requestMap.
        return (Map) p.jpo.updateConditions(p.context, Platform.form(third, "edit", all));
    }

    private String stopCondition(String mode) throws Exception
    {
        // In view the stop condition is shown as text; in edit it is shown as the selects and
        // inputs of the form.
        return p.jpo.getStopCondition(p.context, Platform.form(third, mode));
    }

    @Test
    void thePreconditionIsAttachedReplacedAndRemoved() throws Exception
    {
        String none = p.jpo.getPreconditionStructureFromPG(p.context, Platform.form(third, "view"));
        // With nothing linked by GroupPrecondition, the view row says so.
        assertTrue(none.contains("<tr id=\"precondview\" class=\"tab\" style=\"height:24px\">\n\t<td>\nNo precondition\t</td>"));

        // The posted OID is linked from the group by GroupPrecondition, and a successful save
        // answers CONTINUE.
        assertEquals("CONTINUE", ((Map) p.jpo.updateCheckInstance(p.context, Platform.form(third, "edit", "precondOID", isPart))).get("Action"));
        assertTrue(p.jpo.getPreconditionStructureFromPG(p.context, Platform.form(third, "view")).contains("<div id=\"preconddivview\" name=\"preconddivview\">IsPart</div>"));
        String edit = p.jpo.getPreconditionStructureFromPG(p.context, Platform.form(third, "edit"));
        assertTrue(edit.contains("<input id=\"precondvalue\" name=\"precondvalue\" value=\"IsPart\" type=\"hidden\"><input id=\"precondOID\" name=\"precondOID\" value=\"" + isPart + "\" type=\"hidden\">"));
        // The edit form appends the profile as the selected quality source.
        assertTrue(edit.contains("$('#precondquality').append(new Option('Body', '" + profile + "', true, true));"));

        p.jpo.updateCheckInstance(p.context, Platform.form(third, "edit", "precondOID", isBig));
        // A second save replaces the link rather than adding one, so only isBig remains.
        assertEquals(Arrays.asList(isBig), p.store.getTo(third, "GroupPrecondition"));

        // An empty OID removes the link, and the edit form then leaves the hidden OID empty.
        p.jpo.updateCheckInstance(p.context, Platform.form(third, "edit", "precondOID", ""));
        assertEquals(0, p.store.getTo(third, "GroupPrecondition").size());
        assertTrue(p.jpo.getPreconditionStructureFromPG(p.context, Platform.form(third, "edit")).contains("<input id=\"precondOID\" name=\"precondOID\" value=\"\" type=\"hidden\">"));
    }

    @Test
    void preconditionsListHoldsThePreconditionChecks() throws Exception
    {
        MapList preconditions = p.jpo.getPreconditionsList(p.context, Platform.top());

        // Rows come back in creation order, with id and name keys.
        assertEquals(Arrays.asList(isPart, isBig), Arrays.asList(((Map) preconditions.get(0)).get("id"), ((Map) preconditions.get(1)).get("id")));
        assertEquals("IsPart", ((Map) preconditions.get(0)).get("name"));
    }

    @Test
    void aPreconditionSaveIgnoresAnObjectOfAnotherTypeAndAnUnknownGroup() throws Exception
    {
        p.jpo.updateCheckInstance(p.context, Platform.form(third, "edit", "precondOID", isPart));

        // first is a processing group, not a precondition check; after this save the group has no
        // precondition at all, so the earlier isPart link is gone as well.
        p.jpo.updateCheckInstance(p.context, Platform.form(third, "edit", "precondOID", first));

        assertEquals(0, p.store.getTo(third, "GroupPrecondition").size());
        // The profile is not a group, so the save answers an empty map and changes nothing; null
        // args give null.
        assertEquals(0, ((Map) p.jpo.updateCheckInstance(p.context, Platform.form(profile, "edit", "precondOID", isPart))).size());
        assertNull(p.jpo.updateCheckInstance(p.context, null));
        assertNull(p.jpo.getPreconditionStructureFromPG(p.context, null));
    }

    @Test
    void theStopConditionIsCreatedAgainstTheProfileThenAnEarlierGroup() throws Exception
    {
        assertTrue(stopCondition("view").contains("<td>\nNo stop condition\t</td>"));
        String create = stopCondition("edit");
        // The quality select starts with an empty choice, then lists the profile and the groups
        // before the third; the third group itself is left out.
        assertTrue(create.contains("<option value=\"\"></option>\t<option value=\"" + profile + "\">Body</option>\t<option value=\"" + first + "\">First</option>"));
        assertTrue(create.contains(">Second</option>\t</select>"));
        assertFalse(create.contains(">Third</option>"));

        // The text reads "quality of <title> must be <operator> <value>", and the view escapes the
        // operator for HTML.
        assertEquals("CONTINUE", saveConditions(isPart, profile, ">", "50").get("Action"));
        assertTrue(stopCondition("view").contains("<div id=\"stopconddivview\" name=\"stopconddivview\">quality of Body must be &gt; 50</div>"));

        // Saving against another source replaces the stop condition; the count of PLMStopCondition
        // objects below stays at one.
        saveConditions(isPart, first, ">=", "50");
        assertTrue(stopCondition("view").contains(">quality of First must be &gt;= 50</div>"));
        String edit = stopCondition("edit");
        assertTrue(edit.contains("<option value=\"" + first + "\" selected>First</option>"));
        assertTrue(edit.contains("<option value=\">=\" selected>>=</option>"));
        assertTrue(edit.contains("name=\"stopcondqualitycompare\" value=\"50\""));
        // The hidden input keeps the title of the chosen source beside its OID.
        assertTrue(edit.contains("<input id=\"stopcondqualityvalue\" name=\"stopcondqualityvalue\" value=\"First\" type=\"hidden\">"));
        assertEquals(1, p.store.findObjects("PLMStopCondition").size());
    }

    @Test
    void theStopConditionIsReplacedOnAChangeKeptOtherwiseAndRemovedWhenAValueIsEmptied() throws Exception
    {
        saveConditions(isPart, first, ">", "50");
        // The id of the stop condition made by the first save.
        String created = p.store.getTo(third, "GroupStopCondition").get(0);

        // Saving the same values again keeps that same object instead of making a new one.
        saveConditions(isPart, first, ">", "50");
        assertEquals(Arrays.asList(created), p.store.getTo(third, "GroupStopCondition"));

        // A changed value replaces the stop condition but still leaves only one PLMStopCondition
        // in the store.
        saveConditions(isPart, first, ">", "60");
        assertTrue(stopCondition("view").contains(">quality of First must be &gt; 60</div>"));
        assertEquals(1, p.store.findObjects("PLMStopCondition").size());

        // Emptying the value, the operator or the source each removes the stop condition; the last
        // case shows the object is deleted from the store, not only unlinked.
        saveConditions(isPart, first, ">", "");
        assertEquals(0, p.store.getTo(third, "GroupStopCondition").size());
        saveConditions(isPart, first, ">", "60");
        saveConditions(isPart, first, "", "60");
        assertEquals(0, p.store.getTo(third, "GroupStopCondition").size());
        saveConditions(isPart, first, ">", "60");
        saveConditions(isPart, "", ">", "60");
        assertEquals(0, p.store.findObjects("PLMStopCondition").size());
    }

    @Test
    void aStopConditionSaveStopsOnAClientCommentAndANonNumericValueKeepsTheOldOne() throws Exception
    {
        saveConditions(isPart, first, ">", "50");

        // The value "5O" ends in a letter O. The client comment field makes the save answer STOP
        // with that comment after a "Stop condition: " prefix, and the stored condition stays at
        // 50.
        Map comment = saveConditions(isPart, first, ">", "5O", "commentstopcondqualitycompare", "The value must be a number.");
        assertEquals(Arrays.asList("STOP", "Stop condition: The value must be a number."), Arrays.asList(comment.get("Action"), comment.get("Message")));
        assertTrue(stopCondition("view").contains(">quality of First must be &gt; 50</div>"));

        // Without a comment, the non-numeric value still leaves the old condition in place.
        saveConditions(isPart, first, ">", "5O");
        assertTrue(stopCondition("view").contains(">quality of First must be &gt; 50</div>"));

        // Called directly, createStopCondition makes nothing for a non-numeric value.
        p.jpo.createStopCondition(p.context, Platform.form(first, "edit", "stopcondqualityOID", profile, "stopcondquantification", ">", "stopcondqualitycomparevalue", "5O"));
        assertEquals(0, p.store.getTo(first, "GroupStopCondition").size());
    }

    @Test
    void conditionFieldsAndSavesDoNothingForAnUnknownGroupOrWithoutArgs() throws Exception
    {
        // An unknown or empty group id answers an empty map; null args give null.
        assertEquals(0, ((Map) p.jpo.updateConditions(p.context, Platform.form("9.9.9.9", "edit", "stopcondqualityOID", first))).size());
        assertEquals(0, ((Map) p.jpo.updateConditions(p.context, Platform.form("", "edit"))).size());
        assertNull(p.jpo.updateConditions(p.context, null));
        assertNull(p.jpo.getStopCondition(p.context, null));
        // For an unknown group, the edit select is rendered with no options.
        assertTrue(p.jpo.getStopCondition(p.context, Platform.form("9.9.9.9", "edit")).contains("<select id=\"stopcondquality\" name=\"stopcondquality\" style=\"width:122px;height:20px;\" onchange=\"onChangeStopConditionCompareObject()\">\t</select>"));
        p.jpo.createStopCondition(p.context, null);
        // The profile is not a processing group, so no stop condition is made for it, and a null
        // call before this raises nothing.
        p.jpo.createStopCondition(p.context, Platform.form(profile, "edit", "stopcondqualityOID", first, "stopcondquantification", ">", "stopcondqualitycomparevalue", "5"));
        assertEquals(0, p.store.findObjects("PLMStopCondition").size());
    }
}
