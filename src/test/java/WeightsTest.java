/*
 * Saves weight forms on one profile through updateWeight, then checks the stored RangeWeight,
 * WeightValue and validation attributes and the HTML and script each display method renders from
 * them in view and edit mode. Forms are flat key/value arrays. MAXIMUM and PERCENTAGE are complete
 * forms for the two assessment models, and with derives variants by replacing or appending pairs.
 * Further tests cover how a save remaps the weights of check instances when severities are
 * reordered or deleted, and how a client comment or a bad number stops a save with a message.
 * Others show how weight and processing-group choices for checks and check instances come from the
 * profile.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrRangeWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs P8 and P9: the weights of a profile, and the weight and group choices of its check instances. */
class WeightsTest
{
    /** The weights form under "Maximum violated weight": ranges from 80 up, 40 to 79, 0 to 39. */
    private static final String[] MAXIMUM = {
        "modelAssementChoice", "Maximum violated weight", "assementValidationChoice", "Automatic", "validationMin", "12",
        "configDefaultValueChoice", "no", "nbrrange", "2", "min0", "80", "min1", "40",
        "labell0", "Bad", "labell1", "Fair", "labell2", "Good", "color0", "Red", "color1", "Yellow", "color2", "Green",
        "nbrvalueweight", "2", "value0", "9", "value1", "3", "desc0", "Big", "desc1", "Small", "desc2", "None",
        "severitiesids", "0,1,2", "valueweightdefault", "1" };

    /** The weights form under "Express as percentage": ranges 0 to 29, 30 to 69, 70 to 99. */
    private static final String[] PERCENTAGE = {
        "modelAssementChoice", "Express as percentage", "assementValidationChoice", "Manual", "configDefaultValueChoice", "no",
        "nbrrange", "2", "minp1", "30", "minp2", "70", "labelp0", "Bad", "labelp1", "Fair", "labelp2", "Good",
        "colorp0", "Red", "colorp1", "Yellow", "colorp2", "Green",
        "nbrvalueweight", "2", "decremp0", "30", "decremp1", "10", "decremp2", "0", "descp0", "Big", "descp1", "Small", "descp2", "None",
        "severitiesids", "0,1,2" };

    private final Platform p;
    /**
     * Every test works on this one profile, created in the constructor; save and field always
     * address it.
     */
    private final String profile;

    WeightsTest() throws Exception
    {
        p = new Platform();
        profile = p.profile("Body");
    }

    /** A form's fields with some replaced or added. */
    private static String[] with(String[] fields, String... changes)
    {
        List<String> all = new ArrayList<String>(Arrays.asList(fields));
        for (int i = 0; i < changes.length; i += 2) {
            // indexOf finds the first match anywhere, so a change replaces a value only when its
            // key sits at an even, key position. A missing key gives -1, and -1 % 2 is -1 in Java,
            // so it is appended as a new pair. For example, "severitiesids" is found at an even
            // index and its value replaced, while "commentRangeWeight" is absent and appended.
            int at = all.indexOf(changes[i]);
            if (at % 2 == 0) {
                all.set(at + 1, changes[i + 1]);
            } else {
                all.add(changes[i]);
                all.add(changes[i + 1]);
            }
        }
        return all.toArray(new String[0]);
    }

    private Map save(String... fields) throws Exception
    {
        // Sends the fields as an edit form for this profile and returns updateWeight's map. Its
        // Action is CONTINUE or STOP, and its Message explains a STOP.
        return (Map) p.jpo.updateWeight(p.context, Platform.form(profile, "edit", fields));
    }

    private String field(String method, String mode) throws Exception
    {
        // Looks the getter up by name with the (Context, String[]) signature, so one helper serves
        // every field. An exception thrown inside the getter arrives wrapped in
        // InvocationTargetException.
        return (String) emxProfileBase_mxJPO.class.getMethod(method, matrix.db.Context.class, String[].class)
                .invoke(p.jpo, p.context, Platform.form(profile, mode));
    }

