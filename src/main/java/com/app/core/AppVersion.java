/*
 * Immutable three-part version that packs its components into one int and uses that packed int
 * alone for ordering, equality and hashing, while toString prints the separate parts joined by
 * dots.
 */
package com.app.core;

public final class AppVersion implements Comparable<AppVersion> {

   public static final Companion Companion = new Companion(null);
   public static final AppVersion DEFAULT = CurrentVersion.get();
   private final int major;
   private final int minor;
   private final int packed;
   private final int patch;


   public AppVersion(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.packed = this.packComponents(major, minor, patch);
   }

   private final int packComponents(int major, int minor, int patch) {
      boolean inRange;
      // Every component is checked against bounds 0 to 255 so that each fits in its own 8-bit slot
      // of the packed value; any failure throws IllegalArgumentException naming all three parts.
      if((new IntBounds(0, 255)).contains(major) && (new IntBounds(0, 255)).contains(minor) && (new IntBounds(0, 255)).contains(patch)) {
         inRange = true;
      } else {
         inRange = false;
      }

      if(!inRange) {
         String message = "Version components are out of range: " + major + "." + minor + "." + patch;
         throw new IllegalArgumentException(message.toString());
      } else {
         // Major fills bits 16 to 23, minor bits 8 to 15 and patch bits 0 to 7; for example 1.2.3
         // packs to 65536 + 512 + 3 = 66051.
         return (major << 16) + (minor << 8) + patch;
      }
   }

   @Override
   public int compareTo(AppVersion other) {
      Intrinsics.checkNotNullParameter(other, "other");
      // With every component within 0 to 255, packed values stay below 16777216, so the
      // subtraction cannot overflow and its sign orders the versions; 1.2.3 against 1.3.0 gives
      // 66051 - 66304 = -253.
      return this.packed - other.packed;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(this == other) {
         return true;
      } else {
         AppVersion version;
         if(other instanceof AppVersion) {
            version = (AppVersion)other;
         } else {
            version = null;
         }

         if(version == null) {
            return false;
         } else {
            if(this.packed != version.packed) {
               result = false;
            }

            return result;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.packed;
   }

   @Override
   public String toString() {
      return this.major + "." + this.minor + "." + this.patch;
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
