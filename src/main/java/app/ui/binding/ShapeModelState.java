/*
 * Collects the twelve parts of a ShapeModel in mutable fields, then transfers them into a fresh
 * model in build. The no-argument constructor gives every field a default, and setEdgeSizes
 * replaces the four corner sizes together. build can be called repeatedly; each call returns a new
 * ShapeModel that points at the same part objects.
 */
package app.ui.binding;

import geometry.CornerTreatment;

import shape.AlternateCornerTreatment;
import shape.CornerSize;
import shape.DefaultCornerTreatment;
import shape.EdgeTreatment;
import shape.FixedCornerSize;
import shape.ShapeModel;

/** Mutable state from which a {@link ShapeModel} is built: four corner treatments, four corner sizes and four edges. */
public final class ShapeModelState {
   /**
    * Fields are untyped, and build casts each one, so storing an object of the wrong class fails
    * only in build, with ClassCastException.
    */
   public Object topLeftCorner;
   public Object topRightCorner;
   public Object bottomRightCorner;
   public Object bottomLeftCorner;
   public Object topLeftCornerSize;
   public Object topRightCornerSize;
   public Object bottomRightCornerSize;
   public Object bottomLeftCornerSize;
   public Object topEdge;
   public Object rightEdge;
   public Object bottomEdge;
   public Object leftEdge;

   public ShapeModelState() {
      // Every corner gets its own DefaultCornerTreatment(25), every size a FixedCornerSize of 0
      // and every edge an EdgeTreatment(0), so no two fields share an instance.
      topLeftCorner = new DefaultCornerTreatment(25);
      topRightCorner = new DefaultCornerTreatment(25);
      bottomRightCorner = new DefaultCornerTreatment(25);
      bottomLeftCorner = new DefaultCornerTreatment(25);
      topLeftCornerSize = new FixedCornerSize(0.0F);
      topRightCornerSize = new FixedCornerSize(0.0F);
      bottomRightCornerSize = new FixedCornerSize(0.0F);
      bottomLeftCornerSize = new FixedCornerSize(0.0F);
      topEdge = new EdgeTreatment(0);
      rightEdge = new EdgeTreatment(0);
      bottomEdge = new EdgeTreatment(0);
      leftEdge = new EdgeTreatment(0);
   }

   /** Leaves every field unset. */
   public ShapeModelState(int ignored) {}

   /**
    * Only the four corner sizes change, each to a new FixedCornerSize(edgeSize), so
    * setEdgeSizes(8f) gives all four corners size 8; treatments and edges keep their current
    * values.
    */
   public void setEdgeSizes(float edgeSize) {
      topLeftCornerSize = new FixedCornerSize(edgeSize);
      this.topRightCornerSize = new FixedCornerSize(edgeSize);
      bottomRightCornerSize = new FixedCornerSize(edgeSize);
      bottomLeftCornerSize = new FixedCornerSize(edgeSize);
   }

   /**
    * Returns nothing and alters no state; a null argument matches neither instanceof test and
    * passes without an exception.
    */
   public static void checkTreatment(CornerTreatment treatment) {
      if (treatment instanceof DefaultCornerTreatment) {
         treatment.getClass();
      } else if (treatment instanceof AlternateCornerTreatment) {
         treatment.getClass();
      }
   }

   public ShapeModel build() {
      // Parts are assigned by reference, so reassigning a field here later leaves an already built
      // model unchanged, but mutating a shared part object affects it; after the
      // ShapeModelState(int) constructor every part is null, because casting null succeeds.
      ShapeModel shapePathModel = new ShapeModel(0);
      shapePathModel.topLeftCorner = (CornerTreatment) topLeftCorner;
      shapePathModel.topRightCorner = (CornerTreatment) topRightCorner;
      shapePathModel.bottomRightCorner = (CornerTreatment) bottomRightCorner;
      shapePathModel.bottomLeftCorner = (CornerTreatment) bottomLeftCorner;
      shapePathModel.topLeftCornerSize = (CornerSize) topLeftCornerSize;
      shapePathModel.topRightCornerSize = (CornerSize) topRightCornerSize;
      shapePathModel.bottomRightCornerSize = (CornerSize) bottomRightCornerSize;
      shapePathModel.bottomLeftCornerSize = (CornerSize) bottomLeftCornerSize;
      shapePathModel.topEdge = (EdgeTreatment) topEdge;
      shapePathModel.rightEdge = (EdgeTreatment) rightEdge;
      shapePathModel.bottomEdge = (EdgeTreatment) bottomEdge;
      shapePathModel.leftEdge = (EdgeTreatment) leftEdge;
      return shapePathModel;
   }
}