    private String instance(String name, int weight, int pg) throws Exception
    {
        // Each call makes a new PLMCheck with this name and an instance named after it with ".1".
        // Weight and pg are indexes into the profile's severities and groups, as the choice tests
        // show.
        return p.checkInstance(profile, p.object("PLMCheck", name, "Variables", "Part part"), name + ".1", weight, pg);
    }

    @Test
    void savedWeightsAreShownInEveryField() throws Exception
    {
        assertEquals("CONTINUE", save(MAXIMUM).get("Action"));

        assertEquals("Maximum violated weight", field("getModelAssessment", "view"));
        // Automatic validation is shown with its threshold of 12, taken from validationMin, after
        // a line break.
        assertEquals("Automatic<br>Threshold: 12", field("getAssessmentValidation", "view"));
        assertTrue(field("getConfig", "view").startsWith("Use default values : \nfalse\n"));
        String ranges = field("getRangeWeight", "view");
        assertTrue(ranges.contains("id=\"minview0\" name=\"minview0\" type=\"text\" style=\"width:50px;\" value=\"80\""));
        // The first range starts at 80 and has no upper bound. It is stored as -1 and shown here
        // as "max", while displayRangeWeight below shows the raw -1.
        assertTrue(ranges.contains("id=\"maxview0\" name=\"maxview0\" type=\"text\" style=\"width:50px;\" value=\"max\""));
        // The second range runs 40 to 79, one below the first range's min of 80, and takes the
        // yellow icon from color1.
        assertTrue(ranges.contains("value=\"79\"") && ranges.contains("I_Object_Yellow.png"));
        String severities = field("getValueWeight", "view");
        assertTrue(severities.contains("name=\"valueview1\" type=\"text\" style=\"width:50px;\" value=\"3\""));
        // valueweightdefault 1 checks the radio of the second severity, Small.
        assertTrue(severities.contains("value=\"Small\" disabled/></td><td><center><input type=\"radio\" id=\"defaultWeightview\" name=\"defaultWeightview\" checked"));
        assertTrue(p.jpo.displayRangeWeight(p.context, Platform.form(profile, "view")).contains("class=\"rangemax\" value=\"-1\""));
        assertTrue(p.jpo.displayValueWeight(p.context, Platform.form(profile, "view")).contains("class=\"valuedesc\" value=\"None\""));
        // nbrvalueweight 2 yields three severities, indexes 0 to 2, each listed as "desc (weight)"
        // with the weight as option value; nbrrange 2 likewise yields three ranges.
        assertEquals("<select name=\"thelist\"><option value=\"9\">Big (9)</option><option value=\"3\">Small (3)</option>"
                + "<option value=\"0\">None (0)</option></select>", p.jpo.displayComboboxWeight(p.context, Platform.form(profile, "view")));
        AttrRangeWeight yellow = p.jpo.getRangeWeight(p.context, Platform.form(profile, "view"), ProfileConstants.IconList.Yellow);
        // Given an icon, getRangeWeight returns the range of that colour; Yellow gives 40, 79 and
        // Fair.
        assertEquals(Arrays.asList(40, 79, "Fair"), Arrays.asList(yellow.getMin(), yellow.getMax(), yellow.getDesc()));
    }

