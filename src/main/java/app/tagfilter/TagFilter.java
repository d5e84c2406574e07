package app.tagfilter;

import java.util.ArrayList;

/** A tag filter as the filter dialog edits it: the tags chosen so far. */
public class TagFilter extends model.TagFilter {
    public final ArrayList selectedTags = new ArrayList();

    public TagFilter() {
    }

    /** A tag read from the content service's answer, with nothing chosen yet. */
    public TagFilter(org.json.JSONObject object) {
        super(object);
    }
}
