/*
 * Mutable holder of major, minor and patch numbers implementing VersionInfo; all three start at
 * zero, and the setters accept any int with no range check.
 */
package com.app.core;

public class MutableVersion implements VersionInfo {

   private int major;
   private int minor;
   private int patch;

   public int getMinor() {
      return this.minor;
   }

   public int getPatch() {
      return this.patch;
   }

   public int getMajor() {
      return this.major;
   }

   public void setMinor(int minor) {
      this.minor = minor;
   }

   public void setMajor(int major) {
      this.major = major;
   }

   public void setPatch(int patch) {
      this.patch = patch;
   }
}
