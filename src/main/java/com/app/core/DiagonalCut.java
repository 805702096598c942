/*
 * Builds a two-segment peak for an edge. The apex sits above center at y = −offset·(√2−1), and the
 * two arms end halfDiagonal to either side at y = offset·(1−√2/2). Only center and the
 * constructor's size shape the path; length and interpolation are not read here.
 */
package com.app.core;

public final class DiagonalCut extends EdgeBase {
   private final float offset;

   public DiagonalCut(float size) {
      // The size is shrunk by 0.001 before any later use; for example, size 1.001 gives offset
      // 1.0.
      this.offset = size - 0.001F;
   }

   @Override
   boolean forcesIntersection() {
      return true;
   }

   @Override
   public void buildEdgePath(float length, float center, float interpolation, Canvas2 path) {
      double scaled = (double)this.offset;
      double factor = Math.sqrt(2.0D);
      Double.isNaN(scaled);
      scaled = scaled * factor / 2.0D;
      float halfDiagonal = (float)scaled;
      scaled = (double)this.offset;
      factor = Math.pow(scaled, 2.0D);
      scaled = (double)halfDiagonal;
      // height always equals halfDiagonal, because offset² − (offset·√2/2)² = offset²/2; with
      // offset 1.0, both are about 0.7071.
      float height = (float)Math.sqrt(factor - Math.pow(scaled, 2.0D));
      scaled = (double)this.offset;
      factor = Math.sqrt(2.0D);
      Double.isNaN(scaled);
      scaled = scaled * factor;
      factor = (double)this.offset;
      Double.isNaN(factor);
      // With offset 1.0 and center c, the path starts at (c − 0.7071, −0.4142 + 0.7071 = 0.2929),
      // rises to the apex (c, −0.4142), then drops to the mirrored point (c + 0.7071, 0.2929).
      path.startAt(center - halfDiagonal, -((float)(scaled - factor)) + height);
      scaled = (double)this.offset;
      factor = Math.sqrt(2.0D);
      Double.isNaN(scaled);
      scaled = scaled * factor;
      factor = (double)this.offset;
      Double.isNaN(factor);
      path.lineTo(center, -((float)(scaled - factor)));
      scaled = (double)this.offset;
      factor = Math.sqrt(2.0D);
      Double.isNaN(scaled);
      scaled = scaled * factor;
      factor = (double)this.offset;
      Double.isNaN(factor);
      path.lineTo(center + halfDiagonal, -((float)(scaled - factor)) + height);
   }
}
