/*
 * Binds a list of LegendTicket entries to seat rows. Each bind sets the attendee's name, styling
 * the logged-in user's suffix, shows the extra bottom view for guests, picks a status icon from
 * ticket type, reservation and approval, and attaches click listeners that carry the row's item.
 * Rows read the shared flags and the offer through the holder's state reference. Two static
 * helpers work out an age from a yyyy-MM-dd birth date and test it against an offer's age bounds.
 * showHintToast shows a hint toast and schedules a follow-up dispatch two seconds later.
 */
package app.booking.adapters;

import com.albelix.myfitapplib.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;

import app.callbacks.AttendeeListDialog;
import app.callbacks.DispatchRunnable;
import app.schedule.ClickActionListener;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendTicket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import recycler.AdapterBase;
import recycler.ViewHolderBase;

public final class AttendeeListAdapter extends AdapterBase
{

    /**
     * Drawn as text in every row's count view rather than per item; it is unboxed on each bind, so
     * it must be set before the list is shown.
     */
    public Integer count;
    public Integer minCount, maxCount, limit;
    public AttendeeListDialog listener;
    public LegendOffer offer;
    public Boolean hintShown;
    /**
     * Unboxed during binding: hasTicketType is read on every bind, isApprovalMode only when
     * hasTicketType is false, and isOpenMode only when both are false, so each one that is read
     * must be non-null.
     */
    public Boolean hasTicketType, isApprovalMode, isOpenMode;
    /**
     * Untyped list whose entries are cast to LegendTicket when binding; its size also gives the
     * row count and the hint toast offset.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position)
    {
        LegendTicket item = null;

        // A failed cast or lookup is swallowed and leaves item null; the three name blocks below
        // then stop at their NullPointerException catch.
        try
        {
            item = (LegendTicket)items.get(position);
        }catch (Exception e){}

        SeatViewHolder vh = (SeatViewHolder) holder;
        final Context context = vh.itemView.getContext();
        final View topView =  vh.topView;
        final View bottomView =  vh.bottomView;
        TextView title = vh.titleView;
        final ImageView icon = vh.iconView;
        TextView countText = vh.countView;
        final AttendeeListAdapter state = vh.state;

        countText.setText(Integer.toString(state.count));

        try
        {
            // Provisional title with the first name only, suffixed for the logged-in user; the
            // next block replaces it.
            String name = item.firstName;

            if (item.isloggedUser) {
                name = name + " " + context.getString(R.string.youpostfix);

            } else if (item.isGuest)
            {
                bottomView.setVisibility(View.VISIBLE);
                topView.setClickable(false);

            }

            title.setText(name);

        } catch (NullPointerException ex) { }

        try
        {

            String firstName = item.firstName;
            String lastName = item.lastName;
            final String youText = context.getString(R.string.youpostfix);

            // Guests show only the first name; other attendees get first and last name, and the
            // logged-in user also gets the suffix string.
            if (!item.isGuest){

                if (item.isloggedUser) {
                    String youTxt = firstName + " " + lastName + " " + youText;

                    // The styled range is the five characters from the first '(' in the joined
                    // text: a '(' at index 8 of a 13-character string gives end 13, which passes
                    // the check, while index 9 gives 14 and falls back to plain text.
                    final int start = youTxt.indexOf('(');
                    final int end = start + 5;

                    if (start >= 0 && end <= youTxt.length()) {

                        SpannableStringBuilder str = new SpannableStringBuilder(youTxt);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GRAY);
                        RelativeSizeSpan rss = new RelativeSizeSpan(0.95f);

                        // The size span is applied whenever the range fits; the grey colour span
                        // is added only for approved attendees.
                        str.setSpan(rss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        if (item.isApproved)
                            str.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        title.setText(str);

                    } else
                        title.setText(youTxt);

                } else {
                    String name = firstName + " " + lastName;
                    title.setText(name);
                }

            } else {

                final String name = firstName;
                title.setText(name);
            }

        } catch (NullPointerException ex) {

        }

        try
        {
            String name = item.firstName;

            // Hides the bottom view for non-guests so a reused row that last showed a guest does
            // not keep it visible.
            if (item.isGuest)
            {
                bottomView.setVisibility(View.VISIBLE);
                topView.setClickable(false);
            } else {  bottomView.setVisibility(View.GONE); }

        } catch (NullPointerException ex) { }

        // This pass decides the title colour and stores the different-ticket-type flag on the
        // item; any icon it sets is replaced by the later hasTicketType block.
        if (state.hasTicketType)
        {
            try
            {

                // True when the item has a ticket type id that differs from the offer's. With the
                // offer on type A and the item on B it is true, and through setSelected it later
                // rules out the green approved icon. A null item id counts as not different.
                boolean differentTickType =  ((item.getTicketTypeId() != null) && !item.getTicketTypeId().equals(state.offer.getTicketTypeId()));
                boolean reservedInDifferentTicketType = ((item.isReserved && (item.getTicketTypeId() != null) && ( ! item.getTicketTypeId().equals(state.offer.getTicketTypeId()) )));
                item.setSelected(differentTickType);

                if ( ! item.isGuest )
                {
                    if (item.isReserved && !reservedInDifferentTicketType)
                    {
                        title.setTextColor(context.getResources().getColor(R.color.colorOnSecondary));
                        icon.setImageResource(R.drawable.brsvd);

                    }
                    else if (item.isApproved && !reservedInDifferentTicketType && !differentTickType)
                    {
                        icon.setImageResource(R.drawable.fgrn);

                    }
                    else
                    {
                        title.setTextColor(context.getResources().getColor(R.color.colorOnSecondary));
                        icon.setImageResource(R.drawable.disb);
                    }
                }

            } catch (NullPointerException ex) { }
        }

        // Guests never show a status icon; other rows are made visible again because an earlier
        // bind may have hidden the view.
        if (item.isGuest)
        {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }

        // The final icon is checked in order. The offer's own ticket type gives blue, a
        // reservation not in another type gives reserved, an approved item not flagged selected
        // gives green, and anything else gives disabled. So an approved item on another type ends
        // as disabled.
        if(state.hasTicketType)
        {
            boolean reservedInDifferentTicketType = ((item.isReserved && (item.getTicketTypeId() != null) && ( ! item.getTicketTypeId().equals(state.offer.getTicketTypeId()) )));

            if (item.isGuest)
            {
                icon.setVisibility(View.GONE);
            }
            else  if ((item.getTicketTypeId() != null) && item.getTicketTypeId().equals(state.offer.getTicketTypeId()))
            {
                icon.setImageResource(R.drawable.srblue);

            }
            else if (item.isReserved && (!reservedInDifferentTicketType))
            {
                icon.setImageResource(R.drawable.brsvd);
            }
            else  if (item.isApproved && !(item.getSelected()) && (!reservedInDifferentTicketType) )
            {
                icon.setImageResource(R.drawable.fgrn);

            } else {
                icon.setImageResource(R.drawable.disb);
            }

        }
        else
        {

            // Without ticket types, status styling applies only in approval or open mode;
            // otherwise this bind sets no icon image or title colour.
            if (state.isApprovalMode || state.isOpenMode)
            {

                if ( ! item.isGuest )
                {
                    if ( ! item.isApproved )
                    {
                        title.setTextColor(context.getResources().getColor(R.color.colorOnSecondary));
                        icon.setImageResource(R.drawable.disb);
                    }
                    else  if (item.isReserved)
                    {
                        title.setTextColor(context.getResources().getColor(R.color.colorOnSecondary));
                        icon.setImageResource(R.drawable.brsvd);
                    }
                    else  if (item.getSelected())
                    {
                        icon.setImageResource(R.drawable.srblue);
                    }
                    else
                    {
                        icon.setImageResource(R.drawable.fgrn);
                    }

                } else
                    icon.setVisibility(View.GONE);
            }
        }

        // New listeners are built on every bind so that each one carries the item now shown in
        // this holder.
        vh.minusButton.setOnClickListener(new ClickActionListener(4, vh, item));
        vh.plusButton.setOnClickListener(new SeatClickListener(vh, item, context, 0));
        topView.setOnClickListener(new SeatClickListener(vh, item, context, 1));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = Analytics.inflate(parent, R.layout.seat_view, parent, false);
        return new SeatViewHolder(this, view);
    }

    /**
     * Whole years from a yyyy-MM-dd birth date to now in the default calendar: the year
     * difference, less one if this year's birthday has not come yet. Someone born in month 9 on
     * day 15 and checked on day 10 of month 9, twenty-four years later, gets 24 - 1 = 23.
     * Unparseable text throws ParseException.
     */
    public static int ageInYears(String userBirthDate) throws ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDate = formatter.parse(userBirthDate);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        Calendar calendarDateOfBirth = Calendar.getInstance();
        calendarDateOfBirth.setTime(birthDate);
        int dateOfBirthYear = calendarDateOfBirth.get(Calendar.YEAR);