    @Test
    void editFieldsSelectTheStoredSettings() throws Exception
    {
        save(MAXIMUM);

        assertTrue(field("getModelAssessment", "edit").contains("<option value=\"Maximum violated weight\" selected=\"selected\">"));
        // Edit mode selects Automatic in script at option index 1 and refills the threshold input
        // with 12.
        assertTrue(field("getAssessmentValidation", "edit").contains("'Automatic'));\nassessmentValidationSelect.selectedIndex=1;"));
        assertTrue(field("getAssessmentValidation", "edit").contains("value=\"12\" name=\"validationMin\""));
        assertTrue(field("getConfig", "edit").contains("<option value=\"no\" selected=\"selected\">no</option>"));
        assertTrue(field("getConfig", "edit").contains("$(\"document\").ready(mainConfigW);"));
        String ranges = field("getRangeWeight", "edit");
        // Ranges are rebuilt by script: the model name is set first, then one add call per range
        // in stored order, the top one passing 'max'; the count is restored to 2.
        assertTrue(ranges.contains("mode = 'Maximum violated weight';\naddDataRangeWeightEdit('80', 'max', 'Bad', 'Red');"));
        assertTrue(ranges.contains("$('#nbrrange').val(2);"));
        String severities = field("getValueWeight", "edit");
        assertTrue(severities.contains("addDataValueWEdit('9', 'Big');\naddDataValueWEdit('3', 'Small');\naddDataValueWEdit('0', 'None');"));
        // severitiesids is written back as a script array; the remap test shows a save reading a
        // reordered list of these ids.
        assertTrue(severities.contains("severitiesids = [0,1,2];"));
    }

    @Test
    void rangesAndSeveritiesAreReadInThePercentageModel() throws Exception
    {
        assertEquals("CONTINUE", save(PERCENTAGE).get("Action"));

        // In the percentage model the ranges start at 0, and each max is one below the next min
        // (minp1 30, minp2 70), the last ending at 99. Severities store the decrement as their
        // weight, so Big is 0|30.
        assertEquals(Arrays.asList("0|29|Red|Bad", "30|69|Yellow|Fair", "70|99|Green|Good"), p.store.getAttributeValues(profile, "RangeWeight"));
        assertEquals(Arrays.asList("0|30|Big", "1|10|Small", "2|0|None"), p.store.getAttributeValues(profile, "WeightValue"));
        // Percentage fields are narrower than in the maximum model and carry a % suffix.
        assertTrue(field("getRangeWeight", "view").contains("name=\"maxview0\" type=\"text\" style=\"width:33px;\" value=\"29\" disabled/> %"));
        assertTrue(field("getRangeWeight", "edit").contains("mode = 'Express as percentage';\naddDataRangeWeightEditp('0', '29', 'Bad', 'Red');"));
        assertTrue(field("getValueWeight", "view").contains("name=\"decremview0\" type=\"text\" style=\"width:100px;\" value=\"30\""));
        // The percentage edit script passes an empty weight, then the desc and the decrement.
        assertTrue(field("getValueWeight", "edit").contains("addDataValueWEditp('', 'Big', '30');"));
        assertEquals("Express as percentage", field("getModelAssessment", "view"));
        // Manual validation is shown without any threshold.
        assertEquals("Manual", field("getAssessmentValidation", "view"));
    }

    @Test
    void movingSeveritiesRemapsTheWeightsOfCheckInstances() throws Exception
    {
        String first = instance("Length", 0, 0);
        String second = instance("Naming", 1, 0);
        String third = instance("Links", 2, 0);
        // An instance under another profile, used to show the remap stays within the saved
        // profile.
        String otherProfile = p.checkInstance(p.profile("Doors"), p.object("PLMCheck", "Hinges", "Variables", "Part part"), "Hinges.1", 0, 0);

        // "1,0,2" means position 0 now holds old severity 1 and position 1 holds old severity 0.
        // So first moves from 0 to 1, second from 1 to 0, third stays at 2, and Doors is
        // unchanged.
        save(with(MAXIMUM, "severitiesids", "1,0,2"));
        assertEquals("0", p.store.getAttribute(otherProfile, "Weight"));
        assertEquals(Arrays.asList("1", "0", "2"), Arrays.asList(p.store.getAttribute(first, "Weight"),
                p.store.getAttribute(second, "Weight"), p.store.getAttribute(third, "Weight")));

        // Saving the same order again swaps them back, so weight 1 goes to 0 and weight 0 goes to
        // 1.
        save(with(PERCENTAGE, "severitiesids", "1,0,2"));
        assertEquals(Arrays.asList("0", "1", "2"), Arrays.asList(p.store.getAttribute(first, "Weight"),
                p.store.getAttribute(second, "Weight"), p.store.getAttribute(third, "Weight")));

        // Five severities, the second deleted: each kept row's instances follow it, the trailing row's too.
        String fourth = instance("Holes", 3, 0);
        String fifth = instance("Mass", 4, 0);
        // nbrvalueweight 3 gives four rows with ids 0, 2, 3 and 4. Weights 0, 1, 2, 3 and 4 become
        // 0, 1, 1, 2 and 3, so old 2 to 4 shift down by one and the deleted 1 ends at 1.
        save(with(PERCENTAGE, "nbrvalueweight", "3", "descp2", "D", "decremp2", "5", "descp3", "E", "decremp3", "0",
                "severitiesids", "0,2,3,4"));
        assertEquals(Arrays.asList("0", "1", "1", "2", "3"), Arrays.asList(p.store.getAttribute(first, "Weight"),
                p.store.getAttribute(second, "Weight"), p.store.getAttribute(third, "Weight"),
                p.store.getAttribute(fourth, "Weight"), p.store.getAttribute(fifth, "Weight")));
    }

