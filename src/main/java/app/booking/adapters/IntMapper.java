/*
 * Maps an item to an int for counting: mode 0 counts each item as one ticket, and any other mode
 * asks the item, which must be Countable, for its own count.
 */
package app.booking.adapters;

import com.albelix.legend.modal.LegendTicket;

import java.util.function.ToIntFunction;

import model.Countable;

public final class IntMapper implements ToIntFunction {
   public final int mode;
   public IntMapper(int mode){
      this.mode=mode;
   }
   @Override
   public int applyAsInt(Object item) {
      switch (mode){
         default:
            return ((Countable)item).count();
         case 0:
            LegendTicket ticket=(LegendTicket)item;
            return 1;
      }
   }
}
