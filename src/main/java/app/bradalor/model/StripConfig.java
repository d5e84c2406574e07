package app.bradalor.model;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One strip (widget) of the video and shop home, read from the content feed's JSON: its header,
 * layout and sections of items, and the sizes its cards take on screen. A strip without a header
 * or items can also stand for a header row or a single section of a split strip.
 */
public class StripConfig {

    /** The strip's heading. */
    public static class Header extends header.HeaderData {
        public String actionText;
        public boolean hidden;
        public boolean collapsed;
    }

    /** The shape of the strip's thumbnails. */
    public static class Thumbnail {
        public ThumbnailShape shape = ThumbnailShape.RECTANGLE;
    }

    /** The strip's layout. */
    public static class Layout {
        public StripLayoutType type;
        /** Where the strip's card titles go, as its section reads it. */
        public TitlePlacement titlePlacement = TitlePlacement.INLINE;
    }

    /** The share of the screen width one cell takes. */
    public static class Sizing {
        public double cellWidth = 0.8;

        public double getCellWidth() {
            return cellWidth;
        }
    }

    public String title;
    public String subtitle;
    public Header header;
    public Layout layout = new Layout();
    /** The same layout type, under the names other screens read it by. */
    public StripLayoutType layoutType;
    public StripLayoutType displayType;
    public final ArrayList<WidgetItem> sections = new ArrayList<>();
    /** The same list as sections. */
    public final ArrayList<WidgetItem> widgets = sections;
    public final ArrayList<WidgetItem> items = sections;
    public SectionConfig section = new SectionConfig();
    /** The same object as section. */
    public SectionConfig settings = section;
    public Thumbnail thumbnail = new Thumbnail();
    public Sizing sizing = new Sizing();
    /** The single item a one-item strip (e.g. a banner) leads to. */
    public ShopItem item;
    /** Set on a header row split off its strip. */
    public boolean continuation;
    public boolean sticky;
    /** Set on the last section of a split strip. */
    public boolean isLast;
    public boolean lastOfGroup;
    public boolean fullWidth;
    public boolean inlineLayout;

    public StripConfig() {
    }

    /**
     * Reads a strip. withSections reads its "sections" (each a list of "items"), or its own "items"
     * as one section; withHeader keeps its header even when the strip has no title.
     */
    public StripConfig(JSONObject json, boolean withSections, boolean withHeader) {
        this.title = json.optString("title", null);
        this.subtitle = json.optString("subtitle", null);
        if (this.title != null || withHeader) {
            Header header = new Header();
            header.title = this.title;
            header.subtitle = this.subtitle;
            header.description = json.optString("description", null);
            header.imageUrl = json.optString("imageUrl", null);
            header.actionText = json.optString("actionText", null);
            header.hidden = json.optBoolean("hideHeader");
            header.collapsed = header.hidden;
            this.header = header;
        }
        this.layout.type = layoutOf(json);
        this.layoutType = this.layout.type;
        this.displayType = this.layout.type;
        this.section = new SectionConfig(json);
        this.settings = this.section;
        this.layout.titlePlacement = this.section.titlePlacement;
        if ("round".equalsIgnoreCase(json.optString("thumbnailShape"))) {
            this.thumbnail.shape = ThumbnailShape.ROUND;
        }
        this.sizing.cellWidth = json.optDouble("cellWidth", this.sizing.cellWidth);
        this.fullWidth = json.optBoolean("fullWidth");
        this.inlineLayout = json.optBoolean("inlineLayout");
        if (withSections) {
            JSONArray array = json.optJSONArray("sections");
            if (array == null && json.optJSONArray("items") != null) {
                // A single play list answers its items alone: they are its one section.
                array = new JSONArray().put(json);
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject sectionJson = array.optJSONObject(i);
                    if (sectionJson == null) {
                        continue;
                    }
                    WidgetItem widget = new WidgetItem();
                    JSONArray itemArray = sectionJson.optJSONArray("items");
                    if (itemArray != null) {
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject itemJson = itemArray.optJSONObject(j);
                            if (itemJson != null) {
                                widget.items.add(new ShopItem(itemJson));
                            }
                        }
                    }
                    this.sections.add(widget);
                }
            }
        }
        JSONObject itemJson = json.optJSONObject("item");
        if (itemJson != null) {
            this.item = new ShopItem(itemJson);
        }
    }

    /** The layout a strip's JSON names ("layout"), or null for an unknown one. */
    static StripLayoutType layoutOf(JSONObject json) {
        String name = json.optString("layout", null);
        if (name == null) {
            return null;
        }
        try {
            return StripLayoutType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Space between two cards. */
    public int getSpacing(Context context) {
        return dp(context, 8);
    }

    public int spacing(Context context) {
        return getSpacing(context);
    }

    /** Space between the screen edge and the first or last card. */
    public int getEdgeMargin(Context context) {
        return dp(context, 16);
    }

    public int margin(Context context) {
        return getEdgeMargin(context);
    }

    public int getHorizontalMargin(Context context) {
        return fullWidth ? 0 : getEdgeMargin(context);
    }

    public int getVerticalMargin(Context context) {
        return dp(context, 8);
    }

    /**
     * Width of a card for the view type the strip adapter gives its cards (0 large, 1 medium,
     * other small): the share of the screen a card of that size takes.
     */
    public int getCardWidth(Context context, int viewType) {
        double share;
        if (viewType == 0) {
            share = 0.85;
        } else if (viewType == 1) {
            share = 0.6;
        } else {
            share = 0.4;
        }
        return (int) (screenWidth() * share);
    }

    public int itemWidth(Context context, int viewType) {
        return getCardWidth(context, viewType);
    }

    /** Side of a card's square image: the card width less the card's inner padding. */
    public int getImageSize(Context context, int cardWidth) {
        return Math.max(0, cardWidth - 2 * dp(context, 4));
    }

    public int imageWidth(Context context, int itemWidth) {
        return getImageSize(context, itemWidth);
    }

    /** Images are 16:9 unless the thumbnails are round, which are square. */
    public int imageHeight(Context context, int itemWidth) {
        int width = imageWidth(context, itemWidth);
        return thumbnail.shape == ThumbnailShape.ROUND ? width : width * 9 / 16;
    }
}