    @Test
    void aClientCommentStopsTheSaveWithItsMessage() throws Exception
    {
        save(MAXIMUM);

        // Each comment key is appended by with. The save stops even though min0 90 and value0 8
        // would otherwise change the stored data.
        Map ranges = save(with(MAXIMUM, "commentRangeWeight", " min over max", "min0", "90"));
        Map severities = save(with(MAXIMUM, "commentValueWeight", "value twice", "value0", "8"));
        Map validation = save(with(MAXIMUM, "commentValidationValue", "not a number"));

        // The range comment is prefixed "Ranges" and keeps its own leading space, the severity
        // comment gets "Severities : ", and the validation comment comes back unchanged.
        assertEquals(Arrays.asList("STOP", "Ranges min over max"), Arrays.asList(ranges.get("Action"), ranges.get("Message")));
        assertEquals(Arrays.asList("STOP", "Severities : value twice"), Arrays.asList(severities.get("Action"), severities.get("Message")));
        assertEquals(Arrays.asList("STOP", "not a number"), Arrays.asList(validation.get("Action"), validation.get("Message")));
        // The stopped saves leave the first range at 80|-1 and the first severity at 0|9, both
        // from the first save.
        assertEquals("80|-1|Red|Bad", p.store.getAttributeValues(profile, "RangeWeight").get(0));
        assertEquals("0|9|Big", p.store.getAttributeValues(profile, "WeightValue").get(0));
        assertEquals("", p.store.getAttribute(profile, "ValidationValue"));
        // A comment sent through the profile form stops that save as well, with the same message.
        Map fromProfileForm = (Map) p.saveProfile(profile, "", "commentValidationValue", "not a number");
        assertEquals("not a number", fromProfileForm.get("Message"));
    }

    @Test
    void aNonNumericValueStopsTheSaveAndKeepsTheStoredWeights() throws Exception
    {
        save(MAXIMUM);

        // A non-numeric min gives a fixed message, and the three ranges of the first save remain.
        Map min = save(with(MAXIMUM, "min1", "forty"));
        assertEquals("Ranges : min and max must be whole numbers", min.get("Message"));
        assertEquals(Arrays.asList("80|-1|Red|Bad", "40|79|Yellow|Fair", "0|39|Green|Good"), p.store.getAttributeValues(profile, "RangeWeight"));

        // A decrement of 150 in the percentage model is rejected with a message starting
        // "Severities : ".
        Map decrementation = save(with(PERCENTAGE, "decremp0", "150"));
        assertTrue(((String) decrementation.get("Message")).startsWith("Severities : "));
        assertEquals(Arrays.asList("0|10|Small", "1|0|None"), p.store.getAttributeValues(profile, "WeightValue"));
    }

