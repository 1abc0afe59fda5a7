/*
 * Keeps the paused state of CatalogViewModel.loadCatalog, holding result, label and dataSource
 * between suspensions; invokeSuspend re-enters loadCatalog with this object.
 */
package ai.taldatec.app.ui.schedule.fragments;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCatalogContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CatalogViewModel dataSource;
   public final CatalogViewModel outer;

   public LoadCatalogContinuation(CatalogViewModel outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call as a resumption.
      this.label |= -2147483648;
      return this.outer.loadCatalog(this);
   }
}
