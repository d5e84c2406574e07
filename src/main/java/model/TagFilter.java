package model;

/** A tag a content list is filtered by, with its header; app.bradalor.filter.TagFilter under this name. */
public class TagFilter extends app.bradalor.filter.TagFilter {

    public TagFilter() {
    }

    public TagFilter(org.json.JSONObject object) {
        super(object);
    }
}
