/*
 * One RecyclerView adapter drives many different lists, chosen once by the integer mode given to
 * its constructor. The lists are cart plans, validity periods, locations, schedule status rows,
 * messages with sticky section headers, rewards, two account screens, and several shop-item lists
 * with optional text headers. Each adapter callback switches on that mode first, and where a mode
 * mixes row kinds it then switches on the row's own view type. The caller fills items with
 * elements of the type the mode expects, and fills host with the object each mode casts it to.
 * Message rows are built at bind time from a JSON array of parts, and their HTML content is
 * cleaned by the static helpers before rendering.
 */
package app.booking.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.albelix.legend.modal.ModalPlan;
import com.albelix.legend.modal.Strike;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.model.CartItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.MessageActionClickListener;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.MessageViewHolder;
import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.PCMessageItemViewHolder;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardViewHolder;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.videoPlayer.ClickActionListener;

import app.account.ui.AccountChipHolder;
import app.account.ui.AccountFragment;
import app.account.ui.AccountRowHolder;
import app.account.ui.AccountsFragment;
import app.account.ui.ChipAccountHolder;
import app.account.ui.ListItem;
import app.account.ui.MasterIdentity;
import app.account.ui.ProfileRowHolder;
import app.account.ui.SelectableChipAccountHolder;
import app.account.ui.SelectableChipHolder;
import app.account.ui.SessionState;
import app.account.ui.TextAccountHolder;
import app.account.ui.TextHeaderHolder;
import app.account.ui.TextRowHolder;
import app.account.ui.TextSubHolder;
import app.account.ui.UserProfile;
import app.actions.ItemComparator;
import app.dispatch2.TileFilter;
import app.location.ui.LocationSummaryViewHolder;
import app.parcel.DateFormatter;
import app.rewards.IncentiveItem;
import app.schedule.decoration.StickyHeaderAdapter;
import app.schedule.view.CartActionListener;
import app.schedule.view.ScheduleStatusHolder;
import app.bradalor.adapters.CompletedWorkoutViewHolder;
import app.bradalor.adapters.FavoriteViewHolder;
import app.bradalor.adapters.FilterSearchResultViewHolder;
import app.bradalor.adapters.LiveStreamViewHolder;
import app.bradalor.adapters.RecentlyViewedHolder;
import app.bradalor.adapters.TagListHolder;
import app.bradalor.adapters.TextHolder;
import app.bradalor.adapters.TextViewHolder;
import app.bradalor.adapters.TitleViewHolder;
import app.bradalor.model.ShopItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
    /**
     * Mode selecting which list this adapter serves, fixed at construction. getItemCount,
     * getItemId, getItemViewType, onCreateViewHolder and onBindViewHolder all switch on it, so
     * those five must agree on the set of modes. Modes 0 to 12 have their own create and bind
     * branches, and any other value falls to the default tag-list rows.
     */
    public final int viewType;
    /**
     * Per-mode object, cast without checks where it is used. Mode 4 casts it to the message list
     * activity, mode 6 to the accounts fragment and mode 7 to the account fragment. Mode 1 reads
     * it through its holder as a TimeZone, and the reward and shop-item modes reach it through
     * their holders and cast it to their own activity for Glide. A host of another type makes
     * those casts throw ClassCastException.
     */
    public Object host;
    /**
     * Raw list whose element type depends on the mode: ModalPlan in mode 0, Strike in 1, Location
     * in 2, CartItem in 3, PCMessage in 4, IncentiveItem in 5, ListItem in 6, SessionState in 7,
     * and ShopItem or String in 8, 9 and 12. After setItems it is the caller's own list object, so
     * later edits to that list appear after the next notify call.
     */
    public ArrayList items;

    /**
     * Only the mode is set here. items and host start null, so until items is assigned every mode
     * except 3 and 4 reports zero rows.
     */
    public MixedItemAdapter(int type) {
        super();
        this.viewType = type;
    }

    /**
     * Declares UTF-8 in the head, re-parses every paragraph and drops font styles,
     * mapping text alignment to start/end.
     */
    public static String sanitizeHtml(MixedItemAdapter holder, String input) {
        // Unicode line separators and raw newlines are removed before parsing, so Jsoup sees no
        // hard line breaks. For example "a\nb" becomes "ab", with no space left where the break
        // was.
        String html = input.replace("\u2028", "").replace("\n", "");

        // Jsoup.parse wraps a fragment in a full html, head and body structure. That is why a head
        // exists to receive the meta element, and why doc.html() at the end returns a whole
        // document rather than the fragment.
        Document doc = Jsoup.parse(html);

        Element meta = new Element("meta");
        meta.attr("charset", "UTF-8");
        // prependChild puts the charset declaration before anything else already in the head.
        doc.head().prependChild(meta);

        for (Element paragraph : doc.select("p")) {
            // Each paragraph's inner HTML is read, trimmed and written back, which removes
            // whitespace just inside the tags. For example "<p>  Hi </p>" ends up as "<p>Hi</p>".
            String originalContent = paragraph.html().trim();
            paragraph.html(originalContent);

            // Font family and size declarations are removed so the view's own font applies. For
            // example, "font-family:Arial;color:red" becomes ";color:red". Alignment is only
            // rewritten when a semicolon follows the value, and that semicolon is kept, so a
            // final declaration with no semicolon is left unchanged.
            String fixedStyle = paragraph.attr("style")
                    .replaceAll("font-family:[^;]*", "")
                    .replaceAll("font-size:[^;]*", "")
                    .replaceAll("text-align:\\s*center;", "text-align:center;")
                    .replaceAll("text-align:\\s*right;", "text-align:end;")
                    .replaceAll("text-align:\\s*left;", "text-align:start;");

            // paragraph.attr returns an empty string when there is no style attribute. When the
            // rewrites leave nothing, the attribute is not written, so paragraphs without a style
            // do not gain an empty one.
            if (!fixedStyle.isEmpty())
                paragraph.attr("style", fixedStyle.trim());
        }
        // The whole document is returned, head included, and message binding passes it straight to
        // Html.fromHtml.
        return doc.html();
    }

    /**
     * Removes newline characters from the end only, one per pass, and leaves inner newlines alone.
     * For example "Hi\nthere\n\n" becomes "Hi\nthere". A null input comes back as null, and an
     * input made only of newlines comes back empty. Message binding uses this to drop the blank
     * lines that Html.fromHtml leaves after block content.
     */
    public static CharSequence trimTrailingNewlines(MixedItemAdapter holder, Spanned spanned) {
        CharSequence trimmed = spanned;
        if (spanned != null) {
            while (trimmed.length() > 0 && trimmed.charAt(trimmed.length() - 1) == '\n') {
                trimmed = trimmed.subSequence(0, trimmed.length() - 1);
            }
        }
        return trimmed;
    }

    /**
     * Maps an uppercase ASCII letter to a colour from a 26-entry table, indexed by the letter's
     * distance from 'A' (65). So 'A' reads index 0 and 'J' reads index 9. Lowercase letters,
     * digits and every other character fall outside 'A'..'Z' and get the single fallback value.
     * The argument is unboxed on entry, so a null Character throws NullPointerException.
     */
    public static int letterColor(Character letter) {
        int[] colors = {-10844304, -5064773, -9459285, -676055, -16742215, -948682, -2541001, -5852882, -10708036, -685939,
                -6649419, -12552057, -6649419, -10844304, -2932941, -6115297, -1003226, -16742465, -948682, -16742465,
                -5064773, -9261906, -6518092, -10844304, -1133532, -12552057};
        char value = letter;
        if (value >= 'A' && value <= 'Z') {
            return colors[value - 65];
        }
        return -16777216;
    }

    /**
     * Binds a mode-11 live-stream row with a title, a start time built from the item's date, and a
     * badge whose colour follows the highlighted flag. A failure while reading the item is
     * ignored. Failures while filling views are printed and stop the rest of this row only, so one
     * bad item does not stop the list from drawing.
     */
    private final void bindFlaggedItem(RecyclerView.ViewHolder holder, int position) {
        ShopItem item = null;
        try {
            item = (ShopItem) items.get(position);
        } catch (Exception e) {
        }

        // The holder cast is outside any try, so this method only accepts the holder type that
        // mode 11 creates.
        LiveStreamViewHolder fVh = (LiveStreamViewHolder) holder;
        TextView duration_view = fVh.durationView;
        TextView subtitle_view = fVh.subtitleView;
        // The item is stored on the holder before any view is filled, so it is set even when a
        // later setText fails.
        fVh.item = item;

        try {
            fVh.titleView.setText(item.title);

            Date date = item.date;
            if (date != null) {
                // Only the time of day is formatted (FORMAT_SHOW_TIME), in the device's locale. It
                // is placed into the txt_date_time_start resource through String.format, so that
                // resource needs a placeholder that accepts a string.
                String val_data = DateUtils.formatDateTime(App.instance, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
                subtitle_view.setText(String.format(App.instance.getString(R.string.txt_date_time_start), val_data));
                // The subtitle is made visible only when a date exists. Without a date its
                // visibility is not touched, so it keeps the state set by the layout or by an
                // earlier bind of this holder.
                subtitle_view.setVisibility(View.VISIBLE);
            }

            duration_view.setText(item.badge);
            // The badge text colour is one of two fixed values, chosen by item.highlighted.
            duration_view.setTextColor(item.highlighted ? -1966050 : -9079435);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a mode-12 row, which is either a ShopItem or a String header. This matches the 0 or 1
     * view type that getItemViewType gives it. The instanceof test here and the one in
     * getItemViewType must stay in step, because the holder is cast to the class that
     * onCreateViewHolder made for that view type.
     */
    private final void bindRecentlyViewed(RecyclerView.ViewHolder holder, int position) {
        Object item = null;
        try {
            item = items.get(position);
        } catch (Exception e) {
        }
        if (item instanceof ShopItem) {
            RecentlyViewedHolder rVh = (RecentlyViewedHolder) holder;
            ShopItem shopItem = (ShopItem) item;
            TextView subtitle_view = rVh.subtitleView;
            rVh.item = shopItem;

            try {
                rVh.titleView.setText(shopItem.title);
                subtitle_view.setText(shopItem.subtitle);
                rVh.captionView.setText(shopItem.duration);
                String subtitle = shopItem.subtitle;
                if (subtitle != null && !subtitle.isEmpty()) {
                    subtitle_view.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the subtitle's space, so rows have the same
                    // height whether or not they carry a subtitle.
                    subtitle_view.setVisibility(View.INVISIBLE);
                }

                Uri imgUri = Uri.parse(shopItem.imageUrl);
                // Glide is tied to the activity reached through the holder's host chain, so in
                // this mode that chain must end at the recently viewed activity. A null imageUrl
                // makes Uri.parse throw, which skips only the image load.
                Glide.with((RecentlyViewedActivity) rVh.host.host)
                        .load(imgUri)
                        .into(rVh.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TextHolder tVh = (TextHolder) holder;
            // Anything that is not a ShopItem is cast to String, so only ShopItem and String
            // elements may appear in this mode.
            String str = (String) item;
            try {
                tVh.textView.setText(str);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Fills a sticky section header for the message at position. It looks up the view with id
     * textview inside the header's layout and writes the message's section title there, but only
     * when isValid reports the message usable. The header holder is cast to MessageViewHolder
     * before the layout is searched.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        TextView textView = (TextView) ((LinearLayout) ((MessageViewHolder) baseHolder).itemView).findViewById(R.id.textview);

        PCMessage message = null;
        try {
            // Messages are looked up through items.toArray, the same way the mode-4 row bind does.
            // So header positions and row positions index the same sequence.
            message = (PCMessage) items.toArray()[position];
        } catch (Exception e) {
        }
        if (message.isValid())
            textView.setText(message.getSectionTitle());
    }

    /**
     * Headers use the pc_list_message_item layout, which differs from the pc_message_item layout
     * used for the mode-4 rows themselves.
     */
    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_list_message_item, parent, false);
        return new PCMessageItemViewHolder(this, view);
    }

    /**
     * The header id for a position is the list section id of the message there. Like
     * bindHeaderViewHolder, this is only meaningful while items holds PCMessage objects.
     */
    @Override
    public long getHeaderId(int position) {
        PCMessage message = null;
        try {
            message = (PCMessage) items.toArray()[position];
        } catch (Exception e) {
        }
        return message.getListSectionId();
    }

    /**
     * Each mode counts the current items. Modes 3 and 4 read items with no guard, so items must be
     * set before the list asks for a count in those modes. All other modes catch the
     * NullPointerException of an unset list and report 0.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                int argument1 = 0;
                try {
                    argument1 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument1;
            }

            case 1: {
                int argument2 = 0;
                try {
                    argument2 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument2;
            }

            case 2: {
                int argument3 = 0;
                try {
                    argument3 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument3;
            }

            case 3:
                return items.size();

            case 4:
                // toArray copies the list into a new array only to read its length, which equals
                // items.size().
                return items.toArray().length;

            case 5: {
                int argument4 = 0;
                try {
                    argument4 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument4;
            }

            case 6: {
                int argument5 = 0;
                try {
                    argument5 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument5;
            }

            case 7: {
                int argument8 = 0;
                try {
                    argument8 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument8;
            }

            case 8: {
                int argument6 = 0;
                try {
                    argument6 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument6;
            }

            case 9: {
                int argument7 = 0;
                try {
                    argument7 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument7;
            }

            case 10: {
                int argument11 = 0;
                try {
                    argument11 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument11;
            }

            case 11: {
                int argument9 = 0;
                try {
                    argument9 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument9;
            }

            case 12: {
                int argument10 = 0;
                try {
                    argument10 = items.size();
                } catch (NullPointerException npe) {
                }
                return argument10;
            }

            default: {
                int argument = 0;
                try {
                    argument = items.size();
                } catch (NullPointerException npe) {
                }
                return argument;
            }
        }
    }

    /**
     * Modes 0 to 2 and 5 to 13 use the position itself as the row id. Modes 3, 4 and any value
     * above 13 or below 0 use the RecyclerView default, NO_ID. An id tied to position changes when
     * rows are inserted or removed before it, so it does not follow an item across a reorder.
     */
    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                return position;
            case 1:
                return position;
            case 2:
                return position;
            case 5:
                return position;
            case 6:
                return position;
            case 7:
                return position;
            case 8:
                return position;
            case 9:
                return position;
            case 10:
                return position;
            case 11:
                return position;
            case 12:
                return position;
            case 13:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Chooses the row kind that onCreateViewHolder receives. Modes 0 and 5 report 0. Mode 6
     * reports ListItem.type and mode 7 reports SessionState.retryCount, and both must be 1 to 7 to
     * match the create switch. Modes 8, 9 and 12 report 0 for a ShopItem and 1 for anything else,
     * and every other mode uses the default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        int argument11;
        switch (this.viewType) {
            case 0:
                return 0;
            case 5:
                return 0;
            case 6: {
                ListItem item = null;
                try {
                    item = (ListItem) items.get(position);
                } catch (Exception exception) {
                }
                // The row kind comes straight from the item, so the data decides which holder
                // class onCreateViewHolder builds for this row.
                return item.type;
            }
            case 7: {
                SessionState item = null;
                try {
                    item = (SessionState) items.get(position);
                } catch (Exception exception) {
                }
                // retryCount is used as the row kind. Changing it on an item changes which holder
                // class the row gets once the list is redrawn.
                return item.retryCount;
            }
            case 8: {
                Object item3 = null;
                try {
                    item3 = items.get(position);
                } catch (Exception exception) {
                }
                int argument10 = item3 instanceof ShopItem ? 1 : 0;
                // The XOR flips the ShopItem test: a ShopItem gives 1 ^ 1 = 0, and a header String
                // gives 0 ^ 1 = 1. A position that cannot be read leaves the item null, which is
                // not a ShopItem and so also maps to 1.
                argument11 = argument10 ^ 1;
                break;
            }
            case 9: {
                Object item2 = null;
                try {
                    item2 = items.get(position);
                } catch (Exception exception) {
                }
                int argument8 = item2 instanceof ShopItem ? 1 : 0;
                // Same flip as mode 8: a favourite ShopItem is kind 0 and its String header is
                // kind 1.
                argument11 = argument8 ^ 1;
                break;
            }
            case 12: {
                Object item1 = null;
                try {
                    item1 = items.get(position);
                } catch (Exception e) {
                }
                int argument6 = item1 instanceof ShopItem ? 1 : 0;
                // Same flip for the recently viewed list: kind 0 for ShopItem rows and kind 1 for
                // header text.
                argument11 = argument6 ^ 1;
                break;
            }
            default:
                return super.getItemViewType(position);
        }
        return argument11;
    }

    /**
     * Builds a holder for the mode and, in modes 6 to 9 and 12, for the row kind reported by
     * getItemViewType. The viewType parameter is that row kind and hides the field of the same
     * name, which is why the outer switch reads this.viewType. Layouts are inflated with
     * attachToRoot false, because RecyclerView attaches the row view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                return new CartItemViewHolder(this,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_view, parent, false));
            case 1:
                return new PlanViewHolder(this,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_item_view, parent, false));
            case 2:
                return new LocationSummaryViewHolder(this,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_item, parent, false));
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_status_view, parent, false);
                ScheduleStatusHolder holder = new ScheduleStatusHolder(view);
                // In mode 3 the holder's child views are looked up here, right after inflation, so
                // the bind step finds them already set.
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.venueView = (TextView) view.findViewById(R.id.location);
                holder.spotsView = (TextView) view.findViewById(R.id.spots);
                holder.priceView = (TextView) view.findViewById(R.id.price);
                return holder;
            }
            case 4:
                return new MessageViewHolder(this,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_message_item, parent, false));
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_view, parent, false);
                return new RewardViewHolder(this, view);
            }
            case 6: {
                // In this mode host must be the accounts fragment. It becomes the listener of the
                // kind 2 and kind 4 chip holders.
                AccountsFragment listener = (AccountsFragment) host;
                RecyclerView.ViewHolder holder;
                switch (viewType) {
                    // Kinds 1 and 4 build the same holder class on the same layout: kind 1 gets no
                    // listener and kind 4 gets the fragment. Kinds 3 and 6 both build an
                    // AccountRowHolder, on different layouts.
                    case 1:
                        holder = new AccountChipHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item_view, parent, false), null);
                        break;
                    case 2: {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item_view_2, parent, false);
                        ChipAccountHolder holder1 = new ChipAccountHolder(view);
                        holder = holder1;
                        holder1.chip = (Chip) view.findViewById(R.id.chip);
                        holder1.listener = listener;
                        break;
                    }
                    case 3:
                        holder = new AccountRowHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_avatar_view, parent, false));
                        break;
                    case 4:
                        holder = new AccountChipHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item_view, parent, false), listener);
                        break;
                    case 5: {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_header_item, parent, false);
                        TextAccountHolder holder2 = new TextAccountHolder(view);
                        holder = holder2;
                        holder2.text = (TextView) view.findViewById(R.id.text);
                        break;
                    }
                    case 6:
                        holder = new AccountRowHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_row_multiple_view, parent, false));
                        break;
                    case 7: {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_title_item, parent, false);
                        TextHeaderHolder holder3 = new TextHeaderHolder(view);
                        holder = holder3;
                        holder3.text = (TextView) view.findViewById(R.id.text);
                        break;
                    }
                    default:
                        // A row kind outside 1 to 7 throws IllegalStateException naming the value,
                        // so a new ListItem type needs its own branch here before such a row can
                        // be shown.
                        throw new IllegalStateException("Unexpected value: " + viewType);
                }
                return holder;
            }
            case 7: {
                // Same structure as mode 6, but with the account fragment as listener and the
                // selectable holder classes. Items here are SessionState objects, and their kind
                // comes from retryCount.
                AccountFragment listener = (AccountFragment) host;
                RecyclerView.ViewHolder holder;
                switch (viewType) {
                    case 1:
                        holder = new SelectableChipHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item_view, parent, false), null);
                        break;
                    case 2: {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item_view_2, parent, false);
                        SelectableChipAccountHolder holder1 = new SelectableChipAccountHolder(view);
                        holder = holder1;
                        holder1.chip = (Chip) view.findViewById(R.id.chip);
                        holder1.listener = listener;
                        break;
                    }
                    case 3:
                        holder = new ProfileRowHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_avatar_view, parent, false));
                        break;
                    case 4:
                        holder = new SelectableChipHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item_view, parent, false), listener);
                        break;
                    case 5: {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_header_item, parent, false);
                        TextRowHolder holder2 = new TextRowHolder(view);
                        holder = holder2;
                        holder2.text = (TextView) view.findViewById(R.id.text);
                        break;
                    }
                    case 6:
                        holder = new ProfileRowHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_row_multiple_view, parent, false));
                        break;
                    case 7: {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_title_item, parent, false);
                        TextSubHolder holder3 = new TextSubHolder(view);
                        holder = holder3;
                        holder3.text = (TextView) view.findViewById(R.id.text);
                        break;
                    }
                    default:
                        // As in mode 6, a row kind outside 1 to 7 throws IllegalStateException
                        // naming the value.
                        throw new IllegalStateException("Unexpected value: " + viewType);
                }
                return holder;
            }
            case 8: {
                RecyclerView.ViewHolder holder;
                // Kind 0 is a completed-workout ShopItem row, and any other kind gets a header
                // built on list_header_item. These holder classes must match the casts in the
                // mode-8 bind.
                if (viewType == 0) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_workout_item, parent, false);
                    holder = new CompletedWorkoutViewHolder(this, view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_item, parent, false);
                    TextViewHolder holder2 = new TextViewHolder(view);
                    holder = holder2;
                    holder2.textView = (TextView) view.findViewById(R.id.text);
                }
                return holder;
            }
            case 9: {
                RecyclerView.ViewHolder holder;
                // Kind 0 is a favourite ShopItem row and any other kind is a TitleViewHolder
                // header. The mode-9 bind casts to exactly these classes.
                if (viewType == 0) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_item, parent, false);
                    holder = new FavoriteViewHolder(this, view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_item, parent, false);
                    TitleViewHolder holder4 = new TitleViewHolder(view);
                    holder = holder4;
                    holder4.textView = (TextView) view.findViewById(R.id.text);
                }
                return holder;
            }
            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_text_item, parent, false);
                return new FilterSearchResultViewHolder(this, view);
            }
            case 11: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_stream_item, parent, false);
                return new LiveStreamViewHolder(this, view);
            }
            case 12: {
                RecyclerView.ViewHolder holder;
                // Kind 0 is a recently viewed row and any other kind is a TextHolder header. This
                // pairing is what bindRecentlyViewed relies on when it casts.
                if (viewType == 0) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_text_item, parent, false);
                    holder = new RecentlyViewedHolder(this, view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_item, parent, false);
                    TextHolder holder1 = new TextHolder(view);
                    holder = holder1;
                    holder1.textView = (TextView) view.findViewById(R.id.text);
                }
                return holder;
            }
            // Any mode without its own branch, including negative values and values of 13 or more,
            // gets tag-list rows built on main_text_item.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_text_item, parent, false);
                return new TagListHolder(this, view);
            }
        }
    }

    /**
     * Removes elements from the caller's list in place with TileFilter(23), keeps a reference to
     * that same list, sorts it in place with ItemComparator(22), then redraws every row. The list
     * is not copied, so the caller sees both the removals and the new order. A null argument
     * throws at removeIf before items is changed.
     */
    public void setItems(ArrayList items) {
        items.removeIf(new TileFilter(23));
        this.items = items;
        Collections.sort(items, new ItemComparator(22));
        notifyDataSetChanged();
    }

    /**
     * Fills a row for the current mode. Most branches read the item inside a try whose catch
     * ignores the failure, so a wrong element type or unreadable position leaves the item null.
     * Each view update then sits in its own try, so a missing field skips only that part of the
     * row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        switch (this.viewType) {
            case 0: {
                ModalPlan item = null;
                try {
                    item = (ModalPlan) items.get(position);
                } catch (Exception exception) {
                }
                CartItemViewHolder holder = (CartItemViewHolder) baseHolder;
                View container = holder.container;
                try {
                    holder.nameView.setText(item.label);
                } catch (NullPointerException npe) {
                }
                try {
                    if (item.remaining != null)
                        holder.quantityView.setText(item.remaining + " left");
                } catch (NullPointerException npe) {
                }
                holder.radio.setChecked(item.checked);

                String answer = null;
                try {
                    // The expiry date is formatted with the day without a leading zero, the short
                    // month name and a four-digit year, in the device's default zone. A formatting
                    // failure leaves answer null.
                    DateFormat format = new SimpleDateFormat("d MMM yyyy");
                    format.setTimeZone(TimeZone.getDefault());
                    answer = format.format(item.expiry);
                } catch (Exception e) {
                }
                try {
                    holder.priceView.setText("Expires on : " + answer);
                } catch (NullPointerException npe) {
                }
                // The plan is stored as the container's tag and the holder is its click listener,
                // so a click on the row can be traced back to the plan through the view's tag.
                container.setTag(item);
                container.setOnClickListener(holder);
                break;
            }
            case 1: {
                PlanViewHolder holder1 = (PlanViewHolder) baseHolder;
                Strike strike = null;
                try {
                    strike = (Strike) items.get(position);
                } catch (Exception e) {
                }
                // host is read through the holder's adapter reference and cast to TimeZone, so in
                // this mode host must be a TimeZone.
                MixedItemAdapter adapter = holder1.adapter;
                try {
                    holder1.titleView.setText(strike.label);
                } catch (NullPointerException npe) {
                }
                try {
                    TextView validFromView = holder1.subtitleView;
                    Date time = strike.validFrom;
                    TimeZone zone = (TimeZone) adapter.host;
                    String formatted = null;
                    try {
                        // getDateTimeInstance(2, 3) asks for a medium-length date and a short time
                        // in the default locale. That format is passed with the host's zone to
                        // DateFormatter. A failure leaves formatted null.
                        formatted = DateFormatter.format(DateFormat.getDateTimeInstance(2, 3), zone, time);
                    } catch (Exception e) {
                    }
                    validFromView.setText(formatted);
                } catch (NullPointerException npe) {
                }
                try {
                    // The end of validity goes into the price view with a fixed "Valid until : "
                    // prefix, while the start went unprefixed into the subtitle.
                    TextView validUntilView = holder1.priceView;
                    Date time = strike.validUntil;
                    TimeZone zone = (TimeZone) adapter.host;
                    String formatted = null;
                    try {
                        formatted = DateFormatter.format(DateFormat.getDateTimeInstance(2, 3), zone, time);
                    } catch (Exception e) {
                    }
                    validUntilView.setText("Valid until : " + formatted);
                } catch (NullPointerException npe) {
                }
                break;
            }

            case 2: {
                LocationSummaryViewHolder holder = (LocationSummaryViewHolder) baseHolder;
                Location item = null;
                try {
                    item = (Location) items.get(position);
                } catch (Exception e) {
                }
                // The location is stored on the holder first, and the address and distance are
                // then read back from the holder, so all three lines describe the same object.
                holder.location = item;
                try {
                    holder.nameView.setText(item.getName());
                    holder.addressView.setText(holder.location.getAddress());
                    holder.detailView.setText(holder.location.getPrintableDistance());
                } catch (NullPointerException npe) {
                }
                break;
            }
            case 3: {
                CartItem item = null;
                try {
                    item = (CartItem) items.get(position);
                } catch (Exception exception) {
                }
                ScheduleStatusHolder holder = (ScheduleStatusHolder) baseHolder;
                try {
                    // Each detail field is set in its own try, so a missing details object or a
                    // missing field skips only that one line.
                    holder.titleView.setText((String) item.details.title);
                } catch (NullPointerException npe) {
                }
                try {
                    holder.timeView.setText((String) item.details.time);
                } catch (NullPointerException npe) {
                }
                try {
                    if (item.details != null) {
                        String date = null;
                        try {
                            DateFormat dateFormat = DateFormat.getDateTimeInstance(2, 3);
                            // A missing time zone on the details is replaced with Europe/London
                            // and written back into the item, so later binds of the same item find
                            // that zone already set.
                            if ((TimeZone) item.details.timeZone == null) {
                                item.details.timeZone = TimeZone.getTimeZone("Europe/London");
                            }
                            date = DateFormatter.format(dateFormat, (TimeZone) item.details.timeZone, (Date) item.details.date);
                        } catch (Exception e) {
                        }
                        holder.venueView.setText(date);
                    }
                } catch (NullPointerException npe) {
                }
                try {
                    holder.spotsView.setText((String) item.details.spots);
                } catch (NullPointerException npe) {
                }
                // The price view runs the item's allowed action (its removal) and shows its label.
                try {
                    holder.priceView.setText(item.allowedAction.getButtonName());
                } catch (NullPointerException npe) {
                }
                // The row and the price view get separate CartActionListener instances built from
                // this adapter and the item, with action codes 0 and 1.
                baseHolder.itemView.setOnClickListener(new CartActionListener(this, item, 0));
                holder.priceView.setOnClickListener(new CartActionListener(this, item, 1));
                break;
            }

            case 4: {
                MessageViewHolder holder = (MessageViewHolder) baseHolder;
                PCMessage message = null;
                try {
                    message = (PCMessage) items.toArray()[position];
                } catch (Exception e) {
                }
                // Part views are built only for a message that is valid and has a parts string.
                // Otherwise nothing in the holder is changed.
                if (message.isValid() && message.realmGet$messageParts() != null) {
                    MessageListActivity activity = (MessageListActivity) host;
                    TextView textView = holder.textView;
                    MixedItemAdapter adapter = holder.adapter;
                    int maxLength = holder.maxLength;
                    holder.message = message;
                    ViewGroup container = holder.container;
                    // The container is emptied first because a recycled holder still contains the
                    // part views of the message it showed before.
                    container.removeAllViews();
                    try {
                        // The top line shows the creation time as the message formats it, or an
                        // empty string if that throws NullPointerException.
                        textView.setText(holder.message.getCreatedTimeToDisplay());
                    } catch (NullPointerException ne) {
                        textView.setText("");
                    }

                    JSONArray parts;
                    try {
                        parts = new JSONArray(holder.message.realmGet$messageParts());
                    } catch (JSONException e) {
                        // If the parts string is not valid JSON, binding stops here, after the
                        // time is set, leaving the container empty.
                        break;
                    }
                    int count = parts.length();

                    // Every part must be of a known type, otherwise only a notice is shown
                    boolean supported = true;
                    try {
                        for (int i = 0; i < parts.length(); i++) {
                            JSONObject part = parts.getJSONObject(i);
                            if (part != null) {
                                // getString throws when a part has no type, and the catch below
                                // turns that into the unsupported notice.
                                String type = part.getString("type");
                                if (!type.equals("Title") && !type.equals("Text") && !type.equals("Image")
                                        && !type.equals("Button") && !type.equals("ActionButton")) {
                                    supported = false;
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        supported = false;
                    }
                    if (!supported) {
                        // The notice view is built with the last-item flag set and the holder's
                        // maxLength, and its text is the schedule_not_supported string.
                        TextView defaultTextView = MessageViewHolder.createDescriptionView(activity, true, maxLength);
                        container.addView(defaultTextView);
                        defaultTextView.setText(R.string.schedule_not_supported);
                        break;
                    }

                    try {
                        // A divider goes before the next non-text part
                        boolean showDivider = false;
                        // Image and button parts sit flush against the divider below them
                        boolean afterMedia = false;
                        // For parts Text, Image, Button: the Text sets showDivider. Before the
                        // Image a divider is added with top margin maxLength, and the Image is
                        // built as if it were first. The Image then sets showDivider and
                        // afterMedia, so the Button gets a divider with top margin 0.
                        for (int i = 0; i < count; i++) {
                            boolean isFirstItem = i == 0;
                            boolean isLastItem = i == count - 1;
                            Log.d("i = " + i + " count = " + count, "isFirstItem = " + isFirstItem + " isLastItem = " + isLastItem);
                            JSONObject part = parts.getJSONObject(i);
                            if (part == null) {
                                continue;
                            }
                            // Each part is given the message id under messageId before its view is
                            // made, so the click listeners, which receive the part object, carry
                            // the id with them. Only the parsed JSON is changed; the message's
                            // parts string stays as it was.
                            part.put("messageId", message.realmGet$id());
                            String type = part.getString("type");
                            if (showDivider) {
                                if (type.equals("Image")) {
                                    // An image placed after a divider is built with isFirstItem
                                    // true, the same flag the very first part receives.
                                    isFirstItem = true;
                                }
                                // Text parts never get a divider before them, so consecutive text
                                // parts stack with no line between them.
                                if (!type.equals("Text")) {
                                    LinearLayout divider = new LinearLayout(activity);
                                    // The divider is full width (-1 is MATCH_PARENT) and one pixel
                                    // high, with one-pixel side margins.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 1, 1.0F);
                                    layoutParams.leftMargin = 1;
                                    layoutParams.rightMargin = 1;
                                    // After an image or button the divider sits flush with no top
                                    // margin. After text it is pushed down by the holder's
                                    // maxLength, which is used here as the gap size.
                                    layoutParams.topMargin = afterMedia ? 0 : maxLength;
                                    layoutParams.bottomMargin = 0;
                                    divider.setLayoutParams(layoutParams);
                                    divider.setBackgroundColor(App.instance.getResources().getColor(R.color.light_grey1));
                                    container.addView(divider);
                                }
                            }

                            switch (type) {
                                case "Title": {
                                    // optString gives an empty string when contentInHtml is
                                    // absent. getString throws when title is absent, and that
                                    // JSONException ends the whole loop through the outer catch,
                                    // keeping the views added so far.
                                    String contentInHtml = part.optString("contentInHtml");
                                    String title = part.getString("title");
                                    TextView titleView = MessageViewHolder.createTitleView(activity, isLastItem, maxLength);
                                    try {
                                        // HTML content takes priority over the plain title. It is
                                        // cleaned by sanitizeHtml, parsed by Html.fromHtml in
                                        // legacy mode (flag 0), and stripped of trailing newlines.
                                        if (contentInHtml != null && !contentInHtml.isEmpty()) {
                                            titleView.setText(trimTrailingNewlines(adapter,
                                                    Html.fromHtml(sanitizeHtml(adapter, contentInHtml), 0)));
                                        } else {
                                            titleView.setText(title);
                                        }
                                    } catch (NullPointerException ne) {
                                        titleView.setText("");
                                    }
                                    container.addView(titleView);
                                    // A title clears both flags, so the part right after a title
                                    // never gets a divider.
                                    afterMedia = false;
                                    showDivider = false;
                                    break;
                                }
                                case "Text": {
                                    String contentInHtml = part.optString("contentInHtml");
                                    // As with titles, the plain text key is required even when
                                    // HTML content is present, because getString throws when it is
                                    // missing.
                                    String text = part.getString("text");
                                    TextView descriptionView = MessageViewHolder.createDescriptionView(activity, isLastItem, maxLength);
                                    try {
                                        if (contentInHtml != null && !contentInHtml.isEmpty()) {
                                            descriptionView.setText(trimTrailingNewlines(adapter,
                                                    Html.fromHtml(sanitizeHtml(adapter, contentInHtml), 0)));
                                        } else {
                                            descriptionView.setText(text);
                                        }
                                    } catch (NullPointerException ne) {
                                        descriptionView.setText("");
                                    }
                                    container.addView(descriptionView);
                                    afterMedia = false;
                                    // After text, the next non-text part is separated by a divider
                                    // with a full top gap.
                                    showDivider = true;
                                    break;
                                }
                                case "Image": {
                                    String thumb = part.getString("thumb");
                                    // optInt gives 0 when width or height is missing. Both values
                                    // go to createImageView along with the first-item flag and
                                    // maxLength.
                                    int width = part.optInt("width");
                                    int height = part.optInt("height");
                                    try {
                                        ImageView imageView = MessageViewHolder.createImageView(activity, isFirstItem,
                                                holder.maxLength, width, height);
                                        container.addView(imageView);
                                        // Tapping the image fires action code 0 with the activity,
                                        // the message and this part.
                                        imageView.setOnClickListener(new MessageActionClickListener(activity, message, part, 0));
                                        Uri uri = Uri.parse(thumb);
                                        Glide.with(activity).load(uri).into(imageView);
                                        // A divider is queued after the image unless it is the
                                        // last part, and the flush flag is set for that divider.
                                        showDivider = !isLastItem;
                                        afterMedia = true;
                                    } catch (NullPointerException npe) {
                                        // If building the image throws NullPointerException, both
                                        // flags are cleared, so the next part gets no divider.
                                        afterMedia = false;
                                        showDivider = false;
                                    }
                                    break;
                                }
                                case "ActionButton":
                                // Both button types build the same button, and its listener uses
                                // action code 1. The listener is attached before the label is set.
                                case "Button": {
                                    String label = part.getString("label");
                                    Button button = MessageViewHolder.createButton(activity, maxLength);
                                    button.setOnClickListener(new MessageActionClickListener(activity, message, part, 1));
                                    container.addView(button);
                                    try {
                                        button.setText(label);
                                    } catch (NullPointerException ne) {
                                        button.setText("");
                                    }
                                    // A button counts as media here, so a divider after it sits
                                    // flush with no top gap.
                                    afterMedia = true;
                                    showDivider = true;
                                    break;
                                }
                                default:
                                    // The earlier check rejected any other type, so this branch
                                    // only resets the flags.
                                    afterMedia = false;
                                    showDivider = false;
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
                break;
            }
            case 5: {
                IncentiveItem obj2 = null;
                try {
                    obj2 = (IncentiveItem) items.get(position);
                } catch (Exception e) {
                }
                RewardViewHolder holder = (RewardViewHolder) baseHolder;
                TextView statusView = holder.statusView;
                try {
                    holder.titleView.setText(obj2.title);
                    holder.subtitleView.setText(obj2.subtitle);
                    // The detail line shows the label of the rule's provisioning frequency, and
                    // the status line shows the rule's point text.
                    holder.detailView.setText(obj2.rule.getProvisioningFrequency().label());
                    statusView.setText(obj2.rule.point());
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot read. The catch below then also skips the image load that follows.
                    statusView.setTextColor(Color.parseColor(obj2.rule.pointTextColor()));
                    Uri uri = Uri.parse(obj2.imageUrl);
                    // Glide is tied to the activity reached as holder.adapter.host, which in this
                    // mode must be the incentives activity.
                    Glide.with((IncentivesActivity) holder.adapter.host)
                            .load(uri)
                            .into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 6: {
                ListItem listItem = null;
                try {
                    listItem = (ListItem) items.get(position);
                } catch (Exception e) {
                }

                // The inner switch uses the holder's view type, the same ListItem.type that chose
                // its class in onCreateViewHolder.
                switch (baseHolder.getItemViewType()) {
                    case 1: {
                        ((AccountChipHolder) baseHolder).bind(listItem);
                        break;
                    }
                    case 2: {
                        ChipAccountHolder holder1 = (ChipAccountHolder) baseHolder;
                        // Kind 2 rows only get a click listener on the chip, a ClickActionListener
                        // with code 4 and the holder. Nothing from the item is written into these
                        // rows.
                        holder1.chip.setOnClickListener(new ClickActionListener(4, holder1));
                        break;
                    }
                    case 4: {
                        ((AccountChipHolder) baseHolder).bind(listItem);
                        break;
                    }
                    case 5: {
                        ((TextAccountHolder) baseHolder).text.setText(listItem.message);
                        break;
                    }
                    case 6: {
                        AccountRowHolder holder1 = (AccountRowHolder) baseHolder;
                        TextView subtitle = holder1.subtitleView;
                        TextView emailView = holder1.emailView;
                        UserProfile account = listItem.account;
                        // Rows whose item has no account are left unfilled.
                        if (account != null) {
                            MasterIdentity masterIdentity = account.masterIdentity;
                            // With no image URL the avatar view is shown. With a URL, the initials
                            // view is filled and coloured instead.
                            if (masterIdentity.imageUrl == null) {
                                holder1.avatarView.setVisibility(View.VISIBLE);
                            } else {
                                String initials = masterIdentity.initials;
                                if (initials != null) {
                                    // This default colour applies only when initials is empty.
                                    // Otherwise the first character picks the colour: "JD" gives
                                    // letterColor('J'), table index 9, and lowercase initials get
                                    // letterColor's fallback value.
                                    int color = -16776961;
                                    if (initials.length() > 0) {
                                        color = letterColor(initials.charAt(0));
                                    }
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setShape(1);
                                    gradientDrawable.setColor(color);
                                    gradientDrawable.setCornerRadius(30.0f);
                                    gradientDrawable.setStroke(0, color);
                                    emailView.setBackgroundColor(color);
                                    emailView.setText(initials);
                                    emailView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Name and secondary line come from the account's master identity for
                            // every row that has an account, whichever avatar branch ran.
                            holder1.nameView.setText(listItem.account.masterIdentity.primary);
                            subtitle.setText(listItem.account.masterIdentity.secondary);
                            // The secondary line is laid out left-to-right even under a
                            // right-to-left locale.
                            subtitle.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        }
                        break;
                    }
                    case 7: {
                        ((TextHeaderHolder) baseHolder).text.setText(listItem.message);
                        break;
                    }
                    default:
                        // Kind 3 rows, like any unknown kind, reach this branch and are not
                        // filled.
                        break;
                }
                break;
            }

            case 7: {
                SessionState objSessionState = null;
                try {
                    objSessionState = (SessionState) items.get(position);
                } catch (Exception e) {
                }

                // Mirrors the mode-6 bind for SessionState items: label takes the place of
                // message, profile takes the place of account, and chip clicks carry code 6
                // instead of 4.
                switch (baseHolder.getItemViewType()) {
                    case 1: {
                        ((SelectableChipHolder) baseHolder).bind(objSessionState);
                        break;
                    }
                    case 2: {
                        SelectableChipAccountHolder holder3 = (SelectableChipAccountHolder) baseHolder;
                        holder3.chip.setOnClickListener(new ClickActionListener(6, holder3));
                        break;
                    }
                    case 4: {
                        ((SelectableChipHolder) baseHolder).bind(objSessionState);
                        break;
                    }
                    case 5: {
                        ((TextRowHolder) baseHolder).text.setText(objSessionState.label);
                        break;
                    }
                    case 6: {
                        ProfileRowHolder rowHolder = (ProfileRowHolder) baseHolder;
                        TextView subtitleView = rowHolder.subtitleView;
                        TextView emailView = rowHolder.emailView;
                        UserProfile profile = objSessionState.profile;
                        if (profile != null) {
                            MasterIdentity masterIdentity = profile.masterIdentity;
                            if (masterIdentity.imageUrl == null) {
                                rowHolder.avatarView.setVisibility(View.VISIBLE);
                            } else {
                                String initials = masterIdentity.initials;
                                if (initials != null) {
                                    // Same colour choice as in mode 6: the default stays only for
                                    // empty initials, and otherwise the first character goes
                                    // through letterColor.
                                    int number = -16776961;
                                    if (initials.length() > 0) {
                                        number = letterColor(initials.charAt(0));
                                    }
                                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                                    gradientDrawable2.setShape(1);
                                    gradientDrawable2.setColor(number);
                                    gradientDrawable2.setCornerRadius(30.0f);
                                    gradientDrawable2.setStroke(0, number);
                                    emailView.setBackgroundColor(number);
                                    emailView.setText(initials);
                                    emailView.setVisibility(View.VISIBLE);
                                }
                            }
                            rowHolder.nameView.setText(objSessionState.profile.masterIdentity.primary);
                            subtitleView.setText(objSessionState.profile.masterIdentity.secondary);
                            // As in mode 6, the secondary line is laid out left-to-right whatever
                            // the locale direction.
                            subtitleView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        }
                        break;
                    }
                    case 7: {
                        ((TextSubHolder) baseHolder).text.setText(objSessionState.label);
                        break;
                    }
                    default:
                        // Kind 3 rows and unknown kinds are not filled in this mode either.
                        break;
                }
                break;
            }

            case 8: {
                Object argument = null;
                try {
                    argument = items.get(position);
                } catch (Exception e) {
                }
                // ShopItem rows show workout details, and anything else is cast to String and
                // shown as a header, matching row kinds 0 and 1.
                if (argument instanceof ShopItem) {
                    CompletedWorkoutViewHolder holder = (CompletedWorkoutViewHolder) baseHolder;
                    ShopItem shopItem = (ShopItem) argument;
                    TextView priceView = holder.priceView;
                    TextView subtitleView = holder.subtitleView;
                    holder.item = shopItem;
                    try {
                        holder.titleView.setText(shopItem.title);
                        subtitleView.setText(shopItem.subtitle);
                        holder.durationView.setText(shopItem.duration);
                        priceView.setText(shopItem.price);
                        // In this mode the price view and the container are made visible on every
                        // bind, whatever the price holds.
                        priceView.setVisibility(View.VISIBLE);
                        holder.container.setVisibility(View.VISIBLE);
                        String subtitle = shopItem.subtitle;
                        if (subtitle != null && !subtitle.isEmpty()) {
                            subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            subtitleView.setVisibility(View.INVISIBLE);
                        }
                        Uri uri = Uri.parse(shopItem.imageUrl);
                        // Glide is tied to the activity reached as holder.adapter.host, which here
                        // must be the completed workouts activity.
                        Glide.with((CompletedWorkoutsActivity) holder.adapter.host).load(uri).into(holder.imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    TextViewHolder textViewHolder = (TextViewHolder) baseHolder;
                    String text = (String) argument;
                    try {
                        textViewHolder.textView.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 9: {
                Object argument = null;
                try {
                    argument = items.get(position);
                } catch (Exception e) {
                }
                if (argument instanceof ShopItem) {
                    FavoriteViewHolder holder = (FavoriteViewHolder) baseHolder;
                    ShopItem shopItem = (ShopItem) argument;
                    TextView priceView = holder.priceView;
                    TextView subtitleView = holder.subtitleView;
                    holder.item = shopItem;
                    try {
                        holder.titleView.setText(shopItem.title);
                        subtitleView.setText(shopItem.subtitle);
                        holder.durationView.setText(shopItem.duration);
                        String price = shopItem.price;
                        // The price is written and shown only when it is non-empty. Otherwise its
                        // text and visibility are left as they were.
                        if (price != null && !price.isEmpty()) {
                            priceView.setText(shopItem.price);
                            priceView.setVisibility(View.VISIBLE);
                        }
                        holder.container.setVisibility(View.VISIBLE);
                        String subtitle = shopItem.subtitle;
                        if (subtitle != null && !subtitle.isEmpty()) {
                            subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            subtitleView.setVisibility(View.INVISIBLE);
                        }
                        Uri uri = Uri.parse(shopItem.imageUrl);
                        // Here holder.adapter.host must be the favourites activity for the Glide
                        // call.
                        Glide.with((FavListActivity) holder.adapter.host).load(uri).into(holder.imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) baseHolder;
                    String text = (String) argument;
                    try {
                        titleViewHolder.textView.setText(text);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            }
            case 10: {
                // Search results are ShopItem rows only, with no headers, matching the single
                // holder class made for mode 10.
                ShopItem obj3 = null;
                try {
                    obj3 = (ShopItem) items.get(position);
                } catch (Exception e) {
                }
                FilterSearchResultViewHolder holder = (FilterSearchResultViewHolder) baseHolder;
                TextView subtitleView = holder.subtitleView;
                holder.item = obj3;
                try {
                    holder.titleView.setText(obj3.title);
                    subtitleView.setText(obj3.subtitle);
                    holder.durationView.setText(obj3.duration);
                    String subtitle = obj3.subtitle;
                    if (subtitle != null && !subtitle.isEmpty()) {
                        subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        subtitleView.setVisibility(View.INVISIBLE);
                    }
                    Uri uri = Uri.parse(obj3.imageUrl);
                    // Glide is tied to holder.adapter.host, which must be the filter search
                    // results activity in this mode.
                    Glide.with((FilterSearchResultsActivity) holder.adapter.host).load(uri).into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 11: {
                // Live-stream rows are bound by bindFlaggedItem.
                bindFlaggedItem(baseHolder, position);
                break;
            }

            case 12: {
                // Recently viewed rows, and their String headers, are bound by bindRecentlyViewed.
                bindRecentlyViewed(baseHolder, position);
                break;
            }

            default: {
                // Tag-list rows are ShopItem rows whose duration is shown in the caption view.
                ShopItem shopItem = null;
                try {
                    shopItem = (ShopItem) items.get(position);
                } catch (Exception e) {
                }
                TagListHolder holder = (TagListHolder) baseHolder;
                TextView subtitleView = holder.subtitleView;
                holder.item = shopItem;
                try {
                    holder.titleView.setText(shopItem.title);
                    subtitleView.setText(shopItem.subtitle);
                    holder.captionView.setText(shopItem.duration);
                    String subtitle = shopItem.subtitle;
                    if (subtitle != null && !subtitle.isEmpty()) {
                        subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        subtitleView.setVisibility(View.INVISIBLE);
                    }
                    Uri uri = Uri.parse(shopItem.imageUrl);
                    // Glide is tied to the activity reached through holder.host.host, which must
                    // be the tag list activity for this default mode.
                    Glide.with((TagListActivity) holder.host.host).load(uri).into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /** Redraws every row from the current items. */
    public final void g() {
        // Unlike setItems, nothing is filtered or re-sorted: rows are redrawn from items in their
        // current order.
        notifyDataSetChanged();
    }

    /** Redraws every row from the current items. */
    public final void refresh() {
        // All three redraw methods call notifyDataSetChanged and nothing else, so they are
        // interchangeable.
        notifyDataSetChanged();
    }

    /** Redraws every row from the current items. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