        int ageInYears = currentYear - dateOfBirthYear;

        int currentMonth = calendar.get(Calendar.MONTH);
        int dateOfBirthMonth = calendarDateOfBirth.get(Calendar.MONTH);

        if(currentMonth < dateOfBirthMonth)
            ageInYears--;
        if(currentMonth == dateOfBirthMonth)
        {
            int dayOfBirth = calendarDateOfBirth.get(Calendar.DAY_OF_MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            if(currentDay < dayOfBirth)
            {
                ageInYears--;
            }
        }

        return ageInYears;
    }

    /**
     * Returns false only when a parsed age falls outside whichever of the offer's min and max
     * bounds are set. Both bounds are inclusive, an unset bound is not checked, and an unparseable
     * birth date counts as eligible.
     */
    public static Boolean isAgeEligible(String userBirthDate, LegendOffer ticket)
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int ageInYears;
        try {
            ageInYears = ageInYears(userBirthDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }

        if (ticket.getAgeMin() != null && ticket.getAgeMax() != null)
        {
            // The offer's bounds are divided by 12 before they are compared with whole years, so a
            // minimum of 216 becomes 18.0: an age of 17 fails and 18 passes.
            if (ageInYears >= ((double) ticket.getAgeMin()/12) && ageInYears <=((double) ticket.getAgeMax()/12))
                return true;
            else
                return false;
        }
        else if (ticket.getAgeMin() != null)
        {
            if (ageInYears >= ((double) ticket.getAgeMin()/12))
                return true;
            else
                return false;
        }
        else if (ticket.getAgeMax() != null)
        {
            if (ageInYears <=((double) ticket.getAgeMax()/12))
                return true;
            else
                return false;

        }

        return true;
    }

    public void showHintToast(Context context, View anchor)
    {

        LayoutInflater li = LayoutInflater.from(context);
        View customToastroot = li.inflate(R.layout.toast_layout_root, (ViewGroup) anchor.findViewById(R.id.toast_layout_root));

        // The offset from the bottom grows with the row count: 5 items give 5 * 60 + 200 = 500
        // pixels.
        int offsetRaw = (items.size()*60)+200;

        TextView text = (TextView) customToastroot.findViewById(R.id.text);
        text.setText(context.getString(R.string.longpresshint));

        Toast customtoast = new Toast(context);
        customtoast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0 , offsetRaw );
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.setView(customToastroot);
        customtoast.show();

        // The flag is set before the delayed dispatch, which runs DispatchRunnable code 6 with
        // this adapter after 2000 ms. new Handler() binds to the calling thread's looper, so this
        // method must run on a thread that has one.
        hintShown = true;
        new Handler().postDelayed(new DispatchRunnable(6, AttendeeListAdapter.this), 2000);
    }
}
