/*
 * Routes three unrelated callbacks through one object that holds a target and an integer. As a
 * list click handler it reads the clicked row's map and opens either a folder screen or a detail
 * screen from the search screen reached through the target. As an accessibility command it moves a
 * side sheet to a state, and as a listener event it reports a media item transition. Each entry
 * point casts target to its own type, so calling one with a target built for another throws
 * ClassCastException.
 */
package com.google.android.material.sidesheet;

import android.content.Intent;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.quavalix.ruanku.AppDetailsActivity;
import com.quavalix.ruanku.LanzouFolderActivity;
import com.quavalix.ruanku.SearchAppActivity;
import com.quavalix.ruanku.SearchResultCallback;
import com.quavalix.ruanku.base.BaseActivityCallback;

import java.util.HashMap;

import util.StringCipher;

// One command object shared by several callers; the type of the target decides which entry point is used.
public final class SharedCommand
    implements AccessibilityViewCommand,
        BaseActivityCallback,
        ListenerSet.Event {
  /**
   * Its runtime type must match the entry point used: SearchResultCallback, SideSheetBehavior or
   * MediaItem.
   */
  public final Object target;
  /**
   * Reused per entry point as an intent extra, a sheet state or a transition reason.
   */
  public final int position;

  public SharedCommand(int position, Object target) {
    this.target = target;
    this.position = position;
  }

  @Override
  public final void onItemClick(View view, int positionInList, Object object) {
    HashMap hashMap = (HashMap) object;
    SearchResultCallback handler = (SearchResultCallback) this.target;
    // String.valueOf turns a missing key into the text null instead of throwing; whether the value
    // contains the decoded marker picks the folder screen over the detail screen.
    if (String.valueOf(hashMap.get(SearchResultCallback.decodeString("12263f33")))
        .contains(
            SearchResultCallback.decodeString(
                "804b2a586436687a26"))) {

      Intent foldersIntent =
          new Intent(handler.task.activity.context, LanzouFolderActivity.class);
      // The extra joins a fixed prefix, the part of the search screen's URL between that prefix
      // and a closing marker, the marker itself, and a value from the clicked row.
      foldersIntent.putExtra(
          SearchResultCallback.decodeString("133c25"),
          SearchResultCallback.decodeString("0e273b3f")
              + StringCipher.substringBetween(
                  SearchAppActivity.getUrl(handler.task.activity),
                  SearchResultCallback.decodeString("0e273b3f"),
                  SearchResultCallback.decodeString("4876373979"))
              + SearchResultCallback.decodeString("4876373979")
              + hashMap.get(SearchResultCallback.decodeString("0f36")));
      // The command's position goes with both intents under the same key.
      foldersIntent.putExtra(SearchResultCallback.decodeString("1624272126263d3a"), this.position);
      handler.task.activity.startActivity(foldersIntent);

    } else {

      Intent itemDetailIntent =
          new Intent(handler.task.activity.context, AppDetailsActivity.class);
      // The first extra is a row value with one decoded substring removed by replace.
      itemDetailIntent.putExtra(
          SearchResultCallback.decodeString("1226262332"),
          String.valueOf(
                  hashMap.get(
                      SearchResultCallback.decodeString(
                          "083437330105363b")))
              .replace(
                  SearchResultCallback.decodeString(
                      "48742a20"),
                  ""));
      itemDetailIntent.putExtra(
          SearchResultCallback.decodeString("15212824"),
          String.valueOf(hashMap.get(SearchResultCallback.decodeString("15212824"))));
      itemDetailIntent.putExtra(
          SearchResultCallback.decodeString("12263f33"),
          String.valueOf(hashMap.get(SearchResultCallback.decodeString("12263f33"))));
      itemDetailIntent.putExtra(
          SearchResultCallback.decodeString(
              "0f3f373d39"),
          SearchResultCallback.decodeString(
                  "0e273b3f38722e3b7d3f373d397062233b2e2e3b3b7a763739797d3f373d39717d31377b")
              + hashMap.get(
                  SearchResultCallback.decodeString("0f3137")));

      // Unlike the folder branch, the trailing value comes from the activity's own list at
      // positionInList, not from the clicked map, so the two must stay in step.
      itemDetailIntent.putExtra(
          SearchResultCallback.decodeString("133c25"),
          SearchResultCallback.decodeString("0e273b3f")
              + StringCipher.substringBetween(
                  SearchAppActivity.getUrl(handler.task.activity),
                  SearchResultCallback.decodeString("0e273b3f"),
                  SearchResultCallback.decodeString("4876373979"))
              + SearchResultCallback.decodeString("4876373979")
              + ((HashMap) SearchAppActivity.getListmap(handler.task.activity).get(positionInList))
                  .get(SearchResultCallback.decodeString("0f36")));
      itemDetailIntent.putExtra(SearchResultCallback.decodeString("1624272126263d3a"), this.position);
      handler.task.activity.startActivity(itemDetailIntent);
    }
  }

  @Override
  public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
    // Moves the sheet to the state stored in position.
    ((SideSheetBehavior) this.target).setState(this.position);
    // Always reports the command as handled.
    return true;
  }

  /**
   * Called for each registered listener; target must be the MediaItem, and position is passed on
   * as the transition reason.
   */
  @Override
  public void invoke(Object playerInstance) {
    ((Player.Listener) playerInstance)
        .onMediaItemTransition(
            (MediaItem) this.target,
            this.position);
  }
}
