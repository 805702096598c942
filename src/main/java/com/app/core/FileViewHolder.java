/*
 * RecyclerView view holder built on a radio-item binding: it uses the binding root as its item
 * view and keeps references to four child views so an adapter can fill them without further
 * lookups.
 */
package com.app.core;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class FileViewHolder extends RecyclerView.ViewHolder {

   private final RadioItemBinding binding;
   private final ImageView downloadedIcon;
   private final TextView fileNameView;
   private final TextView sizeView;
   private final MaterialRadioButton selectedButton;


   public FileViewHolder(RadioItemBinding v) {
      // The super call runs before the null check, so a null v throws NullPointerException from
      // getRoot.
      super(v.getRoot());
      Intrinsics.checkNotNullParameter(v, "v");
      this.binding = v;
      // Each child is checked non-null before it is stored; getFileName returns the title, getSize
      // the subtitle, getDownloaded the icon and getSelected the radio button.
      ImageView icon = v.icon;
      Intrinsics.checkNotNullExpressionValue(icon, "v.icon");
      this.downloadedIcon = icon;
      TextView text = v.title;
      Intrinsics.checkNotNullExpressionValue(text, "v.title");
      this.fileNameView = text;
      text = v.subtitle;
      Intrinsics.checkNotNullExpressionValue(text, "v.subtitle");
      this.sizeView = text;
      MaterialRadioButton button = v.radioButton;
      Intrinsics.checkNotNullExpressionValue(button, "v.radioButton");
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