    @Test
    void validationKeepsTheThresholdOfAutomaticAndClearsItForOtherTypes() throws Exception
    {
        save(MAXIMUM);
        // Under Automatic, an empty validationMin keeps the stored threshold of 12.
        save(with(MAXIMUM, "validationMin", ""));
        assertEquals("12", p.store.getAttribute(profile, "ValidationValue"));

        // Any other validation type clears the stored threshold.
        save(with(MAXIMUM, "assementValidationChoice", "Manual"));
        assertEquals(Arrays.asList("Manual", ""), Arrays.asList(p.store.getAttribute(profile, "ValidationType"), p.store.getAttribute(profile, "ValidationValue")));
    }

    @Test
    void theDefaultValueFlagRestoresTheDefaultsOfTheModel() throws Exception
    {
        save(MAXIMUM);

        // With configDefaultValueChoice yes, the defaults are stored and DefaultValue is set to
        // TRUE: the four severities of a new profile and a first range from 20 upward, red,
        // labelled Critical.
        assertEquals("CONTINUE", save(with(MAXIMUM, "configDefaultValueChoice", "yes")).get("Action"));

        assertEquals("TRUE", p.store.getAttribute(profile, "DefaultValue"));
        assertEquals(Arrays.asList("0|10|High", "1|5|Medium", "2|1|Low", "3|0|Info"), p.store.getAttributeValues(profile, "WeightValue"));
        assertEquals("20|-1|Red|Critical", p.store.getAttributeValues(profile, "RangeWeight").get(0));
        assertTrue(field("getConfig", "edit").contains("<option value=\"yes\" selected=\"selected\">yes</option>"));
        // The default severity radio is now on the first row, High.
        assertTrue(field("getValueWeight", "view").contains("value=\"High\" disabled/></td><td><center><input type=\"radio\" id=\"defaultWeightview\" name=\"defaultWeightview\" checked"));
    }

    @Test
    void weightFieldsShowTheDefaultsWithoutAProfileAndNothingWithoutArgs() throws Exception
    {
        // An unknown or empty profile id renders the default model: a first range from 20 to max,
        // High first, "Express as percentage" and Critical for red.
        String unknown = p.jpo.getRangeWeight(p.context, Platform.form("9.9.9.9", "view"));

        assertTrue(unknown.contains("value=\"20\"") && unknown.contains("value=\"max\""));
        assertTrue(p.jpo.getValueWeight(p.context, Platform.form("", "view")).contains("value=\"High\""));
        assertEquals("Express as percentage", p.jpo.getModelAssessment(p.context, Platform.form("9.9.9.9", "view")));
        assertEquals("Critical", p.jpo.getRangeWeight(p.context, Platform.form("", "view"), ProfileConstants.IconList.Red).getDesc());
        assertEquals("", p.jpo.displayComboboxWeight(p.context, Platform.form("9.9.9.9", "view")));
        // updateWeight gives an empty map for an empty or unknown profile, and null for null args.
        assertEquals(0, ((Map) p.jpo.updateWeight(p.context, Platform.form("", "edit", MAXIMUM))).size());
        assertEquals(0, ((Map) p.jpo.updateWeight(p.context, Platform.form("9.9.9.9", "edit", MAXIMUM))).size());
        assertNull(p.jpo.updateWeight(p.context, null));
        assertNull(p.jpo.getRangeWeight(p.context, null));
        assertNull(p.jpo.getValueWeight(p.context, null));
        assertNull(p.jpo.getModelAssessment(p.context, new String[0]));
        assertNull(p.jpo.displayRangeWeight(p.context, null));
    }

