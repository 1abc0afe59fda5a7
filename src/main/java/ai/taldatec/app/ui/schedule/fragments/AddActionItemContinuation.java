package ai.taldatec.app.ui.schedule.fragments;

import api.APIClient;
import java.util.List;

public final class AddActionItemContinuation extends Q7.c {
   public Object result;
   public int label;
   public CatalogViewModel dataSource;
   public APIClient callback;
   public List items;
   public final CatalogViewModel outer;

   public AddActionItemContinuation(CatalogViewModel outer, Q7.c completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets only the top bit and leaves the low 31 bits holding the resume point, so 2 becomes
      // 0x80000002.
      this.label |= -2147483648;
      return CatalogViewModel.addActionItem(this.outer, null, this);
   }
}
