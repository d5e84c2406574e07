/*
 * Routes a view click to one of two behaviours, fixed by the constructor used. The four-argument
 * constructor sets mode 0: on click it copies guest numbers from matching offers into the guest
 * tickets, totals the seats already taken, and opens an AttendeeListDialog through the adapter's
 * fragment manager. The two-argument constructor sets mode 1, which reaches the default branch: it
 * finds a public method with the payload's name that takes a View on the source view's context
 * chain, caches the method and its owner in value and target, and invokes it on each click.
 */
package app.booking.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentManagerWrapper;

import app.callbacks.ActionConsumer;
import app.callbacks.AttendeeListDialog;
import app.callbacks.OfferConsumer;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class OnClickDispatcher implements View.OnClickListener {
   public final int mode;
   /**
    * target and value are reassigned in mode 1 to cache the resolved receiver and Method; in mode
    * 0 they hold the item holder and the clicked offer.
    */
   public Object target;
   public final Object source;
   public Object value;
   public final Serializable payload;
   /**
    * token becomes source and is read as the list of offers; guests becomes payload, the list of
    * tickets passed to the dialog.
    */
   public OnClickDispatcher(ItemViewHolder holder, ArrayList token,LegendOffer ticket,ArrayList guests)
   {
      this.mode=0;
      target=holder;
      source =token;
      value=ticket;
      payload= guests;
   }
   @Override
   public void onClick(View v) {
      switch (mode) {
         default:
            final OnClickDispatcher listener=this;
            final View view = (View) listener.source;
            // The lookup runs only while value is null, that is on the first click; later clicks
            // reuse the cached Method.
            if (listener.value == null) {
               Context context = view.getContext();
               String methodName;
               methodName = (String) listener.payload;
               Method foundMethod = null;

               // Walk up the context chain looking for a public methodName(View)
               while(context != null) {
                  try {
                     // Restricted contexts are skipped, and a NoSuchMethodException just moves the
                     // search on to the base context.
                     if (!context.isRestricted()) {
                        foundMethod = context.getClass().getMethod(methodName, View.class);
                        if (foundMethod != null) {
                           listener.value = foundMethod;
                           listener.target = context;
                           break;
                        }
                     }
                  } catch (NoSuchMethodException ignored) {
                  }

                  // Each ContextWrapper exposes its base context, so the search climbs the wrapper
                  // chain; a context that is not a wrapper ends the walk.
                  if (context instanceof ContextWrapper) {
                     context = ((ContextWrapper)context).getBaseContext();
                  } else {
                     context = null;
                  }
               }

               if (listener.value == null) {
                  int id;
                  id = view.getId();
                  String idText = "";
                  // -1 is the id of a view that has no id, and then the message leaves out the id
                  // name.
                  if (id != -1) {
                     idText = " with id '" + view.getContext().getResources().getResourceEntryName(id) + "'";
                  }

                  StringBuilder message = (new StringBuilder()).append("Could not find method ").append(methodName).append("(View) in a parent or ancestor Context for android:onClick attribute defined on view ").append(view.getClass()).append(idText);
                  throw new IllegalStateException(message.toString());
               }
            }
            // Reflection failures are rethrown unchecked; an InvocationTargetException wraps an
            // exception thrown by the handler itself.
            try {
               ((Method) listener.value).invoke(listener.target, v);
            } catch (IllegalAccessException e) {
               throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
               throw new IllegalStateException("Could not execute method for android:onClick", e);
            }

            return;
         case 0:
            LegendOffer ticket=(LegendOffer)value;
            ArrayList<LegendTicket> attendeeList=(ArrayList<LegendTicket>)payload;

            ArrayList<LegendOffer> attendees=(ArrayList<LegendOffer>)source;
            ItemViewHolder holder=(ItemViewHolder)target;
            // For each guest offer with the clicked offer's ticket type, every guest ticket takes
            // that offer's guest number; if several offers match, the last one wins.
            for (int i = 0; i < attendees.size(); i++) {
               if (java.util.Objects.equals(attendees.get(i).getTicketTypeId(), ticket.getTicketTypeId())) {
                  for (int j = 0; j < attendeeList.size(); j++) {
                     if (attendeeList.get(j).isGuest && attendees.get(i).isGuest()) {
                        attendeeList.get(j).setGuestNumber(attendees.get(i).getGuestNumber());
                     }
                  }
               }
            }

            // The adapter's state must be a LegendScheduleItem or null; null leaves
            // remainingCapacity at its default.
            LegendScheduleItem scheduleItem=(LegendScheduleItem)holder.adapter.state;

            AttendeeListDialog fragment=new AttendeeListDialog();
            fragment.attendees=new ArrayList();
            fragment.attendeeList=new ArrayList();
            new ArrayList();
            fragment.selectedCount=0;
            fragment.totalCount=0;
            fragment.attendees=attendees;
            fragment.attendeeList=attendeeList;
            fragment.offer=ticket;
            fragment.scheduleItem=scheduleItem;
            fragment.isMemberMode=false;
            fragment.isGuestMode=false;
            fragment.isAllSelected=true;
            if (scheduleItem != null) {
               fragment.remainingCapacity=scheduleItem.getRemainingAttendeeCapacity();
            }

            // selectedCount ends as the guest number of the last matching guest offer. totalCount
            // adds space for each non-header member offer and space times guest number for each
            // guest offer, e.g. spaces 1 and 2 with guest number 3 on the second give 1 + 6 = 7.
            // getSpace must not be null here, since it is unboxed.
            for (int ii = 0; ii < fragment.attendees.size(); ii++) {
               if (attendees.get(ii).isGuest() && attendees.get(ii).guestNumber!=null && java.util.Objects.equals(attendees.get(ii).getTicketTypeId(), ticket.getTicketTypeId())) {
                  fragment.selectedCount=attendees.get(ii).guestNumber;
               }
               Integer space = attendees.get(ii).getSpace();
               if (!attendees.get(ii).isHeader) {
                  if (attendees.get(ii).isGuest()) {
                     Integer guestNumber = attendees.get(ii).getGuestNumber();
                     fragment.totalCount=fragment.totalCount + (guestNumber == null ? 0 : space * guestNumber);
                  } else {
                     fragment.totalCount=fragment.totalCount + space;
                  }
               }

            }


            fragment.attendeeList.forEach(new ActionConsumer(3));
            fragment.attendees.forEach(new OfferConsumer(0, fragment));

            // The adapter's module must be a FragmentManagerWrapper, or this cast throws.
            fragment.showInManager((FragmentManagerWrapper) holder.adapter.module, fragment.showTag);
            break;
      }
   }

   /**
    * Source is the view whose context chain is searched and payload is the method name; value
    * starts null, so the first click performs the lookup.
    */
   public OnClickDispatcher(View source, String payload)
   {
      this.mode=1;
      this.source=source;
      this.payload=payload;
   }
}
