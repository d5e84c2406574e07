package app.bradalor.model;

import org.json.JSONObject;

/**
 * How a strip's section is drawn: its layout, card size and title placement, read from the
 * strip's JSON ("layout", "cardSize", "titlePlacement").
 */
public class SectionConfig {

    public StripLayoutType layoutType;
    public CardSize cardSize = CardSize.MEDIUM;
    public TitlePlacement titlePlacement = TitlePlacement.INLINE;
    /** The same placement, under the name other screens read it by. */
    public TitlePlacement placement = TitlePlacement.INLINE;
    /** Whether card images get rounded corners. */
    public boolean rounded;

    public SectionConfig() {
    }

    public SectionConfig(JSONObject json) {
        this.layoutType = StripConfig.layoutOf(json);
        this.cardSize = CardSize.from(json.optString("cardSize", null));
        this.titlePlacement = TitlePlacement.from(json.optString("titlePlacement", null));
        this.placement = this.titlePlacement;
        this.rounded = json.optBoolean("rounded");
    }
}
