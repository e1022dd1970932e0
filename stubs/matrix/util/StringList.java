/*
 * Stand-in for the host platform's list of strings (selects, choice lists).
 */
package matrix.util;

import java.util.Vector;

public class StringList extends Vector<String>
{
}
