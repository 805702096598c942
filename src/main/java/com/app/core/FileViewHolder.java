package com.app.core;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Holds the four child views of one RadioItemBinding row for the adapter to fill.
 */
public final class FileViewHolder extends RecyclerView.ViewHolder {

   private final RadioItemBinding binding;
   private final ImageView downloadedIcon;
   private final TextView fileNameView;
   private final TextView sizeView;
   private final MaterialRadioButton selectedButton;


   public FileViewHolder(RadioItemBinding v) {
      // The super call runs before the null check, so a null v throws NullPointerException from
      // getRootView.
      super(v.getRootView());
      Intrinsics.checkNotNullParameter(v, "v");
      this.binding = v;
      // Each child view is checked, and a null one throws with its binding field name.
      ImageView icon = v.downloaded;
      Intrinsics.checkNotNullExpressionValue(icon, "v.downloaded");
      this.downloadedIcon = icon;
      TextView text = v.fileName;
      Intrinsics.checkNotNullExpressionValue(text, "v.fileName");
      this.fileNameView = text;
      text = v.size;
      Intrinsics.checkNotNullExpressionValue(text, "v.size");
      this.sizeView = text;
      MaterialRadioButton button = v.selected;
      Intrinsics.checkNotNullExpressionValue(button, "v.selected");
      this.selectedButton = button;
   }

   public final TextView getFileName() {
      return this.fileNameView;
   }

   public final ImageView getDownloaded() {
      return this.downloadedIcon;
   }

   public final MaterialRadioButton getSelected() {
      return this.selectedButton;
   }

   public final TextView getSize() {
      return this.sizeView;
   }
}
