/*
 * Holds one DeduplicationEditFragment reference behind the WrapperMarker type.
 */
package app.wrapper;

public final class AdapterHolder implements WrapperMarker {
   public final DeduplicationEditFragment adapter;

   public AdapterHolder(DeduplicationEditFragment adapter) {
      this.adapter = adapter;
   }
}
