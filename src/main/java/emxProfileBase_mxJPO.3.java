import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.AttrRangeWeight;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.PLMProfile;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileConstants;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileException;
import com.dassault_systemes.knowledge_expert.iplmassessmentmodel.ProfileUtils;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.framework.ui.ProgramCallable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import matrix.db.Context;
import matrix.db.JPO;

public class emxProfileBase_mxJPO {

  @ProgramCallable
  public String getRangeWeight(Context context, String[] args) throws Exception
  {
    // With no arguments, nothing is rendered.
    if (args == null || args.length < 1) {
      return null;
    }
    StringBuilder strRangeWeight = new StringBuilder();
    ArrayList<AttrRangeWeight> listeRangeW = new ArrayList<AttrRangeWeight>();
    String mode = "view";

    String typeOfAssessment = "Sum of violated weights";

    try {
      HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
      HashMap<?, ?> paramMap = (HashMap<?, ?>) programMap.get("paramMap");
      HashMap<?, ?> requestMap = (HashMap<?, ?>) programMap.get("requestMap");
      String strObjectId = (String) paramMap.get("objectId");
      mode = (String) requestMap.get("mode");
      // in case of null
      if (mode != null && mode.equals("edit")) {
        mode = "edit";
      } else {
        mode = "view";
      }
      if (null != strObjectId && !strObjectId.isEmpty()) {
        PLMProfile profile = PLMProfile.openProfile(context, strObjectId);
        // A profile that fails to open leaves the list empty, so the fallback below still applies.
        if (profile.isOpen()) {
          listeRangeW = profile.getWeightManager(context).getRangeWeight(context);
        }
      }

    } catch (Exception e) {
      // Any failure while unpacking the arguments or opening the profile lands here, including a
      // missing paramMap or requestMap. In that case the defaults are shown instead.
      try {
        // try to get the default List
        listeRangeW = ProfileUtils.getDefaultWeightRangeList();
      } catch (ProfileException e1) {
        System.out.println("emxProfileBase.getRangeWeight Error = "
            + e.getMessage());
        // If the defaults can't be loaded either, the field shows the message of the first failure
        // instead of HTML.
        return e.getMessage();
      }
    }

    if (typeOfAssessment.isEmpty() || typeOfAssessment == null) {
      typeOfAssessment = ProfileUtils.getDefaultModelAssessment();
    }

    // This covers a profile that opened but stores no ranges.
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

    // All header labels are looked up in the session language.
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
        // Element ids carry the row index (minview0, maxview0, ...), so each row's inputs stay
        // distinct.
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
          // A max of -1 marks an open upper bound and is shown as the word max.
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
            + encodeHtml(listeRangeW.get(i).getDesc()) + "\" disabled/></td>");
        // The image path is ../PLMProfile/images/I_Object_<icon>.png, so the icon value must match
        // an image name.
        strRangeWeight.append("<td><img id=\"iconRangeWview" + i
            + "\" name=\"iconRangeWview" + i + "\" height=\"22\" width=\"22\" "
            + "src=\"../" + "PLMProfile" + "/images/I_Object_"
            + encodeHtml(listeRangeW.get(i).getIcon()) + ".png\"/></td>");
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
      strRangeWeight.append("<input id=\"nbrrange\" name=\"nbrrange\" type=\"hidden\" style=\"width:30px;\"/>");
      strRangeWeight.append("</table>\n");
      strRangeWeight.append("<input id=\"commentRangeWeight\" name=\"commentRangeWeight\" type=\"text\" size=\"60\" style=\"border-width : 0px; background-color: transparent; color:red;\" readonly>\n");
      strRangeWeight.append("<br><br>\n");

      // Add remark information
      strRangeWeight.append("<i>"+noDelete+"</i>\n");

      /* Script filling the edit table on page load */
      strRangeWeight.append("<SCRIPT type='text/javascript'>\n");
      strRangeWeight.append("function mainWeightRangeWeightEdit(){\n");
      strRangeWeight.append("id=0;\n");
      strRangeWeight.append("OptionsList();\n");
      strRangeWeight.append("onChangeAddRangeWeight();\n");
      strRangeWeight.append("addOption();\n");
      // The client-side mode variable must be set before each batch of rows. The
      // addDataRangeWeightEdit calls follow this line, and the addDataRangeWeightEditp calls
      // follow the switch.
      strRangeWeight.append("mode = \'Maximum violated weight\';\n");

      // In this branch the defaults fill the first row set and the stored ranges fill the
      // percentage set. The else branch does the reverse.
      if (typeOfAssessment.equals("Express as percentage")) {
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
          strRangeWeight.append("addDataRangeWeightEditp(\'" + listeRangeW.get(i).getMin()
              + "\', \'" + listeRangeW.get(i).getMax()
              + "\', \'" + encodeJs(listeRangeW.get(i).getDesc())
              + "\', \'" + encodeJs(listeRangeW.get(i).getIcon()) + "\');\n");
        }
      } else {
        // The stored ranges are written while mode is 'Maximum violated weight'. The default
        // percentage list is written after mode switches to 'Express as percentage'.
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

      // These run only after every row has been added, so they see the full table.
      strRangeWeight.append("onChangeActionColorAdd();\n");
      strRangeWeight.append("onChangeActionModeChoice();\n");
      strRangeWeight.append("setDefaultValue();\n");
      // This is the index of the last stored range, not a count. For example, 4 ranges give 3.
      strRangeWeight.append("$(\'#nbrrange\').val(" + Integer.toString(listeRangeW.size()-1) + ");\n");
      strRangeWeight.append("}\n");
      // mainWeightRangeWeightEdit runs once the page is ready, so the tables above already exist
      // when rows are added.
      strRangeWeight.append("$(\"document\").ready(mainWeightRangeWeightEdit);\n");
      strRangeWeight.append("</SCRIPT>\n");
    }

    return strRangeWeight.toString();
  }

  /**
   * Escapes the five characters that could end a double-quoted attribute value or open markup. For
   * example, a<"b" becomes a&lt;&quot;b&quot;. A null value is rendered as the text "null".
   */
  private static String encodeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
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

  private static String encodeJs(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_' || c == '.') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

}
