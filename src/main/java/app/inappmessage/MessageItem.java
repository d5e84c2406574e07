/*
 * Immutable value holder for sixteen strings describing an in-app message item, with getters,
 * positional componentN accessors, a copy factory and value-based toString, hashCode and equals.
 * Each field is set once in the constructor and never reassigned. Both hashCode and equals walk
 * all sixteen fields in declaration order, so two items built from the same strings compare equal
 * and hash alike. hashCode dereferences id and type directly, so those two must not be null when
 * it is called, while every other field hashes as 0 when null.
 */
package app.inappmessage;

import A.TextConcat;
import V8.Intrinsics;

public final class MessageItem {
    /**
     * Every attribute is kept as a raw string, including width, height and scale; nothing in this
     * class parses or validates them.
     */
    private final String id;
    private final String type;
    private final String bgColor;
    private final String effect;
    private final String icon;
    private final String title;
    private final String alignment;
    private final String textColor;
    private final String text;
    private final String label;
    private final String scale;
    private final String action;
    private final String thumb;
    private final String width;
    private final String height;
    private final String value;

    /**
     * Stores each argument exactly as given, with no checks; any of them may be null at
     * construction, but a null id or type later makes hashCode throw.
     */
    public MessageItem(
            String id,
            String type,
            String bgColor,
            String effect,
            String icon,
            String title,
            String alignment,
            String textColor,
            String text,
            String label,
            String scale,
            String action,
            String thumb,
            String width,
            String height,
            String value) {
        super();
        this.id = id;
        this.type = type;
        this.bgColor = bgColor;
        this.effect = effect;
        this.icon = icon;
        this.title = title;
        this.alignment = alignment;
        this.textColor = textColor;
        this.text = text;
        this.label = label;
        this.scale = scale;
        this.action = action;
        this.thumb = thumb;
        this.width = width;
        this.height = height;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public String getEffect() {
        return this.effect;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAlignment() {
        return this.alignment;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getText() {
        return this.text;
    }

    public String getLabel() {
        return this.label;
    }

    public String getScale() {
        return this.scale;
    }

    public String getAction() {
        return this.action;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getWidth() {
        return this.width;
    }

    public String getHeight() {
        return this.height;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The componentN accessors follow constructor order: component1 returns id, component2 type,
     * and so on up to component16 returning value, each matching the getter for the same field.
     */
    public String component1() {
        return this.id;
    }

    public String component2() {
        return this.type;
    }

    public String component3() {
        return this.bgColor;
    }

    public String component4() {
        return this.effect;
    }

    public String component5() {
        return this.icon;
    }

    public String component6() {
        return this.title;
    }

    public String component7() {
        return this.alignment;
    }

    public String component8() {
        return this.textColor;
    }

    public String component9() {
        return this.text;
    }

    public String component10() {
        return this.label;
    }

    public String component11() {
        return this.scale;
    }

    public String component12() {
        return this.action;
    }

    public String component13() {
        return this.thumb;
    }

    public String component14() {
        return this.width;
    }

    public String component15() {
        return this.height;
    }

    public String component16() {
        return this.value;
    }

    /**
     * Builds a brand-new item purely from the sixteen arguments and reads no field of this
     * instance, so the result only resembles this item when the caller passes its values back in.
     */
    public MessageItem copy(
            String id,
            String type,
            String bgColor,
            String effect,
            String icon,
            String title,
            String alignment,
            String textColor,
            String text,
            String label,
            String scale,
            String action,
            String thumb,
            String width,
            String height,
            String value) {
        return new MessageItem(id, type, bgColor, effect, icon, title, alignment, textColor, text, label, scale, action, thumb, width, height, value);
    }

    /**
     * Labels and field values are interleaved in declaration order, giving output shaped like
     * MessageItem(id=a, type=b, bgColor=c, ..., value=p); the last two values and the closing
     * parenthesis are appended directly to the builder.
     */
    public String toString() {
        String id = this.id;
        String type = this.type;
        String bgColor = this.bgColor;
        String effect = this.effect;
        String icon = this.icon;
        String title = this.title;
        String alignment = this.alignment;
        String textColor = this.textColor;
        String text = this.text;
        String label = this.label;
        String scale = this.scale;
        String action = this.action;
        String thumb = this.thumb;
        String width = this.width;
        String height = this.height;
        String value = this.value;
        StringBuilder sb = TextConcat.concat("MessageItem(id=", id, ", type=", type, ", bgColor=");
        TextConcat.appendAll(sb, bgColor, ", effect=", effect, ", icon=");
        TextConcat.appendAll(sb, icon, ", title=", title, ", alignment=");
        TextConcat.appendAll(sb, alignment, ", textColor=", textColor, ", text=");
        TextConcat.appendAll(sb, text, ", label=", label, ", scale=");
        TextConcat.appendAll(sb, scale, ", action=", action, ", thumb=");
        TextConcat.appendAll(sb, thumb, ", width=", width, ", height=");
        sb.append(height);
        sb.append(", value=");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }

    public int hashCode() {
        // id and type are hashed without a null check, so a null in either throws a
        // NullPointerException here.
        int result = this.id.hashCode() * 31;
        // partial and result take turns holding the running total, each step feeding the next as
        // (previous + fieldHash) * 31.
        int partial = (this.type.hashCode() + result) * 31;
        String bgColor = this.bgColor;
        // lastHash stays 0 unless value is non-null, because value is added after the final
        // multiply rather than folded in like the others.
        int lastHash = 0;
        // From bgColor onward a null field contributes 0 instead of throwing.
        if(bgColor == null) {
            result = 0;
        }
        else {
            result = bgColor.hashCode();
        }

        result = (partial + result) * 31;
        String effect = this.effect;
        if(effect == null) {
            partial = 0;
        }
        else {
            partial = effect.hashCode();
        }

        partial = (result + partial) * 31;
        String icon = this.icon;
        if(icon == null) {
            result = 0;
        }
        else {
            result = icon.hashCode();
        }

        result = (partial + result) * 31;
        String title = this.title;
        if(title == null) {
            partial = 0;
        }
        else {
            partial = title.hashCode();
        }

        partial = (result + partial) * 31;
        String alignment = this.alignment;
        if(alignment == null) {
            result = 0;
        }
        else {
            result = alignment.hashCode();
        }

        result = (partial + result) * 31;
        String textColor = this.textColor;
        if(textColor == null) {
            partial = 0;
        }
        else {
            partial = textColor.hashCode();
        }

        partial = (result + partial) * 31;
        String text = this.text;
        if(text == null) {
            result = 0;
        }
        else {
            result = text.hashCode();
        }

        result = (partial + result) * 31;
        String label = this.label;
        if(label == null) {
            partial = 0;
        }
        else {
            partial = label.hashCode();
        }

        partial = (result + partial) * 31;
        String scale = this.scale;
        if(scale == null) {
            result = 0;
        }
        else {
            result = scale.hashCode();
        }

        result = (partial + result) * 31;
        String action = this.action;
        if(action == null) {
            partial = 0;
        }
        else {
            partial = action.hashCode();
        }

        partial = (result + partial) * 31;
        String thumb = this.thumb;
        if(thumb == null) {
            result = 0;
        }
        else {
            result = thumb.hashCode();
        }

        result = (partial + result) * 31;
        String width = this.width;
        if(width == null) {
            partial = 0;
        }
        else {
            partial = width.hashCode();
        }

        partial = (result + partial) * 31;
        String height = this.height;
        if(height == null) {
            result = 0;
        }
        else {
            result = height.hashCode();
        }

        // Worked example: with id and type hashing to 1 and 2 and every other field null, the
        // total goes 31, then (2 + 31) * 31 = 1023, then is multiplied by 31 once for each of the
        // thirteen fields bgColor through height; int overflow wraps silently along the way.
        result = (partial + result) * 31;
        String value = this.value;
        if(value != null) {
            lastHash = value.hashCode();
        }

        // value is added without the trailing multiply by 31 that every earlier field receives.
        return result + lastHash;
    }

    /**
     * The fields go through Intrinsics.areEqual in declaration order, and the first mismatch returns false. A
     * subclass instance also passes the instanceof check.
     */
    public boolean equals(Object other) {
        // Same reference returns true before any field is compared.
        if(this == other) {
            return true;
        }
        // Also rejects null, since instanceof is false for a null reference.
        if(!(other instanceof MessageItem)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.id, ((MessageItem)other).id)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.type, ((MessageItem)other).type)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.bgColor, ((MessageItem)other).bgColor)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.effect, ((MessageItem)other).effect)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.icon, ((MessageItem)other).icon)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.title, ((MessageItem)other).title)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.alignment, ((MessageItem)other).alignment)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.textColor, ((MessageItem)other).textColor)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.text, ((MessageItem)other).text)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.label, ((MessageItem)other).label)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.scale, ((MessageItem)other).scale)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.action, ((MessageItem)other).action)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.thumb, ((MessageItem)other).thumb)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.width, ((MessageItem)other).width)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.height, ((MessageItem)other).height)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.value, ((MessageItem)other).value)) {
            return false;
        }
        // Reached only after all sixteen field comparisons have matched.
        return true;
    }
}
