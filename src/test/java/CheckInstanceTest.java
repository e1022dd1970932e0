import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.util.MapList;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs P10 to P12: the fields of a check instance, its parameters and its filters. */
class CheckInstanceTest
{
    private final Platform p;
    private final String profile;
    private final String check;
    private final String instance;
    private final String onlyParts;
    private final String onlyProducts;

    /**
     * A check on parts and products with five parameters: a boolean, a string with authorized
     * values, an integer from 1 to 10, a length in mm from 1 and a multi-valued string; and a
     * check instance of it in a profile, with copies of those parameters.
     */
    CheckInstanceTest() throws Exception
    {
        p = new Platform();
        profile = p.profile("Body");
        check = p.object("PLMCheck", "Length", "Variables", "Part part, Product product, Part other, Boolean ok");
        p.parameter(check, "Strict", "BooleanParameter", "SIMPLE", "Value", "true");
        p.parameter(check, "Label", "StringParameter", "SIMPLE", "Value", "abc", "AuthorizedValues", "abc");
        p.parameter(check, "Count", "IntegerParameter", "SIMPLE", "Value", "3", "Min", "1", "Max", "10");
        p.parameter(check, "Size", "LENGTH", "SIMPLE", "Value", "2.5", "Unit", "mm", "Min", "1");
        p.parameter(check, "Names", "StringParameter", "MULTI", "MultiValues", "a");
        instance = p.checkInstance(profile, check, "Length.1", 0, 0, "Healing", "TRUE", "HealingType", "VBFunction", "HealingComment", " of lengths");
        for (String parameter : p.store.getTo(check, "Parameter")) {
            p.store.connect(instance, "Parameter", p.store.copy(parameter));
        }
        onlyParts = p.object("PLMFilteringCheck", "OnlyParts", "Variables", "Part input, Boolean result");
        onlyProducts = p.object("PLMFilteringCheck", "OnlyProducts", "Variables", "Product input, Boolean result");
    }

    /** The parameter save of the edit form, with some of its fields changed. */
    private Map save(String... changes) throws Exception
    {
        String[] fields = { "paramvalue0", "false", "paramvalue1", "abc", "paramvalue2", "7", "paramvalue3", "4.25",
            "paramunit3", "m", "parammultivalue4", "0:a;1:b", "filterOID0", onlyParts, "filterOID1", onlyProducts };
        List<String> all = Arrays.asList(fields);
        for (int i = 0; i < changes.length; i += 2) {
            all.set(all.indexOf(changes[i]) + 1, changes[i + 1]);
        }
        return (Map) p.jpo.updateCheck(p.context, Platform.form(instance, "edit", fields));
    }

    private String valueOf(String title) throws Exception
    {
        for (String parameter : p.store.getTo(instance, "Parameter")) {
            if (p.store.getAttribute(parameter, "Title").equals(title)) {
                return p.store.getAttributeValues(parameter, title.equals("Names") ? "MultiValues" : "Value")
                        + p.store.getAttribute(parameter, "Unit");
            }
        }
        return null;
    }

    @Test
    void checkInstanceFieldsShowItsNameHealingAndFilterNames() throws Exception
    {
        String manual = p.checkInstance(profile, check, "Length.2", 0, 0, "Healing", "TRUE", "HealingType", "Manual", "HealingComment", " by hand");
        String none = p.checkInstance(profile, check, "Length.3", 0, 0, "Healing", "FALSE");

        assertEquals("Length.1", p.jpo.displayCheckName(p.context, Platform.form(instance, "view")));
        assertEquals("Automatic healing of lengths", p.jpo.getHealing(p.context, Platform.form(instance, "view")));
        assertEquals("Manual healing by hand", p.jpo.getHealing(p.context, Platform.form(manual, "view")));
        assertEquals("No healing", p.jpo.getHealing(p.context, Platform.form(none, "view")));
        assertEquals(Arrays.asList("OnlyParts", "OnlyProducts"), p.jpo.displayFilterName(p.context, p.column(instance, onlyParts, onlyProducts)));
    }

    @Test
    void checkInstanceFieldsStayEmptyForAnotherObjectAndNullWithoutArgs() throws Exception
    {
        assertEquals("", p.jpo.displayCheckName(p.context, Platform.form(check, "view")));
        assertEquals("", p.jpo.getHealing(p.context, Platform.form("", "view")));
        assertNull(p.jpo.displayCheckName(p.context, null));
        assertNull(p.jpo.getHealing(p.context, new String[0]));
    }

