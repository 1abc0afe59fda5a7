/*
 * Keeps the paused state of CatalogViewModel.addActionItem, holding result, label and the saved
 * dataSource, callback and items between suspensions; invokeSuspend re-enters addActionItem with
 * this object.
 */
package ai.taldatec.app.ui.schedule.fragments;

import app.data.picker.ActionDataHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class AddActionItemContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CatalogViewModel dataSource;
   public ActionDataHolder callback;
   public List items;
   public final CatalogViewModel outer;

   public AddActionItemContinuation(CatalogViewModel outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the call as a resumption, not a fresh start.
      this.label |= -2147483648;
      return this.outer.addActionItem(null, this);
   }
}
