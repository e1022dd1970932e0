/*
 * Stand-in for the host platform's list of rows that table programs return and take.
 */
package com.matrixone.apps.domain.util;

import java.util.ArrayList;

public class MapList extends ArrayList<Object>
{
}
