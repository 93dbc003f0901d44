/*
 * Stand-in for me.drakeet.multitype.Items (MultiType 2.x, not served): the list of mixed items a
 * MultiTypeAdapter shows.
 */
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