    @Test
    void choicesOfACheckInstanceComeFromItsProfile() throws Exception
    {
        save(MAXIMUM);
        // The profile form defines Geometry at group index 0 and Names at 1, and the weights are
        // saved again afterwards.
        p.saveProfile(profile, "Geometry:0,Names:1");
        save(MAXIMUM);
        String instance = instance("Length", 1, 1);
        String[] form = Platform.form(instance, "edit");

        // From a check instance's form, choices are severity indexes labelled "desc (weight)" and
        // group indexes labelled with group names.
        Map weights = (Map) emxProfileBase_mxJPO.getWeightList(p.context, form);
        Map groups = (Map) emxProfileBase_mxJPO.getPGListFromCheck(p.context, form);

        assertEquals(Arrays.asList("0", "1", "2"), weights.get("field_choices"));
        assertEquals(Arrays.asList("Big (9)", "Small (3)", "None (0)"), weights.get("field_display_choices"));
        assertEquals(Arrays.asList("0", "1"), groups.get("field_choices"));
        assertEquals(Arrays.asList("Geometry", "Names"), groups.get("field_display_choices"));
        // The validation lists hold the current choice: weight 1 is Small (3) and pg 1 is Names.
        assertEquals(Arrays.asList("Small (3)"), emxProfileBase_mxJPO.getWeightListValidation(p.context, form));
        assertEquals(Arrays.asList("Names"), emxProfileBase_mxJPO.getPGListValidationFromCheck(p.context, form));
    }

    @Test
    void choicesOfACheckComeFromTheProfileIdAndItsDefaultWeight() throws Exception
    {
        save(MAXIMUM);
        p.saveProfile(profile, "Geometry:0,Names:1");
        save(MAXIMUM);
        // A plain PLMCheck has no profile of its own, so the profile comes from profileId.
        String[] form = Platform.form(p.object("PLMCheck", "Length"), "edit", "profileId", profile);

        assertEquals(Arrays.asList("Big (9)", "Small (3)", "None (0)"), ((Map) emxProfileBase_mxJPO.getWeightListForPLMCheck(p.context, form)).get("field_display_choices"));
        assertEquals(Arrays.asList("0", "1"), ((Map) emxProfileBase_mxJPO.getPGListForPLMCheck(p.context, form)).get("field_choices"));
        // A plain check shows the profile's default weight, Small from valueweightdefault 1, and
        // the first group, Geometry.
        assertEquals(Arrays.asList("Small (3)"), emxProfileBase_mxJPO.getWeightListValidationForPLMCheck(p.context, form));
        assertEquals(Arrays.asList("Geometry"), emxProfileBase_mxJPO.getPGListValidationForPLMCheck(p.context, form));
    }

    @Test
    void theCurrentChoiceFallsBackToTheFirstEntryOrTheErrorText() throws Exception
    {
        // Weight 7 and pg 3 lie outside the default severities, and the profile has no groups yet.
        String instance = instance("Length", 7, 3);
        String[] form = Platform.form(instance, "edit");

        // An out-of-range weight falls back to the first entry, High (10). With no groups the text
        // is "No processing group", also for an empty id or an unknown profileId.
        assertEquals(Arrays.asList("High (10)"), emxProfileBase_mxJPO.getWeightListValidation(p.context, form));
        assertEquals(Arrays.asList("No processing group"), emxProfileBase_mxJPO.getPGListValidationFromCheck(p.context, form));
        assertEquals(Arrays.asList("No processing group"), emxProfileBase_mxJPO.getPGListValidationFromCheck(p.context, Platform.form("", "edit")));
        assertEquals(Arrays.asList("No processing group"), emxProfileBase_mxJPO.getPGListValidationForPLMCheck(p.context, Platform.form("", "edit", "profileId", "9.9.9.9")));
        // Once Geometry exists at index 0, pg 3 falls back to it.
        p.saveProfile(profile, "Geometry:0");
        assertEquals(Arrays.asList("Geometry"), emxProfileBase_mxJPO.getPGListValidationFromCheck(p.context, form));
        // Asked with the profile's own id rather than a check instance, getWeightList yields no
        // choices.
        assertEquals(0, ((List) ((Map) emxProfileBase_mxJPO.getWeightList(p.context, Platform.form(profile, "edit"))).get("field_choices")).size());
        assertNull(emxProfileBase_mxJPO.getWeightList(p.context, null));
    }
}
