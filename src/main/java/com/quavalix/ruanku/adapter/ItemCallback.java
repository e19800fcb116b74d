/*
 * Callback that receives a list item's map and its position.
 */
package com.quavalix.ruanku.adapter;

import java.util.HashMap;

public interface ItemCallback {
    void onItemAction(HashMap item, int position);
}