    @Test
    void parametersAreShownWithValueUnitRangeAndLists() throws Exception
    {
        p.parameter(instance, "Tags", "StringParameter", "MULTI");
        String view = p.jpo.displayParameter(p.context, Platform.form(instance, "view"));
        String edit = p.jpo.displayParameter(p.context, Platform.form(instance, "edit"));

        assertTrue(view.contains("<td style=\"text-align:center;\">Strict</td>\n<td style=\"text-align:center;\">BooleanParameter</td>\n"
                + "<td style=\"text-align:center;\"><select disabled><option style=\"width:90px;height:18px;\" value=\"true\">"));
        assertTrue(view.contains(">Label</td>\n<td style=\"text-align:center;\">List of String</td>"));
        assertTrue(view.contains("value=\"3\" disabled/></td>\n<td style=\"text-align:center;\">-</td>\n<td style=\"text-align:center;\" disabled>1</td>\n<td style=\"text-align:center;\" disabled>10</td>"));
        assertTrue(view.contains("value=\"2.5\" disabled/></td>\n<td style=\"text-align:center;\"><select disabled><option style=\"width:90px;height:18px;\" value=\"mm\">mm</option>\n</select></td><td style=\"text-align:center;\" disabled>1.0</td>\n<td style=\"text-align:center;\">-</td>"));
        assertTrue(view.contains("<option value=\"a\">a</option>"));
        assertTrue(edit.contains("<option value=\"TRUE\" selected=\"selected\">TRUE</option>"));
        assertTrue(edit.contains("<option value=\"abc\" selected=\"selected\">abc</option>\n</select><input type=\"hidden\" id=\"paramvalue1\" name=\"paramvalue1\" value=\"abc\">"));
        assertTrue(edit.contains("id=\"paramunit3\" name=\"paramunit3\" onchange=\"onChangeParameterUnit(3)\" disabled><option id=\"selectUnits0\" name=\"selectUnits0\" value=\"mm\" selected=\"selected\">Millimeter</option>"));
        assertTrue(edit.contains("id=\"parammultivalue4\" name=\"parammultivalue4\" value=\"0:a\""));
        assertTrue(edit.contains("id=\"parammax2\" name=\"parammax2\" style=\"width:90px;height:18px;\" value=\"10\""));
        assertTrue(p.jpo.displayParameter(p.context, Platform.form(check, "view")).contains(">Size</td>"));
        // A multi-valued parameter with no value yet gets its list, to take a first one.
        assertTrue(edit.contains("id=\"selectmultivalue5\"") && edit.contains("id=\"parammultivalue5\" name=\"parammultivalue5\" value=\"\""));

        Platform french = new Platform(Locale.FRENCH);
        String longueur = french.object("PLMCheck", "Longueur", "Variables", "Part part");
        french.parameter(longueur, "Nombre", "IntegerParameter", "SIMPLE", "Value", "3", "Min", "1");
        assertTrue(french.jpo.displayParameter(french.context, Platform.form(longueur, "edit"))
                .contains("$('#commentEditParam').val('La valeur n\\u0027atteint pas le minimum.');"));
    }

    @Test
    void parametersOfACheckAndTheirMinAndMaxFields() throws Exception
    {
        String size = p.store.getTo(check, "Parameter").get(3);

        String edit = p.jpo.displayParameterForPLMCheck(p.context, Platform.form(check, "edit"));
        String view = p.jpo.displayParameterForPLMCheck(p.context, Platform.form(check, "view"));

        assertTrue(edit.startsWith("<form id=\"form\">Strict : <input type=\"text\" name=\"inputParam0\" value=\"true\""));
        assertTrue(edit.contains("<select name=\"selectUnits3\"><option name=\"selectUnits0\" value=\"mm\" selected=\"selected\">Millimeter</option><option name=\"selectUnits1\" value=\"m\">Meter</option></select>"));
        assertTrue(view.contains("<input type=\"text\" name=\"selectUnits3\" value=\"Millimeter\""));
        assertEquals("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"1.0\" id=\"paramminSize\" name=\"paramminSize\"disabled=\"disabled\"/>"
                + "<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"mm\" id=\"paramminunitSize\" name=\"paramminunitSize\"disabled=\"disabled\"/>"
                + "<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"LENGTH\" id=\"parammintypeSize\" name=\"parammintypeSize\"disabled=\"disabled\"/>",
                p.jpo.displayInputParamMin(p.context, Platform.form(size, "view")));
        assertTrue(p.jpo.displayInputParamMax(p.context, Platform.form(size, "view")).startsWith("<input type=\"text\" style=\"width:75px;height:16px;text-align:right;\" value=\"\" id=\"parammaxSize\""));
        assertEquals("", p.jpo.displayInputParamMin(p.context, Platform.form(check, "view")));
    }

    @Test
    void parametersFieldsWarnWhenThereIsNoParameter() throws Exception
    {
        String bare = p.object("PLMCheck", "Bare", "Variables", "Part part");

        assertEquals("This check has no parameter.", p.jpo.displayParameter(p.context, Platform.form(bare, "view")));
        assertEquals("This check has no parameter.", p.jpo.displayParameter(p.context, Platform.form("9.9.9.9", "edit")));
        assertEquals("This check has no parameter.", p.jpo.displayParameterForPLMCheck(p.context, Platform.form(bare, "edit")));
        assertEquals("", p.jpo.displayParameterForPLMCheck(p.context, Platform.form("", "edit")));
    }

    @Test
    void savedParametersAreStoredByDimensionWithMultiValuesAndUnits() throws Exception
    {
        assertEquals("CONTINUE", save().get("Action"));

        assertEquals("[false]", valueOf("Strict"));
        assertEquals("[abc]", valueOf("Label"));
        assertEquals("[7]", valueOf("Count"));
        assertEquals("[4.25]m", valueOf("Size"));
        assertEquals("[a, b]", valueOf("Names"));
        String view = p.jpo.displayParameter(p.context, Platform.form(instance, "view"));
        assertTrue(view.contains("value=\"4.25\" disabled/></td>\n<td style=\"text-align:center;\"><select disabled><option style=\"width:90px;height:18px;\" value=\"m\">m</option>"));
        assertTrue(view.contains("<option value=\"a\">a</option>\n<option value=\"b\">b</option>"));
    }

    @Test
    void aParameterSaveStopsOnAClientCommentAnEmptyValueOrABadNumber() throws Exception
    {
        Map comment = (Map) p.jpo.updateCheck(p.context, Platform.form(instance, "edit", "commentEditParam", "The value is above the maximum."));
        assertEquals(Arrays.asList("STOP", "The value is above the maximum."), Arrays.asList(comment.get("Action"), comment.get("Message")));
        assertEquals("[3]", valueOf("Count"));

        Map empty = save("paramvalue0", "", "paramvalue2", "8");
        assertEquals(Arrays.asList("STOP", "Check : a parameter has no value"), Arrays.asList(empty.get("Action"), empty.get("Message")));
        assertEquals("[true]", valueOf("Strict"));
        assertEquals("[8]", valueOf("Count"));

        Map notANumber = save("paramvalue2", "seven", "paramvalue3", "9");
        assertEquals(Arrays.asList("STOP", "For input string: \"seven\""), Arrays.asList(notANumber.get("Action"), notANumber.get("Message")));
        assertEquals("[4.25]m", valueOf("Size"));
        assertEquals(0, p.store.getTo(instance, "InstanceFilter").size());
        assertEquals(0, ((Map) p.jpo.updateCheck(p.context, Platform.form(check, "edit"))).size());
        assertNull(p.jpo.updateCheck(p.context, null));
    }

    @Test
    void filtersAreShownOneLinePerVariableTypeAndSavedFromTheChooser() throws Exception
    {
        assertTrue(p.jpo.getFilter(p.context, Platform.form("", "view")).contains("\t<tbody>\n\t</tbody>\n"));
        assertTrue(p.jpo.getFilter(p.context, Platform.form(instance, "view")).contains(">Part</td>\n\t<td><img src=\"../common/images/lifecycleHorizontalArrowW38.gif\" class=\"addFilter\"/></td>\n\t<td style=\"color:#ffffff;text-align:center;height:9px;background:#42a2da;-webkit-border-radius:3px;\">No filter"));

        save("filterOID1", "");
        String view = p.jpo.getFilter(p.context, Platform.form(instance, "view"));
        String edit = p.jpo.getFilter(p.context, Platform.form(instance, "edit"));

        assertEquals(Arrays.asList(onlyParts), p.store.getTo(instance, "InstanceFilter"));
        assertTrue(view.contains("name=\"variablenameview0\""));
        assertTrue(view.contains("<div id=\"filterdivview0\" name=\"filterdivview0\">OnlyParts</div>"));
        assertTrue(view.contains(">Product</td>") && view.contains("No filter"));
        assertFalse(view.contains("variablenameview2") || view.contains(">Boolean</td>"));
        assertTrue(edit.contains("\t\tnbline++;\n\tvar filterName = '';\n\tvar filterOID = '';\n\t\t\tif(value == 'Part'){\n\t\t\tfilterName = 'OnlyParts';\n\t\t\tfilterOID = '" + onlyParts + "';\n\t\t\t}\n\t\tvar html"));
        assertTrue(edit.contains("if(attributesList.indexOf('Product') == -1)\tattributesList.push('Product');"));
    }

    @Test
    void filterChoosersListTheFilteringChecksAllOrByInputType() throws Exception
    {
        MapList all = p.jpo.getAllFiltersList(p.context, Platform.top());
        MapList products = p.jpo.getFiltersListByVariable(p.context, Platform.top("inputvariable", "Product"));

        assertEquals(2, all.size());
        assertEquals(1, products.size());
        assertEquals(onlyProducts, ((Map) products.get(0)).get("id"));
        assertEquals(0, p.jpo.getFiltersListByVariable(p.context, Platform.top("inputvariable", "Boolean")).size());
    }
}
